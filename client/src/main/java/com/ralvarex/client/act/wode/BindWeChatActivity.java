/*
 * Shows the third-party binding screen under the shared custom title bar, with a back button that
 * finishes the activity and a right button labelled "保存" whose click handler has an empty body. No
 * request is sent from this screen, and every HTTP callback is empty.
 */
package com.ralvarex.client.act.wode;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.x;

public class BindWeChatActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature must be requested before setContentView and configured with
        // setFeatureInt after it.
        super.onCreate(savedInstanceState);
        //使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //添加布局文件
        setContentView(R.layout.act_bind_wechat);
        //自定义标题栏
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);


        // Injection runs before initView so that any injected views exist when listeners are
        // attached.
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
        TextView title = (TextView) findViewById(R.id.act_title);
        title.setText("绑定第三方");

        TextView act_right_bt = (TextView) findViewById(R.id.act_right_bt);
        act_right_bt.setText("保存");
        // The click is consumed but changes no state and sends no request.
        act_right_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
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
    public void onCancelledForHttp(int what, Callback.CancelledException cex) {

    }

    @Override
    public void onErrorForHttp(int what, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int what) {

    }

    @Override
    public void onSuccessHttp(int what, String result, HashMap<String, Object> paramsEntity) {

    }
}
