/*
 * Fetches a list of article entries for the current user from the server and shows them in a grid.
 * Tapping an entry opens AboutMidiInfoActivity with that entry's article URL. onCreate injects the
 * annotated views, builds an empty adapter in initView, then posts the request in getData. The
 * reply arrives in onSuccessHttp, which parses the status, msg and data envelope and hands the
 * list to the adapter.
 */
package com.ralvarex.client.act.wode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.adapter.AboutMidiAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.AboutMidiBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AboutMidiActivity extends BaseActivity {
    /**
     * Filled by x.view().inject in onCreate, which therefore has to run before initView uses this
     * field.
     */
    @ViewInject(R.id.act_about_gridView)
    private GridView act_about_gridView;
    private AboutMidiAdapter aboutMidiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_about_midi);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);
        initView();
        getData();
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
        act_title.setText("关于迷笛");
        // The adapter starts without data and is filled later by setData from onSuccessHttp.
        aboutMidiAdapter = new AboutMidiAdapter(null,this);
        act_about_gridView.setAdapter(aboutMidiAdapter);
        act_about_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(AboutMidiActivity.this,AboutMidiInfoActivity.class);
                // The URL travels under the "url" extra, which is the key AboutMidiInfoActivity
                // reads.
                intent.putExtra("url",aboutMidiAdapter.getItem(i).getArticle_url());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("http://vendor.example/index.php/App/MIDIUser/aboutMIDI");
        // Requires MainApplication.USERBEAN to be set already, since its user id is read here.
        params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
        // Request type 101 with no extra data. onSuccessHttp handles the reply without looking at
        // the type, as this is the only request the screen sends.
        sendHttpPost(101,params,null);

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
        JSONObject jo = null;
        try {
            jo = new JSONObject(result);
            // The server's msg is shown for every reply that parses, whether or not status is "1".
            ToastUtils.showMessage(mContext, jo.getString("msg"));
            // getString turns a numeric status into text, so both 1 and "1" in the JSON match
            // here.
            if (jo.getString("status").equals("1")){
                List<AboutMidiBean> aboutMidiBeans = com.alibaba.fastjson.JSONObject.parseArray(jo.getString("data"),AboutMidiBean.class);
                aboutMidiAdapter.setData(aboutMidiBeans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
