/*
 * Public entry point for creating room message channels; every method builds or takes a
 * MessageChannelConfig and delegates to the package-private DataChannelFactory.
 */
package cn.sytarex.channels;

import cn.sytarex.orbit.manager.OrbitRoomConfig;

public class DataChannelManager {

	/**
	 * Builds the config from the room settings and returns the FireOliveChannel-backed
	 * IMessageChannel, or null if either factory step yields null.
	 */
	public static IMessageChannel createMessageDataChannel(
			OrbitRoomConfig onMeetingConfig) {
		MessageChannelConfig messageChannelConfig = DataChannelFactory
				.createMessageChannelConfig(onMeetingConfig);
		if (messageChannelConfig != null) {
			IMessageChannel messageChannel = DataChannelFactory
					.createMessageChannel(messageChannelConfig);
			if (messageChannel != null) {
				return messageChannel;
			}
		}

		return null;
	}

	public static MessageChannelConfig createMessageChannelConfig(
			OrbitRoomConfig orbitRoomConfig) {
		return DataChannelFactory.createMessageChannelConfig(orbitRoomConfig);
	}

	/**
	 * Builds the config from the room settings, then passes it to the overload below, which yields
	 * an AppRtcMessageChannel that reports to the given events listener.
	 */
	public static IMessageDataChannel createMessageDataChannel(
			OrbitRoomConfig onMeetingConfig,
			IMessageDataChannelEvents messageDataChannelEvents) {
		MessageChannelConfig messageChannelConfig = createMessageChannelConfig(onMeetingConfig);
		return createMessageDataChannel(messageChannelConfig,
				messageDataChannelEvents);
	}

	public static IMessageDataChannel createMessageDataChannel(
			MessageChannelConfig messageDataChannelConfig,
			IMessageDataChannelEvents messageDataChannelEvents) {
		return DataChannelFactory.createMessageChannel(
				messageDataChannelConfig, messageDataChannelEvents);
	}

}
