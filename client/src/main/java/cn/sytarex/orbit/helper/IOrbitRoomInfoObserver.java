package cn.sytarex.orbit.helper;

import cn.sytarex.orbit.manager.OrbitRoomConfig;

public interface IOrbitRoomInfoObserver {
    void beginGetRoomInfo();

    void getRoomInfoSuccess(OrbitRoomConfig config);

    void getRoomInfoFailed(int errorCode, String errorMsg);
}
