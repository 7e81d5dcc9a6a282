package cn.sytarex.rtc;

import android.util.Log;

import cn.sytarex.connect.model.ConnectMessage;
import cn.sytarex.connect.model.DirectAnswer;
import cn.sytarex.connect.model.MultiVideoMap;
import cn.sytarex.connect.model.RtcRoom;
import cn.sytarex.connect.model.ScreenShareMessage;
import cn.sytarex.connect.model.UserLeave;
import cn.sytarex.sdk.model.Broadcast;
import cn.sytarex.sdk.model.RoomInfo;
import cn.sytarex.sdk.model.User;
import cn.sytarex.support.GsonHelper;
import cn.sytarex.support.LooperExecutor;
import cn.sytarex.websocket.SocketClient;
import cn.sytarex.websocket.SocketDraft;
import cn.sytarex.websocket.SocketListener;
import cn.sytarex.websocket.SocketStatus;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.net.URI;
import java.util.List;
import java.util.Locale;

import org.bradarex.apprtc.AppRTCClient;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Signaling of an Orbit room over a websocket to the room (media) server. Every message is a JSON
 * object whose "action" names it: the client sends join, leave, offer, directAnswers,
 * iceCandidate, iceState, message (broadcast), video, mute, muteAll and custom messages; the
 * server answers with joined, connected (one RtcRoom per peer connection), offer, directAnswers,
 * iceCandidate, peerClosed, userJoined, userLeave, userList, videoPair, muteStatus,
 * connectChanged, message, custom, shareScreen, muteAll, finish and error.
 */
public class OrbitRtcClient implements AppRTCClient {
    private static final String TAG = "OrbitRtcClient";

    private final SignalingEvents mEvents;
    private final User mUser;
    private final String mRoomServer;
    private final LooperExecutor mExecutor = new LooperExecutor();
    private final Gson mGson = GsonHelper.getGson();
    private SocketClient mSocket;
    private RoomInfo mRoomInfo;
    private volatile boolean mLeaving;

    public OrbitRtcClient(SignalingEvents events, User user, String roomServer) {
        mEvents = events;
        mUser = user;
        mRoomServer = roomServer;
        mExecutor.requestStart();
    }

    /**
     * Name of this signaling, reported with onWebSocketConnected and onWebSocketError.
     */
    protected String getSocketType() {
        return "orbit";
    }

    private String roomId() {
        return mRoomInfo == null ? null : mRoomInfo.getId();
    }

