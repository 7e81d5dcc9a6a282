/*
 * Builds an OrbitRoomConfig for a room in two chained service calls. beginGetRoomConfig creates
 * the config and asks for the audio server. The reply fills in the server type, media server, turn
 * servers and chat server, then starts a turn server check that may narrow the turn servers before
 * the observer receives the finished config. The roomConfig field is shared by both callbacks, and
 * the observer must be set before beginGetRoomConfig.
 */
package cn.sytarex.orbit.helper;

import android.text.TextUtils;

import cn.sytarex.orbit.manager.OrbitRoomConfig;
import cn.sytarex.sdk.model.AudioServerInfo;
import cn.sytarex.sdk.model.GetAudioServerResult;
import cn.sytarex.service.ICallback;
import cn.sytarex.service.Result;
import cn.sytarex.service.ServiceCaller;
import cn.sytarex.service.connection.UDPCheckerService;

import java.io.Serializable;
import java.util.ArrayList;

public class OrbitRoomInfoHelper extends BaseOrbitServerHelper {

    private static final int ACTION_GET_AUDIO_SERVER = 2;

    private static final int ACTION_GET_TURN_SERVER = 3;

    private OrbitRoomConfig roomConfig = null;

    private IOrbitRoomInfoObserver roomInfoObserver;

    private String roomId;

    public OrbitRoomInfoHelper(String roomId) {
        this.roomId = roomId;
    }


    public void beginGetRoomConfig() {
        // Fails fast without an observer, since the later steps report to it, including the audio
        // error path, which does not check it for null.
        if (roomInfoObserver == null) {
            throw new RuntimeException("You have not set Observer for this Helper");
        }
        // A null or empty room id does nothing: no config is created and the observer is not
        // notified.
        if (!TextUtils.isEmpty(roomId)) {
            roomConfig = new OrbitRoomConfig();
            roomConfig.setRoomId(roomId);

            if (roomInfoObserver != null) {
                roomInfoObserver.beginGetRoomInfo();
            }
            callAfterReady(ACTION_GET_AUDIO_SERVER, roomId);
        }
    }


    @Override
    void afterServiceReady(int action, ServiceCaller mCaller, Object... args) {
        switch (action) {
            case ACTION_GET_AUDIO_SERVER:
                String roomName = (String) args[0];
                mCaller.getOrbitService().getAudioServer(roomName, new ICallback() {
                    @Override
                    public void done(Result result) {
                        if (result.getError() != null) {
                            roomInfoObserver.getRoomInfoFailed(ERROR_REQUEST, result.getError().getMessage());
                        } else {
                            GetAudioServerResult.TurnServerList audioResult = (GetAudioServerResult.TurnServerList) result.getResult();
                            roomConfig.setMeetingServerType(audioResult.type);
                            roomConfig.setRoomServer(audioResult.mediaserver);
                            roomConfig.setTurnServers(audioResult.turnservers);
                            roomConfig.setChatRoomServer(audioResult.msg_server.server);

                            // The second step starts only after the audio server data is stored,
                            // because the turn check result may overwrite the turn servers set
                            // just above.
                            callAfterReady(true, ACTION_GET_TURN_SERVER);
                        }
                    }
                });
                break;

            case ACTION_GET_TURN_SERVER:

                mCaller.getUdpCheckerService().checkTurnServer(new ICallback() {
                    @Override
                    public void done(Result result) {
                        // Only TCP works: fall back to the TCP turn server from the check result
                        if (result.getResult() == UDPCheckerService.TurnStatus.ONLY_TCP) {
                            // The TCP-only turn server from the check's bundle replaces the whole
                            // list with that single entry.
                            Serializable data = result.getBundle().getSerializable("turn_server");
                            ArrayList<AudioServerInfo> turnServerList = new ArrayList<>();
                            turnServerList.add((AudioServerInfo) data);
                            roomConfig.setTurnServers(turnServerList);
                        }
                        // Any other status keeps the turn servers from the audio server reply;
                        // success is reported either way.
                        if (roomInfoObserver != null) {
                            roomInfoObserver.getRoomInfoSuccess(roomConfig);
                        }
                    }
                });

                break;
            default:
                break;
        }
    }


    public void setRoomInfoObserver(IOrbitRoomInfoObserver roomInfoObserver) {
        // Once a non-null observer is set, later calls are ignored, so an observer cannot be
        // replaced.
        if (this.roomInfoObserver == null) {
            this.roomInfoObserver = roomInfoObserver;
        }
    }
}
