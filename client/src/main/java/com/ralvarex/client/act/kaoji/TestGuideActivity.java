/*
 * Shows an exam-preparation screen for one major and level. getData posts the current `majorid`
 * and `rankBean` under request code 101. The reply is handled in onSuccessHttp, which fills the
 * article title and intro and the video, goods and audio lists from its data object. The two popup
 * pickers each change one of those selections and call getData again, so every list reloads for
 * the new pair. Goods rows open a shop detail page or, through the adapter callback
 * onGoodsJoinListener, post an add-to-cart request under code 104; audio rows open a detail page
 * or download the track and record it in MusicDb.
 */
package com.ralvarex.client.act.kaoji;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.act.home.GuideInfoActivity;
import com.ralvarex.client.act.shop.ShopDetailActivity;
import com.ralvarex.client.adapter.AudioTestAdapter;
import com.ralvarex.client.adapter.GoodsAdapter;
import com.ralvarex.client.adapter.PopuChooseRankAdapter;
import com.ralvarex.client.adapter.VideoAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ArticleBean;
import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.bean.GoodsBean;
import com.ralvarex.client.bean.RankBean;
import com.ralvarex.client.bean.VideoBean;
import com.ralvarex.client.bean.shop.WaitPayBean;
import com.ralvarex.client.helper.MusicDb;
import com.ralvarex.client.interf.OnAdapterButtonClickListener;
import com.ralvarex.client.utils.downUtil.HttpDownloader;
import com.ralvarex.client.view.HorizonTalListView;
import com.ralvarex.client.view.NoScrollListView;
import com.ralvarex.client.view.ProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TestGuideActivity extends BaseActivity implements GoodsAdapter.onGoodsJoinListener {

    @ViewInject(R.id.act_test_guide_choose_pofessional)
    private TextView act_test_guide_choose_pofessional;
    @ViewInject(R.id.act_test_guide_choose_rank)
    private TextView act_test_guide_choose_rank;
    @ViewInject(R.id.act_test_guide_name)
    private TextView act_test_guide_name;
    @ViewInject(R.id.act_test_guide_jianjie)
    private TextView act_test_guide_jianjie;
    @ViewInject(R.id.act_test_guide_chakangengduo)
    private TextView act_test_guide_chakangengduo;
    @ViewInject(R.id.act_test_guide_related_video_list)
    private HorizonTalListView act_test_guide_related_video_list;//相关视频
    @ViewInject(R.id.act_test_guide_related_tutorial_list)
    private HorizonTalListView act_test_guide_related_tutorial_list;//相关教程
    @ViewInject(R.id.act_test_guide_related_audio_list)
    private NoScrollListView act_test_guide_related_audio_list;//相关音频
    @ViewInject(R.id.act_audio_test_scrollView1)
    private ScrollView act_audio_test_scrollView1;

    private VideoAdapter videoAdapter;
    private GoodsAdapter goodsAdapter;
    private AudioTestAdapter audioTestAdapter;

    private PopuChooseRankAdapter rankAdapter;

    private PopupWindow chooseRankWindow;
    private PopupWindow choose_layoutWindow;

    /**
     * Currently selected level, sent as the "level" parameter. initView seeds it with id "1"
     * before the first request, and a tap in the rank picker replaces it with the tapped item.
     */
    private RankBean rankBean;
    /**
     * Set only by a successful code-101 reply, and setData reads it without a null check, so
     * setData must not run before that reply has been parsed.
     */
    private ArticleBean articleBean;
    /**
     * Major type sent as the "type" parameter. The major picker sets it to "1", "2" or "3", and
     * getData sends "1" when it is empty.
     */
    private String majorid = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title must be requested before setContentView and its layout set after it.
        // Injection must follow setContentView so the annotated fields resolve against the
        // inflated views.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_test_guide);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);

        // initView runs first so the three adapters exist before a reply to getData calls setData
        // on them.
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
            }});
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("备考指南");

        // Gives getData a level id on the very first request, before the user has opened the rank
        // picker.
        rankBean = new RankBean("1", "一级");

        act_test_guide_choose_pofessional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosePofessionalWindow();
            }
        });

        act_test_guide_choose_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseRankWindow();
            }
        });

        act_test_guide_chakangengduo.setOnClickListener(new View.OnClickListener() {

            // Tracks whether the intro is collapsed, so the first tap expands it, the second
            // collapses it, and so on.
            Boolean flag = true;

            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    // Expanding clears the ellipsis and turns single-line mode off so the whole
                    // text shows; collapsing restores the end ellipsis with at most three lines.
                    act_test_guide_jianjie.setEllipsize(null);
                    act_test_guide_jianjie.setSingleLine(flag);
                    act_test_guide_chakangengduo.setText("收起");
                } else {
                    flag = true;
                    act_test_guide_jianjie.setEllipsize(TextUtils.TruncateAt.END);
                    act_test_guide_jianjie.setSingleLine(flag);
                    act_test_guide_jianjie.setMaxLines(3);
                    act_test_guide_chakangengduo.setText("查看更多");
                }
            }
        });

        videoAdapter = new VideoAdapter(mContext);
        act_test_guide_related_video_list.setAdapter(videoAdapter);

        goodsAdapter = new GoodsAdapter(mContext, this);
        act_test_guide_related_tutorial_list.setAdapter(goodsAdapter);
        act_test_guide_related_tutorial_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsBean goodsBean = goodsAdapter.getItem(position);
                // shopType is a static field on WaitPayBean, so it is set before the detail screen
                // starts. Integer.valueOf throws NumberFormatException if the category, major id
                // or level is not numeric text.
                WaitPayBean.shopType = Integer.valueOf(goodsBean.getGoods_category());
                Intent intent = new Intent(TestGuideActivity.this, ShopDetailActivity.class);
                intent.putExtra("major_id", Integer.valueOf(goodsBean.getGoods_major_id()));
                intent.putExtra("level",Integer.valueOf(goodsBean.getGoods_level()));
                startActivity(intent);
            }
        });

        // Download callback for the audio rows. The handler is built on the UI thread, where the
        // click runs, so its messages are handled there and can touch the dialog and toasts.
        audioTestAdapter = new AudioTestAdapter(mContext, new OnAdapterButtonClickListener() {
            @Override
            public void adapterButtonClickListener(int position) {
                final AudioBean item = audioTestAdapter.getItem(position);
                if (item != null) {
                    String dowloadUrl = "http://music.example" + item.getAudio_file1();
                    HttpDownloader httpDownloader = new HttpDownloader();
                    final ProgressBarView progressDialog = new ProgressBarView(mContext, R.style.progressDialog);
                    // The saved name is the sanitised audio name plus a fixed suffix; for example,
                    // "Blues/Rock" becomes "Blues_Rock-原曲.mp3" under the "MiDiMusic/" folder.
                    final String fileName = toFileNamePart(item.getAudio_name()) + "-" + "原曲.mp3";
                    progressDialog.show();
                    httpDownloader.downFile(dowloadUrl, "MiDiMusic/", fileName, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            int i = msg.what;
                            // A what of 0 saves a new MusicDb record and 1 reports that the file
                            // already exists. Any other value only closes the dialog, which is
                            // dismissed after every message.
                            if (i == 0) {
                                MusicDb musicDb = MusicDb.getIntance();
                                AudioBean audioBean = new AudioBean();
                                // The stored record points at the local relative path and uses the
                                // file name as its name, keeping the server name in YuanFileName.
                                audioBean.setAudio_file1("MiDiMusic/" + fileName);
                                audioBean.setAudio_introduction(item.getAudio_introduction());
                                audioBean.setYuanFileName(item.getAudio_name());
                                audioBean.setAudio_name(fileName);
                                musicDb.saveMusic(audioBean);
                                ToastUtils.showMessage(mContext, "下载成功");
                            } else if (i == 1) {
                                ToastUtils.showMessage(mContext, "已存在");
                            }
                            progressDialog.dismiss();
                            Log.i("===下载文件结果===", i + "名称:");
                        }
                    });
                }
            }
        });
        act_test_guide_related_audio_list.setAdapter(audioTestAdapter);
        act_test_guide_related_audio_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AudioBean audioBean = audioTestAdapter.getItem(position);
                if (audioBean != null) {
                    Intent intent = new Intent(mContext, GuideInfoActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("audio", audioBean);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * String.valueOf turns a null name into the text "null". Both slash kinds become underscores
     * so the name stays a single path segment; for example, "a\b/c" becomes "a_b_c".
     */
    private static String toFileNamePart(String name) {
        return String.valueOf(name).replace('/', '_').replace('\\', '_');
    }

    /**
     * 选择专业
     */
    @SuppressLint("ResourceAsColor")
    public void showChoosePofessionalWindow() {
        // The layout and window are built anew on each open. Each of the three options sets
        // majorid, reloads the data, closes the window and shows the chosen label.
        View choose_layout = LinearLayout.inflate(mContext, R.layout.popu_choose_pofessional, null);

        TextView popu_choose_pofessional_dianjita = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_dianjita);//电吉他
        popu_choose_pofessional_dianjita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorid = "1";
                getData();
                choose_layoutWindow.dismiss();
                act_test_guide_choose_pofessional.setText("电吉他");
            }
        });
        TextView popu_choose_pofessional_jueshigu = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_jueshigu);//爵士鼓
        popu_choose_pofessional_jueshigu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorid = "2";
                getData();
                choose_layoutWindow.dismiss();
                act_test_guide_choose_pofessional.setText("爵士鼓");
            }
        });
        TextView popu_choose_pofessional_dianbeisi = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_dianbeisi);//电贝司
        popu_choose_pofessional_dianbeisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorid = "3";
                getData();
                choose_layoutWindow.dismiss();
                act_test_guide_choose_pofessional.setText("电贝司");
            }
        });

        // The window is focusable and takes outside touches, so a tap outside or Back closes it.
        // The interceptor returns false, so touches reach the popup as usual.
        choose_layoutWindow = new PopupWindow(choose_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        choose_layoutWindow.setFocusable(true);
        choose_layoutWindow.setTouchable(true);
        choose_layoutWindow.setOutsideTouchable(true);
        choose_layoutWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A background drawable is set because on older Android versions a PopupWindow only closes
        // on outside touches when it has one; transparency keeps the layout's own look.
        choose_layoutWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        choose_layoutWindow.showAsDropDown(act_test_guide_choose_pofessional, 5, 5, Gravity.BOTTOM);
    }


    /**
     * 选择等级
     */
    public void showChooseRankWindow() {
        View popu_choose_rank = LinearLayout.inflate(mContext, R.layout.popu_choose_rank, null);
        GridView popu_choose_rank_gv = (GridView) popu_choose_rank.findViewById(R.id.popu_choose_rank_gv);
        // A new adapter is built from the current selection every time the picker opens, and the
        // click handler reads its items through rankAdapter.
        rankAdapter = new PopuChooseRankAdapter(mContext, rankBean);
        popu_choose_rank_gv.setAdapter(rankAdapter);
        popu_choose_rank_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item becomes the selection whether the toggle below marks or unmarks
                // it, so a request always follows.
                rankBean = rankAdapter.getItem(position);

                List<RankBean> rankBeans = rankAdapter.getData();
                // Items are matched by rank name. The tapped item's click flag toggles, and every
                // other item's flag is cleared, so at most one stays marked.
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

                act_test_guide_choose_rank.setText(rankBean.getRankName());
                chooseRankWindow.dismiss();
                getData();
            }
        });

        chooseRankWindow = new PopupWindow(popu_choose_rank, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        chooseRankWindow.setFocusable(true);
        chooseRankWindow.setTouchable(true);
        // Unlike the major picker, outside touches are not delivered, so this window closes on an
        // item tap or, since it is focusable, on Back.
        chooseRankWindow.setOutsideTouchable(false);
        chooseRankWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        chooseRankWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        chooseRankWindow.showAsDropDown(act_test_guide_choose_rank, 5, 5, Gravity.BOTTOM);
    }

    @Override
    public void getData() {
        // Each call sends both selections under code 101. An empty major or a missing level falls
        // back to "1" so the server always gets both parameters.
        RequestParams params = new RequestParams("http://exam-service.example/index.php/App/MIDIUser/examGuide");
        if (!TextUtils.isEmpty(majorid)) {
            params.addBodyParameter("type", majorid);
        } else {
            params.addBodyParameter("type", "1");
        }
        if (rankBean != null) {
            params.addBodyParameter("level", rankBean.getId());
        } else {
            params.addBodyParameter("level", "1");
        }
        sendHttpPost(101, params, null);
    }

    @Override
    public void setData() {
        // Fills the title and intro from the last parsed article; the list sections are set
        // separately in onSuccessHttp.
        act_test_guide_name.setText(articleBean.getArticle_title());
        act_test_guide_jianjie.setText(articleBean.getArticle_content());
    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onCancelledForHttp(int i, org.xutils.common.Callback.CancelledException e) {

    }

    @Override
    public void onErrorForHttp(int i, Throwable throwable, boolean b) {

    }

    @Override
    public void onFinishedHttp(int i) {

    }

    @Override
    public void onSuccessHttp(int i, String s, HashMap<String, Object> hashMap) {
        try {
            JSONObject json = new JSONObject(s);
            int status = json.getInt("status");
            if (status != 1) {
                ToastUtils.showMessage(mContext, json.getString("msg"));
            } else {
                switch (i) {
                    case 101:
                        // The article, video and audio parts are parsed with fastjson, while the
                        // goods part is parsed with Gson.
                        articleBean = com.alibaba.fastjson.JSONObject.parseObject(json.getJSONObject("data").getString("article"), ArticleBean.class);
                        setData();

                        List<VideoBean> videoBeanList = com.alibaba.fastjson.JSONObject.parseArray(json.getJSONObject("data").getString("video"), VideoBean.class);
                        videoAdapter.setData(videoBeanList);
                        Gson gson = new Gson();
                        // The reply carries a single goods object, which is wrapped in a list for
                        // the adapter. A null result gives an empty list, so the tutorial row is
                        // cleared.
                        GoodsBean goodsBean = gson.fromJson(json.getJSONObject("data").getString("goods"), GoodsBean.class);
                        List<GoodsBean> goodsBeanList = new ArrayList<>();
                        if (goodsBean != null) goodsBeanList.add(goodsBean);
                        goodsAdapter.setData(goodsBeanList);

                        List<AudioBean> audioBeanList = com.alibaba.fastjson.JSONObject.parseArray(json.getJSONObject("data").getString("audio"), AudioBean.class);
                        audioTestAdapter.setData(audioBeanList);
                        break;
                    case 104:
                        // Code 104 is the add-to-cart request from onGoodsJoinListener; on success
                        // only the server's message is shown.
                        ToastUtils.showMessage(mContext, json.getString("msg"));
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGoodsJoinListener(int position) {
        final GoodsBean goodsBean = goodsAdapter.getItem(position);

        if (goodsBean == null) {
            ToastUtils.showMessage(mContext, getString(R.string.addCarFail));
        } else {
            if (goodsBean.getGoods_sell_out().equals("2")) {
                Toast.makeText(this, "已售罄", Toast.LENGTH_SHORT).show();
            } else {
                RequestParams params = new RequestParams("http://exam-service.example/index.php/App/MIDIUser/addShoppingcart");
                // The user id comes from the static USERBEAN in MainApplication; appending ""
                // turns it into the text the body parameter needs.
                params.addBodyParameter("shoppingcart_user_id", MainApplication.USERBEAN.getUser_id() + "");
                params.addBodyParameter("shoppingcart_goods_id", goodsBean.getGoods_id());
                params.addBodyParameter("shoppingcart_quantity", "1");
                sendHttpPost(104, params, null);
            }
        }
    }
}
