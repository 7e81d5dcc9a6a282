/*
 * Shows the user's order page in a WebView under the shared custom title bar, with the title bar's
 * right-hand button hidden. Links open inside the same WebView, and the back key steps back
 * through its history before it closes the activity. The data hooks and HTTP callbacks from
 * BaseActivity are left empty.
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
 * 我的订单WebView
 */
public class MyOrderH5Activity extends BaseActivity {
    private WebView shop_h5_view;
    /**
     * titlebar
     * */
    private ImageView act_back;
    private TextView act_title;
    private LinearLayout act_right_bt_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView for the custom title feature to apply; setFeatureInt
        // then places the shared title bar layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_shop_h5_view);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        initView();
        getData();
        getDetailPrice();
    }

    private void getDetailPrice() {

    }

    @Override
    public void initView() {
        /**titlebar */
        act_back= (ImageView) this.findViewById(R.id.act_back);

        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        act_title= (TextView) this.findViewById(R.id.act_title);
        act_title.setText("我的订单");
        act_right_bt_layout= (LinearLayout) this.findViewById(R.id.act_right_bt_layout);
        // Hidden because this screen offers no right-hand action.
        act_right_bt_layout.setVisibility(View.GONE);

        shop_h5_view= (WebView) this.findViewById(R.id.shop_h5_view);
        shop_h5_view.loadUrl("https://h5.youzan.com/wscuser/membercenter?kdt_id=YOUR_KDT_ID");

        shop_h5_view.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps every link inside this WebView rather
            // than handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        WebSettings webSettings = shop_h5_view.getSettings();

        // JavaScript is enabled so that scripts on loaded pages run, and network images are
        // explicitly allowed to load.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBlockNetworkImage(false);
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

    //重写OnKeyDown方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. For example, after following two links it takes
        // two presses to return to the first page and a third to leave the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && shop_h5_view.canGoBack()) {
            shop_h5_view.goBack();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccessHttp(int resultCode, String result,
                              HashMap<String, Object> excessData) {
    }

    @Override
    public void onErrorForHttp(int resultCode, Throwable ex,
                               boolean isOnCallback) {

    }

    @Override
    public void onCancelledForHttp(int resultCode, Callback.CancelledException cex) {

    }

    @Override
    public void onFinishedHttp(int resultCode) {

    }
}
