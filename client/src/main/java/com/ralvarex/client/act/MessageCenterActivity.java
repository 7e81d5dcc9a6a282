/*
 * Shows the current user's messages in a paged pull-to-refresh list and opens
 * MessageCenterInfoActivity for a tapped item. The page counter is shared by getData, onRefresh
 * and onLoadMore: each pre-increments it before sending it as "p", and refresh resets it to 0
 * first. Request code 101 replaces the adapter contents while 102 appends, so the first load and
 * refreshes use 101 and load-more uses 102. The success, error and cancel callbacks all stop both
 * list indicators.
 */
package com.ralvarex.client.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.adapter.MessageAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.MessageCenterBean;
import com.ralvarex.client.view.XListView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageCenterActivity extends BaseActivity
        implements XListView.IXListViewListener {

    private LinearLayout act_right_bt_layout;
    /**
     * Last page number requested; 0 means nothing has been requested yet, so the next request
     * sends p=1.
     */
    private int page = 0;
    private MessageAdapter messageAdapter;

    @ViewInject(R.id.act_message_center_list)
    private XListView act_message_center_list;

    /**
     * getData runs after initView, so the adapter exists before any reply can reach it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_message_center);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);
        initView();
        getData();
    }

    public void initView() {
        //左侧按钮 返回
        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("消息中心");
        act_right_bt_layout = (LinearLayout) findViewById(R.id.act_right_bt_layout);
        act_right_bt_layout.setVisibility(View.GONE);

        messageAdapter = new MessageAdapter(mContext);
        act_message_center_list.setAdapter(messageAdapter);
        act_message_center_list.setPullRefreshEnable(true);
        act_message_center_list.setPullLoadEnable(true);
        act_message_center_list.setXListViewListener(this);
        act_message_center_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if (position >= 1) {
                    // For example, tapping position 3 opens adapter item 2; the whole
                    // MessageCenterBean is passed as the "message" extra.
                    MessageCenterBean messageCenterBean = messageAdapter.getItem(position - 1);
                    Intent intent = new Intent(mContext, MessageCenterInfoActivity.class);
                    intent.putExtra("message", messageCenterBean);
                    startActivity(intent);
                }
            }
        });
    }

    public void getData() {
        RequestParams requestParams = new RequestParams("http://server.example/index.php/App/MIDIUser/messageList");
        // MainApplication.USERBEAN must already be set, as LoginActivity does on success, or this
        // line throws.
        requestParams.addBodyParameter("message_user_id", MainApplication.USERBEAN.getUser_id());
        // Pre-increment: from 0 this sends p=1 and leaves page at 1.
        requestParams.addBodyParameter("p", ++page + "");
        sendHttpPost(101, requestParams, null);
    }

    public void setData() {

    }

    public void refreshUI() {

    }

    @Override
    public void onCancelledForHttp(int requestCode, Callback.CancelledException cex) {
        stopGetData();
    }

    @Override
    public void onErrorForHttp(int requestCode, Throwable ex, boolean isOnCallback) {
        stopGetData();
        // Only a failed load-more rolls page back, so the next attempt asks for the same page;
        // e.g. a failed p=2 sets page back to 1 and the next load-more again sends p=2.
        if (requestCode == 102) {
            page--;
        }
    }

    @Override
    public void onFinishedHttp(int requestCode) {

    }

    @Override
    public void onSuccessHttp(int requestCode, String result, HashMap<String, Object> excess) {
        stopGetData();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The server's msg is toasted for every parsed reply, whether or not status is 1.
            ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
            // Status is compared as the string "1" here; nothing changes in the list unless it
            // matches.
            if (jsonObject.getString("status").equals("1")) {
                switch (requestCode) {
                    case 101:
                        // fastjson turns the data array into beans, and code 101 makes them
                        // replace the current list.
                        List<MessageCenterBean> lists = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("data"), MessageCenterBean.class);
                        messageAdapter.setData(lists);
                        break;
                    case 102:
                        List<MessageCenterBean> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("data"), MessageCenterBean.class);
                        // Code 102 appends the new page after the items already shown.
                        messageAdapter.addData(list);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRefresh() {
        // Resetting and then pre-incrementing sends p=1, and code 101 makes the reply replace the
        // list instead of appending to it.
        page = 0;
        RequestParams requestParams = new RequestParams("http://server.example/index.php/App/MIDIUser/messageList");
        requestParams.addBodyParameter("message_user_id", MainApplication.USERBEAN.getUser_id());
        requestParams.addBodyParameter("p", ++page + "");
        sendHttpPost(101, requestParams, null);
    }

    @Override
    public void onLoadMore() {
        RequestParams requestParams = new RequestParams("http://server.example/index.php/App/MIDIUser/messageList");
        requestParams.addBodyParameter("message_user_id", MainApplication.USERBEAN.getUser_id());
        requestParams.addBodyParameter("p", ++page + "");
        // After the first page page is 1, so this sends p=2 and leaves page at 2.
        sendHttpPost(102, requestParams, null);
    }

    public void stopGetData() {
        // Both indicators are stopped because one handler serves refresh and load-more replies
        // alike.
        act_message_center_list.stopRefresh();
        act_message_center_list.stopLoadMore();
    }
}
