/*
 * First step of registration: the user enters a phone number, requests an SMS verification code
 * together with the picture code, and moves on to SetPasswordActivity only after typing back the
 * code the server returned for that same number. sendVcode posts the request under code 102.
 * onSuccessHttp stores the returned code and its number in vCode and vPhone, then starts a
 * 60-second countdown that locks the send button. The next-step listener compares the user's input
 * against those two fields. onDestroy cancels the countdown.
 */
package com.ralvarex.client.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RegisterActivity extends BaseActivity {
    @ViewInject(R.id.act_register_input_phonenum)
    private EditText act_register_input_phonenum;
    @ViewInject(R.id.act_register_get_yanzhengma)
    private EditText act_register_get_yanzhengma;
    @ViewInject(R.id.act_register_get_piccode)
    private EditText inputPicCode;
    @ViewInject(R.id.act_register_xiayibu)
    private TextView act_register_xiayibu;
    @ViewInject(R.id.act_replace_phone_get_yanzhengma)
    private TextView act_replace_phone_get_yanzhengma;
    @ViewInject(R.id.act_register_input_phonenum_quxiao)
    private ImageView act_register_input_phonenum_quxiao;
    @ViewInject(R.id.act_replace_phone_get_piccode)
    private ImageView picCode;
    /**
     * vCode and vPhone stay empty until a send succeeds, so before that the next-step comparison
     * fails for any non-empty code the user types.
     */
    private String vCode = "";
    private String vPhone = "";
    /**
     * Holds the number of the code request in flight; it is copied to vPhone only when the server
     * confirms, so editing the field between sending and the reply does not change which number
     * the code belongs to.
     */
    private String pendingPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_register);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.act_titlebar_base);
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
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("注册");
        act_register_xiayibu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String user_name = act_register_input_phonenum.getText()
                        .toString();
                String user_vCode = act_register_get_yanzhengma.getText()
                        .toString();

                // 验证规则：用户名不能为空且必须为手机号
                if (TextUtils.isEmpty(user_name)) {
                    ToastUtils.showMessage(mContext, "手机号不能为空");

                } else if (!BaseUtils.isMobile(user_name)) {
                    ToastUtils.showMessage(mContext, "请输入正确手机号");
                } else if (user_vCode.isEmpty()) {
                    ToastUtils.showMessage(mContext, "验证码不能为空");
                } else if (!user_vCode.equals(vCode) || !user_name.equals(vPhone)) {
                    ToastUtils.showMessage(mContext, "验证码错误");
                } else {
                    // 进入下一步
                    Intent intent = new Intent(mContext,
                            SetPasswordActivity.class);
                    // SetPasswordActivity receives the checked number under "user_name"; this
                    // screen is not finished, so it stays on the back stack.
                    intent.putExtra("user_name", user_name);
                    startActivity(intent);
                }
            }
        });
        act_replace_phone_get_yanzhengma
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        String user_name = act_register_input_phonenum
                                .getText().toString();
                        // 验证规则：用户名不能为空且必须为手机号
                        if (TextUtils.isEmpty(user_name)) {
                            ToastUtils.showMessage(mContext, "手机号不能为空");
                        } else if (!BaseUtils.isMobile(user_name)) {
                            ToastUtils.showMessage(mContext, "请输入正确手机号");
                        } else {
                            // sendVcode repeats these checks itself, so calls that bypass this
                            // listener are validated too.
                            sendVcode(user_name);
                        }
                    }
                });
        act_register_input_phonenum_quxiao
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        act_register_input_phonenum.setText("");
                    }
                });
        // Appending the current time makes every picture-code URL distinct, so the loader fetches
        // a new image instead of reusing one cached under the same URL; tapping the image repeats
        // this to get a fresh picture code.
        ImageLoader.getInstance().displayImage(
                "http://server.example/index.php/App/MIDIUser/showVerify/"
                        + System.currentTimeMillis(), picCode);
        picCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLoader.getInstance().displayImage(
                        "http://server.example/index.php/App/MIDIUser/showVerify/"
                                + System.currentTimeMillis(), picCode);
            }
        });

    }

    /**
     * Checks the number again, then asks SharedPreferUtils.checkTime whether another request is
     * allowed; if not, only the too-frequent toast is shown and nothing is sent. Otherwise the
     * typed picture code goes along with the phone number, and the reply is handled under code 102
     * in onSuccessHttp.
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
                String t = System.currentTimeMillis() + "";
                params.addBodyParameter("verify", inputPicCode.getText()
                        .toString());
                params.addBodyParameter("user_phone", user_phone);
                // Recorded before posting so the success handler knows which number the returned
                // code is for.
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
        JSONObject result = null;
        JSONObject jsonObject;
        String getCodeUrl;
        switch (code) {
            case 102:
                try {
                    result = new JSONObject(data);
                    // Status 1 means the server accepted the send. Any other status only shows the
                    // server's msg and leaves vCode, vPhone and the timer untouched, without
                    // calling saveTime.
                    if (result.getInt("status") == 1) {
                        switch (code) {
                            case 102:
                                // The time is saved here rather than before the post, so only
                                // requests the server accepted are recorded for checkTime.
                                SharedPreferUtils.saveTime(mContext);
                                ToastUtils.showMessage(mContext,
                                        result.getString("msg"));
                                // The reply's data field becomes the code that the next-step check
                                // compares against.
                                vCode = result.getString("data");
                                vPhone = pendingPhone;
                                time.start();
                                break;

                            default:
                                break;
                        }
                    } else {
                        ToastUtils.showMessage(mContext,
                                result.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1012:
                try {
                    jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("status") == 1) {

                        getCodeUrl = jsonObject.getString("data");
                        Log.i("getcode", getCodeUrl);
                        RequestParams params = new RequestParams(getCodeUrl);
                        params.addBodyParameter("verify", inputPicCode.getText()
                                .toString());
                        params.addBodyParameter("user_phone",
                                act_register_input_phonenum.getText()
                                        .toString());
                        sendHttpPost(102, params, null);

                    } else {
                        ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }


    }


    private String getCodeUrl;

    /**
     * Counts down on the send button and keeps it locked until the count ends.
     */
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
            // Integer division shows whole seconds left; for example, 42700 ms left is shown as
            // 42秒.
            act_replace_phone_get_yanzhengma.setText(millisUntilFinished / 1000
                    + "秒");
        }
    }

    /**
     * 60000 ms in total with a tick every 1000 ms, so the send button stays locked for one minute
     * after each successful send.
     */
    private TimeCount time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, which would otherwise keep updating this activity's
        // button after it is destroyed.
        time.cancel();
        super.onDestroy();
    }
}
