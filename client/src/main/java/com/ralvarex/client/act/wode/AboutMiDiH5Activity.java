/*
 * Shows a fixed web page in a WebView inside the app, under the custom title bar. Links load back
 * into the same WebView, so page history builds up there. The hardware back key walks that history
 * before it falls back to the default handling. The title bar's back image finishes the activity
 * at once.
 */
package com.ralvarex.client.act.wode;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;

import org.xutils.common.Callback;

import java.util.HashMap;

/**
 * 关于迷笛
 */
public class AboutMiDiH5Activity extends BaseActivity{

    //titlebar
    private ImageView act_back;
    private TextView act_title;
    private LinearLayout act_right_bt_layout;
    private WebView shop_h5_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, and setFeatureInt after it, for the
        // custom title layout to be installed. initView comes next because its findViewById calls
        // need both layouts.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_shop_h5_view);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        initView();
        getData();
        getDetailPrice();
    }

    @Override
    public void initView() {
        act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("关于迷笛");

        act_right_bt_layout = (LinearLayout) findViewById(R.id.act_right_bt_layout);
        // The title bar's right-hand button area is hidden on this screen.
        act_right_bt_layout.setVisibility(View.GONE);


        shop_h5_view = (WebView) findViewById(R.id.shop_h5_view);
        shop_h5_view.loadUrl("http://www.vendor.example");
        // 防止跳出webview去系统浏览器打开
        shop_h5_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // 启用支持javascript
        WebSettings settings = shop_h5_view.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持js
        // Images from the network are allowed to load with the page.
        settings.setBlockNetworkImage(false);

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
    public void onCancelledForHttp(int requestType, Callback.CancelledException cex) {

    }

    @Override
    public void onErrorForHttp(int requestType, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int requestType) {

    }

    @Override
    public void onSuccessHttp(int requestType, String result, HashMap<String, Object> excessData) {

    }

    private void getDetailPrice() {

    }

    // 接管自己返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history. On the first page it goes to the
        // default handling instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && shop_h5_view.canGoBack()) {
            shop_h5_view.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
