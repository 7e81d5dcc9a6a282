package cn.sytarex.sdk.model;

import java.io.Serializable;

public class CreateRoomResult extends ResponseResult {
    public Room data;

    public static class Room implements Serializable {
        public String room_name;
    }
}
