package cn.sytarex.websocket;

public final class SocketStatus {
    private SocketStatus() {
    }

    public enum CloseReason {
        /** Closed by either side with a close frame. */
        NORMAL,
        /** The connection failed after it was open. */
        CONNECTION_LOST
    }
}
