/*
 * Loads the mock exam page into a WebView by asking the examPaper endpoint for the page path.
 * onCreate sets up the title bar and injects the WebView from the shared activity_kaoji_process
 * layout. It then runs initView and getData, which posts the request under id 101. onSuccessHttp
 * joins the returned path to the site host and loads it. A non-1 status loads nothing, and a
 * malformed reply is only logged as a stack trace.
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

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 模拟考试activity
 *
 */

public class MiniExamActivity extends BaseActivity{
    @ViewInject(R.id.act_about_webview)
    private WebView act_about_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Reuses the process screen's layout, which holds the act_about_webview this class
        // injects.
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
        RequestParams params = new RequestParams("http://exam-portal.example/index.php/App/MIDIUser/examPaper");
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

            if (object.getString("status").equals("1")){
                String data = object.getString("data");
                // "data" is treated as a path on the same host: a value such as "/paper/a.html" is
                // appended directly after the host with nothing inserted between them, so the path
                // needs its own leading slash.
                String url = "http://exam-portal.example" + data;
                Log.e("===模拟考试", url + "===模拟考试");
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
