/*
 * Probes whether a TURN server can relay over UDP and reports the outcome to queued callbacks.
 * updateTurnServer derives a UDP ICE server for the probe and a TCP server description for the
 * fallback, then starts a check. The check opens a throwaway peer connection with id -2 and
 * creates an offer so ICE candidates are gathered. When gathering completes, the connection is
 * closed and the status becomes UDP_AVAILABLE if any candidate is a relay, otherwise ONLY_TCP;
 * every waiting callback then receives that status. onStart and connectivity changes reset the
 * status to NEED_CHECK and ask the orbit service for a media server. mStatus, mCallbacks and
 * mCandidates are shared across all these entry points without locking.
 */
package cn.sytarex.service.connection;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import cn.sytarex.orbit.MultiPeerConnectionClient;
import cn.sytarex.orbit.MultiPeerConnectionEvents;
import cn.sytarex.sdk.model.AudioServerInfo;
import cn.sytarex.service.ICallback;
import cn.sytarex.service.ISytarexService;
import cn.sytarex.service.SytarexService;
import cn.sytarex.service.Result;
import cn.sytarex.service.orbit.IOrbitService;
import cn.sytarex.support.NetworkHelpers;

import java.util.ArrayList;
import java.util.List;

import org.bradarex.apprtc.AppRTCClient;
import org.bradarex.apprtc.PeerConnectionClient;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoRenderer;

