/*
 * Shows the grading-exam process page by fetching an article list and loading one article's URL
 * into a WebView. onCreate sets up the title bar, injects the WebView and calls initView, then
 * getData, which posts to the articleOther endpoint under request id 101. onSuccessHttp reads the
 * status with org.json, parses the "data" array with fastjson into AboutMidiBean objects and loads
 * the URL of the entry at index 1. The reply is handled whatever its id, since this screen sends
 * only the one request.
 */
package com.ralvarex.client.act.kaoji;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.bean.AboutMidiBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 考级流程activity
 *
 */

public class KaoJiProcessActivity extends BaseActivity{
    @ViewInject(R.id.act_about_webview)
    private WebView act_about_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_kaoji_process);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);
        initView();
        getData();
    }

    @Override
    public void initView() {
        ImageView act_back = (ImageView)findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();

            }

        });

        TextView action_bar_title = (TextView)findViewById(R.id.act_title);
        action_bar_title.setText("考级流程");
    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("http://exam-portal.example/index.php/App/MIDIUser/articleOther");
        sendHttpPost(101, params, null);
    }

    @Override
    public void setData() {

    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onErrorForHttp(int LabelId, Throwable exo, boolean isOnCallback) {

    }

    @Override
    public void onCancelledForHttp(int code, CancelledException exception) {

    }

    @Override
    public void onSuccessHttp(int LabelId, String result, HashMap<String, Object> excessData) {

        try {
            JSONObject object = new JSONObject(result);

            // Compared as text: getString turns a numeric status 1 into "1", so both forms of the
            // value pass.
            if (object.getString("status").equals("1")){
                String str = object.getString("data");

                List<AboutMidiBean> group = com.alibaba.fastjson.JSONObject.parseArray(str,AboutMidiBean.class);
                // Index 1 is the second article. A list with fewer than two entries throws
                // IndexOutOfBoundsException, which the JSONException handler below does not catch.
                AboutMidiBean bean = group.get(1);
                String url = bean.getArticle_url() ;
                Log.e("===考试流程", url + "===考试流程");
                act_about_webview.loadUrl(url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinishedHttp(int code) {

    }

}
