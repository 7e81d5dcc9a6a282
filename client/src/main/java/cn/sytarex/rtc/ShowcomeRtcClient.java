package cn.sytarex.rtc;

import cn.sytarex.sdk.model.User;

/**
 * Signaling of the "showcome" flavor: the Orbit signaling, whose rooms also send join requests
 * (custom "newShowComeUser" messages) for the host to accept.
 */
public class ShowcomeRtcClient extends OrbitRtcClient {
    public ShowcomeRtcClient(SignalingEvents events, User user, String roomServer) {
        super(events, user, roomServer);
    }

    @Override
    protected String getSocketType() {
        return "showcome";
    }
}
