/*
 * Package-private builder behind DataChannelManager. createMessageChannelConfig copies the room's
 * chat server, user and room id into a new MessageChannelConfig. The one-argument
 * createMessageChannel wraps that config in a FireOliveChannel, while the overload that takes an
 * events listener builds an AppRtcMessageChannel instead.
 */
package cn.sytarex.channels;

import cn.sytarex.channels.apprtc.AppRtcMessageChannel;
import cn.sytarex.orbit.manager.OrbitRoomConfig;

class DataChannelFactory {

    public static <T> IMessageChannel createMessageChannel(
            MessageChannelConfig messageDataChannelConfig) {
        FireOliveChannel fireOliveChannel = new FireOliveChannel(messageDataChannelConfig);
        return fireOliveChannel;
    }

    /**
     * The path is never set here, so channels built from this config use the default "chat/"; the
     * room id becomes the channel number.
     */
    public static MessageChannelConfig createMessageChannelConfig(OrbitRoomConfig orbitRoomConfig) {
        MessageChannelConfig messageChannelConfig = new MessageChannelConfig();
        messageChannelConfig.setMessageChannelServer(orbitRoomConfig
                .getChatRoomServer());
        messageChannelConfig.setUser(orbitRoomConfig.getUser());
        messageChannelConfig.setMessageChannelNumber(orbitRoomConfig
                .getRoomId());
        return messageChannelConfig;

    }


    public static IMessageDataChannel createMessageChannel(
            MessageChannelConfig messageDataChannelConfig,
            IMessageDataChannelEvents messageDataChannelEvents) {
        return new AppRtcMessageChannel(messageDataChannelEvents,
                messageDataChannelConfig);
    }
}
