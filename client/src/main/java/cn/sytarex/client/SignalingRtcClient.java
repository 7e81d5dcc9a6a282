package cn.sytarex.client;

import cn.sytarex.rtc.OrbitRtcClient;
import cn.sytarex.sdk.model.User;

/**
 * Signaling used only as a message channel (AppRtcMessageChannel): joins a room and broadcasts,
 * without media.
 */
public class SignalingRtcClient extends OrbitRtcClient {
    public SignalingRtcClient(SignalingEvents events, User user, String roomServer) {
        super(events, user, roomServer);
    }

    @Override
    protected String getSocketType() {
        return "signaling";
    }
}
