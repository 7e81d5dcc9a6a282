/*
 * Contract for a client that keeps several WebRTC peer connections, each addressed by an integer
 * target user id. A factory is built from a context, connection parameters and a
 * MultiPeerConnectionEvents listener, and connections are made per target, with or without an EGL
 * context and renderers. Offer, answer, remote description and ICE candidate calls drive the SDP
 * exchange for one target. The media source methods take no id, so they act on the client as a
 * whole.
 */
package org.bradarex.apprtc.util;

import android.content.Context;

import cn.sytarex.orbit.MultiPeerConnectionEvents;

import java.util.ArrayList;

import org.bradarex.apprtc.AppRTCClient;
import org.bradarex.apprtc.PeerConnectionClient;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRenderer;

public interface IPeerClient {
    void createPeerConnectionFactory(final Context context,
                                     final PeerConnectionClient.PeerConnectionParameters peerConnectionParameters,
                                     final MultiPeerConnectionEvents events);

    void createPeerConnection(final int targetUserId, final AppRTCClient.SignalingParameters params, final MultiPeerConnectionEvents events);

    void createPeerConnection(final int targetUserId,
                              final EglBase.Context renderEGLContext,
                              final VideoRenderer.Callbacks localRenderer,
                              final ArrayList<VideoRenderer.Callbacks> remoteRenderers,
                              final AppRTCClient.SignalingParameters params, final MultiPeerConnectionEvents events);

    void close(final int targetUserId);

    void closeAll();

    void startVideoSource();

    void stopVideoSource();

    void stopAudioSource();

    void resumeAudioSource();

    /**
     * Turns stats reporting on or off for one target; periodMs sets the reporting interval in
     * milliseconds.
     */
    void enableStatsEvents(final int targetUserId, boolean enable, int periodMs);

    int getPeerConnectionCount();


    void createOffer(int targetUserId);

    void createAnswer(int targetUserId);

    void setRemoteDescription(int targetUserId, SessionDescription sdp);

    void addRemoteIceCandidate(final int targetUserId, final IceCandidate candidate);
}
