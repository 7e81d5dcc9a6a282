/*
 * Contract for a message channel: connect, subscribe receivers, send T messages, and receive text
 * singly or as whole lists.
 */
package cn.sytarex.channels;

import java.util.List;

public interface IMessageChannel<T> {

	public void connectChannel();

	public void disconnectChannel();

	public void subscribe(IMessageReceiver dataChannelEvents);

	public void sendMessage(T message);

	public interface IMessageReceiver {
		public void receiveMessage(String message);

		public void receiveAllMessage(List<String> messageList);

	}
}
