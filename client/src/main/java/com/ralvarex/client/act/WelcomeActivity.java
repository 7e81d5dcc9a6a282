/*
 * Welcome screen that loops a bundled video behind the login and register buttons, asks for
 * consent on the first launch, and then tries to sign the user in with saved credentials. onCreate
 * shows the consent dialog if needed, injects the views, and calls initView, which asks the server
 * for version data under tag 103 and requests camera, microphone and storage permissions. When
 * that reply arrives, onSuccessHttp either shows an update dialog or calls userLogin. userLogin
 * posts the saved credentials under tag 101. On success the user is stored, tagged for push,
 * logged into the live SDK, and sent to HomeActivity. Any reply whose status is not 1 sends the
 * user to LoginActivity and closes this screen.
 */
package com.ralvarex.client.act;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sytarex.support.PermissionManager;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.act.wode.PrivaryServiceActivity;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.JpushMessageBean;
import com.ralvarex.client.bean.UserBean;
import com.ralvarex.client.bean.VersionBean;
import com.ralvarex.client.utils.SharedPreferUtils;
import com.ralvarex.client.view.CustomVideoView;
import com.ralvarex.client.view.ProgressBarView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    @ViewInject(R.id.videoView_Player)
    private CustomVideoView videoView_Player;
    @ViewInject(R.id.login_bt)
    private TextView login_bt;
    @ViewInject(R.id.register_bt)
    private TextView register_bt;

    private int vWidth;
    private int vHeight;
    private Display currDisplay;
    private Context context;
    private AlertDialog dialog;

    /**
     * Push payload handed in through the "bean" extra; it is read in initView and forwarded to
     * HomeActivity as "msg" after login.
     */
    private JpushMessageBean messageBean;
    /**
     * Spinner shown only while the tag 101 login request runs; created in userLogin and dismissed
     * in onFinishedHttp.
     */
    private ProgressBarView progressBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        SharedPreferences sp = getSharedPreferences("share", Context.MODE_PRIVATE);
        // 取出数据
        boolean isFirstRun = sp.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = sp.edit();
        if(isFirstRun){
            showPrivacyDialog();
        }
        // Translucent status bars exist only from API 19, so older devices skip the flag.
        if(Build.VERSION.SDK_INT >= 19) {
            /** 透明状态栏 */
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Injection must come before initView, which sets listeners on the injected buttons;
        // showPrivacyDialog runs earlier because it uses only views it inflates itself.
        x.view().inject(this);
        initView();
        initPlayer();
    }

    private Dialog privaryDialog;
    /**
     * Builds the first-run consent dialog from dialog_privary, with two tappable links, a decline
     * button and an agree button; it cannot be closed by tapping outside.
     */
    private void showPrivacyDialog() {
        privaryDialog = new Dialog(this);
        View contentView = View.inflate(this,R.layout.dialog_privary,null);
        privaryDialog.setContentView(contentView);
        TextView privary_text = (TextView) contentView.findViewById(R.id.privary_text);

        SpannableStringBuilder style=new SpannableStringBuilder();
        style.append("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供更准确、更个性化的服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“我的-通用设置-服务协议和隐私政策”中查看《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务");

        //设置部分文字点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomeActivity.this, PrivaryServiceActivity.class);
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomeActivity.this, PrivaryServiceActivity.class);
                startActivity(intent);
            }
        };
        // Span bounds are fixed character offsets into the text appended above, so they must be
        // updated whenever that text changes. Both links open the same PrivaryServiceActivity.
        style.setSpan(clickableSpan1, 104, 110, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan2, 111, 117, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(
                Color.rgb(79, 173, 181));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(
                Color.rgb(79, 173, 181));
        style.setSpan(foregroundColorSpan1, 104, 110,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan2, 111, 117,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 配置给TextView
        privary_text.setMovementMethod(LinkMovementMethod.getInstance());
        privary_text.setText(style);

        TextView zanbushiyong = (TextView) contentView.findViewById(R.id.zanbushiyong);
        zanbushiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the whole process rather than just this activity.
                System.exit(0);
            }
        });
        TextView tongyi = (TextView) contentView.findViewById(R.id.tongyi);
        tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the flag to disk at once, so the dialog stays hidden on the next
                // launch even if the process is killed soon after.
                getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
                privaryDialog.dismiss();
            }
        });
        privaryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        privaryDialog.setCanceledOnTouchOutside(false); //点击窗口外面不做操作
        privaryDialog.show();
        // The window size can only be adjusted after show(). The dialog takes a fraction of the
        // screen, e.g. a 1080x1920 display gives a width of 810 and a height of 1152.
        Window dialogWindow = privaryDialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
        p.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕的0.75

        dialogWindow.setAttributes(p);
    }

    @Override
    public void initView() {
        // The version request starts here. Its reply, handled in onSuccessHttp, is what leads to
        // auto-login, so there is no login attempt without it.
        checkVersion();

        register_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,RegisterActivity.class);
                startActivity(intent);
            }
        });
        login_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,LoginActivity.class);
                startActivity(intent);
            }
        });

        // Request code 1 covers all three permissions. If any is denied, the handler calls
        // MainApplication.exit() instead of carrying on without it.
        PermissionManager.requestPermission(this, 1,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new PermissionManager.PermissionHandler() {
                    @Override
                    public void permissionAllSuccess() {
                        Log.e("====权限设置","成功");
                    }
                    @Override
                    public void permissionFail(List<String> failPermissions, List<Integer> failRequestCodes) {
                        Log.e("====权限设置","失败 ");
                        MainApplication.exit();
                    }
                });
        messageBean = (JpushMessageBean) getIntent().getSerializableExtra("bean");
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

    /**
     * 判断版本更新
     */
    private void checkVersion(){
        // Posts version_app=2 under callback tag 103. No extra data is attached, because the tag
        // 103 branch does not read excessData.
        RequestParams params = new RequestParams("http://app-server.example/index.php/App/MIDIUser/getVersion");
        params.addBodyParameter("version_app","2");
        sendHttpPost(103,params,null);
    }


    /**
     * 启动画面
     */
    private void initPlayer(){
        // The android.resource URI points VideoView at the raw resource inside the APK, so no file
        // copy is needed.
        String url = "android.resource://" + getPackageName() + "/" + R.raw.xinxibei;
        Log.e("视频播放路径",url);
        Uri uri = Uri.parse(url);
        vWidth=videoView_Player.getWidth();
        vHeight= videoView_Player.getHeight();
        currDisplay = getWindowManager().getDefaultDisplay();
        videoView_Player.setVideoURI(uri);
        // start() and looping are set only after preparation completes; before that the
        // MediaPlayer has no loaded source.
        videoView_Player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView_Player.start();
                mp.setLooping(true);

            }

        });
    }

    @Override
    public void onCancelledForHttp(int callBackTag, Callback.CancelledException cex) {

    }

    @Override
    public void onErrorForHttp(int callBackTag, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int callBackTag) {
        // The shared loading dialog is dismissed for every tag, but the login spinner only for tag
        // 101, the only request that creates it.
        dismissLoadingDialog();
        if(callBackTag == 101 && progressBarView != null){
            progressBarView.dismiss();
        }
    }

    @Override
    public void onSuccessHttp(int callBackTag, String result, HashMap<String, Object> excessData) {
        try {
            JSONObject dataObj = new JSONObject(result);
            // The status check runs before the tag switch, so a failed version check also sends
            // the user to LoginActivity and finishes this screen.
            if(dataObj.getInt("status") !=1){
                ToastUtils.showMessage(mContext,dataObj.getString("msg"));
                startActivity(new Intent(mContext,LoginActivity.class));
                finish();
                return;
            }

            switch (callBackTag){
                case 103: //版本更新
                    // The "data" field is a JSON string parsed again with Gson. If Gson returns
                    // null, there is no version data and the code goes straight to the auto-login
                    // path.
                    String data = dataObj.getString("data");
                    VersionBean versionBean = new Gson().fromJson(data,VersionBean.class);
                    if(versionBean == null){
                        HashMap<String,String> userData = SharedPreferUtils.getUserData(this);
                        // Auto-login is skipped when SharedPreferUtils.isFirstToVersion reports
                        // true; the user then stays on this screen with the login and register
                        // buttons.
                        if(!SharedPreferUtils.isFirstToVersion(this)){
                            userLogin(userData.get("userName"),userData.get("userPass"));
                        }
                        return;
                    }
                    String version = versionBean.getVersion_code();
                    // Only the exact string "1" marks a forced update; any other value, including
                    // null, means it is optional.
                    boolean isMust = "1".equals(versionBean.getVersion_must());
                    //提示用户下载该版本
                    if(SharedPreferUtils.needUpdate(mContext,version)){
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                                .setTitle("版本更新")
                                .setMessage(versionBean.getVersion_details())
                                .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        if(isMust){ //强制更新
                            builder.setNeutralButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            // A forced update cannot be dismissed with Back; the optional one can
                            // be closed with Back or the cancel button.
                            builder.setCancelable(false);
                        }else{
                            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                                }
                            });
                            builder.setCancelable(true);
                        }

                        dialog = builder.create();
                        dialog.show();

                    }else{
                        // No update needed: the same auto-login rule as the null-version case
                        // applies.
                        HashMap<String,String> userData = SharedPreferUtils.getUserData(this);
                        if(!SharedPreferUtils.isFirstToVersion(this)){
                            userLogin(userData.get("userName"),userData.get("userPass"));
                        }
                    }
                    break;
                case 101:
                    /**登录的返回*/
                    SharedPreferUtils.putUserData(this,excessData.get("userName").toString(),excessData.get("userPwd").toString());
                    String userData = dataObj.getString("data");
                    Gson gson = new Gson();
                    UserBean userBean = gson.fromJson(userData,UserBean.class);
                    // The parsed user is kept in the static MainApplication.USERBEAN, where other
                    // screens can read it after this one.
                    MainApplication.USERBEAN = userBean;
                    //  保存用户推送的标签，用户ID
                    Set<String> tagSet = new HashSet<>();
                    tagSet.add("user"+userBean.getUser_id());
                    JPushInterface.addTags(mContext,0,tagSet);
                    // Both callbacks open HomeActivity with the push message, so the live SDK
                    // login result never blocks entry to the home screen.
                    ILiveLoginManager.getInstance().iLiveLogin(userBean.getUser_phone(), userBean.getUser_sig(), new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            Intent intent = new Intent(mContext,HomeActivity.class);
                            intent.putExtra("msg",messageBean);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Intent intent = new Intent(mContext,HomeActivity.class);
                            intent.putExtra("msg",messageBean);
                            startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     *用保存的账号自动登录，没有则进入登录界面
     */
    private void userLogin(String name,String pwd) {
        // TextUtils.isEmpty treats null and "" alike, so a missing saved name or password goes to
        // LoginActivity without a network call.
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)){
            Intent intent = new Intent(mContext,LoginActivity.class);
            startActivity(intent);
        }else{
            progressBarView = new ProgressBarView(mContext, R.style.progressDialog);
            progressBarView.show();
            RequestParams params = new RequestParams("http://app-server.example/index.php/App/MIDIUser/login");
            // Sends the saved name as user_id together with a fixed client version value of 201.
            params.addBodyParameter("user_version","201");
            params.addBodyParameter("user_id",name);
            params.addBodyParameter("user_password",pwd);
            // The raw name and password go along as excessData so the tag 101 branch can save them
            // only once the server accepts them.
            HashMap<String,Object> excessmap = new HashMap<>();
            excessmap.put("userName",name);
            excessmap.put("userPwd",pwd);
            sendHttpPost(101,params,excessmap);
        }
    }
}
