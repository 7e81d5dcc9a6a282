/*
 * Parsed signaling message with a type, an action, top-level mute and video flags, and an optional
 * Data block. Data holds a UserInfo, a user count, a uuid and its own accept, mute and video
 * flags. Only the type and Data's accept flag can be set from code; everything else comes from
 * deserialization.
 */
package cn.sytarex.connect.model;

public class Message extends BaseModel {
    private String type;

    private Data data;
    private String action;

    /**
     * These top-level flags are separate from the mute and video inside Data, and the two sets can
     * differ, so callers must read the right one.
     */
    private boolean mute;
    private boolean video;

    public Data getData() {
        // Both branches return data, so the result is simply null when the message carried no Data
        // block.
        return data == null ? null : data;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isVideo() {
        return video;
    }

    public void setType(String type) {
        this.type = type;
    }

    public class Data {
        UserInfo userInfo;
        int userCount;
        String uuid;
        boolean accept;
        boolean mute;
        boolean video;

        public boolean getMute() {
            return mute;
        }

        public int getUserCount() {
            return userCount;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public String getUuid() {
            return uuid;
        }

        public boolean getVideo() {
            return video;
        }

        public void setAccept(boolean accept) {
            this.accept = accept;
        }
    }

    public class UserInfo {
        String uuid;
        String id;
        String client_id;
        String role;
        String head_image;
        boolean mute;
        boolean videoActivate;
        boolean is_pad_user;
        String name;

        public String getClientID() {
            return client_id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the is_pad_user flag as a boolean rather than any type name.
         */
        public boolean getUserType() {
            return is_pad_user;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
