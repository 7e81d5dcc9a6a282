/*
 * Shows a web page inside a WebView, with a button that opens MiDiSirApplyActivity. On creation it
 * posts a request with no body parameters, under code 101, to the articleOther endpoint.
 * onSuccessHttp parses the data array into AboutMidiBean items with fastjson, takes the
 * article_url of the entry whose article id is "13", and loads that URL.
 */
package com.ralvarex.client.act.wode;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.act.zhibo.ToastUtils;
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
 * 迷笛先生
 */
public class MrMidiActivity extends BaseActivity {

    @ViewInject(R.id.webView_about_midi)
    private WebView webView_about_midi;


    @ViewInject(R.id.act_mr_midi_lijishenqing)
    private TextView act_mr_midi_lijishenqing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_mr_midi);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);
        initView();
        // The request is sent straight away; the page appears only once the reply is handled in
        // onSuccessHttp.
        getData();
    }

    @Override
    public void setData() {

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
        act_title.setText("迷笛先生");


        act_mr_midi_lijishenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MiDiSirApplyActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("http://api-host.example/index.php/App/MIDIUser/articleOther");
        sendHttpPost(101, params, null);
    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onSuccessHttp(int type, String result, HashMap<String, Object> excessData) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            // status is read as a string here, so a numeric 1 and the string "1" both pass,
            // because Android's JSONObject.getString converts numbers to text. Any other status is
            // ignored without a message.
            if (jsonObj.getString("status").equals("1")) {
                List<AboutMidiBean> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObj.getString("data"), AboutMidiBean.class);
                String url = null;
                // The loop scans every entry without breaking, so if several entries carry article
                // id "13", the last one's URL is used.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getArticle_id().equals("13")) {
                        url = list.get(i).getArticle_url();
                    }
                }
                Log.e("===关于迷笛先生", url + "===关于迷笛先生");
                webView_about_midi.loadUrl(url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // This toast covers replies that the org.json parser rejects, such as a body that is
            // not a JSON object or one that lacks status or data.
            ToastUtils.showMessage(mContext, "数据加载失败，请稍后重试");
        }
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

}
