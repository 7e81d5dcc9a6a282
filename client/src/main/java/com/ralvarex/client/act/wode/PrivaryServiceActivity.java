/*
 * Shows the service agreement and privacy policy page under the shared custom title bar, with a
 * back button that finishes the activity. It loads nothing over HTTP, so every BaseActivity data
 * and HTTP callback is left empty.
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

/**
 * 隐私服务协议
 * @className PrivaryServiceActivity
 */
public class PrivaryServiceActivity extends BaseActivity {
    TextView act_title;//标题
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and the title layout can only be
        // set once the content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_privaryservice);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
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
        // The title text is set in code because act_titlebar_base is the same layout the other
        // activities here use.
        act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("服务协议和隐私政策");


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
    public void onCancelledForHttp(int requestCode, Callback.CancelledException cex) {

    }

    @Override
    public void onErrorForHttp(int requestCode, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int requestCode) {

    }

    @Override
    public void onSuccessHttp(int requestCode, String result, HashMap<String, Object> extra_Data) {

    }
}
