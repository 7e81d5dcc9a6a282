package cn.sytarex.websocket;

/**
 * Events of a SocketClient, delivered on its reader thread.
 */
public abstract class SocketListener {
    public abstract void onOpen();

    public abstract void onClose(SocketStatus.CloseReason reason, String description);

    public abstract void onTextMessage(String message);

    /**
     * The UTF-8 bytes of a text message, delivered after onTextMessage.
     */
    public abstract void onRawTextMessage(byte[] data);

    public abstract void onBinaryMessage(byte[] data);
}
