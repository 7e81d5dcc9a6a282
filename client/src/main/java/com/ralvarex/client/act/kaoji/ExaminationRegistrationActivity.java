/*
 * Runs the exam sign-up screen, where the user picks a subject, a level, a date and a test site,
 * then submits them all to RegistrationActivity in one Bundle. The choices live in fields
 * (majorid, rankBean, chooseTimeBean, clubListBean, isOnLine) that the popup windows, the site
 * picker result and the submit handler all read and write. The level picker can be locked to one
 * level taken from the shared Constants.examLogBean record for the chosen instrument. Changing the
 * subject or the date calls reset, so a site picked earlier must be picked again. Help URLs come
 * from an HTTP call made in onCreate, and onSuccessHttp routes each reply by its request flag.
 */
package com.ralvarex.client.act.kaoji;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvarex.client.R;
import com.ralvarex.client.act.BaseWebViewActivity;
import com.ralvarex.client.adapter.PopuChooseRankAdapter;
import com.ralvarex.client.adapter.PopuChooseTimeAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.base.utils.BaseUtils;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ChooseTimeBean;
import com.ralvarex.client.bean.ClubListBean;
import com.ralvarex.client.bean.LanguageBean;
import com.ralvarex.client.bean.OnlineExamTimeBean;
import com.ralvarex.client.bean.RankBean;
import com.ralvarex.client.pay.wxpay.Constants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 考试报名
 */

public class ExaminationRegistrationActivity extends BaseActivity {

    /**
     * Chosen level. It starts as level 1 in initView, can be forced by the exam-log lock or
     * changed in the rank popup, and is sent as "rank" on submit.
     */
    private RankBean rankBean;
    /**
     * Subject id: "1", "2" or "3", set by the subject popup. It is passed to the site picker and
     * to the online exam time request, and sent on submit. clubListBean below holds the site
     * returned by the site picker, or null.
     */
    private String majorid = "1";
    // 选择考试场地
    private ClubListBean clubListBean;
    @ViewInject(R.id.act_examination_registration_choose_pofessional)
    private LinearLayout act_examination_registration_choose_pofessional;
    @ViewInject(R.id.act_examination_registration_kemu_xuanze)
    private TextView act_examination_registration_kemu_xuanze;
    /**
     * A new popup is built on each open. Item handlers dismiss whichever instance this field holds
     * at the time.
     */
    private PopupWindow choose_layoutWindow;
    private PopupWindow chooseRankWindow;
    @ViewInject(R.id.act_examination_registration_choose_rank)
    private LinearLayout act_examination_registration_choose_rank;
    @ViewInject(R.id.act_examination_registration_dengji_xuanze)
    private TextView act_examination_registration_dengji_xuanze;
    @ViewInject(R.id.act_examination_registration_riqi_xuanze)
    private TextView selectDateTv;
    @ViewInject(R.id.act_examination_registration_riqi_layout)
    private LinearLayout selectDateLl;
    @ViewInject(R.id.act_examination_registration_didian_xuanze)
    private TextView selectAddressTv;
    @ViewInject(R.id.select_exam_address_ll)
    private LinearLayout selectAddressLl;
    @ViewInject(R.id.act_examination_registration_tijiao)
    private TextView act_examination_registration_tijiao;

    // 选择时间
    private PopupWindow chooseTimeWindow;
    /**
     * Both adapters are created again each time their popup opens, so they keep no state between
     * openings.
     */
    private PopuChooseTimeAdapter chooseTimeAdapter;
    /**
     * Selected exam date. initView sets it to today, and a valid item from the time popup replaces
     * it. The submit handler and getData test it for null before using it.
     */
    private ChooseTimeBean chooseTimeBean;
    private PopuChooseRankAdapter rankAdapter;

    @ViewInject(R.id.profess_question_img)
    private ImageView profess_question_img;
    @ViewInject(R.id.rank_question_img)
    private ImageView rank_question_img;
    @ViewInject(R.id.address_question_img)
    private ImageView address_question_img;
    @ViewInject(R.id.date_question_img)
    private ImageView date_question_img;
    /**
     * Help page URLs. They stay empty until the flag-120 reply fills them, so a help icon tapped
     * before that opens the web view with an empty url.
     */
    private String web_kemu = "";
    private String web_level = "";
    private String web_address = "";
    private String web_date = "";

