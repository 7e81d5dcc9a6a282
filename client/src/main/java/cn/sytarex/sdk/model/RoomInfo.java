/*
 * Describes a room: its identity and type, category and connect mode, scheduling fields, and
 * optional live bridge settings held in Args. The constructors set id, name and type. The
 * four-argument constructor also records an RTMP address and, when that address is non-empty,
 * builds Args marked as a video live bridge. Several fields have getters but no setters, so
 * outside this package they can only be read.
 */
package cn.sytarex.sdk.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @Description: 房间信息
 */
public class RoomInfo implements Serializable {

    /**
     * The TYPE_ constants match the room_category values, and the two connect constants match
     * room_type.
     */
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_WX_LIVE = "wx_live";
    public static final String SERVER_CONNECT = "0";
    public static final String DIRECT_CONNECT = "1";

    public String rtmp_location;//直播rtmp地址
    public String room_type;//"0":服务器转接  "1" ：不使用服务器转接
    public String room_category;//video audio wx_live
    String id;
    String name;
    String type;
    String currentCount;
    String title;
    String start_time;
    String interview_id;
    String category;
    /**
     * An int, so it reads 0 until assigned.
     */
    int status;
    Args args;

    public RoomInfo(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public RoomInfo(String id, String name, String type, String rtmp) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.rtmp_location = rtmp;
        // With a null or empty address, args stays null and toString prints args=null.
        if(!TextUtils.isEmpty(rtmp)){
            args = new Args();
            // The address is kept both here and in the rtmp_location field.
            args.rtmp_location = rtmp;
            args.type = "VIDEO_LIVE_BRIDGE";
        }
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getInterviewID() {
        return interview_id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setArgs(Args args) {
        // Replaces or clears whatever the constructor built; rtmp_location is not updated along
        // with it.
        this.args = args;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RoomInfo{" +
                "rtmp_location='" + rtmp_location + '\'' +
                ", room_type='" + room_type + '\'' +
                ", room_category='" + room_category + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", currentCount='" + currentCount + '\'' +
                ", title='" + title + '\'' +
                ", start_time='" + start_time + '\'' +
                ", interview_id='" + interview_id + '\'' +
                ", category='" + category + '\'' +
                ", status=" + status +
                ", args=" + args +
                '}';
    }

    /**
     * Static, so it can be created without a RoomInfo; ints that are never set read 0.
     */
    public static class Args {
        public int bandwidth;
        public int min_encoding_bitrate;
        public String rtmp_location;
        public String type;
        public String video_encoding;
    }
}
