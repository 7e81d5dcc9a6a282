/*
 * Shows a partner organization's detail page built from the MIDIClUBBean passed under the
 * "midiclub" extra: name, address, a collapsible introduction, a cycling banner, a teacher list
 * and an exam list. initView fills the fixed text and wires the click handlers. It then sends
 * three POST requests tagged 101 (banners), 102 (teachers, searched by club name) and 103 (exams,
 * by club id). onSuccessHttp branches on that tag and hands each parsed list to setBannerImages or
 * to the matching adapter. Tapping a teacher opens MiDiSirDataActivity with that MIDISirBean, the
 * sign-up label opens TestInstructionsActivity, and the right title icon dials the club phone.
 */
package com.ralvarex.client.act.faxian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalbeno.bean.BannerBean;
import cn.jalbeno.utils.ViewFactory;
import cn.jalbeno.view.CycleViewPager;

import com.alibaba.fastjson.JSON;
import com.ralvarex.client.R;
import com.ralvarex.client.act.kaoji.TestInstructionsActivity;
import com.ralvarex.client.adapter.FaxianMiDiSirAdapter;
import com.ralvarex.client.adapter.MidiClubExamAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.utils.BaseUtils;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ClubExamBean;
import com.ralvarex.client.bean.MIDIClUBBean;
import com.ralvarex.client.bean.MIDISirBean;
import com.ralvarex.client.utils.SystemUtils;
import com.ralvarex.client.view.AutoHeightListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 合作机构界面
 *
 */
public class MiDiCLUBDataActivity extends BaseActivity {
    @ViewInject(R.id.act_midi_club_name)
    private TextView act_midi_club_name;
    @ViewInject(R.id.act_midi_club_address)
    private TextView act_midi_club_address;
    @ViewInject(R.id.act_midi_club_zhankai)
    private TextView act_midi_club_zhankai;

    @ViewInject(R.id.act_midi_club_jianjie)
    private TextView act_midi_club_jianjie;
    @ViewInject(R.id.midi_sir_evaluation_lv)
    private AutoHeightListView midi_sir_evaluation_lv;
    /**
     * Teacher list adapter, filled from the 102 reply; the list's item click handler reads its
     * items back by position.
     */
    private FaxianMiDiSirAdapter faxianMiDiSirAdapter;
    /**
     * Looked up in initView as a fragment rather than injected, so setBannerImages only works once
     * initView has run.
     */
    private CycleViewPager act_midi_club_pic;
    @ViewInject(R.id.midi_club_detail_examlist)
    private AutoHeightListView examList;
    private MidiClubExamAdapter adapter;
    /**
     * Last exam list from the 103 reply, kept here and also handed to adapter.
     */
    private List<ClubExamBean> datas;

    /**
     * Passed to the pager with every banner set; clicks on a banner do nothing.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(BannerBean info, int position, View imageView) {

        }
    };
    @ViewInject(R.id.toSignup)
    private TextView toSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this call has
        // to stay first and the title layout is set only after the content view.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_midi_club);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        // Fills every @ViewInject field; initView uses those fields, so it must run after this.
        x.view().inject(this);
        initView();
    }

    @Override
    public void initView() {
        adapter = new MidiClubExamAdapter(mContext);
        examList.setAdapter(adapter);

        toSignUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TestInstructionsActivity.class);
                startActivity(intent);
            }
        });

        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("合作机构");
        // The club bean from the extras supplies the id and name that the three requests at the
        // end of this method are built from.
        MIDIClUBBean midiClUBBean = (MIDIClUBBean) getIntent().getExtras().getSerializable("midiclub");
        // Captured as final for the click handler; a null or empty phone shows a toast instead of
        // dialing.
        final String phone = midiClUBBean.getMidiclub_phone();
        ImageView act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
        act_right_bt_img1.setVisibility(View.VISIBLE);
        act_right_bt_img1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phone != null && !phone.equals("")) {
                    SystemUtils.call(phone, mContext);
                } else {
                    ToastUtils.showMessage(mContext, "暂无联系方式");
                }
            }
        });

        act_midi_club_name.setText(midiClUBBean.getMidiclub_name());
        act_midi_club_jianjie.setText(midiClUBBean.getMidiclub_content());
        act_midi_club_address.setText(midiClUBBean.getMidiclub_address());
        // The pager is configured for cycling and automatic wheeling here, before any banner data
        // arrives.
        act_midi_club_pic = (CycleViewPager) getSupportFragmentManager().findFragmentById(R.id.act_midi_club_pic);
        act_midi_club_pic.setCycle(true);
        act_midi_club_pic.setWheel(true);
        act_midi_club_pic.setTime(1000);
        act_midi_club_pic.setIndicatorCenter();
        faxianMiDiSirAdapter = new FaxianMiDiSirAdapter(this);
        midi_sir_evaluation_lv.setAdapter(faxianMiDiSirAdapter);
        act_midi_club_zhankai.setOnClickListener(new OnClickListener() {
            // Per-listener toggle, starting true: the first tap clears the ellipsis, allows
            // multiple lines and relabels the control to collapse; the next tap restores one line
            // with an end ellipsis and the expand label, and so on alternately.
            Boolean flag = true;

            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    act_midi_club_jianjie.setEllipsize(null);
                    act_midi_club_jianjie.setSingleLine(flag);
                    act_midi_club_zhankai.setText("收起");
                } else {
                    flag = true;
                    act_midi_club_jianjie.setEllipsize(TextUtils.TruncateAt.END);
                    act_midi_club_jianjie.setSingleLine(flag);
                    act_midi_club_zhankai.setText("展开全部");
                }

            }
        });
        midi_sir_evaluation_lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes into the adapter's current data, so it is the list last set
                // from a 102 reply.
                MIDISirBean midiSirBean = (MIDISirBean) faxianMiDiSirAdapter.getItem(position);
                Intent intent = new Intent(MiDiCLUBDataActivity.this, MiDiSirDataActivity.class);
                intent.putExtra("data", midiSirBean);
                startActivity(intent);
            }
        });
        // Each request carries its own tag, and onSuccessHttp handles each reply on its own.
        initData(midiClUBBean.getMidiclub_id());
        getMidiClubStr(midiClUBBean.getMidiclub_name());
        getExamList(midiClUBBean.getMidiclub_id());
    }

    /**
     * An empty list leaves the pager as it is. The views are padded with a
     * copy of the last banner in front and the first at the end so the cycling pager can wrap. For
     * example, banners A, B, C give the views C, A, B, C, A: five views for three banners.
     */
    public void setBannerImages(List<BannerBean> bannerBeans) {
        if (bannerBeans == null || bannerBeans.isEmpty()) {
            return;
        }
        List<ImageView> views = new ArrayList<ImageView>();
        views.add(ViewFactory.getImageView(this, "http://app.example" + bannerBeans.get(bannerBeans.size() - 1).getBanner_pic()));
        for (int i = 0; i < bannerBeans.size(); i++) {
            views.add(ViewFactory.getImageView(this, "http://app.example" + bannerBeans.get(i).getBanner_pic()));
        }
        views.add(ViewFactory.getImageView(this, "http://app.example" + bannerBeans.get(0).getBanner_pic()));
        // The unpadded bean list is passed with the padded views, so views.size() is always
        // bannerBeans.size() + 2.
        act_midi_club_pic.setData(views, bannerBeans, mAdCycleViewListener);
    }

