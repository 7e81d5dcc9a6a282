package cn.sytarex.connect.model;

import java.io.Serializable;

/**
 * Signaling notice that a screen is shared, in the room data.roomId.
 */
public class ScreenShareMessage extends BaseModel implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public String roomId;
    }
}
