/*
 * Password reset: the user requests an SMS code for a phone number, types it back with a new
 * password entered twice, and on success is sent to LoginActivity. Requests go out through
 * sendHttpPost under code 102 for the code and code 101 for the reset, and onSuccessHttp branches
 * on that code. A successful 102 reply stores the returned code and its number in vCode and vPhone
 * and starts the 60-second countdown. The submit listener checks the input against those fields
 * before calling updatePwd, and onDestroy cancels the countdown.
 */
package com.ralvarex.client.act;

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
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.utils.BaseUtils;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.utils.SharedPreferUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RetrievePasswordActivity extends BaseActivity {
    @ViewInject(R.id.act_retrieve_password_input_shoujihao)
    private EditText act_retrieve_password_input_shoujihao;

    @ViewInject(R.id.act_retrieve_password_input_yanzhengma)
    private EditText act_retrieve_password_input_yanzhengma;

    @ViewInject(R.id.act_retrieve_password_input_xinmima)
    private EditText act_retrieve_password_input_xinmima;

    @ViewInject(R.id.act_retrieve_password_input_xinmima_again)
    private EditText act_retrieve_password_input_xinmima_again;

    @ViewInject(R.id.act_retrieve_password_get_yanzhengma)
    private TextView act_retrieve_password_get_yanzhengma;

    @ViewInject(R.id.act_retrieve_password_login_submit)
    private TextView act_retrieve_password_login_submit;

    /**
     * Empty until a code request succeeds, so before that submit reports a code error for any
     * non-empty code.
     */
    private String vCode = "";

    private String vPhone = "";

    /**
     * Number of the code request in flight; it is copied to vPhone only when the server confirms.
     */
    private String pendingPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_retrieve_password);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.act_titlebar_base);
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
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("找回密码");

        act_retrieve_password_get_yanzhengma
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        String inputPhone = act_retrieve_password_input_shoujihao
                                .getText().toString();
                        // Validation happens inside sendVcode, so the raw field text is passed
                        // straight through.
                        sendVcode(inputPhone);
                    }
                });

        act_retrieve_password_login_submit
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 确认更改密码
                        String inputCode = act_retrieve_password_input_yanzhengma
                                .getText().toString();
                        String newPwd = act_retrieve_password_input_xinmima
                                .getText().toString();
                        String eursePwd = act_retrieve_password_input_xinmima_again
                                .getText().toString();
                        String inputPhone = act_retrieve_password_input_shoujihao
                                .getText().toString();
                        // The checks run in a fixed order and stop at the first failure, so only
                        // one message is shown: number present and valid, code present and
                        // matching the one sent to this same number, both passwords present, each
                        // at least 6 characters, and both equal.
                        if (TextUtils.isEmpty(inputPhone)) {
                            ToastUtils.showMessage(mContext, "手机号不能为空");

                        } else if (!BaseUtils.isMobile(inputPhone)) {
                            ToastUtils.showMessage(mContext, "手机号格式错误");
                        } else if (inputCode.isEmpty()) {
                            ToastUtils.showMessage(mContext, "验证码不能为空");
                        } else if (!inputCode.equals(vCode) || !inputPhone.equals(vPhone)) {
                            ToastUtils.showMessage(mContext, "验证码错误");
                        } else if (newPwd.isEmpty() || eursePwd.isEmpty()) {
                            ToastUtils.showMessage(mContext, "密码不能为空");
                        } else if (newPwd.length() < 6 || eursePwd.length() < 6) {
                            ToastUtils.showMessage(mContext, "密码长度不少于6位");
                        } else if (!newPwd.equals(eursePwd)) {
                            ToastUtils.showMessage(mContext, "两次密码不一致");
                        } else {
                            // 进行修改密码操作
                            updatePwd(inputPhone, newPwd);
                        }
                    }
                });
    }

    /**
     * Posts the number and new password under code 101. onSuccessHttp handles the reply and, on
     * status 1, opens the login screen and closes this one.
     */
    public void updatePwd(String userPhone, String userPwd) {
        RequestParams params = new RequestParams(
                "http://server.example/index.php/App/MIDIUser/resetPassword");
        params.addBodyParameter("user_phone", userPhone);
        params.addBodyParameter("user_password", userPwd);
        sendHttpPost(101, params, null);
    }

    /**
     * Unlike registration, this request carries only the phone number and no picture code. If
     * SharedPreferUtils.checkTime refuses, a too-frequent toast is shown and nothing is sent.
     */
    public void sendVcode(String user_phone) {

        if (TextUtils.isEmpty(user_phone)) {
            ToastUtils.showMessage(mContext, "手机号不能为空");

        } else if (!BaseUtils.isMobile(user_phone)) {
            ToastUtils.showMessage(mContext, "手机号格式错误");
        } else {
            if (SharedPreferUtils.checkTime(mContext)) {

                RequestParams params = new RequestParams(
                        "http://server.example/index.php/App/MIDIUser/sendMsgCodeApp");

                params.addBodyParameter("user_phone", user_phone);
                pendingPhone = user_phone;
                sendHttpPost(102, params, null);
            } else {
                ToastUtils.showMessage(mContext, "申请验证码过于频繁");
            }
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
    public void onCancelledForHttp(int code, CancelledException exception) {

    }

    @Override
    public void onErrorForHttp(int code, Throwable throwable, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int code) {

    }

    @Override
    public void onSuccessHttp(int code, String data, HashMap<String, Object> excessData) {
        // Every reply is parsed the same way: status 1 leads to the branch for its request code,
        // any other status just shows the server's msg, and a reply that is not JSON or lacks
        // status is only printed as a stack trace.
        JSONObject result = null;
        try {
            result = new JSONObject(data);
            if (result.getInt("status") == 1) {
                switch (code) {
                    case 101: // 修改密码
                        ToastUtils.showMessage(mContext, result.getString("msg"));
                        // 进入登录页面
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 102: // 发送验证码
                        // Only a confirmed send is recorded with saveTime, and only then is the
                        // returned data kept as the expected code and bound to the pending number.
                        SharedPreferUtils.saveTime(mContext);
                        ToastUtils.showMessage(mContext, result.getString("msg"));
                        vCode = result.getString("data");
                        vPhone = pendingPhone;
                        time.start();
                        break;

                    default:
                        break;
                }
            } else {
                ToastUtils.showMessage(mContext, result.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            act_retrieve_password_get_yanzhengma.setText("重新发送");
            act_retrieve_password_get_yanzhengma.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // The button stays unclickable while ticks run; for example, 30800 ms left is shown as
            // 30秒.
            act_retrieve_password_get_yanzhengma.setClickable(false);
            act_retrieve_password_get_yanzhengma.setText(millisUntilFinished
                    / 1000 + "秒");
        }
    }

    /**
     * One minute in total with a tick every second, started after each successful code request.
     */
    private TimeCount time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

    @Override
    protected void onDestroy() {
        // Stops further ticks so they do not update the button after the activity is gone.
        time.cancel();
        super.onDestroy();
    }
}
