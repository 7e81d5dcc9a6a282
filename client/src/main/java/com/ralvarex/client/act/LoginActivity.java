/*
 * Signs the user in against the server login endpoint and then into the Tencent iLive SDK before
 * opening HomeActivity. initView fills the fields from credentials saved by SharedPreferUtils and
 * immediately calls userLogin with them, so a returning user is signed in without tapping.
 * userLogin posts with code 101 and passes name and password through excess. onSuccessHttp saves
 * them, parses the data object into the shared MainApplication.USERBEAN and adds a JPush tag. It
 * then starts the iLive login, whose callback decides whether HomeActivity opens.
 */
package com.ralvarex.client.act;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.UserBean;
import com.ralvarex.client.utils.PermissionUtil;
import com.ralvarex.client.utils.SharedPreferUtils;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.act_login_user_name)
    private EditText act_login_user_name;
    @ViewInject(R.id.act_login_user_password)
    private EditText act_login_user_password;

    @ViewInject(R.id.act_login_del_user_name)
    private ImageView act_login_del_user_name;
    @ViewInject(R.id.act_login_del_user_password)
    private ImageView act_login_del_user_password;
    @ViewInject(R.id.act_login_submit)
    private TextView act_login_submit;

    @ViewInject(R.id.act_login_register_now)
    private TextView act_login_register_now;
    @ViewInject(R.id.act_login_forget_password)
    private TextView act_login_forget_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_login);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);
        initView();
    }

    @Override
    public void initView() {
        // Asks for the camera permission as soon as the login screen is built; the request and its
        // outcome are handled inside PermissionUtil.
        PermissionUtil pUtil = new PermissionUtil(mContext,new String[]{Manifest.permission.CAMERA},new String[0]);
        pUtil.checkPermission();
        //左侧按钮 返回
        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setVisibility(View.GONE);
        //标题
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("登录");

        // Holds whatever the last accepted login saved; when nothing was saved the name is empty
        // and the automatic userLogin call below does nothing.
        HashMap<String, String> userData = SharedPreferUtils.getUserData(LoginActivity.this);
        act_login_user_name.setText(userData.get("userName"));
        act_login_user_password.setText(userData.get("userPass"));
        // Auto-login with the stored pair; its reply goes through the same onSuccessHttp path as a
        // manual login.
        userLogin(userData.get("userName"), userData.get("userPass"));
        //登录
        act_login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the password is trimmed; the name is sent exactly as typed.
                String user_name = act_login_user_name.getText().toString();
                String password = act_login_user_password.getText().toString().trim();
                userLogin(user_name, password);
            }
        });
        //注册
        act_login_register_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterActivity.class);
                startActivity(intent);
            }
        });
        //忘记密码
        act_login_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RetrievePasswordActivity.class);
                startActivity(intent);
            }
        });
        //删除用户名输入
        act_login_del_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act_login_user_name.setText("");
            }
        });
        //删除密码输入
        act_login_del_user_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act_login_user_password.setText("");
            }
        });
    }

    private void userLogin(String userName, String userPwd) {
        // An empty name returns silently with no toast; only an empty password is reported to the
        // user.
        if (!TextUtils.isEmpty(userName)) {
            if (TextUtils.isEmpty(userPwd)) {
                ToastUtils.showMessage(mContext, "密码不能为空");
            } else {
                RequestParams requestParams = new RequestParams("http://server.example/index.php/App/MIDIUser/login");
                requestParams.addBodyParameter("user_id", userName);
                requestParams.addBodyParameter("user_password", userPwd);
                // excess carries the credentials to onSuccessHttp, which saves them only when the
                // server answers with status 1, so rejected credentials do not replace the stored
                // ones.
                HashMap<String, Object> excess = new HashMap<>();
                excess.put("userName", userName);
                excess.put("userPwd", userPwd);
                // The dialog is closed again by every HTTP callback in this class, so it goes away
                // however the request ends.
                showLoadingDialog();
                sendHttpPost(101, requestParams, excess);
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
    public void onCancelledForHttp(int requestCode, Callback.CancelledException cex) {
        dismissLoadingDialog();
    }

    @Override
    public void onErrorForHttp(int requestCode, Throwable ex, boolean isOnCallback) {
        dismissLoadingDialog();
    }

    @Override
    public void onFinishedHttp(int requestCode) {
        dismissLoadingDialog();
    }

    @Override
    public void onSuccessHttp(int requestCode, String result, HashMap<String, Object> excess) {
        dismissLoadingDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Any status other than 1 shows the server's msg and stops there; JSON parse errors
            // are only printed.
            if (jsonObject.getInt("status") != 1) {
                ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
            } else {
                switch (requestCode) {
                    case 101:
                        // Saving here is what feeds the auto-login the next time this screen
                        // opens.
                        SharedPreferUtils.putUserData(LoginActivity.this, excess.get("userName").toString(), excess.get("userPwd").toString());
                        String data = jsonObject.getString("data");
                        Gson gson = new Gson();
                        UserBean userBean = gson.fromJson(data, UserBean.class);
                        // Replaces the shared user object; MessageCenterActivity and
                        // InputInformationActivity read user data from it.
                        MainApplication.USERBEAN = userBean;
                        Set<String> tags = new HashSet<String>();
                        // For user id 42 the tag is "user42", one tag per user id.
                        tags.add("user" + userBean.getUser_id());
                        JPushInterface.addTags(mContext, 0, tags);
                        // HomeActivity opens only if the iLive login with the user's phone and sig
                        // succeeds; on failure a toast is shown and the user stays here, although
                        // the server login and saved credentials already took effect.
                        ILiveLoginManager.getInstance().iLiveLogin(userBean.getUser_phone(), userBean.getUser_sig(), new ILiveCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                logI("aaa", "成功");
                                Intent intent = new Intent(mContext, HomeActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                Log.i("aaa", "onError: ");
                                ToastUtils.showMessage(mContext, "登录失败");
                            }
                        });
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
