package cn.sytarex.orbit.chat;

import android.util.Log;

import cn.sytarex.channels.fireolive.BaseFireOlive;
import cn.sytarex.orbit.listener.FireOliveListener;
import cn.sytarex.orbit.manager.IOrbitEvent;
import cn.sytarex.service.fireolive.FireOlive;
import cn.sytarex.support.GsonHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The chat rooms of the entered Orbit rooms, one FireOlive channel per room. New messages go to
 * the room's IOrbitEvent when the room attends to room messages.
 */
public class ChatRoomManager {
    private static final String TAG = "ChatRoomManager";
    private static final ChatRoomManager INSTANCE = new ChatRoomManager();

    private final HashMap<String, BaseFireOlive<RoomMessage>> mRooms = new HashMap<String, BaseFireOlive<RoomMessage>>();

    private ChatRoomManager() {
    }

    /**
     * One chat entry of a room; the server adds its time.
     */
    private static class RoomMessage {
        String type = "roomMessage";
        String message;
    }

    public static ChatRoomManager getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares the chat channel path+roomId on server; joinRoom opens it.
     */
    public synchronized void connect(final boolean attention, String server, String path, final String roomId,
                                     final IOrbitEvent event) {
        leaveRoom(roomId);
        FireOliveListener listener = new FireOliveListener() {
            @Override
            public void OnConnected(FireOlive fireOlive) {
                fireOlive.getAll();
            }

            @Override
            public void OnDisconnected() {
                Log.w(TAG, "Chat room disconnected: " + roomId);
            }

            @Override
            public void OnSendFailed() {
                Log.w(TAG, "Chat message not sent: " + roomId);
            }

            @Override
            public void OnNewMessage(String message) {
                if (attention && event != null) {
                    event.onGetMessageFromRoom(roomId, GsonHelper.getGson().fromJson(message, RoomMessage.class).message);
                }
            }
        };
        mRooms.put(roomId, new BaseFireOlive<RoomMessage>(server, listener, path, roomId));
    }

    public synchronized void joinRoom(String roomId) {
        BaseFireOlive<RoomMessage> room = mRooms.get(roomId);
        if (room != null) {
            room.connect();
        }
    }

    public synchronized void leaveRoom(String roomId) {
        BaseFireOlive<RoomMessage> room = mRooms.remove(roomId);
        if (room != null) {
            room.disconnect();
        }
    }

    public synchronized void sendMessage(String roomId, String message) {
        BaseFireOlive<RoomMessage> room = mRooms.get(roomId);
        if (room != null) {
            RoomMessage entry = new RoomMessage();
            entry.message = message;
            room.sendMessage(entry);
        } else {
            Log.w(TAG, "Not in chat room " + roomId);
        }
    }
}
