package cn.sytarex.orbit;

import android.content.Context;
import android.util.Log;

import cn.sytarex.support.LooperExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bradarex.apprtc.AppRTCClient;
import org.bradarex.apprtc.PeerConnectionClient;
import org.bradarex.apprtc.util.IPeerClient;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRenderer;

/**
 * Keeps the peer connections of all rooms, keyed by connection id, and runs their work on one
 * executor thread.
 *
 * This build has no WebRTC media engine (org.webrtc is a stand-in without native code), so no
 * factory can be made: every connection reports NO_MEDIA_ENGINE through onPeerConnectionError,
 * creates no SDP, and its ICE gathering completes at once without a candidate. Media switches
 * are only logged.
 */
public class MultiPeerConnectionClient implements IPeerClient {
    private static final String TAG = "MultiPeerConnection";

    public static final String NO_MEDIA_ENGINE = "WebRTC media engine is not present in this build: no audio or video";

    private static MultiPeerConnectionClient sInstance;

    private final LooperExecutor mExecutor = new LooperExecutor();
    private final Map<Integer, MultiPeerConnectionEvents> mConnections = new HashMap<Integer, MultiPeerConnectionEvents>();

    private MultiPeerConnectionClient() {
        mExecutor.requestStart();
    }

    public static synchronized MultiPeerConnectionClient getInstance() {
        if (sInstance == null) {
            sInstance = new MultiPeerConnectionClient();
        }
        return sInstance;
    }

    /**
     * Always false: there is no native factory to make.
     */
    public boolean isPeerConnectionFactoryAvailable() {
        return false;
    }

    public void createPeerConnectionFactory(Context context, PeerConnectionClient.PeerConnectionParameters parameters) {
        createPeerConnectionFactory(context, parameters, null);
    }

    @Override
    public void createPeerConnectionFactory(Context context, PeerConnectionClient.PeerConnectionParameters parameters,
                                            final MultiPeerConnectionEvents events) {
        Log.w(TAG, NO_MEDIA_ENGINE);
        if (events != null) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    events.onPeerConnectionError(NO_MEDIA_ENGINE);
                }
            });
        }
    }

    @Override
    public void createPeerConnection(int connectId, AppRTCClient.SignalingParameters params,
                                     MultiPeerConnectionEvents events) {
        createPeerConnection(connectId, null, null, null, params, events);
    }

    @Override
    public void createPeerConnection(final int connectId, EglBase.Context renderEGLContext,
                                     VideoRenderer.Callbacks localRenderer,
                                     ArrayList<VideoRenderer.Callbacks> remoteRenderers,
                                     AppRTCClient.SignalingParameters params,
                                     final MultiPeerConnectionEvents events) {
        synchronized (mConnections) {
            mConnections.put(connectId, events);
        }
        Log.w(TAG, "Peer connection " + connectId + " (" + (params == null ? 0 : params.iceServers.size())
                + " ICE servers) has no media: " + NO_MEDIA_ENGINE);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                events.onPeerConnectionError(NO_MEDIA_ENGINE);
            }
        });
    }

    private MultiPeerConnectionEvents getEvents(int connectId) {
        synchronized (mConnections) {
            return mConnections.get(connectId);
        }
    }

    /**
     * No SDP can be made; ICE gathering of the connection ends at once with no candidate.
     */
    private void gatherNothing(final int connectId, String what) {
        final MultiPeerConnectionEvents events = getEvents(connectId);
        if (events == null) {
            Log.w(TAG, what + ": no peer connection " + connectId);
            return;
        }
        Log.w(TAG, what + " " + connectId + ": no SDP without a media engine");
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                events.onIceStateChanged(connectId, PeerConnection.IceGatheringState.COMPLETE);
            }
        });
    }

    @Override
    public void createOffer(int connectId) {
        gatherNothing(connectId, "createOffer");
    }

    @Override
    public void createAnswer(int connectId) {
        gatherNothing(connectId, "createAnswer");
    }

    @Override
    public void setRemoteDescription(int connectId, SessionDescription sdp) {
        Log.w(TAG, "Remote description for " + connectId + " not applied: " + NO_MEDIA_ENGINE);
    }

    @Override
    public void addRemoteIceCandidate(int connectId, IceCandidate candidate) {
        Log.w(TAG, "Remote candidate for " + connectId + " not applied: " + NO_MEDIA_ENGINE);
    }

    /**
     * No stats without a media engine.
     */
    @Override
    public void enableStatsEvents(int connectId, boolean enable, int periodMs) {
        Log.w(TAG, "No stats for " + connectId + ": " + NO_MEDIA_ENGINE);
    }

    @Override
    public int getPeerConnectionCount() {
        synchronized (mConnections) {
            return mConnections.size();
        }
    }

    @Override
    public void close(final int connectId) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                closeInternal(connectId);
            }
        });
    }

    public void closeIds(List<Integer> connectIds) {
        for (Integer id : new ArrayList<Integer>(connectIds)) {
            close(id);
        }
    }

    @Override
    public void closeAll() {
        ArrayList<Integer> ids;
        synchronized (mConnections) {
            ids = new ArrayList<Integer>(mConnections.keySet());
        }
        closeIds(ids);
    }

    /**
     * Closes the connection on the calling thread.
     */
    public void closeInternal(int connectId) {
        MultiPeerConnectionEvents events;
        synchronized (mConnections) {
            events = mConnections.remove(connectId);
        }
        if (events != null) {
            events.onPeerConnectionClosed(connectId);
        }
    }

    private void noMedia(String what) {
        Log.w(TAG, what + " ignored: " + NO_MEDIA_ENGINE);
    }

    @Override
    public void stopVideoSource() {
        noMedia("stopVideoSource");
    }

    @Override
    public void startVideoSource() {
        noMedia("startVideoSource");
    }

    public void setVideoEnabled(boolean enable) {
        noMedia("setVideoEnabled(" + enable + ")");
    }

    @Override
    public void stopAudioSource() {
        noMedia("stopAudioSource");
    }

    @Override
    public void resumeAudioSource() {
        noMedia("resumeAudioSource");
    }

    public void stopAllAudioSource(boolean isLocalClient) {
        noMedia("stopAllAudioSource");
    }

    public void resumeAllAudioSource(boolean isLocalClient) {
        noMedia("resumeAllAudioSource");
    }

    public void switchCamera() {
        noMedia("switchCamera");
    }

    /**
     * Whether stopping the audio source failed; no audio source is ever running here.
     */
    public boolean getStopAudioError() {
        return false;
    }
}