    /**
     * True when the site picker reports an online exam. It lets submit go ahead without a site,
     * and reset clears it.
     */
    private boolean isOnLine = false;
    /**
     * Local-midnight millis that bound the dates the time popup accepts: strictly after today and
     * up to and including lastDay. If parsing fails, both stay 0 and every date is rejected.
     */
    private long today;
    private long lastDay;
    /**
     * yyyy-MM-dd parser. It is assigned at the end of initView and used by the time popup's click
     * handler.
     */
    private DateFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and setFeatureInt then installs
        // the custom title bar layout into that window.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_examination_registration);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        // Injection has to follow setContentView so the ids resolve in the inflated layout.
        // initView uses the injected views, so it must run after this.
        x.view().inject(ExaminationRegistrationActivity.this);

        MainApplication.addItemActivity(this);

        // 初始化View
        initView();
        // 请求帮助数据
        getHelpData();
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
        act_title.setText("考试报名");

        chooseTimeBean = new ChooseTimeBean();
        // The default date is today's date string from BaseUtils, which is also shown in the date
        // label.
        chooseTimeBean.setDate(BaseUtils.times(BaseUtils.getDate()));
        chooseTimeBean.setTime(BaseUtils.timesOfDay(BaseUtils.getDate()));
        selectDateTv.setText(chooseTimeBean.getDate());
        // Default level 1. The exam-log lock further down may replace it.
        rankBean = new RankBean("1", "一级");
        // 点击选择课程
        act_examination_registration_kemu_xuanze.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Choosing a subject or a date first shows the site row, because either choice
                // clears the site through reset.
                selectAddressLl.setVisibility(View.VISIBLE);
                showChoosePofessionalWindow();
            }
        });
        // 点击选择等级
        act_examination_registration_dengji_xuanze.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                showChooseRankWindow();
            }
        });
        // 点击选择地点
        selectAddressTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker gets the date label text and majorid so it can offer sites for that
                // date and subject. Its result comes back in onActivityResult under request code
                // 101.
                Intent intent = new Intent(mContext, SelectTestSiteActivity.class);
                intent.putExtra("time", selectDateTv.getText().toString());
                intent.putExtra("majorid", majorid);
                startActivityForResult(intent, 101);
            }

        });
        // 点击选择日期
        selectDateTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                selectAddressLl.setVisibility(View.VISIBLE);
                showChooseTimeWindow();
            }
        });
        // 点击提交跳转报名页面
        act_examination_registration_tijiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: a site is required unless the exam is online, then a date.
                // For example, with isOnLine false and no site, only the site toast appears and
                // nothing starts.
                if (!isOnLine && clubListBean == null) {
                    ToastUtils.showMessage(ExaminationRegistrationActivity.this, "请选择考试地点");
                } else if (chooseTimeBean == null) {
                    ToastUtils.showMessage(ExaminationRegistrationActivity.this, "请选择考试日期");
                } else {
                    // All choices travel as Serializable extras. offlineRoomBean can be null for
                    // an online exam, and onlineExamTimeBean is sent exactly as the field holds
                    // it.
                    Intent intent = new Intent(mContext, RegistrationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("rank", rankBean);
                    bundle.putSerializable("majorid", majorid);
                    bundle.putSerializable("chooseTimeBean", chooseTimeBean);
                    bundle.putSerializable("offlineRoomBean", clubListBean);
                    bundle.putSerializable("isOnLine", isOnLine);
                    bundle.putSerializable("onlineExamTimeBean", onlineExamTimeBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


            }
        });

        // Each of the four help icons opens BaseWebViewActivity with its own URL from the flag-120
        // reply.
        profess_question_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("url", web_kemu);
                startActivity(intent);
            }
        });
        rank_question_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("url", web_level);
                startActivity(intent);
            }
        });
        address_question_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("url", web_address);
                startActivity(intent);
            }
        });
        date_question_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("url", web_date);
                startActivity(intent);
            }
        });




        //电吉他是否能报名
        if (Constants.examLogBean != null) {
            // majorid starts as "1", so the guitar record applies at startup. Log "1" leaves the
            // level picker enabled. Any other log disables it and forces the level to the stored
            // level + 1, so "2" gives 3, shown as "3级" with rankBean id "3". "0" gives 1.
            if (Constants.examLogBean.getGuitar().getLog().equals("1")) {
                act_examination_registration_dengji_xuanze.setEnabled(true);

            } else {
                act_examination_registration_dengji_xuanze.setEnabled(false);
                int level;
                if (Constants.examLogBean.getGuitar().getLevel().equals("0")) {
                    level = 1;
                } else {
                    level = Integer.valueOf(Constants.examLogBean.getGuitar().getLevel()) + 1;
                }
                act_examination_registration_dengji_xuanze.setText(level+"级");
                rankBean = new RankBean("" + level, level + "级");
            }
        }

        // Must be set before the time popup can be used, because its click handler parses with it.
        format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        try {
            // Builds a date string from calendar fields, adding 1 because Calendar.MONTH is
            // zero-based (index 2 becomes 3). Parsing drops the time of day, so today becomes
            // midnight in local time.
            today= format.parse(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH)).getTime();

            // lastDay is the midnight of the day reached by adding this fixed millisecond offset
            // to the current time.
            calendar.setTime(new Date(System.currentTimeMillis() + 1123200000l));
            lastDay = format.parse(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the site and the online flag. It is called after a subject or date change because the
     * site was picked for the earlier subject and date.
     */
    private void reset() {
        selectAddressTv.setText("请选择考试地点");
        clubListBean = null;
        isOnLine = false;
    }

    @SuppressLint("ResourceAsColor")
    public void showChoosePofessionalWindow() {
        // The popup view is inflated fresh on each call. Each of the three entries sets majorid,
        // reapplies the level lock for its own instrument, dismisses the popup, sets the label and
        // calls reset.
        View choose_layout = LinearLayout.inflate(mContext, R.layout.popu_choose_pofessional, null);
        TextView popu_choose_pofessional_dianjita = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_dianjita);
        popu_choose_pofessional_dianjita.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same lock rule as initView, checked against the guitar record. When the log is
                // "1", the picker is enabled and rankBean keeps whatever level was chosen before.
                majorid = "1";
                //电吉他是否能报名
                if (Constants.examLogBean != null) {
                    if (Constants.examLogBean.getGuitar().getLog().equals("1")) {
                        act_examination_registration_dengji_xuanze.setEnabled(true);
                    } else {
                        act_examination_registration_dengji_xuanze.setEnabled(false);
                        int level;
                        if (Constants.examLogBean.getGuitar().getLevel().equals("0")) {
                            level = 1;
                        } else {
                            level = Integer.valueOf(Constants.examLogBean.getGuitar().getLevel()) + 1;
                        }
                        act_examination_registration_dengji_xuanze.setText(level+"级");
                        rankBean = new RankBean("" + level, level + "级");
                    }
                }

                choose_layoutWindow.dismiss();
                act_examination_registration_kemu_xuanze.setText("电吉他");
                reset();
            }
        });
        TextView popu_choose_pofessional_jueshigu = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_jueshigu);
        popu_choose_pofessional_jueshigu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Subject id "2" uses the drum record for the level lock.
                majorid = "2";
                //是否能报名
                if (Constants.examLogBean != null) {
                    if (Constants.examLogBean.getDrum().getLog().equals("1")) {
                        act_examination_registration_dengji_xuanze.setEnabled(true);
                    } else {
                        act_examination_registration_dengji_xuanze.setEnabled(false);
                        int level;
                        if (Constants.examLogBean.getDrum().getLevel().equals("0")) {
                            level = 1;
                        } else {
                            level = Integer.valueOf(Constants.examLogBean.getDrum().getLevel()) + 1;
                        }
                        act_examination_registration_dengji_xuanze.setText(level+"级");
                        rankBean = new RankBean("" + level, level + "级");
                    }
                }
                choose_layoutWindow.dismiss();
                act_examination_registration_kemu_xuanze.setText("爵士鼓");
                reset();
            }
        });
        TextView popu_choose_pofessional_dianbeisi = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_dianbeisi);
        popu_choose_pofessional_dianbeisi.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Subject id "3" uses the bass record for the level lock.
                majorid = "3";
                //是否能报名
                if (Constants.examLogBean != null) {
                    if (Constants.examLogBean.getBass().getLog().equals("1")) {
                        act_examination_registration_dengji_xuanze.setEnabled(true);
                    } else {
                        act_examination_registration_dengji_xuanze.setEnabled(false);
                        int level;
                        if (Constants.examLogBean.getBass().getLevel().equals("0")) {
                            level = 1;
                        } else {
                            level = Integer.valueOf(Constants.examLogBean.getBass().getLevel()) + 1;
                        }
                        act_examination_registration_dengji_xuanze.setText(level+"级");
                        rankBean = new RankBean("" + level, level + "级");
                    }
                }
                choose_layoutWindow.dismiss();
                act_examination_registration_kemu_xuanze.setText("电贝司");
                reset();
            }
        });

        // Focusable, and closes on outside touches. The transparent background set below is what
        // lets PopupWindow detect those outside touches.
        choose_layoutWindow = new PopupWindow(choose_layout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        choose_layoutWindow.setFocusable(true);
        choose_layoutWindow.setTouchable(true);
        choose_layoutWindow.setOutsideTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        choose_layoutWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        choose_layoutWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        // Drops down under the subject row, offset by 5 pixels on each axis.
        choose_layoutWindow.showAsDropDown(act_examination_registration_choose_pofessional, 5, 5, Gravity.BOTTOM);
    }

    /**
     * 选择等级dialog view
     */
    @SuppressLint("NewApi")
    public void showChooseRankWindow() {
        View popu_choose_rank = LinearLayout.inflate(mContext, R.layout.popu_choose_rank, null);
        GridView popu_choose_rank_gv = (GridView) popu_choose_rank.findViewById(R.id.popu_choose_rank_gv);
        // The adapter receives the current rankBean when it is built.
        rankAdapter = new PopuChooseRankAdapter(mContext, rankBean);
        popu_choose_rank_gv.setAdapter(rankAdapter);
        popu_choose_rank_gv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RankBean aBean =rankAdapter.getItem(position);
                // Levels whose id is above 4 are refused with a toast, and the popup stays open.
                // For example, id "5" is refused.
                if(Integer.valueOf(aBean.getId())>4){
                    ToastUtils.showMessage(mContext,"不能超过4级");
                }else{
                    // Toggles the click flag of each item whose name equals the clicked item's
                    // name and clears the flag on all others, then hands the list back so the grid
                    // redraws.
                    rankBean = rankAdapter.getItem(position);
                    List<RankBean> rankBeans = rankAdapter.getData();
                    for (RankBean rankBeansBean : rankBeans) {
                        if (rankBeansBean.getRankName().equals(rankBeans.get(position).getRankName())) {
                            if (rankBeans.get(position).isClick()) {
                                rankBeans.get(position).setClick(false);
                            } else {
                                rankBeans.get(position).setClick(true);
                            }
                        } else {
                            rankBeansBean.setClick(false);
                        }
                    }
                    rankAdapter.setData(rankBeans);
                    act_examination_registration_dengji_xuanze.setText(rankBean.getRankName());
                    chooseRankWindow.dismiss();

                }
            }
        });

        // Closes after a valid pick. Outside touches do not dismiss it.
        chooseRankWindow = new PopupWindow(popu_choose_rank, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        chooseRankWindow.setFocusable(true);
        chooseRankWindow.setTouchable(true);
        chooseRankWindow.setOutsideTouchable(false);
        chooseRankWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        chooseRankWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        chooseRankWindow.showAsDropDown(act_examination_registration_choose_rank, 5, 5, Gravity.BOTTOM);
    }

    /**
     * 选择考试时间
     */
    @SuppressLint("NewApi")
    public void showChooseTimeWindow() {
        View popu_choose_time = LinearLayout.inflate(mContext, R.layout.popu_choose_time, null);
        GridView pupu_choose_time_gv = (GridView) popu_choose_time.findViewById(R.id.pupu_choose_time_gv);
        chooseTimeAdapter = new PopuChooseTimeAdapter(mContext);
        pupu_choose_time_gv.setAdapter(chooseTimeAdapter);
        // The grid shows the list from BaseUtils.getTimeOFThreeWeek, with a bean for the current
        // date and time passed alongside.
        List<ChooseTimeBean> timeOFWeek = BaseUtils.getTimeOFThreeWeek();

        ChooseTimeBean chooseTimeBeanNow =  new ChooseTimeBean();
        chooseTimeBeanNow.setDate(BaseUtils.times(BaseUtils.getDate()));
        chooseTimeBeanNow.setTime(BaseUtils.timesOfDay(BaseUtils.getDate()));
        chooseTimeAdapter.setData(timeOFWeek,chooseTimeBeanNow);
        pupu_choose_time_gv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ChooseTimeBean item = chooseTimeAdapter.getItem(position);
                    // A date equal to today or earlier, or later than lastDay, is ignored silently
                    // and the popup stays open. For example, an item for today has l == today, so
                    // the strict > test fails.
                    Date date = format.parse(item.getDate());
                    long l = date.getTime();
                    if (l > today && l<= lastDay) {
                        chooseTimeBean = item;
                        selectDateTv.setText(chooseTimeBean.getDate());
                        chooseTimeWindow.dismiss();
                        // A new date clears the site, because sites are looked up per date.
                        reset();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        chooseTimeWindow = new PopupWindow(popu_choose_time, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        chooseTimeWindow.setFocusable(true);
        chooseTimeWindow.setTouchable(true);
        chooseTimeWindow.setOutsideTouchable(false);
        chooseTimeWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        chooseTimeWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        chooseTimeWindow.showAsDropDown(selectDateLl, 5, 5, Gravity.BOTTOM);
    }

    /**
     * @description 请求帮助数据
     */
    private void getHelpData() {
        // Flag 120 sends the reply to the help-URL branch of onSuccessHttp.
        RequestParams params = new RequestParams("http://exam-api.example/index.php/App/MIDIUser/articleOther");
        int Http_state = 120;
        sendHttpPost(Http_state, params, null);
    }

    @Override
    public void getData() {
        // Asks for online exam times for the chosen date and subject. The reply comes back under
        // flag 101.
        if (chooseTimeBean == null) {
            ToastUtils.showMessage(mContext, "请选择考试时间");
        } else {
            RequestParams params = new RequestParams("http://exam-api.example/index.php/App/MIDIUser/onlineExamTime");
            params.addBodyParameter("exam_ymd", chooseTimeBean.getDate());
            params.addBodyParameter("exam_major_id", majorid);
            int Http_state = 101;
            sendHttpPost(Http_state, params, null);
        }
    }

    @Override
    public void setData() {

    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onCancelledForHttp(int flag, CancelledException arg1) {

    }

    @Override
    public void onErrorForHttp(int flag, Throwable arg1, boolean arg2) {

    }

    @Override
    public void onFinishedHttp(int flag) {

    }

    /**
     * onlineExamTimeBean is sent on submit. onlineExamTimeBeans holds the list parsed from a
     * flag-101 reply.
     */
    private OnlineExamTimeBean onlineExamTimeBean;
    private List<OnlineExamTimeBean> onlineExamTimeBeans;

    @Override
    public void onSuccessHttp(int flag, String data,
                              HashMap<String, Object> excessData) {
        JSONObject object;
        try {
            // Missing keys or bad JSON throw JSONException, which is caught below and only
            // printed, so the fields stay as they were.
            object = new JSONObject(data);
            switch (flag) {
                // 获取线上可用考试时间返回值
                case 101:
                    // status is compared as the string "1" here. Times are collected from entries
                    // whose examiner_count is not "0". For example, counts "0", "2" and "0" yield
                    // one time and no toast. An empty result shows "暂无考试时间".
                    if (object.getString("status").equals("1")) {
                        onlineExamTimeBeans = com.alibaba.fastjson.JSONObject.parseArray(object.getString("data"), OnlineExamTimeBean.class);
                        List<String> times = new ArrayList<>();
                        for (OnlineExamTimeBean timeBean:onlineExamTimeBeans){
                            if (!timeBean.getExaminer_count().equals("0")){
                                times.add(timeBean.getExamtime_time());
                            }
                        }
                        if(times.size()!=0) {
                        }
                        if (times.size() ==0) {
                            ToastUtils.showMessage(mContext, "暂无考试时间");
                        }
                    } else {
                        ToastUtils.showMessage(mContext, object.getString("msg"));
                    }
                    break;
                case 120:
                    JSONObject jsonObject = new JSONObject(data);
                    // This branch reads status as an int.
                    if (jsonObject.getInt("status") == 1) {
                        List<LanguageBean> lans = new ArrayList<>();
                        lans = JSON.parseArray(new JSONObject(data).getString("data"), LanguageBean.class);
                        // Matches article ids 53 to 56 to the four help URL fields. Other ids are
                        // ignored, and a repeated id overwrites the earlier URL.
                        for (int i = 0; i < lans.size(); i++) {
                            String ids = lans.get(i).getArticle_id();
                            if (ids.equals("53")) {
                                web_kemu=lans.get(i).getArticle_url();
                            }
                            if (ids.equals("54")){
                                web_level=lans.get(i).getArticle_url();
                            }
                            if (ids.equals("55")){
                                web_address=lans.get(i).getArticle_url();
                            }
                            if (ids.equals("56")){
                                web_date=lans.get(i).getArticle_url();
                            }
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the site picker's code from startActivityForResult. It is separate
        // from the HTTP flag 101.
        switch (requestCode) {
            case 101:
                if (data != null) {
                    isOnLine = data.getBooleanExtra("isOnLine", false);
                    // clubListBean takes whatever the picker returned, even null. The label
                    // changes only when a site came back.
                    clubListBean = (ClubListBean) data.getExtras().getSerializable("OfflineRoomBean");
                    if (clubListBean != null) {
                        selectAddressTv.setText(clubListBean.getMidiclub_name());
                    }
                }
                break;

            default:
                break;
        }
    }
}