    private void initData(String midiclub_id) {
        // Banner query filtered by this club's id; its reply, tag 101, reaches setBannerImages.
        RequestParams params = new RequestParams("http://app.example/index.php/App/MIDIUser/bannerList");
        params.addBodyParameter("banner_position", "3");
        params.addBodyParameter("banner_midiclub_id", midiclub_id);
        sendHttpPost(101, params, null);
    }

    private void getExamList(String id) {
        // Exam list by organization id; its reply, tag 103, fills adapter.
        RequestParams params = new RequestParams("http://app.example/index.php/App/MIDIUser/getClubExamList");
        params.addBodyParameter("org_id", id);
        sendHttpPost(103, params, null);
    }

    private void getMidiClubStr(String clubName) {
        // Teachers are searched by club name, not id; the reply, tag 102, fills
        // faxianMiDiSirAdapter.
        RequestParams MIDISirRequestParams = new RequestParams("http://app.example/index.php/App/MIDIUser/search");
        MIDISirRequestParams.addBodyParameter("type", "1");
        MIDISirRequestParams.addBodyParameter("club_name", clubName);
        sendHttpPost(102, MIDISirRequestParams, null);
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
     * Cancelled and failed requests are not handled, so the views keep whatever they last showed.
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
        // Each branch parses result again; 101 and 103 require status 1, while 102 reads the data
        // field without checking status.
        try {
            if (code == 101) {
                int returnCode = new JSONObject(result).getInt("status");
                if (returnCode == 1) {
                    String dataStr = new JSONObject(result).getString("data");
                    // fastjson turns the data array text into BannerBean objects; an empty array
                    // ends in the early return of setBannerImages.
                    List<BannerBean> bannerBeans = JSON.parseArray(dataStr, BannerBean.class);
                    setBannerImages(bannerBeans);
                }
            } else if (code == 102) {
                String dataStr = new JSONObject(result).getString("data");
                List<MIDISirBean> midiSirBeans = com.alibaba.fastjson.JSONObject.parseArray(dataStr, MIDISirBean.class);
                faxianMiDiSirAdapter.setData(midiSirBeans);
                // Runs after setData so it works on the newly set rows.
                BaseUtils.getListViewHeight(midi_sir_evaluation_lv);
            } else if (code == 103) {
                Log.i("returndata", "考试列表");
                int returnCode = new JSONObject(result).getInt("status");
                if (returnCode == 1) {
                    String dataStr = new JSONObject(result).getString("data");
                    datas = JSON.parseArray(dataStr, ClubExamBean.class);
                    adapter.setDatas(datas);
                } else {
                    // With any status other than 1, the server's msg is shown and the exam list
                    // keeps its old rows.
                    ToastUtils.showMessage(mContext, new JSONObject(result).getString("msg"));
                }
            }
        } catch (JSONException e) {
            // A missing status, data or msg key, or malformed text, in any branch, lands here: the
            // tag is logged and a toast shown, and the views are left unchanged.
            Log.e("returndata", "response parse failed, code " + code, e);
            ToastUtils.showMessage(mContext, "数据解析失败");
        }
    }
}
