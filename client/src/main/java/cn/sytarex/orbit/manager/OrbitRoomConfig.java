/*
 * Carries the settings for joining one room: identifiers, server addresses, the user, optional
 * screen-share data and TURN servers. The room type is not set directly; it is derived from the
 * meeting server type whenever setMeetingServerType is called. The class implements Serializable,
 * so every object stored in its fields must also be serializable for serialization to succeed.
 */
package cn.sytarex.orbit.manager;

import cn.sytarex.connect.model.ScreenShareMessage;
import cn.sytarex.sdk.model.User;

import java.io.Serializable;
import java.util.ArrayList;

public class OrbitRoomConfig  implements Serializable{

    /**
     * These values are what getRoomType returns. They differ from the meeting server type codes
     * that select them: server type 4 gives 4, but server type 6 gives 3.
     */
    public static final int MULTI_VIDEO_TYPE = 1;
    public static final int SMAPLE_VIDEO_TYPE = 2;
    public static final int SMAPLE_AUDIO_TYPE = 4;
    public static final int ORBIT_VIDEO_TYPE = 3;

    private String roomId;

    private String roomServer;

    private String rtmpLocation;

    private String chatRoomServer;

    private ScreenShareMessage screenShareMessage;

    private int meetingServerType;

    private User user;

    private String roomCategory;

    /**
     * Raw ArrayList with no element type; it stays null until setTurnServers is called.
     */
    private ArrayList turnServers = null;
    
    /**
     * Stays MULTI_VIDEO_TYPE until setMeetingServerType overwrites it.
     */
    private int roomType = MULTI_VIDEO_TYPE;

    public String getChatRoomServer() {
        return chatRoomServer;
    }

    public int getMeetingServerType() {
        return meetingServerType;
    }

    public String getRoomCategory() {
        return roomCategory;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomServer() {
        return roomServer;
    }
    
    public int getRoomType(){
    	return roomType;
    }

    public String getRtmpLocation() {
        return rtmpLocation;
    }

    public ScreenShareMessage getScreenShareMessage() {
        return screenShareMessage;
    }

    public ArrayList getTurnServers() {
        return turnServers;
    }

    public User getUser() {
        return user;
    }

    public void setChatRoomServer(String chatRoomServer) {
        this.chatRoomServer = chatRoomServer;
    }

    /**
     * Maps the server type to a room type: 7 to multi video, 6 to orbit, 4 to audio, and
     * everything else, including 0 or negatives, to simple video. For example, 5 gives
     * SMAPLE_VIDEO_TYPE (2). Both fields are updated on every call.
     */
    public void setMeetingServerType(int meetingServerType) {
    	if(meetingServerType == 7){
    		this.roomType = MULTI_VIDEO_TYPE;
    	} else if(meetingServerType == 6){
    		this.roomType = ORBIT_VIDEO_TYPE;
    	} else if(meetingServerType == 4){
    		this.roomType = SMAPLE_AUDIO_TYPE;
    	} else {
    		this.roomType = SMAPLE_VIDEO_TYPE;
    	}
        this.meetingServerType = meetingServerType;
    }

    public void setRoomCategory(String roomCategory) {
        this.roomCategory = roomCategory;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomServer(String roomServer) {
        this.roomServer = roomServer;
    }

    public void setRtmpLocation(String rtmpLocation) {
        this.rtmpLocation = rtmpLocation;
    }

    public void setScreenShareMessage(ScreenShareMessage screenShareMessage) {
        this.screenShareMessage = screenShareMessage;
    }

    public void setTurnServers(ArrayList turnServers) {
        this.turnServers = turnServers;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Lists every field except roomType, which follows from meetingServerType.
     */
    @Override
    public String toString() {
        return "OrbitRoomConfig{" +
                "turnServers=" + turnServers +
                ", roomId='" + roomId + '\'' +
                ", roomServer='" + roomServer + '\'' +
                ", rtmpLocation='" + rtmpLocation + '\'' +
                ", chatRoomServer='" + chatRoomServer + '\'' +
                ", meetingServerType=" + meetingServerType +
                ", user=" + user +
                ", roomCategory='" + roomCategory + '\'' +
                ", screenShareMessage=" + screenShareMessage +
                '}';
    }
}
