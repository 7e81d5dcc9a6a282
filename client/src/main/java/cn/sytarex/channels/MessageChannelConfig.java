/*
 * Mutable settings for building a channel: server, user, path and channel number, filled in by
 * DataChannelFactory and read by FireOliveChannel.
 */
package cn.sytarex.channels;

import cn.sytarex.sdk.model.User;

public class MessageChannelConfig {

	private String messageChannelServer = null;

	private User user = null;

	/**
	 * Defaults to "chat/"; the factory never sets it, so channels use this value unless
	 * setMessageChannelPath is called.
	 */
	private String messageChannelPath = "chat/";

	private String messageChannelNumber;

	public MessageChannelConfig() {

	}

	public String getMessageChannelNumber() {
		return messageChannelNumber;
	}

	public String getMessageChannelPath() {
		return messageChannelPath;
	}

	public String getMessageChannelServer() {
		return messageChannelServer;
	}

	public User getUser() {
		return user;
	}

	public void setMessageChannelNumber(String messageChannelNumber) {
		this.messageChannelNumber = messageChannelNumber;
	}

	public void setMessageChannelPath(String messageChannelPath) {
		this.messageChannelPath = messageChannelPath;
	}

	public void setMessageChannelServer(String messageChannelServer) {
		this.messageChannelServer = messageChannelServer;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
