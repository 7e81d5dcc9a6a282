package cn.sytarex.websocket;

/**
 * The websocket protocol version a SocketClient speaks; only RFC 6455 is supported.
 */
public class SocketDraft {
    public SocketDraft() {
    }
}
