/*
 * Callbacks a data channel reports to: received text and connection changes.
 */
package cn.sytarex.channels;

public interface IMessageDataChannelEvents {

	public void onReceiveMsg(String message);

	public void onConnectSuccess();

	public void onConnectFailed();

	public void onDisConnected();
}
