/*
 * Shows the details of one message-center entry passed in through the launching intent. onCreate
 * sets up a custom title bar and the content layout. initView then wires the back button and fills
 * the greeting, title, content and type views from the passed bean and the logged-in user. The
 * screen makes no network requests, so the data, refresh and HTTP callbacks it must implement are
 * left empty.
 */
package com.ralvarex.client.act;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.bean.MessageCenterBean;
import com.ralvarex.client.utils.MessageTypeUtil;
import com.ralvarex.client.view.XListView;

import java.util.HashMap;

import org.xutils.common.Callback.CancelledException;
import org.xutils.x;

public class MessageCenterInfoActivity extends BaseActivity implements
        XListView.IXListViewListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and the title layout
        // can only be applied with setFeatureInt after the content is set, so these calls have to
        // stay in this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_message_info_view);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.act_titlebar_base);
        x.view().inject(this);
        initView();
    }

    @Override
    public void initView() {
        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("消息详情");
        // The launching intent must carry a MessageCenterBean under the key "message"; a missing
        // extra yields null, and the getter calls below would then throw.
        MessageCenterBean messageCenterBean = (MessageCenterBean) getIntent()
                .getSerializableExtra("message");
        item_message_center_message_user = (TextView) findViewById(R.id.item_message_center_message_user);
        item_message_center_message_title = (TextView) findViewById(R.id.item_message_center_message_title);
        item_message_center_message_content = (TextView) findViewById(R.id.item_message_center_message_content);
        typeTv = (TextView) findViewById(R.id.item_message_center_message_type);
        // MainApplication.USERBEAN must already be set when this screen opens, since its user name
        // is read directly for the greeting.
        item_message_center_message_user.setText("尊敬的"
                + MainApplication.USERBEAN.getUser_name());
        item_message_center_message_title.setText(messageCenterBean
                .getMessage_title());
        item_message_center_message_content.setText(messageCenterBean
                .getMessage_content());
        // The stored message type is mapped to display text by MessageTypeUtil instead of being
        // shown as is.
        typeTv.setText(MessageTypeUtil.getTypeString(messageCenterBean
                .getMessage_type()));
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

    @Override
    public void onCancelledForHttp(int code, CancelledException exception) {

    }

    @Override
    public void onErrorForHttp(int code, Throwable throwable, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int code) {

    }

    @Override
    public void onSuccessHttp(int code, String data, HashMap<String, Object> excessData) {

    }

    TextView item_message_center_message_user;
    TextView item_message_center_message_title;
    TextView item_message_center_message_content;
    TextView typeTv;

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
