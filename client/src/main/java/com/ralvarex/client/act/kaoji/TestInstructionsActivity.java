/*
 * Shows the exam notice in a WebView and gates the step to exam registration. getData posts code
 * 101, and the reply's article list gives the URL to load. The action button checks the user's
 * auth value and the agreement checkbox, then initExamLog posts code 102 behind a loading dialog.
 * A successful 102 reply is stored in the static Constants.examLogBean before
 * ExaminationRegistrationActivity is started.
 */
package com.ralvarex.client.act.kaoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ExamLogBean;
import com.ralvarex.client.bean.LanguageBean;
import com.ralvarex.client.pay.wxpay.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TestInstructionsActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.wotongyimidikaoshixuzhi)
    private CheckBox wotongyimidikaoshixuzhi;//我已同意《MIDI考试须知》
    @ViewInject(R.id.act_test_instruvtions)
    private TextView act_test_instruvtions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_test_instructions);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);
        MainApplication.addItemActivity(this);
        initView();
        getData();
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
        act_title.setText("考试须知");

        act_test_instruvtions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: auth must equal "3", then the checkbox must be ticked, and
                // only then is the log request sent. Comparing from the literal means a null auth
                // value just fails the first check.
                if (!"3".equals(MainApplication.USERBEAN.getUser_auth())) {
                    ToastUtils.showMessage(mContext, "请提交身份认证");
                } else if (!wotongyimidikaoshixuzhi.isChecked()) {
                    ToastUtils.showMessage(mContext,"请同意协议");
                } else {
                    initExamLog();
                }
            }
        });
    }

    /**
     * The loading dialog shown here is dismissed on each 102 path in onErrorForHttp and
     * onSuccessHttp, including a bad status and a JSON failure.
     */
    private void initExamLog(){
        showLoadingDialog();
        RequestParams params = new RequestParams("http://exam-service.example/index.php/App/MIDIUser/examLog");
        params.addBodyParameter("id", MainApplication.USERBEAN.getUser_id());
        sendHttpPost(102, params, null);
    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("http://exam-service.example/index.php/App/MIDIUser/articleOther");
        sendHttpPost(101, params, null);
    }

    @Override
    public void setData() {

    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onCancelledForHttp(int i, org.xutils.common.Callback.CancelledException e) {

    }

    @Override
    public void onErrorForHttp(int i, Throwable throwable, boolean b) {
        // Only the registration request reports errors; a failed notice load leaves the WebView
        // empty.
        if (i == 102) {
            dismissLoadingDialog();
            ToastUtils.showMessage(mContext, "请求失败，请稍后再试");
        }
    }

    @Override
    public void onFinishedHttp(int i) {

    }

    @Override
    public void onSuccessHttp(int i, String s, HashMap<String, Object> hashMap) {
        try {
            JSONObject json = new JSONObject(s);
            int status = json.getInt("status");

            switch (i) {
                case 101:
                    if (status==1){
                        List<LanguageBean> lans = new ArrayList();
                        lans = JSON.parseArray(new JSONObject(s).getString("data"), LanguageBean.class);
                        if (lans!=null){
                            String url = "";
                            // The whole list is scanned, so if several entries have article id
                            // "52" the last one's URL wins.
                            for (int k =0;k<lans.size(); k++){
                                if (lans.get(k).getArticle_id().equals("52")){
                                    url = lans.get(k).getArticle_url();
                                }
                            }
                            webView.loadUrl(url);
                        }
                    }
                    break;
                case 102:
                    dismissLoadingDialog();
                    // A status other than 1 stops here, so Constants.examLogBean and the next
                    // screen are only touched after a successful reply.
                    if (status != 1) {
                        ToastUtils.showMessage(mContext, "请求失败，请稍后再试");
                        break;
                    }
                    Gson gson = new Gson();
                    // The data object is parsed with Gson into the shared static field before the
                    // registration screen starts.
                    Constants.examLogBean = gson.fromJson(new JSONObject(s).getString("data"), ExamLogBean.class);
                    startActivity(new Intent(mContext, ExaminationRegistrationActivity.class));

                    break;
            }
        } catch (JSONException e) {
            if (i == 102) {
                dismissLoadingDialog();
                ToastUtils.showMessage(mContext, "请求失败，请稍后再试");
            }
        }
    }
}
