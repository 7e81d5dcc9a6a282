package cn.sytarex.sdk.model;

import java.io.Serializable;

public class CustomCreateRoomServerResult implements Serializable {
    public CustomCreateRoomResult createRoomResult;
    public GetAudioServerResult serverResult;
}
