/*
 * Lets the signed-in user replace the account's phone number in two steps. The send-code button
 * validates the number and posts it, with a timestamp and signature, to the SMS endpoint. A
 * successful reply carries a code in its data field, which is kept together with the number it was
 * sent to while a 60-second countdown runs on the button. Submit checks the typed number and code
 * against those kept values before posting the new number to the profile-update endpoint. Both
 * replies reach onSuccessHttp, told apart by request codes 102 and 101.
 */
package com.ralvarex.client.act.wode;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.act.LoginActivity;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.base.utils.BaseUtils;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.utils.PermissionUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 更换手机号
 *
 */
public class ReplacePhoneActivity extends BaseActivity {

    @ViewInject(R.id.act_replace_phone_input_new_shoujihao)
    private EditText act_replace_phone_input_new_shoujihao;
    @ViewInject(R.id.act_replace_phone_input_yanzhengma)
    private EditText act_replace_phone_input_yanzhengma;
    @ViewInject(R.id.act_replace_phone_login_submit)
    private TextView act_replace_phone_login_submit;
    @ViewInject(R.id.act_replace_phone_get_yanzhengma)
    private TextView act_replace_phone_get_yanzhengma;
    @ViewInject(R.id.act_modified_nickname_quxiao)
    private ImageView act_modified_nickname_quxiao;

    /**
     * Code taken from the data field of the last successful send-code reply. It stays empty until
     * then, and submit requires a non-empty code, so no code can pass before one has been
     * received.
     */
    private String vCode = "";
    /**
     * Number the code in vCode was sent to. Submit also requires the typed number to equal it.
     */
    private String vPhone = "";
    /**
     * Number of the most recent send-code request. It is copied into vPhone only when a successful
     * reply arrives, so a failed request keeps the earlier code and number pairing.
     */
    private String pendingPhone = "";

    /**
     * Counts down 60 seconds in one-second ticks on the send-code button; it is started only after
     * a successful send-code reply.
     */
    private TimeCount time = new TimeCount(60000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 支持标题栏加载自定布局,在setContentView前调用
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_replace_phone);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick or finish callback updates the button after the activity
        // is gone.
        time.cancel();
        super.onDestroy();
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
        act_title.setText("更换手机号");

        //提交
        act_replace_phone_login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is trimmed but the code is taken as typed, so a code with surrounding
                // spaces will not equal vCode.
                String phone = act_replace_phone_input_new_shoujihao.getText().toString().trim();
                String inputCode = act_replace_phone_input_yanzhengma.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showMessage(mContext, "手机号不能为空");
                } else if (!BaseUtils.isMobile(phone)) {
                    ToastUtils.showMessage(mContext, "手机号格式错误");
                } else if (inputCode.isEmpty()) {
                    ToastUtils.showMessage(mContext, "验证码不能为空");
                } else if (!inputCode.equals(vCode) || !phone.equals(vPhone)) {
                    ToastUtils.showMessage(mContext, "验证码错误");
                } else {
                    RequestParams params = new RequestParams("http://app-server.example/index.php/App/MIDIUser/editUserinfo");
                    params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
                    params.addBodyParameter("user_phone", phone);

                    // Request code 101 routes the reply to the account-update branch of
                    // onSuccessHttp.
                    sendHttpPost(101, params, null);
                }
            }
        });

        //删除手机号
        act_modified_nickname_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act_replace_phone_input_new_shoujihao.setText("");
            }
        });

        //发送验证码
        act_replace_phone_get_yanzhengma.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                String inputPhone = act_replace_phone_input_new_shoujihao.getText().toString();
                sendVcode(inputPhone);
            }
        });
    }

    public void sendVcode(String user_phone) {
        if (TextUtils.isEmpty(user_phone)) {
            ToastUtils.showMessage(mContext, "手机号不能为空");
        } else if (!BaseUtils.isMobile(user_phone)) {
            ToastUtils.showMessage(mContext, "手机号格式错误");
        } else {
            // The same timestamp string is sent as time and passed, with the number, to getSign.
            String current = "" + System.currentTimeMillis();
            RequestParams params = new RequestParams("http://app-server.example/index.php/App/MIDIUser/sendMsgCodeApp");
            params.addBodyParameter("user_phone", user_phone);
            String sign = PermissionUtil.getSign(user_phone, current);
            params.addBodyParameter("sign", sign);
            params.addBodyParameter("time", current);
            // Recorded before sending so the reply handler knows which number the returned code
            // belongs to.
            pendingPhone = user_phone;
            sendHttpPost(102, params, null);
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
    public void onSuccessHttp(int httpCode, String result, HashMap<String, Object> excessData) {
        try {
            JSONObject object = new JSONObject(result);

            // For either request code, a status other than 1 only shows the server's msg text and
            // leaves vCode, vPhone and the timer unchanged.
            if (object.getInt("status") != 1) {
                ToastUtils.showMessage(mContext, object.getString("msg"));
            } else {
                switch (httpCode) {
                    case 101:
                        ToastUtils.showMessage(mContext, "账号修改成功，请重新登陆");
                        // Closes all activities before opening login, so the user has to sign in
                        // again with the new number.
                        MainApplication.finishAll();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        break;

                    case 102:
                        ToastUtils.showMessage(mContext, object.getString("msg"));
                        vCode = object.getString("data");
                        // The code and its number are stored together only here, then the button
                        // is locked by the countdown.
                        vPhone = pendingPhone;
                        time.start();
                        break;
                }
            }

        } catch (JSONException e) {
            // A malformed reply is only logged, so the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorForHttp(int httpCod, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelledForHttp(int httpCod, Callback.CancelledException cex) {

    }

    @Override
    public void onFinishedHttp(int httpCod) {

    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            act_replace_phone_get_yanzhengma.setText("重新发送");
            act_replace_phone_get_yanzhengma.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            act_replace_phone_get_yanzhengma.setClickable(false);
            // Integer division gives whole seconds, so 45300 ms left shows as 45秒. Every tick
            // disables the button, and onFinish re-enables it with the resend label.
            act_replace_phone_get_yanzhengma.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
