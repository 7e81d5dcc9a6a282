package cn.sytarex.orbit.events;

public interface INewMessageEvents {
    void OnNewMessage(String message);
}
