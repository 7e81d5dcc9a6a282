/*
 * Creates a conference room on the orbit service for a given room name and app id, reporting
 * begin, failure and success to an IOrbitCreateRoomHelper observer. createRoom notifies the
 * observer and queues the action with its two arguments, and afterServiceReady unpacks them and
 * sends the request. The reply counts as a success only when it carries a createRoomResult; in
 * that case the observer gets the room name the server returned.
 */
package cn.sytarex.orbit.helper;

import cn.sytarex.sdk.model.CreateRoomServerResult;
import cn.sytarex.service.ICallback;
import cn.sytarex.service.Result;
import cn.sytarex.service.ServiceCaller;

/**
 * Creates a conference room, see {@link #createRoom(String, String)}.
 */
public class OrbitCreateRoomHelper extends BaseOrbitServerHelper {


    private static final int ACTION_CREATE_ROOM = 1;

    private IOrbitCreateRoomHelper orbitRoomCreateObserver;

    public OrbitCreateRoomHelper(IOrbitCreateRoomHelper createRoomObserver) {
        this.orbitRoomCreateObserver = createRoomObserver;
    }


    @Override
    void afterServiceReady(int action, ServiceCaller mCaller, Object... args) {
        switch (action) {
            case ACTION_CREATE_ROOM:
                // The args follow the order createRoom passes them: index 0 is the room name and
                // index 1 is the app id.
                String roomName = (String) args[0];
                String appId = (String) args[1];
                mCaller.getOrbitService().createConference(roomName, appId, new ICallback() {
                    @Override
                    public void done(Result result) {
                        if (result.getError() != null) {
                            if (orbitRoomCreateObserver != null) {
                                orbitRoomCreateObserver.createRoomFailed(ERROR_REQUEST, result.getError().getMessage());
                            }
                        } else {
                            CreateRoomServerResult roomResult = (CreateRoomServerResult) result.getResult();
                            // A missing result or a missing createRoomResult is reported as
                            // ERROR_REQUEST with a fixed message, since there is no server error
                            // to forward.
                            if (roomResult == null || roomResult.createRoomResult == null) {
                                if (orbitRoomCreateObserver != null) {
                                    orbitRoomCreateObserver.createRoomFailed(ERROR_REQUEST, "create failed return data error");
                                }
                            } else {
                                if (orbitRoomCreateObserver != null) {
                                    orbitRoomCreateObserver.createRoomSuccess(roomResult.createRoomResult.data.room_name);
                                }
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }

    }


    public void createRoom(String roomName, String appId) {
        if (orbitRoomCreateObserver != null) {
            orbitRoomCreateObserver.beginCreateRoom();
        }
        callAfterReady(ACTION_CREATE_ROOM, roomName, appId);
    }
}
