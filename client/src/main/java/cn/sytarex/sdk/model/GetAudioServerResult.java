package cn.sytarex.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAudioServerResult extends ResponseResult {
    public TurnServerList data;

    /**
     * Servers of a room: its signaling (media) server, TURN servers, chat server and a standby
     * relay used for the UDP check.
     */
    public static class TurnServerList implements Serializable {
        public int type;
        public String mediaserver;
        public ArrayList<AudioServerInfo> turnservers;
        public MsgServer msg_server;
        public AudioServerInfo standby_relay;
    }

    public static class MsgServer implements Serializable {
        public String server;
    }
}
