/*
 * An exam-room screen built on LinkBaseActivity: during view setup it hides the more control and
 * calls createRoom with the id passed as the roomid intent extra. The data and HTTP hooks are all
 * empty, so behaviour comes from the base class plus two overrides. onClientExit appends an
 * exam-ended notice to the chat list, and getUserBean supplies a UserLogin copied from the
 * application-wide user.
 */
package com.ralvarex.client.act.zhibo;

import android.view.View;

import com.ralvarex.client.base.MainApplication;

import org.xutils.common.Callback;

import java.util.HashMap;

public class ZhiboTestActivity extends LinkBaseActivity {

    @Override
    public void initView() {
        super.initView();
        more.setVisibility(View.GONE);
        // The extra must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException if it is missing or non-numeric, for example 12a.
        String roomid = getIntent().getStringExtra("roomid");
        createRoom(Integer.parseInt(roomid));
    }

    @Override
    public void getData() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void refreshUI() {

    }

    /**
     * HTTP results are ignored: none of the four HTTP callbacks does anything.
     */
    @Override
    public void onFinishedHttp(int taskId) {

    }

    @Override
    public void onSuccessHttp(int taskId, String content, HashMap<String, Object> excessData) {

    }

    @Override
    public void onErrorForHttp(int taskId, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelledForHttp(int taskId, Callback.CancelledException cex) {

    }

    @Override
    public void onClientExit() {
        super.onClientExit();
        // The empty name makes ZhiboMsgAdapter show no sender label, so the notice reads as a
        // system line rather than a chat message. Its text tells the user the exam has ended and
        // to leave the online exam system.
        MsgBean item = new MsgBean();
        item.setContent("考试已经结束，请退出在线考试系统");
        item.setName("");
        msgAdapter.addMsg(item);
    }

    @Override
    public UserLogin getUserBean() {
        // A new object is built on every call, so edits to it never reach
        // MainApplication.USERBEAN.
        UserLogin bean = new UserLogin();
        // Reads from com.ralvarex.client.bean.UserBean, not the same-named class in this package.
        // USERBEAN must be non-null here.
        com.ralvarex.client.bean.UserBean cBean = MainApplication.USERBEAN;
        // Only fields that UserLogin shares with the source are copied; user_idaddress,
        // user_midigraduate, user_midiclub_id and user_orgname stay null.
        bean.setUser_id(cBean.getUser_id());
        bean.setUser_name(cBean.getUser_name());
        bean.setUser_nickname(cBean.getUser_nickname());
        bean.setUser_phone(cBean.getUser_phone());
        bean.setUser_level_guitar(cBean.getUser_level_guitar());
        bean.setUser_level_drum(cBean.getUser_level_drum());
        bean.setUser_level_bass(cBean.getUser_level_bass());
        bean.setUser_examiner_guitar(cBean.getUser_examiner_guitar());
        bean.setUser_examiner_bass(cBean.getUser_examiner_bass());
        bean.setUser_examiner_drum(cBean.getUser_examiner_drum());
        bean.setUser_avatar(cBean.getUser_avatar());
        bean.setUser_weixin(cBean.getUser_weixin());
        bean.setUser_role(cBean.getUser_role());
        bean.setUser_city(cBean.getUser_city());
        bean.setUser_display(cBean.getUser_display());
        bean.setUser_idcard(cBean.getUser_idcard());
        bean.setUser_idpic1(cBean.getUser_idpic1());
        bean.setUser_idpic2(cBean.getUser_idpic2());
        bean.setUser_email(cBean.getUser_email());
        bean.setUser_sex(cBean.getUser_sex());
        bean.setUser_country(cBean.getUser_country());
        bean.setUser_nation(cBean.getUser_nation());
        bean.setUser_birthday(cBean.getUser_birthday());
        bean.setUser_reg_time(cBean.getUser_reg_time());
        bean.setUser_last_time(cBean.getUser_last_time());
        bean.setUser_token(cBean.getUser_token());
        bean.setUser_introduction(cBean.getUser_introduction());
        bean.setUser_sig(cBean.getUser_sig());
        bean.setUser_auth(cBean.getUser_auth());
        bean.setUser_collection(cBean.getUser_collection());
        bean.setUser_income_proportion(cBean.getUser_income_proportion());

        return bean;
    }

}
