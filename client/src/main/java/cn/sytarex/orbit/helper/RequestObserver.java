package cn.sytarex.orbit.helper;

/**
 * Observer for the lifecycle of a request
 */
public interface RequestObserver<T> {
    void success(T data);

    void failed(int errCode, String errMessage);

    /**
     * Called before the request is sent, ahead of success or failed.
     */
    void begin();
}
