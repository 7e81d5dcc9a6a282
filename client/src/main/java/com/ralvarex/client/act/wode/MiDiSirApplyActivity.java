/*
 * Collects a certification application form and posts it to the server. initView wires the title
 * bar, the two selector labels and the graduate switch, and fills the contact labels from
 * MainApplication.USERBEAN. Each selector opens a dropdown PopupWindow whose items write an id
 * string into majorid or levelId and dim the activity while it is open. The title-bar button runs
 * getData, which sends nothing until both ids are set and then posts the form with request code
 * 101. onSuccessHttp closes the screen when the status is 1 and shows the server message in either
 * case.
 */
package com.ralvarex.client.act.wode;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.view.SwitchButton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 迷笛先生资料认证
 */
public class MiDiSirApplyActivity extends BaseActivity {

    @ViewInject(R.id.choose_job_tv)
    private TextView choose_job_tv;
    @ViewInject(R.id.choose_level_tv)
    private TextView choose_level_tv;
    /**
     * Stays null until an item in the major popup is tapped; getData treats null as "not chosen"
     * and refuses to submit.
     */
    private String majorid=null;//专业id
    /**
     * Set to "1" through "4" by the level popup; null means no level has been picked yet, which
     * blocks submission.
     */
    private String levelId=null;
    @ViewInject(R.id.is_midi_over)
    private SwitchButton is_midi_over;
    @ViewInject(R.id.zuopin_addr_edit)
    private EditText zuopin_addr_edit;
    @ViewInject(R.id.suoshu_jigou_edit)
    private EditText suoshu_jigou_edit;
    @ViewInject(R.id.people_intro_edit)
    private TextView people_intro_edit;
    @ViewInject(R.id.mobile_tv)
    private TextView mobile_tv;//手机号
    @ViewInject(R.id.postcard_tv)
    private TextView postcard_tv;//邮箱
    @ViewInject(R.id.weixin_tv)
    private TextView weixin_tv;//微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, or the framework
        // throws; setFeatureInt then installs the title layout after the content is set.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_midi_sir_renzhen_view);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.act_titlebar_base);
        // Injection has to run before initView, because initView dereferences the injected fields
        // and they are null until this call.
        x.view().inject(this);
        initView();
    }

    @Override
    public void initView() {
        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiDiSirApplyActivity.this.finish();
            }
        });

        ImageView act_right_bt_img2 = (ImageView) findViewById(R.id.act_right_bt_img2);
        act_right_bt_img2.setVisibility(View.GONE);
        ImageView act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
        act_right_bt_img1.setVisibility(View.GONE);
        TextView act_right_bt = (TextView) findViewById(R.id.act_right_bt);
        act_right_bt.setText("立即申请");
        // The right title-bar button is the submit action; all validation happens inside getData.
        act_right_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //立即申请
                getData();
            }
        });

        TextView act_title =(TextView)findViewById(R.id.act_title);
        act_title.setText("迷笛先生资料认证");

        choose_job_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择专业
                showChoosePofessionalWindow();
            }
        });

        choose_level_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择等级
                showChooseLevel();
            }
        });

        // Each click reads the current state and flips it, so the switch alternates on every tap;
        // getData later reads isSwitchOpen to build the graduate flag.
        is_midi_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOver = is_midi_over.isSwitchOpen();
                if (!isOver){
                    is_midi_over.openSwitch();
                }else{
                    is_midi_over.closeSwitch();
                }
            }
        });

        // USERBEAN must already be populated when this screen opens. These contact labels are
        // display-only here, because getData does not send them.
        mobile_tv.setText(MainApplication.USERBEAN.getUser_phone());
        weixin_tv.setText(MainApplication.USERBEAN.getUser_weixin());
        postcard_tv.setText(MainApplication.USERBEAN.getUser_email());
    }

    /**
     * 点击选择专业
     */
    private PopupWindow choose_layoutWindow;
    /**
     * Builds a fresh view and PopupWindow on every call and stores it in choose_layoutWindow, the
     * same field showChooseLevel uses. Item handlers dismiss whatever window the field holds at
     * tap time, which is the one just shown.
     */
    public void showChoosePofessionalWindow(){
        View choose_layout = LinearLayout.inflate(mContext,
                R.layout.popu_choose_pofessional,null);
        TextView popu_choose_pofessional_dianjita = (TextView)choose_layout.findViewById(R.id.popu_choose_pofessional_dianjita);
        popu_choose_pofessional_dianjita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping the first item sets majorid to "1", closes the popup and
                // shows that item's label in the selector.
                majorid="1";
                choose_layoutWindow.dismiss();
                choose_job_tv.setText("电吉他");
            }
        });
        TextView popu_choose_pofessional_jueshigu = (TextView)choose_layout.findViewById(R.id.popu_choose_pofessional_jueshigu);
        popu_choose_pofessional_jueshigu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorid="2";
                choose_layoutWindow.dismiss();
                choose_job_tv.setText("爵士鼓");
            }
        });
        TextView popu_choose_pofessional_dianbeisi = (TextView)choose_layout.findViewById(R.id.popu_choose_pofessional_dianbeisi);
        popu_choose_pofessional_dianbeisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorid="3";
                choose_layoutWindow.dismiss();
                choose_job_tv.setText("电贝斯");
            }
        });
        // Passing true makes the popup focusable, so a back press dismisses it instead of going to
        // the activity.
        choose_layoutWindow = new PopupWindow(choose_layout,
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,true);
        choose_layoutWindow.setFocusable(true);
        choose_layoutWindow.setTouchable(true); // 设置PopupWindow可触摸
        choose_layoutWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        choose_layoutWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Runs on every way of closing the popup, whether an item tap, an outside touch or back,
        // so the dimming from below is always undone.
        choose_layoutWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha =1.0f;
                getWindow().setAttributes(params);
            }
        });
        // A non-null background is needed for outside touches to dismiss the popup on older
        // Android releases; a transparent one keeps the layout's own look.
        choose_layoutWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Anchors the popup under the selector label with a 5-pixel offset on both axes; the
        // gravity overload needs API 19 or later.
        choose_layoutWindow.showAsDropDown(choose_job_tv,5,5,Gravity.BOTTOM);

        // The window is dimmed after the popup is shown and restored to full opacity by the
        // dismiss listener.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha =0.7f;
        getWindow().setAttributes(params);
    }

    /**
     * Follows the same steps as the major popup, with four level items mapped to ids "1" to "4",
     * and it replaces the shared choose_layoutWindow field.
     */
    public void showChooseLevel(){
        View choose_layout = LinearLayout.inflate(mContext,
                R.layout.popu_choose_level,null);
        TextView chuji_tv = (TextView)choose_layout.findViewById(R.id.chuji_tv);
        chuji_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelId="1";
                choose_layoutWindow.dismiss();
                choose_level_tv.setText("初级");
            }
        });
        TextView middle_tv = (TextView)choose_layout.findViewById(R.id.middle_tv);
        middle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelId="2";
                choose_layoutWindow.dismiss();
                choose_level_tv.setText("中级");
            }
        });
        TextView high_tv = (TextView)choose_layout.findViewById(R.id.high_tv);
        high_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelId="3";
                choose_layoutWindow.dismiss();
                choose_level_tv.setText("高级");
            }
        });
        TextView special_tv = (TextView)choose_layout.findViewById(R.id.special_tv);
        special_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelId="4";
                choose_layoutWindow.dismiss();
                choose_level_tv.setText("特级");
            }
        });
        choose_layoutWindow = new PopupWindow(choose_layout,
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,true);
        choose_layoutWindow.setFocusable(true);
        choose_layoutWindow.setTouchable(true); // 设置PopupWindow可触摸
        choose_layoutWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        choose_layoutWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        choose_layoutWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha =1.0f;
                getWindow().setAttributes(params);
            }
        });
        choose_layoutWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        choose_layoutWindow.showAsDropDown(choose_level_tv,5,5,Gravity.BOTTOM);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha =0.7f;
        getWindow().setAttributes(params);
    }

    @Override
    public void setData() {
    }

    @Override
    public void getData() {
        // Major is checked before level, so if neither is chosen, only the major prompt appears.
        if (majorid == null){
            ToastUtils.showMessage(mContext,"请选择专业");
            return;
        }else if (levelId == null){
            ToastUtils.showMessage(mContext,"请选择等级");
            return;
        }

        // The three text fields are sent as typed, with no trimming, and may be empty.
        String url = zuopin_addr_edit.getText().toString();
        String orgName = suoshu_jigou_edit.getText().toString();
        String intro = people_intro_edit.getText().toString();
        boolean isChoose = is_midi_over.isSwitchOpen();
        // Maps the switch to the server's flag: open sends "1" and closed sends "2".
        String isBY = "";
        if (isChoose){
            isBY = "1";
        }else{
            isBY = "2";
        }

        RequestParams params= new RequestParams("http://app.example/index.php/App/MIDIUser/applyMrmidi");
        params.addBodyParameter("user_id",MainApplication.USERBEAN.getUser_id());
        params.addBodyParameter("major_id",majorid);
        params.addBodyParameter("level",levelId);
        params.addBodyParameter("link",url);
        params.addBodyParameter("orgname",orgName);
        params.addBodyParameter("introduction",intro);
        params.addBodyParameter("midigraduate",isBY);

        // Request code 101 tags this submission; no extra map is passed because the response
        // handler needs none of the sent values.
        sendHttpPost(101,params,null);


    }

    @Override
    public void refreshUI() {
    }

    @Override
    public void onCancelledForHttp(int requestCode, org.xutils.common.Callback.CancelledException cex) {

    }

    @Override
    public void onErrorForHttp(int requestCode, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int requestCode) {

    }

    @Override
    public void onSuccessHttp(int requestCode, String result, HashMap<String, Object> param) {
        // Status is compared as a string, and org.json's getString turns a numeric 1 into "1". The
        // message is read first and shown on success or failure. A missing key throws
        // JSONException, which is only logged, so no message is shown.
        try {
            JSONObject object = new JSONObject(result);
            String msg = object.getString("msg");
            if (object.getString("status").equals("1")){
                finish();
            }
            ToastUtils.showMessage(mContext,msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
