package cn.sytarex.orbit.helper;

public interface IOrbitCreateRoomHelper {
    void beginCreateRoom();

    void createRoomSuccess(String roomName);

    void createRoomFailed(int errorCode, String errorMsg);
}
