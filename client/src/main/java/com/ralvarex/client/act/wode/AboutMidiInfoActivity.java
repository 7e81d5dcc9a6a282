/*
 * Shows in a WebView the page whose address arrives in the "url" extra, as sent by
 * AboutMidiActivity, under a custom title bar whose back image finishes the activity.
 */
package com.ralvarex.client.act.wode;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 迷笛详情
 */
public class AboutMidiInfoActivity extends BaseActivity {

    /**
     * Injected by x.view().inject in onCreate, before initView loads the page into it.
     */
    @ViewInject(R.id.act_about_webview)
    private WebView act_about_webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The window feature is requested before setContentView and the title layout is set after
        // it, the order Android needs for a custom title.
        setContentView(R.layout.act_about_midi_info);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);
        initView();
    }

    @Override
    public void initView() {
        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("迷笛详情");
        String url = getIntent().getStringExtra("url");
        // A missing or empty extra leaves the WebView blank instead of loading anything.
        if (url!=null&&!url.equals("")){
            act_about_webview.loadUrl(url);
        }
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
}
