/*
 * Declares the string keys this package uses to name room and message events, nodes and channels.
 */
package cn.sytarex.orbit.manager;

public interface IMessageAction {

    public final static String ROOM_COMINGUSER = "newShowComeUser";
    public final static String ROOM_NODE = "roomNode";
    public final static String MESSAGE_CHANNEL = "messageChannel";
    public final static String ROOM_MESSAGE = "roomMessage";
}
