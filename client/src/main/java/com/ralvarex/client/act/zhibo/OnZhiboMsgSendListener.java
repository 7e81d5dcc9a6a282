/*
 * Callback contract for being told that a live text message was sent, carrying the sent message.
 */
package com.ralvarex.client.act.zhibo;

import com.tencent.TIMMessage;

public interface OnZhiboMsgSendListener {
    void onZhiboMsgSend(TIMMessage msg);
}
