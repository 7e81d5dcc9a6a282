package cn.sytarex.connect.model;

import cn.sytarex.sdk.model.User;

/**
 * Signaling notice that a user left the room.
 */
public class UserLeave extends BaseModel {
    private User userInfo;

    public User getLeaveUser() {
        return userInfo;
    }
}
