package cn.sytarex.connect.model;

/**
 * Signaling notice that the connection state of a peer of the room changed.
 */
public class ConnectMessage extends BaseModel {
}
