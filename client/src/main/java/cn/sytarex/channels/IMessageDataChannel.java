/*
 * Minimal string-based channel contract: connect, disconnect and send text.
 */
package cn.sytarex.channels;

public interface IMessageDataChannel {

    public void connect();

    public void disconnect();

    public void sendMessage(String message);

}
