package cn.sytarex.orbit.manager;

import cn.sytarex.connect.model.ConnectMessage;
import cn.sytarex.connect.model.Message;
import cn.sytarex.sdk.model.User;

import java.util.List;

import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;

/**
 * Events of one room entered through OrbitManager, delivered on the main thread.
 */
public interface IOrbitEvent {
    void onError(int errorCode, String msg);

    /**
     * A user asks to join; answer with OrbitManager.acceptComingUser(roomId, msgKey, agree).
     */
    void onOtherUserComingRoom(String msgKey, Message.UserInfo userInfo);

    void onUserJoined(User user);

    void onUserLeave(User user);

    void onChangeMuteStatus(String uuid, boolean audioMute, boolean videoActive);

    void onConnectStateChange(ConnectMessage connectMessage);

    void onDisconnectFromRoom(String roomId);

    void onEnterRoomSuccess(String roomId);

    void onGetMessageFromRoom(String roomId, String msg);

    void onShareScreen(OrbitRoomConfig config);

    void onMuteAll(String isMuteAll);

    void onRoomUserList(List<User> users);

    void onRemoteRenderView(User user, SurfaceViewRenderer renderer);

    void onRemoteUserConnected(User user);

    void onRemoteUserLoading(User user);

    void onRemoteUserDisconnected(User user);

    void onRemoteUserFailed(User user);

    void onStatesReport(StatsReport[] reports);
}
