/*
 * Shows a paged, pull-to-refresh list of audio items fetched by POST for one major id and one
 * rank, and opens AudioTestContentActivity for a tapped item. Two popup windows change majorid or
 * rankBean, set p back to 1 and call getData. onRefresh, onLoadMore and onResume also call
 * getData, and the BaseActivity HTTP callbacks either replace or extend audioDatas depending on p.
 * The fields majorid, rankBean and p are the shared request state; getData reads them at call
 * time, so every caller sets them first. The tapped item, rank and major are also copied into
 * static fields of Constants, which onResume reads to reopen the content screen when
 * Constants.appIsPlay is set.
 */
package com.ralvarex.client.act.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.adapter.AudioTestAdapter;
import com.ralvarex.client.adapter.PopuChooseRankAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.bean.RankBean;
import com.ralvarex.client.pay.wxpay.Constants;
import com.ralvarex.client.utils.DataCleanManagemer;
import com.ralvarex.client.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AudioTestActivity extends BaseActivity implements XListView.IXListViewListener {

    @ViewInject(R.id.act_audio_test_choose_pofessional)
    private TextView act_audio_test_choose_pofessional;
    @ViewInject(R.id.act_audio_test_choose_rank)
    private TextView act_audio_test_choose_rank;
    @ViewInject(R.id.act_audio_test_list)
    private XListView act_audio_test_list;

    private AudioTestAdapter audioTestAdapter;
    private PopupWindow choose_layoutWindow;
    /**
     * Sent as audio_major_id. The default is replaced in initView from MainApplication.KaoJiType
     * and later by the major popup.
     */
    private String majorid = "1";
    /**
     * Current rank. Its id is sent as audio_level, and it is handed to PopuChooseRankAdapter each
     * time the rank popup is built.
     */
    private RankBean rankBean;
    private PopupWindow chooseRankWindow;
    private PopuChooseRankAdapter rankAdapter;
    /**
     * Rows gathered across pages. It is created on the first non-empty response and passed whole
     * to the adapter after each change.
     */
    private List<AudioBean> audioDatas;
    /**
     * Page number sent as "p", starting at 1. onLoadMore raises it before the request, and every
     * failure path lowers it again.
     */
    private int p = 1;
    private int page;
    private ImageView image_bofang;

    private LinearLayout act_right_bt_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView or the platform throws.
        // setFeatureInt then installs the title bar layout that holds act_back, act_title and the
        // right-hand buttons.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_audio_test);
        getWindow()
                .setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        // Fills the @ViewInject fields. It has to run before initView, which uses them straight
        // away.
        x.view().inject(this);
        initView();
        DataCleanManagemer.synchornizeData();
    }

    @Override
    public void initView() {
        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("考级音频");
        act_right_bt_layout = (LinearLayout) findViewById(R.id.act_right_bt_layout);
        act_right_bt_layout.setVisibility(View.GONE);



        image_bofang = (ImageView) findViewById(R.id.image_bofang);
        image_bofang.setVisibility(View.VISIBLE);


        // Any value other than 1, 2, 3 or 5 leaves the layout's default label, but that value is
        // still sent as majorid. These labels match the ones set by the major popup handlers for
        // the same ids.
        majorid = "" + MainApplication.KaoJiType;
        if (majorid.equals("1")) {
            act_audio_test_choose_pofessional.setText("电吉他");
        } else if (majorid.equals("2")) {
            act_audio_test_choose_pofessional.setText("爵士鼓");
        } else if (majorid.equals("3")) {
            act_audio_test_choose_pofessional.setText("电贝司");
        } else if (majorid.equals("5")) {
            act_audio_test_choose_pofessional.setText("原声吉他");
        }
        // The first request, from onResume, asks for rank id "1".
        rankBean = new RankBean("1", "1级");
        act_audio_test_choose_rank.setText("1级");

        act_audio_test_choose_pofessional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoosePofessionalWindow();
            }
        });
        act_audio_test_choose_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseRankWindow();
            }
        });
        audioTestAdapter = new AudioTestAdapter(mContext);
        act_audio_test_list.setAdapter(audioTestAdapter);
        // Both pull gestures are on; the listener routes them to onRefresh and onLoadMore below.
        act_audio_test_list.setPullRefreshEnable(true);
        act_audio_test_list.setPullLoadEnable(true);
        act_audio_test_list.setXListViewListener(this);
        act_audio_test_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list's header view takes position 0
                AudioBean item = audioTestAdapter.getItem(position - 1);
                if (item != null) {
                    // These static copies outlive this screen. onResume reads them to build the
                    // same intent from the title bar play button.
                    Constants.item = item;
                    Constants.rankBean = rankBean;
                    Constants.majorid = majorid;
                    Intent intent = new Intent(mContext, AudioTestContentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("audio", item);
                    bundle.putSerializable("rank", rankBean);
                    intent.putExtra("majorid", majorid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a new popup on every call. Each of the four options sets majorid, resets p to 1 so
     * the response replaces the list, requests data, closes the popup and updates the label.
     */
    public void showChoosePofessionalWindow() {
        View choose_layout = LinearLayout.inflate(mContext, R.layout.popu_choose_pofessional, null);
        TextView popu_choose_pofessional_dianjita = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_dianjita);
        popu_choose_pofessional_dianjita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                majorid = "1";
                p = 1;
                getData();
                choose_layoutWindow.dismiss();
                act_audio_test_choose_pofessional.setText("电吉他");
            }
        });
        TextView popu_choose_pofessional_jueshigu = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_jueshigu);
        popu_choose_pofessional_jueshigu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                majorid = "2";
                p = 1;
                getData();
                choose_layoutWindow.dismiss();
                act_audio_test_choose_pofessional.setText("爵士鼓");
            }
        });
        TextView popu_choose_pofessional_dianbeisi = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_dianbeisi);
        popu_choose_pofessional_dianbeisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                majorid = "3";
                p = 1;
                getData();
                choose_layoutWindow.dismiss();
                act_audio_test_choose_pofessional.setText("电贝司");
            }
        });
        TextView popu_choose_pofessional_yuanshengjita = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_yuanshengjita);
        popu_choose_pofessional_yuanshengjita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                majorid = "5";
                p = 1;
                getData();
                choose_layoutWindow.dismiss();
                act_audio_test_choose_pofessional.setText("原声吉他");
            }
        });

        // The fourth argument makes the popup focusable, so the back key closes it. Because a
        // non-null background drawable is set below, older platform versions can also close it on
        // an outside touch.
        choose_layoutWindow = new PopupWindow(choose_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        choose_layoutWindow.setFocusable(true);
        choose_layoutWindow.setTouchable(true);// 设置popupwindow可点击
        choose_layoutWindow.setOutsideTouchable(true);// 设置popupwindow外部可点击
        choose_layoutWindow.setTouchInterceptor(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
            }
        });
        // Every way of closing the popup passes through here, which undoes the 0.7 dimming applied
        // after showAsDropDown.
        choose_layoutWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;// 这行是设置背景颜色区域的透明度
                getWindow().setAttributes(params);// 当点击自身之外的区域或关闭PopupWindow的时候，自动恢复原来的透明度

            }
        });


        choose_layoutWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        // This showAsDropDown overload with a gravity argument exists only from API level 19.
        choose_layoutWindow.showAsDropDown(act_audio_test_choose_pofessional, 5, 5, Gravity.BOTTOM);
        // Dims the whole activity window while the popup is open; the dismiss listener above
        // restores alpha 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();// 获取要设置的窗口
        params.alpha = 0.7f;// 设置透明度
        getWindow().setAttributes(params);
    }

    /**
     * Same structure as the major popup, but the choices come from a grid backed by
     * PopuChooseRankAdapter.
     */
    public void showChooseRankWindow() {
        View popu_choose_rank = LinearLayout.inflate(mContext, R.layout.popu_choose_rank, null);
        GridView popu_choose_rank_gv = (GridView) popu_choose_rank.findViewById(R.id.popu_choose_rank_gv);
        rankAdapter = new PopuChooseRankAdapter(mContext, rankBean);
        popu_choose_rank_gv.setAdapter(rankAdapter);
        popu_choose_rank_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // rankBean becomes the tapped rank even when the toggle below clears its click
                // flag, so the request always uses the tapped rank.
                rankBean = rankAdapter.getItem(position);
                List<RankBean> rankBeans = rankAdapter.getData();
                // Clears the click flag on every rank except the tapped one, matched by name, and
                // flips the flag on the tapped one. For example, with ranks A, B and C where B is
                // marked, tapping C leaves only C marked, while tapping B again leaves none
                // marked.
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
                act_audio_test_choose_rank.setText(rankBean.getRankName());
                chooseRankWindow.dismiss();
                // Resetting to page 1 makes onSuccessHttp replace the list instead of appending to
                // it.
                p = 1;
                getData();
            }
        });

        chooseRankWindow = new PopupWindow(popu_choose_rank, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        chooseRankWindow.setFocusable(true);
        chooseRankWindow.setTouchable(true);// 设置popupwindow可点击
        chooseRankWindow.setOutsideTouchable(false);
        chooseRankWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        chooseRankWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;// 这行是设置背景颜色区域的透明度
                getWindow().setAttributes(params);// 当点击自身之外的区域或关闭PopupWindow的时候，自动恢复原来的透明度

            }
        });


        chooseRankWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        chooseRankWindow.showAsDropDown(act_audio_test_choose_rank, 5, 5, Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();// 获取要设置的窗口
        params.alpha = 0.7f;// 设置透明度
        getWindow().setAttributes(params);
    }

    @Override
    public void setData() {

    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("http://api.example/index.php/App/MIDIUser/audioList");
        // An empty majorid falls back to "1", and a null rankBean falls back to level "1".
        if (!TextUtils.isEmpty(majorid)) {
            params.addBodyParameter("audio_major_id", majorid);
        } else {
            params.addBodyParameter("audio_major_id", "1");
        }
        if (rankBean != null) {
            params.addBodyParameter("audio_level", rankBean.getId());
        } else {
            params.addBodyParameter("audio_level", "1");
        }
        // Failure paths can bring p down to 0, for example an error while loading page 1. Here p
        // would go to 1, so the request still asks for page 1.
        if (p < 1) {
            p = 1;
        }
        params.addBodyParameter("p", p + "");

        // Request code 101 is the case onSuccessHttp handles. Results come back through the
        // on*Http callbacks.
        sendHttpPost(101, params, null);
        Log.e("===考级音频请求", params.toString());
    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onCancelledForHttp(int requestCode,
                                   org.xutils.common.Callback.CancelledException cex) {
        // Undoes the increment from onLoadMore so that the same page is requested next time.
        p--;
    }

    @Override
    public void onErrorForHttp(int requestCode, Throwable ex, boolean isOnCallback) {
        // Rolls back the page, as on cancel, and ends whichever pull indicator is showing.
        p--;
        stopGetData();
    }

    @Override
    public void onFinishedHttp(int requestCode) {

    }

    @Override
    public void onSuccessHttp(int requestCode, String result, HashMap<String, Object> data) {
        // Stops the indicators before parsing, so they end even when parsing fails or the status
        // is not 1.
        stopGetData();
        try {
            JSONObject jsonObject = new JSONObject(result);
            logI("音频json", p + "页数据" + result);
            // Any status other than 1 shows the server's msg and rolls back p.
            if (jsonObject.getInt("status") == 1) {
                switch (requestCode) {
                    case 101:
                        // The data array is parsed into AudioBean objects with fastjson,
                        // separately from the org.json parse above.
                        List<AudioBean> audioBeans = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("data"), AudioBean.class);
                        if (audioBeans != null && audioBeans.size() != 0) {
                            if (audioDatas == null) {
                                audioDatas = new ArrayList<AudioBean>();
                            }
                            // Page 1 replaces the rows and later pages append. For example, with p
                            // = 2, ten new rows are added after the rows from page 1.
                            if (p == 1) {
                                audioDatas.clear();
                            }
                            audioDatas.addAll(audioBeans);
                            audioTestAdapter.setData(audioDatas);
                        } else {
                            // An empty first page (a major or level without audio) empties the
                            // list. An empty later page undoes the increment from onLoadMore and
                            // leaves the shown list untouched, so pulling up again at the end of
                            // the list keeps asking for the same page number.
                            if (p == 1 && audioDatas != null) {
                                audioDatas.clear();
                                audioTestAdapter.setData(audioDatas);
                            }
                            p--;
                        }
                        break;
                }
            } else {
                p--;
                ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            p--;
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Because p is 1, the response clears the old rows before the new ones are added.
        p = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request. Cancel, error, an empty page, a non-1 status or a JSON
        // failure all lower it again.
        p++;
        getData();
    }

    /**
     * A single call ends both the pull-down and pull-up indicators, since either may be active
     * when the response arrives.
     */
    public void stopGetData() {
        act_audio_test_list.stopRefresh();
        act_audio_test_list.stopLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen and reloads from page 1, not only on first
        // show.
        p = 1;
        getData();

        // The play button listener is only attached while the flag is set. It reopens the content
        // screen with the item, rank and major saved in Constants at the last item tap.
        if (Constants.appIsPlay) {
            final ImageView act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
            act_right_bt_img1.setImageResource(R.drawable.bofangxianshi_white);
            act_right_bt_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AudioTestContentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("audio", Constants.item);
                    bundle.putSerializable("rank", Constants.rankBean);
                    intent.putExtra("majorid", Constants.majorid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