public class UDPCheckerService implements MultiPeerConnectionEvents,
        ISytarexService, IUDPCheckerService {
    private static final String TAG = "udp_checker";
    /**
     * NEED_CHECK means a probe may start, CHECKING means one is running, and the other two are
     * final results handed to callbacks.
     */
    public enum TurnStatus {NEED_CHECK,CHECKING,UDP_AVAILABLE,ONLY_TCP};

    private static final String mAudioCodec = "OPUS";
    private static final int mAudioStartBitrate = 0;
    private static final String mVideoCodec = "VP8";
    private static final int mVideoStartBitrate = 0;
    private static final int mVideoWidth = 320;
    private static final int mVideoheight = 240;
    private static final int mVideoFPS = 15;
    public static final String TURN_SERVER = "turn_server";
    private AudioServerInfo mTcpTurnServer;

    private SytarexService mService;
    private MultiPeerConnectionClient mPeerConnectionClient;
    private PeerConnection.IceServer mTurnServer;
    private PeerConnectionClient.PeerConnectionParameters mPeerConnectionParameters;
    private ArrayList<IceCandidate> mCandidates;
    /**
     * The last reported result. startCheck reports it again, without probing, when a peer
     * connection factory already exists.
     */
    private TurnStatus mOldStatus = TurnStatus.UDP_AVAILABLE;
    private TurnStatus mStatus = TurnStatus.NEED_CHECK;

    private ArrayList<ICallback> mCallbacks;

    private Handler mHandler;
    private HandlerThread mThread;

    public UDPCheckerService(SytarexService service) {
        mService = service;
        // Arguments are positional in PeerConnectionParameters' constructor order, with the video
        // size, frame rate, codecs and bitrates taken from the constants above.
        mPeerConnectionParameters = new PeerConnectionClient.PeerConnectionParameters(
                false,
                false,
                false,
                false,
                mVideoWidth,
                mVideoheight,
                mVideoFPS,
                mVideoStartBitrate,
                mVideoCodec,
                true,
                false,
                mAudioStartBitrate,
                mAudioCodec,
                false,
                false,
                false,
                false,
                false,
                false,
                true,
                false);

        mCallbacks = new ArrayList<ICallback>();
        mCandidates = new ArrayList<IceCandidate>();
    }

    @Override
    public void checkTurnServer(ICallback callback) {
        // The callback is queued first so that onCheckFinished answers it either now or when a
        // running probe finishes. In NEED_CHECK without a TURN server, startCheck does nothing and
        // the callback waits for updateTurnServer.
        mCallbacks.add(callback);
        switch(mStatus) {
        case NEED_CHECK:
            startCheck();
            break;
        case CHECKING:
            break;
        case ONLY_TCP:
        case UDP_AVAILABLE:
            onCheckFinished();
            break;
        default:
            break;
        }
    }

    private void doCheck() {
        // Without a network, the status and any queued callbacks are left as they are.
        if (NetworkHelpers.isNetworkAvailable(mService)) {
            mStatus = TurnStatus.NEED_CHECK;
            IOrbitService orbitService = (IOrbitService)mService.getSubService("orbit_service");
            orbitService.getMediaServer(null);//update turn server
        }
    }

    private void onCheckFinished() {
        Log.e(TAG, "onCheckFinished ");
        // Callbacks are cleared after notification, so each queued callback receives exactly one
        // result.
        mOldStatus = mStatus;
        Result result = new Result();
        result.setResult(mStatus);
        if (mStatus == TurnStatus.ONLY_TCP) {
            // Only the ONLY_TCP result carries the TCP server, stored under TURN_SERVER.
            result.getBundle().putSerializable(TURN_SERVER, mTcpTurnServer);
        }
        for (ICallback callback : mCallbacks) {
            callback.done(result);
        }
        mCallbacks.clear();
    }

    private void startCheck() {
        // A call while CHECKING or after a result is ignored until doCheck resets the status to
        // NEED_CHECK.
        if (mStatus == TurnStatus.NEED_CHECK && mTurnServer != null) {
            Log.e(TAG, "startCheck");
            long start = System.currentTimeMillis();
            if (mTurnServer != null) {
                mStatus = TurnStatus.CHECKING;
                mCandidates.clear();
                mPeerConnectionClient = MultiPeerConnectionClient.getInstance();
                // A factory that already exists means no probe is run. The status is restored to
                // the previous result and reported immediately.
                if (mPeerConnectionClient.isPeerConnectionFactoryAvailable()) {
                    mStatus = mOldStatus;
                    onCheckFinished();
                    return;
                }
                mPeerConnectionClient.createPeerConnectionFactory(mService,
                        mPeerConnectionParameters, this);
                List<PeerConnection.IceServer> turnServers = new ArrayList<PeerConnection.IceServer>();
                turnServers.add(mTurnServer);
                AppRTCClient.SignalingParameters params = new AppRTCClient.SignalingParameters(
                        turnServers, true,
                        null, null, null, null, null);

                // The same id is closed in onIceStateChanged when gathering completes.
                int connectionId = -2;//make sure not conficit
                mPeerConnectionClient.createPeerConnection(connectionId, params, this);
                mPeerConnectionClient.createOffer(connectionId);
                long end = System.currentTimeMillis();
                Log.e(TAG, "duration = " + (end-start));
            }
        }
    };

    private void updateStatus() {
        Log.e(TAG,"updateStatus");
        // ONLY_TCP is the default. For example, candidates that are all host or srflx leave
        // ONLY_TCP, while one whose text contains "relay" gives UDP_AVAILABLE.
        mStatus = TurnStatus.ONLY_TCP;
        for (IceCandidate candidate : mCandidates) {
            if (candidate.toString().contains("relay")) {
                mStatus = TurnStatus.UDP_AVAILABLE;
            }
        }
        Log.e(TAG,"new status is " + mStatus + " id = " + Thread.currentThread().getId());
    }

    /**
     * The thread and handler are created on the first call and reused on later calls.
     */
    public Handler getHandler() {
        if(mThread == null) {
            mThread = new HandlerThread("UdpCheckerThread");
            mThread.start();
        }
        if (mHandler == null) {
            mHandler = new Handler(mThread.getLooper());
        }
        return mHandler;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // Removes the listener that onStart registered.
        mService.unregisterEventListener("SytarexService.CONNECTIVITY_CHANGE", this);
    }

    @Override
    public long needKeepService() {
        return 0;
    }

    @Override
    public void onEventSent(Intent intent) {
    }

    @Override
    public void onIceCandidate(int trackId, IceCandidate candidate) {
        Log.e(TAG, "onIceCandidate = "+candidate);
        // Collected for updateStatus; startCheck clears the list before each probe.
        mCandidates.add(candidate);
    }

    @Override
    public void onIceChecking(int trackId) {
    }

    @Override
    public void onIceConnected(int trackId) {
    }

    @Override
    public void onIceDisconnected(int trackId) {
    }

    @Override
    public void onIceFailed(int trackId) {
    }

    @Override
    public void onIceStateChanged(int trackId, PeerConnection.IceGatheringState state) {
        Log.e(TAG, "onIceStateChanged " + state);
        switch (state) {
        // Only a complete gathering ends the probe; earlier states are ignored, so a probe that
        // never completes leaves the status CHECKING.
        case COMPLETE:
            Log.e(TAG, "before close internal");
            mPeerConnectionClient.closeInternal(-2);
            Log.e(TAG, "before updateStatus");
            updateStatus();
            Log.e(TAG, "before onCheckFinished");
            onCheckFinished();
            break;
        default:
            break;
        }
    }

    @Override
    public void onLocalDescription(int trackId,
            SessionDescription sdp) {
    }

    @Override
    public void onPeerConnectionClosed(int trackId) {
    }

    @Override
    public void onPeerConnectionError(String description) {
    }

    @Override
    public void onPeerConnectionStatsReady(int trackId,
            StatsReport[] reports) {
    }

    @Override
    public void onReceiveAction(Intent intent) {
    }

    @Override
    public void onReceiveEvent(ISytarexService service, Intent intent) {
        // Only connectivity changes are handled, and doCheck repeats the network check.
        if (TextUtils.equals(intent.getAction(), "SytarexService.CONNECTIVITY_CHANGE")) {
            if (NetworkHelpers.isNetworkAvailable(mService)) {
                doCheck();
            }
        }
    }

    @Override
    public void onStart() {
        // The listener is registered before the first check so later connectivity changes also
        // trigger checks.
        mService.registerEventListener("SytarexService.CONNECTIVITY_CHANGE", this);
        doCheck();
    }

    @Override
    public void onVideoRenderPaired(int peerId, String longName,
            VideoRenderer.Callbacks remoteRender) {
    }

    @Override
    public void updateTurnServer(AudioServerInfo turnServer) {
        // A null server leaves the status, the stored servers and any queued callbacks unchanged.
        if (turnServer == null) {
            Log.e(TAG, "updateTurnServer turnServer is null");
            return ;
        }
        mTcpTurnServer = new AudioServerInfo();
        // Built from the URL as received, minus any udp suffix. For example, "turn:h:3478" gives
        // "turn:h:3478?transport=tcp" here and "turn:h:3478?transport=udp" for the UDP probe
        // below.
        String baseUrl = turnServer.url.endsWith("?transport=udp")
                ? turnServer.url.substring(0, turnServer.url.length() - "?transport=udp".length())
                : turnServer.url;
        mTcpTurnServer.url = baseUrl + "?transport=tcp";
        mTcpTurnServer.username = turnServer.username;
        mTcpTurnServer.credential = turnServer.credential;
        // The caller's AudioServerInfo is modified in place, so its url ends in "?transport=udp"
        // after this call.
        if (!turnServer.url.endsWith("?transport=udp")) {
          turnServer.url = turnServer.url + "?transport=udp";
        }
        // Each update replaces the probe server, but startCheck only uses it when the status is
        // NEED_CHECK.
        mTurnServer = new PeerConnection.IceServer(turnServer.url, turnServer.username,
                turnServer.credential);
        
        Log.e(TAG, "updateTurnServer "+Thread.currentThread().getId());
        startCheck();
    }
}
