/*
 * Collects a feedback category from a spinner and free text, then posts them to the suggestion
 * endpoint. The spinner's entries come from R.array.spinner_list, and each selection is mapped by
 * initStatus to a numeric type held in statusFlag. That value is sent with the trimmed text when
 * the complete button is pressed. A response with status 1 closes the screen, and the server's msg
 * is shown in every parsed case.
 */
package com.ralvarex.client.act.wode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FeedBackActivity extends BaseActivity{

    @ViewInject(R.id.act_feedback_complete)
    private TextView act_feedback_complete;
    @ViewInject(R.id.input_feedback)
    private EditText input_feedback;
    @ViewInject(R.id.spinner1)
    private Spinner spinner1;
    private ArrayAdapter<String> adapter;
    /**
     * The category code sent as suggest_type; it is 1 until a selection maps to another value.
     */
    private  int statusFlag=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //添加布局文件
        setContentView(R.layout.act_feedback);
        //自定义标题栏
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);


        x.view().inject(this);
        initView();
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
        //下拉框数据
        final String [] entrys=this.getResources().getStringArray(R.array.spinner_list);
        // The same array is used for the adapter and, in the listener, to turn a position back
        // into text, so the indices match.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, entrys);
        // 设置样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);
        //添加事件Spinner事件监听
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Looks up the label by position and lets initStatus convert it to a code.
                String    data=entrys[i];
                initStatus(data);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        TextView title = (TextView) findViewById(R.id.act_title);
        title.setText("意见反馈");
        act_feedback_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Whitespace-only input trims to empty and is rejected without a request.
               String feedback=input_feedback.getText().toString().trim();
                if (TextUtils.isEmpty(feedback)){
                    ToastUtils.showMessage(mContext,"意见填写不能为空");
                }else {
                    String url= "http://api.example/index.php/App/MIDIUser/suggest";
                    RequestParams p=new RequestParams(url);
                    p.addBodyParameter("suggest_user_id", MainApplication.USERBEAN.getUser_id());
                    // For example, choosing "考级反馈" sets statusFlag to 4, so "4" is sent.
                    p.addBodyParameter("suggest_type",statusFlag+"");
                    p.addBodyParameter("suggest_content",feedback);
                    // Every submission from this screen is tagged with app value "2".
                    p.addBodyParameter("suggest_app","2");
                    sendHttpPost(101, p, null);
                }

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
    public void onCancelledForHttp(int what, Callback.CancelledException cex) {

    }

    @Override
    public void onErrorForHttp(int what, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int what) {

    }

    @Override
    public void onSuccessHttp(int what, String result, HashMap<String, Object> paramsEntity) {
        try {
            // Parses the body twice, once per field; a missing key throws and only prints the
            // stack trace, so no message appears.
            int returnCode=new JSONObject(result).getInt("status");
            String returnMsg=new JSONObject(result).getString("msg");
            // On success the activity finishes first, but the toast still shows because it is tied
            // to the context, not the screen.
            if (returnCode==1)
                finish();
            ToastUtils.showMessage(mContext,returnMsg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Maps a spinner label to codes 1 to 5 by exact text match. A label matching none of them
     * leaves statusFlag unchanged.
     */
    private void  initStatus(String status){
        if (status.equals("信息举报")){
            statusFlag=1;
        }
        if (status.equals("完善建议")){
            statusFlag=2;
        }
        if (status.equals("相关咨询")){
            statusFlag=3;
        }
        if (status.equals("考级反馈")){
            statusFlag=4;
        }
        if (status.equals("其他问题")){
            statusFlag=5;
        }
    }
}
