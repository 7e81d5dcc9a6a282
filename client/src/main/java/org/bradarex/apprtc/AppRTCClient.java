package org.bradarex.apprtc;

import cn.sytarex.connect.model.ConnectMessage;
import cn.sytarex.connect.model.MultiVideoMap;
import cn.sytarex.connect.model.RtcRoom;
import cn.sytarex.connect.model.ScreenShareMessage;
import cn.sytarex.connect.model.UserLeave;
import cn.sytarex.sdk.model.RoomInfo;
import cn.sytarex.sdk.model.User;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * A signaling client of one room: joins it and carries SDP, ICE and room messages per connection
 * id.
 */
public interface AppRTCClient {

    void connectToRoom(RoomInfo roomInfo);

    void disconnectFromRoom();

    void sendOfferSdp(int connectId, SessionDescription sdp);

    void sendAnswerSdp(int connectId, SessionDescription sdp);

    void sendLocalIceCandidate(int connectId, IceCandidate candidate);

    void sendIceState(boolean connected, int connectId);

    void broadcastMessage(String connectId, String message);

    void sendCustomMessage(String json);

    void closeVideo(boolean enable);

    void mute(boolean mute);

    void muteAll(boolean mute);

    /**
     * What a peer connection needs from signaling: its ICE servers and whether this side offers.
     */
    class SignalingParameters {
        public final List<PeerConnection.IceServer> iceServers;
        public final boolean initiator;

        /**
         * The client id, websocket URLs, offer and early candidates of a one-to-one call; rooms
         * exchange those through the room messages instead, so they are not kept.
         */
        public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator,
                                   String clientId, String wssUrl, String wssPostUrl,
                                   SessionDescription offerSdp, List<IceCandidate> iceCandidates) {
            this.iceServers = iceServers;
            this.initiator = initiator;
        }
    }

    /**
     * Callbacks of the signaling client, from its socket thread.
     */
    interface SignalingEvents {
        void onWebSocketConnected(String socketType);

        void onWebSocketError(String type, String description);

        void onConnectedUserStatus(String roomId, int connectId, User self);

        void onChannelError(String description);

        void onChannelClose(String roomId);

        void onConnectedToRoom(RtcRoom rtcRoom);

        void onRemoteIceCandidate(IceCandidate candidate);

        void onRemoteIceCandidatesRemoved(IceCandidate[] candidates);

        void onRemoteDescription(int connectId, SessionDescription sdp);

        void onRemoteCandidate(int connectId, IceCandidate candidate);

        void onPeerClosed(int connectId);

        void onCustomMessage(String roomId, String type, String json);

        void onUserLeave(String roomId, UserLeave userLeave);

        void onVideoPairInfo(String roomId, MultiVideoMap multiVideoMap);

        void onUserJoined(String roomId, User user);

        void onChangeMuteStatus(String roomId, String uuid, boolean isMute, boolean isVideoActive);

        void onConnectChanged(String roomId, ConnectMessage connectMessage);

        void canStartBroadcast();

        void onMyUuid(String uuid);

        void onEnterRoom(String roomId, String userUuid);

        void onFinishRoom();

        void onBroadcastReceived(String roomId, String message);

        void onShareScreen(String roomId, ScreenShareMessage screenShareMessage);

        void onMuteAll(String roomId, String isMuteAll);

        void onRoomUserList(String roomId, List<User> users);
    }
}
