/*
 * Wraps a signaling client as a message channel. The constructor builds a SignalingRtcClient from
 * the config's user and server, and connect() asks it to join the room named by the config's
 * channel number. The room reply arrives in onConnectedToRoom, which calls either onConnectSuccess
 * or onConnectFailed. isConnected and connectId are the shared state: both are set by a valid
 * reply, and isConnected is cleared by disconnect, channel close or channel error. sendMessage
 * only broadcasts while that state is set, so callers must construct, connect, wait for
 * onConnectSuccess, then send. Of the signaling callbacks, only close, error, finish-room, the
 * room reply and broadcast receipt do anything.
 */
package cn.sytarex.channels.apprtc;

import android.util.Log;

import cn.sytarex.client.SignalingRtcClient;
import cn.sytarex.channels.IMessageDataChannel;
import cn.sytarex.channels.IMessageDataChannelEvents;
import cn.sytarex.channels.MessageChannelConfig;
import cn.sytarex.connect.model.ConnectMessage;
import cn.sytarex.connect.model.MultiVideoMap;
import cn.sytarex.connect.model.RtcRoom;
import cn.sytarex.connect.model.ScreenShareMessage;
import cn.sytarex.connect.model.UserLeave;
import cn.sytarex.sdk.model.RoomInfo;
import cn.sytarex.sdk.model.User;

import java.util.List;

import org.bradarex.apprtc.AppRTCClient;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class AppRtcMessageChannel implements IMessageDataChannel, AppRTCClient.SignalingEvents {

    private static final String TAG = "AppRtcMessageChannel";

    private AppRTCClient appRTCClient;

    private IMessageDataChannelEvents events;

    private MessageChannelConfig channelConfig;

    private boolean isConnected = false;

    /**
     * Zero means no connector id has been received yet, and sendMessage refuses to broadcast while
     * it is zero.
     */
    private int connectId = 0;


    @Override
    public void onUserJoined(String s, User user) {
    }

    @Override
    public void onUserLeave(String s, UserLeave userLeave) {
    }

    @Override
    public void canStartBroadcast() {
    }

    @Override
    public void onRoomUserList(String s, List<User> list) {
    }

    @Override
    public void onMuteAll(String s, String s1) {
    }

    @Override
    public void onChangeMuteStatus(String s, String s1, boolean b, boolean b1) {
    }

    @Override
    public void onConnectChanged(String s, ConnectMessage connectMessage) {
    }

    @Override
    public void onBroadcastReceived(String roomId, String message) {
        // Received broadcasts are only logged and are not passed on to events.
        Log.i(TAG, "roomId=" + roomId + ", msg=" + message);
    }

    @Override
    public void onCustomMessage(String s, String s1, String s2) {
    }

    @Override
    public void onEnterRoom(String s, String s1) {
    }

    @Override
    public void onVideoPairInfo(String s, MultiVideoMap multiVideoMap) {
    }

    @Override
    public void onShareScreen(String s, ScreenShareMessage screenShareMessage) {
    }

    /**
     * Closing and erroring both map to onDisConnected, and clear isConnected.
     */
    @Override
    public void onChannelClose(String s) {
        this.isConnected = false;
        if(this.events != null){
            this.events.onDisConnected();
        }
    }

    @Override
    public void onChannelError(String s) {
        this.isConnected = false;
        if(this.events != null){
            this.events.onDisConnected();
        }
    }

    @Override
    public void onFinishRoom() {
        // Finishing the room reports a connect failure rather than a disconnect, and it leaves
        // isConnected as it is, so a later disconnect() still calls disconnectFromRoom.
        if(this.events != null){
            this.events.onConnectFailed();
        }
    }

    @Override
    public void onWebSocketConnected(String s) {
    }

    @Override
    public void onWebSocketError(String s, String s1) {
    }

    @Override
    public void onConnectedToRoom(RtcRoom rtcRoom) {
        // A null reply and a reply whose code is not "0" both end in onConnectFailed, and neither
        // changes isConnected or connectId.
        if(rtcRoom != null){
            if(rtcRoom.isValidRoom()){
                this.isConnected = true;
                // connectId is set before onConnectSuccess, so a sendMessage made from inside that
                // callback can already send.
                this.connectId = rtcRoom.getConnectorId();
                if(this.events != null){
                    this.events.onConnectSuccess();
                }
            } else {
                if(this.events != null){
                    this.events.onConnectFailed();
                }
            }
        } else {
            if(this.events != null){
                this.events.onConnectFailed();
            }
        }
    }

    @Override
    public void onConnectedUserStatus(String s, int i, User user) {
    }

    @Override
    public void onRemoteDescription(int i, SessionDescription sessionDescription) {
    }

    @Override
    public void onRemoteCandidate(int i, IceCandidate iceCandidate) {
    }

    @Override
    public void onRemoteIceCandidate(IceCandidate iceCandidate) {
    }

    @Override
    public void onRemoteIceCandidatesRemoved(IceCandidate[] iceCandidates) {
    }

    @Override
    public void onPeerClosed(int i) {
    }

    @Override
    public void onMyUuid(String s) {
    }

    public AppRtcMessageChannel(IMessageDataChannelEvents events, MessageChannelConfig config){
        this.events = events;
        // With a null config, appRTCClient stays null, so connect() silently does nothing and no
        // failure is reported.
        if(config != null){
            this.channelConfig = config;
            try {
                this.appRTCClient = new SignalingRtcClient(this, config.getUser(), config.getMessageChannelServer());
            } catch (Exception e){
                if(this.events != null){
                    // This failure fires during construction, before the caller holds a reference
                    // to this channel.
                    this.events.onConnectFailed();
                }
            }
        }
    }

    @Override
    public void connect() {
        if(this.appRTCClient != null){
            // isConnected is cleared on disconnect, close or error, so this guard only blocks
            // connect while joined.
            if(this.channelConfig != null && !this.isConnected){
                // The room is identified only by the config's channel number; the same room info
                // is rebuilt with fixed arguments on every connect.
                RoomInfo roomInfo = new RoomInfo(this.channelConfig.getMessageChannelNumber(), null, String.valueOf(7));

                RoomInfo.Args args = new RoomInfo.Args();
                args.bandwidth = 90;
                args.min_encoding_bitrate = 50;
                args.type = "ORBIT_CLASSROOM";
                args.video_encoding = "VP9";
                roomInfo.setArgs(args);

                // This class learns the outcome only in onConnectedToRoom, which sets the state
                // that sendMessage needs.
                this.appRTCClient.connectToRoom(roomInfo);
            }
        }
    }

    @Override
    public void disconnect() {
        // Only a joined channel is torn down, and no onDisConnected event is raised here.
        // connectId keeps its old value, but isConnected now blocks sends.
        if(this.isConnected){
            if(this.appRTCClient != null){
                this.appRTCClient.disconnectFromRoom();
            }
            this.isConnected = false;
        }
    }

    @Override
    public void sendMessage(String msg) {
        if(this.isConnected){
            if(this.connectId != 0){
                // The connector id is sent as text, so id 42 becomes "42".
                this.appRTCClient.broadcastMessage(String.valueOf(this.connectId), msg);
            }
        }
    }
}
