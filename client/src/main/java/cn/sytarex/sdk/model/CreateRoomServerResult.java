package cn.sytarex.sdk.model;

import java.io.Serializable;

/**
 * A created room together with its servers.
 */
public class CreateRoomServerResult implements Serializable {
    public CreateRoomResult createRoomResult;
    public GetAudioServerResult serverResult;

    public CreateRoomServerResult() {
    }
}
