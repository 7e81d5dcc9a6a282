/*
 * Shows a fixed web store page inside a WebView under the shared custom title bar, with the
 * right-hand title button hidden. All links open inside the same WebView, and the back key first
 * steps back through its history before closing the activity. The HTTP callbacks and data hooks
 * required by BaseActivity are left empty.
 */
package com.ralvarex.client.act.shop;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;

import java.util.HashMap;

import org.xutils.common.Callback;

/**
 * 曲谱购买(h5页面)
 */
public class ShopH5Activity extends BaseActivity {
    private ImageView act_back;
    private TextView act_title;
    private LinearLayout act_right_bt_layout;
    private WebView shop_h5_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the custom title before setContentView is the order Android requires.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_shop_h5_view);//设置布局
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.act_titlebar_base);

        initView();
        getData();
        getDetailPrice();
    }

    private void getDetailPrice() {
    }

    @Override
    public void initView() {
        act_back = (ImageView) this.findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        act_title = (TextView) this.findViewById(R.id.act_title);
        act_title.setText("曲谱购买");

        act_right_bt_layout = (LinearLayout) this.findViewById(R.id.act_right_bt_layout);
        // The title bar layout is shared, so its right-hand button area is hidden on this page.
        act_right_bt_layout.setVisibility(View.GONE);

        shop_h5_view = (WebView) findViewById(R.id.shop_h5_view);
        shop_h5_view.loadUrl("https://j.youzan.com/_7YLH8");

        shop_h5_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //启用JavaScript
        shop_h5_view.getSettings().setJavaScriptEnabled(true);
        // 允许加载网络图片
        shop_h5_view.getSettings().setBlockNetworkImage(false);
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
    public void onCancelledForHttp(int requestCode, Callback.CancelledException e) {

    }

    @Override
    public void onErrorForHttp(int requestCode, Throwable t, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int requestCode) {

    }

    @Override
    public void onSuccessHttp(int requestCode, String result, HashMap<String, Object> obj) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while there is one, and only on the first page does
        // the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (shop_h5_view.canGoBack()) {
                shop_h5_view.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }
}
