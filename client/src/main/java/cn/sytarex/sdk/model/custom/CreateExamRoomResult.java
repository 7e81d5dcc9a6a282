package cn.sytarex.sdk.model.custom;

import cn.sytarex.sdk.model.ResponseResult;

import java.io.Serializable;

public class CreateExamRoomResult extends ResponseResult {
    public CreateExamRoomResultData data;
    /**
     * Non-static inner class, so every data instance keeps a reference to its enclosing
     * CreateExamRoomResult.
     */
    public class CreateExamRoomResultData implements Serializable {
        public String push_url;
        /**
         * Play URLs grouped by protocol; see WatchUrls.
         */
        public WatchUrls play_urls;
        public String room_name;

        @Override
        public String toString() {
            return "CustomCreateLiveRoomResultData{" +
                    "push_url='" + push_url + '\'' +
                    ", play_url='" + play_urls + '\'' +
                    ", room_name='" + room_name + '\'' +
                    '}';
        }
    }
}
