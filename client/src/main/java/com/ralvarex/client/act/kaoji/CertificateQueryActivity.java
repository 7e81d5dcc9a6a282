/*
 * Lets the user enter a certificate number, sends it to the certificate-search endpoint and, on a
 * successful reply, opens CertificateQueryResultsActivity with the parsed record. onCreate
 * prepares the custom title bar and injects the annotated views before initView wires the back and
 * query buttons. Tapping the query button passes the typed text to queryResultCerti, which posts
 * it through the base class's sendHttpPost under request id 101. The reply arrives in
 * onSuccessHttp, which only acts on that id. The other base-class callbacks are left empty, so
 * errors and cancellations produce no message here.
 */
package com.ralvarex.client.act.kaoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.bean.QueryCertificateBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 证书查询activity
 *
 */

public class CertificateQueryActivity extends BaseActivity {
    @ViewInject(R.id.act_certificate_query_shurubianhao)
    private EditText act_certificate_query_shurubianhao;
    @ViewInject(R.id.act_certificate_query_lijichaxun)
    private TextView act_certificate_query_lijichaxun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, because Android
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_certificate_query);
        // Applied after setContentView so the shared title bar layout fills the custom title area.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        // Fills the @ViewInject fields; initView uses the query field and button, so this must run
        // first or those fields stay null.
        x.view().inject(this);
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

        TextView action_bar_title = (TextView) findViewById(R.id.act_title);
        action_bar_title.setText("证书查询");
        act_certificate_query_lijichaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = act_certificate_query_shurubianhao.getText().toString();
                queryResultCerti(num);
            }
        });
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
    public void onErrorForHttp(int LabelId, Throwable exo, boolean isOnCallback) {

    }

    @Override
    public void onCancelledForHttp(int code, CancelledException exception) {

    }

    @Override
    public void onSuccessHttp(int id, String result, HashMap<String, Object> excessData) {
        try {
            // 101 is the id queryResultCerti passes to sendHttpPost, so only the
            // certificate-search reply is handled.
            if (id == 101) {
                JSONObject object = new JSONObject(result);
                int status = object.getInt("status");
                // A status other than 1 is ignored silently. A missing "status" or "data" key or a
                // malformed body throws JSONException and shows the failure toast instead.
                if (status == 1){
                    String data = new JSONObject(result).getString("data");
                    Gson gson = new Gson();
                    QueryCertificateBean queryCertificateBean = gson.fromJson(data, QueryCertificateBean.class);

                    Intent intent = new Intent(mContext, CertificateQueryResultsActivity.class);
                    // The bean travels as an extra under "data", which
                    // CertificateQueryResultsActivity reads back with getSerializableExtra.
                    intent.putExtra("data",queryCertificateBean);
                    startActivity(intent);
                }
            }
        } catch (JSONException e) {
            ToastUtils.showMessage(mContext, "查询失败，请稍后重试");
        }
    }

    @Override
    public void onFinishedHttp(int code) {

    }

    /**
     * 证书查询
     */
    private void queryResultCerti(String num) {
        RequestParams params = new RequestParams("http://exam-portal.example/index.php/App/MIDIUser/certificateSearch");
        // type is always sent as "1"; num carries the text exactly as typed.
        params.addBodyParameter("type", "1");
        params.addBodyParameter("num", num);//查询编号
        sendHttpPost(101, params, null);

    }

}
