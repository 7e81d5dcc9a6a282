package cn.sytarex.service.fireolive;

public interface IBaseFireOliveEvents {
    void OnConnected(FireOlive fireOlive);

    void OnDisconnected();

    void OnSendFailed();
}
