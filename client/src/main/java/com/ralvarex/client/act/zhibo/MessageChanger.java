/*
 * Lazily created singleton that turns live SDK message callbacks into Observable notifications.
 * Text arrives as a MsgBean under code 1, custom commands pass through unchanged under code 2, and
 * other messages are dropped. setChanged must precede each notifyObservers call, because
 * Observable skips the notification otherwise.
 */
package com.ralvarex.client.act.zhibo;

import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVText;

import java.util.Observable;

/***
 * Forwards live room messages to registered observers: code 1 carries a text message, code 2 a custom command.
 */
public class MessageChanger extends Observable implements ILVLiveConfig.ILVLiveMsgListener {

    private static MessageChanger changer;

    public static MessageChanger getInstance() {

        if (changer == null) {
            changer = new MessageChanger();
        }
        return changer;
    }

@Override
public void onNewTextMsg(ILVText text,String SenderId,TIMUserProfile userProfile){
        MsgBean msgBean = new MsgBean();
        // The sender id, not the profile nickname, becomes the displayed name.
        msgBean.setName(SenderId);
        msgBean.setContent(text.getText());
        BaseBean<MsgBean> baseBean = new BaseBean<>();
        baseBean.setCode(1);
        baseBean.setData(msgBean);
        this.setChanged();
        this.notifyObservers(baseBean);
}

@Override
public void onNewCustomMsg(ILVCustomCmd cmd,String id,TIMUserProfile userProfile){

        BaseBean<ILVCustomCmd> baseBean = new BaseBean<>();
        baseBean.setCode(2);
        baseBean.setData(cmd);
        this.setChanged();
        this.notifyObservers(baseBean);
}

@Override
public void onNewOtherMsg(TIMMessage message){
        }

}
