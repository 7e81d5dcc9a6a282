package cn.sytarex.sdk.model;

import java.io.Serializable;

public class CustomCreateRoomResult extends ResponseResult {
    public Room data;

    public static class Room implements Serializable {
        public String name;
    }
}
