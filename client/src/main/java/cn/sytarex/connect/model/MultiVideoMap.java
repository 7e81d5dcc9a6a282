package cn.sytarex.connect.model;

import cn.sytarex.sdk.model.User;

import java.util.ArrayList;

/**
 * Which user each video stream (media stream label) of a classroom belongs to.
 */
public class MultiVideoMap extends BaseModel {
    public ArrayList<PairInfo> data;

    public static class PairInfo {
        public String mslabel;
        private User userInfo;

        public User getUserInfo() {
            return userInfo;
        }
    }
}
