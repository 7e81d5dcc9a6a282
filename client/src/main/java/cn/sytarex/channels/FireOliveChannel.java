/*
 * Adapts a BaseFireOlive connection to IMessageChannel by registering itself as the FireOlive
 * listener and fanning incoming messages out to subscribed receivers. After connectChannel, the
 * OnConnected callback requests the full message list. That list arrives through
 * OnMessageListChanged and goes to each receiver's receiveAllMessage, while single new messages go
 * to receiveMessage. Receivers should subscribe before connecting to catch that first list, and
 * disconnectChannel drops all of them, so they must subscribe again after reconnecting. With a
 * null config no connection is created, and connect, disconnect and send do nothing.
 */
package cn.sytarex.channels;

import cn.sytarex.channels.fireolive.BaseFireOlive;
import cn.sytarex.orbit.listener.FireOliveListener;
import cn.sytarex.service.fireolive.FireOlive;

import java.util.ArrayList;
import java.util.List;

public class FireOliveChannel<T> implements IMessageChannel<T>, FireOliveListener {

    private BaseFireOlive chatFireOlive = null;
    private List<IMessageReceiver> messageReceivers = null;

    public FireOliveChannel(MessageChannelConfig messageChannelConfig) {
        messageReceivers = new ArrayList<IMessageChannel.IMessageReceiver>();

        if (messageChannelConfig != null)
            this.chatFireOlive = new BaseFireOlive(
                    messageChannelConfig.getMessageChannelServer(), this,
                    messageChannelConfig.getMessageChannelPath(),
                    messageChannelConfig.getMessageChannelNumber());

    }

    private void dispatchMessageReceiver(String message) {
        // Receivers are called in subscription order; one that subscribed twice gets each message
        // twice.
        for (IMessageReceiver iMessageReceiver : this.messageReceivers) {
            iMessageReceiver.receiveMessage(message);
        }
    }

    private void dispatchMessageReceiver(List<String> messageList) {
        for (IMessageReceiver iMessageReceiver : this.messageReceivers) {
            iMessageReceiver.receiveAllMessage(messageList);
        }
    }

    @Override
    public void OnConnected(FireOlive fireOlive) {
        if (fireOlive != null) {
            fireOlive.getAll();
        }
    }

    @Override
    public void OnDisconnected() {

    }

    public void OnMessageListChanged(ArrayList arrayList) {
        this.dispatchMessageReceiver(arrayList);
    }

    @Override
    public void OnNewMessage(String s) {
        this.dispatchMessageReceiver(s);
    }

    @Override
    public void OnSendFailed() {

    }

    @Override
    public void connectChannel() {
        if (this.chatFireOlive != null) {
            this.chatFireOlive.connect();
        }
    }

    @Override
    public void disconnectChannel() {
        if (this.chatFireOlive != null) {
            this.chatFireOlive.disconnect();
        }

        this.messageReceivers.clear();
    }

    @Override
    public void sendMessage(T message) {
        if (this.chatFireOlive != null) {
            this.chatFireOlive.sendMessage(message);
        }
    }

    @Override
    public void subscribe(IMessageReceiver dataChannelEvents) {
        if (this.messageReceivers != null) {
            this.messageReceivers.add(dataChannelEvents);
        }
    }
}
