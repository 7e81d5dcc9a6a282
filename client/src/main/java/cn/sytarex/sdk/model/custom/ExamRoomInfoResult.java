package cn.sytarex.sdk.model.custom;

import cn.sytarex.sdk.model.ResponseResult;

import java.io.Serializable;

public class ExamRoomInfoResult extends ResponseResult {
    public ExamRoomInfoResultData data;
    public class ExamRoomInfoResultData implements Serializable {
        public String push_url;
        public WatchUrls play_urls;
        public String room_name;

        /**
         * Returns the first RTMP play URL, or an empty string when play_urls or its RTMP list is
         * null or the list is empty.
         */
        public String getPlayUrl() {
            if (play_urls == null || play_urls.rtmpUrls == null || play_urls.rtmpUrls.isEmpty()) {
                return "";
            }
            return play_urls.rtmpUrls.get(0);
        }

        public String getPush_url() {
            return push_url;
        }

        public String getRoom_name() {
            return room_name;
        }
    }
}
