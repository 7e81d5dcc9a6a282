/*
 * Shows a teacher's profile from the MIDISirBean passed under "data": avatar, name, id,
 * organization, introduction, one tag per instrument that has a level, and a comment list with an
 * input box. initView fills the views and sends two requests: 104 for the certificate of the
 * chosen instrument and, through initCommentData, 101 for the comments. Sending a comment posts
 * 102, and on success the input is cleared and 101 is fetched again. Tapping the tag row posts 103
 * and opens CertificateQueryResultsActivity with the result. onSuccessHttp acts on any of the four
 * tags only when the reply status is 1 and otherwise shows the server message.
 */
package com.ralvarex.client.act.faxian;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvarex.client.R;
import com.ralvarex.client.act.kaoji.CertificateQueryResultsActivity;
import com.ralvarex.client.adapter.CommentAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.base.utils.BaseUtils;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.CommentBean;
import com.ralvarex.client.bean.MIDISirBean;
import com.ralvarex.client.bean.QueryCertificateBean;
import com.ralvarex.client.utils.SystemUtils;
import com.ralvarex.client.view.CircleImageView;
import com.ralvarex.client.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 迷笛老师
 *
 */
public class MiDiSirDataActivity extends BaseActivity {
    @ViewInject(R.id.act_midi_sir_user_img)
    private CircleImageView act_midi_sir_user_img;
    @ViewInject(R.id.act_midi_sir_affiliation)
    private TextView act_midi_sir_affiliation;//隶属机构
    @ViewInject(R.id.act_midi_sir_banzheng_date)
    private TextView act_midi_sir_banzheng_date;
    @ViewInject(R.id.act_midi_sir_zhengshu_num)
    private TextView act_midi_sir_zhengshu_num;
    @ViewInject(R.id.act_midi_sir_midi_id_text)
    private TextView act_midi_sir_midi_id_text;
    @ViewInject(R.id.act_midi_sir_renzheng_level)
    private TextView act_midi_sir_renzheng_level;
    @ViewInject(R.id.act_midi_sir_jianjie)
    private TextView act_midi_sir_jianjie;
    @ViewInject(R.id.midi_sir_evaluation_lv)
    private XListView midi_sir_evaluation_lv;
    @ViewInject(R.id.act_audio_test_comment_input)//评论输入
    private EditText act_audio_test_comment_input;
    @ViewInject(R.id.act_audio_test_fasong)//发送按钮
    private ImageView act_audio_test_fasong;
    @ViewInject(R.id.act_midi_sir_user_name)
    private TextView act_midi_sir_user_name;
    @ViewInject(R.id.main_layout)
    private LinearLayout main_layout;
    @ViewInject(R.id.comment_layout)
    private LinearLayout comment_layout;
    @ViewInject(R.id.item_midi_sir_level_layout)
    private LinearLayout item_midi_sir_level_layout;
    private CommentAdapter commentAdapter;
    /**
     * Set from the intent in initView; every request builder and most click handlers read the
     * teacher id or contact fields from it, so it must be set before they run.
     */
    private MIDISirBean midiSirBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_midi_sir);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);
        initView();
    }

    @Override
    public void initView() {
        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("迷笛先生主页");
        ImageView act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
        ImageView act_right_bt_img2 = (ImageView) findViewById(R.id.act_right_bt_img2);
        Intent intent = getIntent();
        if (intent != null) {
            midiSirBean = (MIDISirBean) intent.getSerializableExtra("data");
            // The avatar path from the bean is relative and is joined to the server host before
            // loading.
            ImageLoader.getInstance().displayImage("http://app.example" + midiSirBean.getUser_avatar(), act_midi_sir_user_img);
            act_midi_sir_user_name.setText(midiSirBean.getUser_name());
            act_midi_sir_midi_id_text.setText("MIDIID:" + midiSirBean.getUser_id());
            // The phone is read from the bean at click time; null or empty shows a toast instead
            // of dialing.
            act_right_bt_img1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String phone = midiSirBean.getUser_phone();
                    if (phone != null && !phone.equals("")) {
                        SystemUtils.call(phone, mContext);
                    } else {
                        ToastUtils.showMessage(mContext, "暂无联系方式");
                    }
                }
            });

            act_right_bt_img2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The WeChat id is copied through SystemUtils.startCopy; null or empty shows a
                    // toast.
                    final String wx = midiSirBean.getUser_weixin();
                    if (wx != null && !wx.equals("")) {
                        SystemUtils.startCopy(wx, mContext);
                    } else {
                        ToastUtils.showMessage(mContext, "暂无微信号");
                    }
                }
            });
            // Default major id "1"; each instrument with a nonempty level overwrites it, bass with
            // "3", guitar with "1" and drum with "2". The blocks run in that order, so the last
            // nonempty one wins: with bass and drum both set the value ends as "2". The final
            // value is sent as major_id by queryCertifi.
            String level_type = "1";
            if (!TextUtils.isEmpty(midiSirBean.getMrmidi_bass_level())) {
                TextView textView = new TextView(mContext);
                textView.setText("电贝司");
                textView.setTextColor(mContext.getResources().getColor(R.color.bg_green));
                Drawable drawable;
                drawable = mContext.getResources().getDrawable(R.drawable.dianbeisi);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // here or the icon has no size.
                drawable.setBounds(0, 0, 50, 50);
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setTextSize(12);
                textView.setCompoundDrawablePadding(20);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 10, 10, 10);
                textView.setLayoutParams(lp);
                item_midi_sir_level_layout.addView(textView);
                // Level code "1", "2" and "3" map to 初, 中 and 高; any other nonempty value gives 特,
                // and 级 is appended, so "2" yields 电贝司中级. Later blocks overwrite this text, so
                // only the last instrument with a level is shown here, while each one keeps its
                // own tag in the row.
                act_midi_sir_renzheng_level.setText("电贝司" + (midiSirBean.getMrmidi_bass_level().equals("1") ? "初" : (midiSirBean.getMrmidi_bass_level().equals("2") ? "中" : (midiSirBean.getMrmidi_bass_level().equals("3") ? "高" : "特"))) + "级");
                level_type = "3";
            }
            if (!TextUtils.isEmpty(midiSirBean.getMrmidi_guitar_level())) {
                TextView textView = new TextView(mContext);
                textView.setText("电吉他");
                textView.setTextColor(mContext.getResources().getColor(R.color.bg_green));
                Drawable drawable;
                drawable = mContext.getResources().getDrawable(R.drawable.dianjita);
                drawable.setBounds(0, 0, 50, 50);
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setTextSize(12);
                textView.setCompoundDrawablePadding(20);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 10, 10, 10);
                textView.setLayoutParams(lp);
                item_midi_sir_level_layout.addView(textView);
                act_midi_sir_renzheng_level.setText("电吉他" + (midiSirBean.getMrmidi_guitar_level().equals("1") ? "初" : (midiSirBean.getMrmidi_guitar_level().equals("2") ? "中" : (midiSirBean.getMrmidi_guitar_level().equals("3") ? "高" : "特"))) + "级");
                level_type = "1";
            }
            if (!TextUtils.isEmpty(midiSirBean.getMrmidi_drum_level())) {
                TextView textView = new TextView(mContext);
                textView.setText("爵士鼓");
                textView.setTextColor(mContext.getResources().getColor(R.color.bg_green));
                Drawable drawable;
                drawable = mContext.getResources().getDrawable(R.drawable.jueshigu);
                drawable.setBounds(0, 0, 50, 50);
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setTextSize(12);
                textView.setCompoundDrawablePadding(20);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 10, 10, 10);
                textView.setLayoutParams(lp);
                item_midi_sir_level_layout.addView(textView);
                act_midi_sir_renzheng_level.setText("爵士鼓" + (midiSirBean.getMrmidi_drum_level().equals("1") ? "初" : (midiSirBean.getMrmidi_drum_level().equals("2") ? "中" : (midiSirBean.getMrmidi_drum_level().equals("3") ? "高" : "特"))) + "级");
                level_type = "2";
            }
            // Both pull gestures are off, so the list shows only what initCommentData loads.
            midi_sir_evaluation_lv.setPullLoadEnable(false);
            midi_sir_evaluation_lv.setPullRefreshEnable(false);
            act_midi_sir_affiliation.setText(midiSirBean.getUser_orgname());
            act_midi_sir_jianjie.setText(midiSirBean.getUser_introduction());
            commentAdapter = new CommentAdapter(mContext);
            midi_sir_evaluation_lv.setAdapter(commentAdapter);
            act_audio_test_fasong.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input is trimmed first, so whitespace-only text counts as empty and is
                    // rejected.
                    String input = act_audio_test_comment_input.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        ToastUtils.showMessage(mContext, "评论不能为空");
                    } else {
                        RequestParams params = new RequestParams("http://app.example/index.php/App/MIDIUser/comment");
                        // The author id comes from the static user bean in MainApplication.
                        params.addBodyParameter("comment_user_id", MainApplication.USERBEAN.getUser_id());
                        params.addBodyParameter("comment_object", "1");//评论对象：1-迷笛老师
                        params.addBodyParameter("comment_object_id", midiSirBean.getUser_id());
                        params.addBodyParameter("comment_content", input);
                        // A successful reply, tag 102, clears the box and reloads the comments.
                        sendHttpPost(102, params, null);
                    }
                }
            });

            // Queries the certificate for the instrument chosen in level_type; its reply, tag 104,
            // fills issue date and number.
            queryCertifi("2", level_type);
        }

        // Tapping the tag row searches certificates without a major_id, tag 103, and a found
        // certificate opens the results screen.
        item_midi_sir_level_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams("http://app.example/index.php/App/MIDIUser/certificateSearch");
                params.addBodyParameter("type", "2");
                params.addBodyParameter("user_id", midiSirBean.getUser_id());
                sendHttpPost(103, params, null);
            }
        });

        initCommentData();
    }

    /**
     * Both arguments are sent as given with this teacher's id; when the reply's data is null the
     * date and number views stay as they were.
     */
    public void queryCertifi(String type, String major_id) {
        RequestParams Params = new RequestParams("http://app.example/index.php/App/MIDIUser/certificateSearch");
        Params.addBodyParameter("type", type);
        Params.addBodyParameter("user_id", midiSirBean.getUser_id());
        Params.addBodyParameter("major_id", major_id);
        sendHttpPost(104, Params, null);
    }

    /**
     * Comments whose object type is "1" and object id is this teacher's id; the reply, tag 101,
     * fills commentAdapter.
     */
    private void initCommentData() {
        RequestParams commentRequestParams = new RequestParams("http://app.example/index.php/App/MIDIUser/commentList");
        commentRequestParams.addBodyParameter("comment_object", "1");
        commentRequestParams.addBodyParameter("comment_object_id", midiSirBean.getUser_id());
        sendHttpPost(101, commentRequestParams, null);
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
     * Cancelled and failed requests are not handled, so nothing on screen changes for them.
     */
    @Override
    public void onCancelledForHttp(int code, Callback.CancelledException exception) {
    }

    @Override
    public void onErrorForHttp(int code, Throwable throwable, boolean isOnCallback) {
    }

    @Override
    public void onFinishedHttp(int code) {
    }

    @Override
    public void onSuccessHttp(int code, String result, HashMap<String, Object> excessData) {
        try {
            // Parsed once for all tags; only status 1 reaches the switch.
            JSONObject jsonObject = new JSONObject(result);
            int returnCode = jsonObject.getInt("status");
            if (returnCode == 1) {
                switch (code) {
                    case 101:
                        String data = jsonObject.getString("data");
                        List<CommentBean> commentBeans = com.alibaba.fastjson.JSONObject.parseArray(data, CommentBean.class);
                        commentAdapter.setData(commentBeans);
                        BaseUtils.getListViewHeight(midi_sir_evaluation_lv);
                        break;
                    case 102:
                        ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
                        InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard with HIDE_NOT_ALWAYS, then clears the box and
                        // refetches the list so the new comment shows up.
                        imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        act_audio_test_comment_input.setText("");
                        initCommentData();
                        break;
                    case 103:
                        String dataStr = jsonObject.getString("data");
                        // org.json's getString returns the text "null" for a JSON null, so that
                        // text is checked along with a Java null and means no certificate.
                        if (dataStr == null || dataStr.equals("null")) {
                            ToastUtils.showMessage(mContext, "暂无证书");
                        } else {
                            QueryCertificateBean queryCertificateBean = (QueryCertificateBean) JSON.parseObject(dataStr, QueryCertificateBean.class);
                            Intent intent = new Intent(mContext, CertificateQueryResultsActivity.class);
                            intent.putExtra("data", queryCertificateBean);
                            startActivity(intent);
                        }
                        break;
                    case 104:
                        String cirData = jsonObject.getString("data");
                        // Same "null" text check as for tag 103; with no certificate the date and
                        // number views keep their content.
                        if (cirData != null && !cirData.equals("null")) {
                            QueryCertificateBean queryCertificateBeanQ = (QueryCertificateBean) JSON.parseObject(cirData, QueryCertificateBean.class);
                            act_midi_sir_banzheng_date.setText(queryCertificateBeanQ.getCertificate_time());
                            act_midi_sir_zhengshu_num.setText(queryCertificateBeanQ.getCertificate_num());
                        }
                        break;
                }

            } else {
                // Any tag with a status other than 1, including a failed comment post, shows the
                // server's msg.
                ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // Parse errors are only printed, and no view is changed.
            e.printStackTrace();
        }

    }
}