    @Override
    public void connectToRoom(final RoomInfo roomInfo) {
        mExecutor.requestStart();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mRoomInfo = roomInfo;
                mLeaving = false;
                mSocket = new SocketClient();
                try {
                    mSocket.connect(URI.create(mRoomServer), null, mListener, new SocketDraft());
                } catch (Exception e) {
                    Log.e(TAG, "Can't connect to room server " + mRoomServer, e);
                    mEvents.onWebSocketError(getSocketType(), String.valueOf(e.getMessage()));
                    mEvents.onChannelError("Can't connect to room server " + mRoomServer);
                    mSocket = null;
                }
            }
        });
    }

    @Override
    public void disconnectFromRoom() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mSocket != null) {
                    mLeaving = true;
                    sendNow(action("leave"));
                    mSocket.close();
                    mSocket = null;
                }
                mExecutor.requestStop();
            }
        });
    }

    private JsonObject action(String action) {
        JsonObject json = new JsonObject();
        json.addProperty("action", action);
        json.addProperty("roomId", roomId());
        return json;
    }

    private JsonObject sdp(SessionDescription sdp) {
        JsonObject json = new JsonObject();
        json.addProperty("type", sdp.type.name().toLowerCase(Locale.US));
        json.addProperty("sdp", sdp.description);
        return json;
    }

    private void send(final Object message) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                sendNow(message);
            }
        });
    }

    private void sendNow(Object message) {
        String text = message instanceof String ? (String) message : mGson.toJson(message);
        try {
            if (mSocket == null) {
                throw new IllegalStateException("not connected");
            }
            mSocket.send(text);
        } catch (Exception e) {
            Log.w(TAG, "Not sent: " + text, e);
            mEvents.onChannelError("Send failed: " + e.getMessage());
        }
    }

    @Override
    public void sendOfferSdp(int connectId, SessionDescription sdp) {
        JsonObject json = action("offer");
        json.addProperty("connectorId", connectId);
        json.add("offer", sdp(sdp));
        send(json);
    }

    @Override
    public void sendAnswerSdp(int connectId, SessionDescription sdp) {
        DirectAnswer answer = new DirectAnswer(sdp.description);
        answer.setConnectorId(connectId);
        send(answer);
    }

    @Override
    public void sendLocalIceCandidate(int connectId, IceCandidate candidate) {
        cn.sytarex.connect.model.IceCandidate message = new cn.sytarex.connect.model.IceCandidate();
        message.setConnectorId(connectId);
        message.setCandidate(candidate);
        message.setRoomInfo(mRoomInfo);
        message.setUserInfo(mUser);
        send(message);
    }

    @Override
    public void sendIceState(boolean connected, int connectId) {
        JsonObject json = action("iceState");
        json.addProperty("connectorId", connectId);
        json.addProperty("connected", connected);
        send(json);
    }

    @Override
    public void broadcastMessage(String connectId, String message) {
        Broadcast broadcast = new Broadcast();
        broadcast.connectorId = connectId;
        broadcast.setMessage(message);
        send(broadcast);
    }

    @Override
    public void sendCustomMessage(String json) {
        send(json);
    }

    @Override
    public void closeVideo(boolean enable) {
        JsonObject json = action("video");
        json.addProperty("video", enable);
        send(json);
    }

    @Override
    public void mute(boolean mute) {
        JsonObject json = action("mute");
        json.addProperty("mute", mute);
        send(json);
    }

    @Override
    public void muteAll(boolean mute) {
        JsonObject json = action("muteAll");
        json.addProperty("mute", mute);
        send(json);
    }

    private SessionDescription remoteSdp(JsonObject sdp) {
        return new SessionDescription(
                SessionDescription.Type.valueOf(sdp.get("type").getAsString().toUpperCase(Locale.US)),
                sdp.get("sdp").getAsString());
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private void onMessage(String text) {
        final JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        final String action = string(json, "action");
        final String roomId = roomId();
        if (action == null) {
            Log.w(TAG, "Message without action: " + text);
            return;
        }
        switch (action) {
            case "joined":
                mEvents.onMyUuid(string(json, "uuid"));
                mEvents.onEnterRoom(roomId, string(json, "uuid"));
                break;
            case "connected":
                mEvents.onConnectedToRoom(mGson.fromJson(json, RtcRoom.class));
                break;
            case "offer":
                mEvents.onRemoteDescription(json.get("connectorId").getAsInt(), remoteSdp(json.getAsJsonObject("offer")));
                break;
            case "directAnswers":
                mEvents.onRemoteDescription(json.get("connectorId").getAsInt(), remoteSdp(json.getAsJsonObject("answer")));
                break;
            case "iceCandidate": {
                cn.sytarex.connect.model.IceCandidate candidate =
                        mGson.fromJson(json, cn.sytarex.connect.model.IceCandidate.class);
                mEvents.onRemoteCandidate(candidate.getConnectorId(), candidate.getIceCandidate());
                break;
            }
            case "peerClosed":
                mEvents.onPeerClosed(json.get("connectorId").getAsInt());
                break;
            case "userJoined":
                mEvents.onUserJoined(roomId, mGson.fromJson(json.get("userInfo"), User.class));
                break;
            case "userLeave":
                mEvents.onUserLeave(roomId, mGson.fromJson(json, UserLeave.class));
                break;
            case "userList":
                List<User> users = mGson.fromJson(json.get("userList"), new TypeToken<List<User>>() {
                }.getType());
                mEvents.onRoomUserList(roomId, users);
                break;
            case "videoPair":
                mEvents.onVideoPairInfo(roomId, mGson.fromJson(json, MultiVideoMap.class));
                break;
            case "muteStatus":
                mEvents.onChangeMuteStatus(roomId, string(json, "uuid"), json.get("mute").getAsBoolean(),
                        json.get("video").getAsBoolean());
                break;
            case "connectChanged":
                mEvents.onConnectChanged(roomId, mGson.fromJson(json, ConnectMessage.class));
                break;
            case "message":
                mEvents.onBroadcastReceived(roomId, mGson.fromJson(json, Broadcast.class).getMessage());
                break;
            case "custom":
                mEvents.onCustomMessage(roomId, string(json, "type"), text);
                break;
            case "shareScreen":
                mEvents.onShareScreen(roomId, mGson.fromJson(json, ScreenShareMessage.class));
                break;
            case "muteAll":
                mEvents.onMuteAll(roomId, string(json, "mute"));
                break;
            case "finish":
                mEvents.onFinishRoom();
                break;
            case "error":
                mEvents.onChannelError(string(json, "message"));
                break;
            default:
                Log.w(TAG, "Unknown action: " + text);
                break;
        }
    }

    private final SocketListener mListener = new SocketListener() {
        @Override
        public void onOpen() {
            mEvents.onWebSocketConnected(getSocketType());
            JsonObject join = action("join");
            join.add("roomInfo", mGson.toJsonTree(mRoomInfo));
            join.add("userInfo", mGson.toJsonTree(mUser));
            send(join);
        }

        @Override
        public void onClose(SocketStatus.CloseReason reason, String description) {
            if (!mLeaving) {
                mEvents.onChannelClose(roomId());
            }
        }

        @Override
        public void onTextMessage(String message) {
            try {
                onMessage(message);
            } catch (RuntimeException e) {
                Log.e(TAG, "Bad message: " + message, e);
            }
        }

        @Override
        public void onRawTextMessage(byte[] data) {
        }

        @Override
        public void onBinaryMessage(byte[] data) {
        }
    };
}
