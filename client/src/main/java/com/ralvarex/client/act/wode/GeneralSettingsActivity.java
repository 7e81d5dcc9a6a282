/*
 * Builds the general settings screen: a push toggle, a cache size display with a clear action,
 * links to password change, feedback and privacy pages, and logout. The push switch reads JPush's
 * stopped state on each click and flips it, so the library, not a field here, decides the
 * direction. Clearing the cache sets the label to "0K" rather than measuring again. Logout
 * overwrites the stored user data with empty strings, sets the login preference flag, starts
 * LoginActivity and then calls MainApplication.exit(). No requests are made, so the HTTP callbacks
 * are empty.
 */
package com.ralvarex.client.act.wode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ralvarex.client.R;
import com.ralvarex.client.act.LoginActivity;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.utils.DataCleanManagemer;
import com.ralvarex.client.utils.SharedPreferUtils;
import com.ralvarex.client.view.SwitchButton;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GeneralSettingsActivity extends BaseActivity {

    @ViewInject(R.id.act_general_settings_qingchuhuancun_content)
    private TextView act_general_settings_qingchuhuancun_content;
    @ViewInject(R.id.act_general_settings_exit_login)
    private TextView act_general_settings_exit_login;
    @ViewInject(R.id.act_general_settings_modify_password)
    private TextView act_general_settings_modify_password;
    @ViewInject(R.id.act_general_settings_feedback)
    private TextView act_general_settings_feedback;
    @ViewInject(R.id.act_general_settings_kaiguan)
    private ImageView act_general_settings_kaiguan;
    @ViewInject(R.id.cleanCache_tv)
    private TextView  cleanCache_tv;
    /**
     * The same view id as act_general_settings_kaiguan, looked up again as a SwitchButton so
     * openSwitch and closeSwitch can be called on it.
     */
    private SwitchButton kaiguan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //添加布局文件
        setContentView(R.layout.act_general_settings);
        //自定义标题栏
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);


        // Injection has to happen before initView, which uses the injected text views directly.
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
        TextView title = (TextView) findViewById(R.id.act_title);
        title.setText("通用设置");

        kaiguan = (SwitchButton) findViewById(R.id.act_general_settings_kaiguan);
        kaiguan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The click is decided by JPush's current state: a stopped service is resumed and
                // the switch drawn open, otherwise push is stopped and the switch drawn closed.
                if(JPushInterface.isPushStopped(getApplicationContext())){
                    JPushInterface.resumePush(getApplicationContext());
                    kaiguan.openSwitch();

                }else{
                    JPushInterface.stopPush(getApplicationContext());
                    kaiguan.closeSwitch();
                }

            }
        });

        // The size text is read once when the screen is built and is not refreshed when the
        // activity resumes.
        act_general_settings_qingchuhuancun_content.setText(DataCleanManagemer.getTotalCacheSize(mContext));
        TextView view1 = (TextView) findViewById(R.id.act_general_settings_modify_password);
        act_general_settings_modify_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ModifyPasswordActivity.class);
                startActivity(intent);
            }
        });
        TextView view2 = (TextView) findViewById(R.id.act_general_settings_feedback);
        act_general_settings_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedBackActivity.class);
                startActivity(intent);
            }
        });
        cleanCache_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataCleanManagemer.clearAllCache(mContext);
                // The label is set to "0K" directly after clearing rather than by reading the size
                // again.
                act_general_settings_qingchuhuancun_content.setText("0K");
            }
        });
        act_general_settings_exit_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty user name and value overwrite the stored account before the login screen
                // opens.
                SharedPreferUtils.putUserData(mContext,"","");
                SharedPreferUtils.SharedPutLogin(mContext,true);

                Intent intent=new Intent(mContext, LoginActivity.class);
                startActivity(intent);

                // Called after starting LoginActivity, so the login screen has already been
                // requested when exit runs.
                MainApplication.exit();
            }
        });
        TextView privary_service=(TextView)findViewById(R.id.privary_service);
        privary_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,PrivaryServiceActivity.class);//隐私协议
                startActivity(intent);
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

    }
}
