package cn.sytarex.orbit;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoRenderer;

/**
 * Events of the peer connections of MultiPeerConnectionClient, each tagged with its connection id.
 */
public interface MultiPeerConnectionEvents {
    void onLocalDescription(int connectId, SessionDescription sdp);

    void onIceCandidate(int connectId, IceCandidate candidate);

    void onIceConnected(int connectId);

    void onIceChecking(int connectId);

    void onIceDisconnected(int connectId);

    void onIceFailed(int connectId);

    void onIceStateChanged(int connectId, PeerConnection.IceGatheringState state);

    void onPeerConnectionClosed(int connectId);

    void onPeerConnectionStatsReady(int connectId, StatsReport[] reports);

    void onPeerConnectionError(String description);

    /**
     * A remote video stream (by its label) was attached to one of the remote renderers.
     */
    void onVideoRenderPaired(int connectId, String videoId, VideoRenderer.Callbacks renderer);
}
