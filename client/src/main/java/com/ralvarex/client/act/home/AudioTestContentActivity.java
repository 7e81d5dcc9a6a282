/*
 * Shows one exam audio piece: an AudioPlayerView plays it, the introduction can be expanded, and
 * the user can post comments, open related videos or add the related tutorial product to the cart.
 * initView reads the audio, rank and major from the launching intent. It then uses the shared
 * static playback state in Constants to decide whether to resume at the stored position or
 * restart, and wires the clicks. Every onResume calls getData, whose response (request 101) fills
 * the three adapters. Posting a comment (102) triggers a comment reload (103), adding to the cart
 * uses 104, and onSuccessHttp routes all of them by request id.
 */
package com.ralvarex.client.act.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravik.AudioPlayerView;
import com.ralvarex.client.R;
import com.ralvarex.client.act.shop.ShopDetailActivity;
import com.ralvarex.client.adapter.CommentAdapter;
import com.ralvarex.client.adapter.GoodsAdapter;
import com.ralvarex.client.adapter.VideoAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.bean.CommentBean;
import com.ralvarex.client.bean.GoodsBean;
import com.ralvarex.client.bean.RankBean;
import com.ralvarex.client.bean.VideoBean;
import com.ralvarex.client.bean.shop.WaitPayBean;
import com.ralvarex.client.pay.wxpay.Constants;
import com.ralvarex.client.view.HorizonTalListView;
import com.ralvarex.client.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 考级音频测试详情
 */
public class AudioTestContentActivity extends BaseActivity implements GoodsAdapter.onGoodsJoinListener {

    private int page = 0;
    /**
     * When true, onDestroy stops any remote or local playback before leaving; read from the
     * "isFromOpen" extra, default false.
     */
    private boolean isFromOpen = false;

    @ViewInject(R.id.act_audio_test_chakangengduo)
    private TextView act_audio_test_chakangengduo;
    @ViewInject(R.id.act_audio_test_jianjie)
    private TextView act_audio_test_jianjie;
    @ViewInject(R.id.act_audio_test_name)
    private TextView act_audio_test_name;
    @ViewInject(R.id.act_audio_test_content_audio_play)
    private AudioPlayerView act_audio_test_content_audio_play;

    @ViewInject(R.id.act_audio_test_comment_input)
    private EditText act_audio_test_comment_input;

    @ViewInject(R.id.act_audio_image_fasong)
    private ImageView act_audio_image_fasong;

    @ViewInject(R.id.act_audio_test_comment_list)
    private XListView act_audio_test_comment_list;

    @ViewInject(R.id.act_audio_test_related_video_list)
    private HorizonTalListView act_audio_test_related_video_list;

    @ViewInject(R.id.act_audio_test_related_tutorial_list)
    private HorizonTalListView act_audio_test_related_tutorial_list;

    @ViewInject(R.id.xiangguanship)
    private TextView xiangguanship;

    @ViewInject(R.id.xiangguanjiaocheng)
    private TextView xiangguanjiaocheng;

    private CommentAdapter commentAdapter;

    private VideoAdapter videoAdapter;

    private GoodsAdapter goodsAdapter;
    /**
     * audioBean, rankBean and majorid are set once in initView from the intent and read later by
     * getData and the click handlers, so all three must be present when onResume first calls
     * getData.
     */
    private AudioBean audioBean;
    private RankBean rankBean;
    private String majorid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_CUSTOM_TITLE must be requested before setContentView, since requesting it
        // afterwards throws, and the title layout can only be set with setFeatureInt after the
        // content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_audio_test_content);
        getWindow()
                .setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        // xUtils fills the @ViewInject fields here; this must run after setContentView and before
        // initView, which dereferences those fields at once.
        x.view().inject(this);
        initView();
    }

    @Override
    public void initView() {
        Constants.appIsPlay = true;
        // The extras and the "audio" entry must be non-null because the audio fields are read
        // immediately; "rank" must be present too, since getData calls rankBean.getId().
        Bundle bundle = getIntent().getExtras();
        audioBean = (AudioBean) bundle.getSerializable("audio");
        rankBean = (RankBean) bundle.getSerializable("rank");
        majorid = getIntent().getStringExtra("majorid");
        isFromOpen = getIntent().getBooleanExtra("isFromOpen", false);
        act_audio_test_jianjie.setText(audioBean.getAudio_introduction());
        act_audio_test_name.setText(audioBean.getAudio_name());
        act_audio_test_chakangengduo.setOnClickListener(new View.OnClickListener() {
            // flag belongs to this listener instance and is true while the introduction is
            // collapsed; each click flips it and swaps the link label.
            Boolean flag = true;

            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    //改为展开
                    act_audio_test_jianjie.setEllipsize(null);
                    // flag has just become false, so this turns single-line mode off and lets the
                    // full introduction wrap without ellipsis.
                    act_audio_test_jianjie.setSingleLine(flag);
                    act_audio_test_chakangengduo.setText("收起");
                } else {
                    flag = true;
                    //改为收缩
                    act_audio_test_jianjie.setMaxLines(3);
                    act_audio_test_jianjie
                            .setEllipsize(TextUtils.TruncateAt.END);
                    act_audio_test_jianjie.setSingleLine(flag);
                    act_audio_test_chakangengduo.setText("查看更多");

                }

            }
        });

        ImageView backBtn = (ImageView) findViewById(R.id.act_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTxt = (TextView) findViewById(R.id.act_title);
        titleTxt.setText(audioBean.getAudio_name());

        act_audio_test_content_audio_play.setPlayData(audioBean);

        // When nothing is playing, the stored position is dropped so playback starts from the
        // beginning.
        if (!Constants.isPlay) {
            Constants.currentPo = 0;
        }
        //播放之前判断是否是同一个ID
        if (!audioBean.getAudio_id().equals(Constants.playFileId) || Constants.isLocalPlay) {
            Constants.currentPo = 0;
            Constants.isLocalPlay = false;
            Constants.isPlay = false;
        }
        // Recorded before play so the next screen that opens an audio can compare its id against
        // this one.
        Constants.playFileId = audioBean.getAudio_id();
        act_audio_test_content_audio_play.play(Constants.currentPo,
                audioBean.getAudio_file1(), audioBean.getAudio_file1(), true);


        act_audio_image_fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input counts as empty and no request is
                // sent.
                String content = act_audio_test_comment_input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showMessage(mContext, "评论不能为空");
                } else {
                    RequestParams params = new RequestParams("http://exam-server.example/index.php/App/MIDIUser/comment");
                    // Needs a logged-in user in MainApplication.USERBEAN; the object code and id
                    // match those in getAudioComment, so the reload after success lists the new
                    // comment.
                    params.addBodyParameter("comment_user_id", MainApplication.USERBEAN.getUser_id());
                    params.addBodyParameter("comment_object", "2");
                    params.addBodyParameter("comment_object_id", audioBean.getAudio_id());
                    params.addBodyParameter("comment_content", content);
                    sendHttpPost(102, params, null);
                }
            }
        });

        commentAdapter = new CommentAdapter(mContext);
        act_audio_test_comment_list.setAdapter(commentAdapter);

        videoAdapter = new VideoAdapter(mContext);
        act_audio_test_related_video_list.setAdapter(videoAdapter);

        act_audio_test_related_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forwards the same rank and major so the video screen gets the context this
                // screen received; when the user returns, onResume reloads the details.
                Intent intent = new Intent(mContext, OpenClassVideoContentActivity.class);
                VideoBean videoBean = videoAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("video", videoBean);
                bundle.putSerializable("rank", rankBean);
                intent.putExtra("majorid", majorid);
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
            }
        });

        goodsAdapter = new GoodsAdapter(mContext, this);
        act_audio_test_related_tutorial_list.setAdapter(goodsAdapter);

        act_audio_test_related_tutorial_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsBean goodsBean = goodsAdapter.getItem(position);
                // The shared WaitPayBean.shopType is set before ShopDetailActivity starts.
                // Category, major id and level must be decimal strings, because Integer.valueOf
                // throws NumberFormatException on anything else.
                WaitPayBean.shopType = Integer.valueOf(goodsBean.getGoods_category());
                Intent intent = new Intent(AudioTestContentActivity.this, ShopDetailActivity.class);
                intent.putExtra("major_id", Integer.valueOf(goodsBean.getGoods_major_id()));
                intent.putExtra("level", Integer.valueOf(goodsBean.getGoods_level()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared state is reset to idle values only when playback has stopped; a track that is
        // still playing keeps its id and position for the next screen.
        if (!Constants.isPlay) {
            Constants.currentPo = 0;
            Constants.playFlag = 1;
            Constants.playFileId = "app";
        }
        // Only when opened with isFromOpen does leaving stop playback: a SERVICE_CTL_ACTION
        // broadcast with code 3 is sent and the shared flags and position are cleared.
        if (isFromOpen) {
            if (Constants.isPlay || Constants.isLocalPlay) {
                Intent intent = new Intent();
                intent.setAction("SERVICE_CTL_ACTION");
                intent.putExtra("code", 3);
                sendBroadcast(intent);
                Constants.isPlay = false;
                Constants.isLocalPlay = false;
                Constants.currentPo = 0;
            }
        }
        // The player view's receiver is released on every exit, whichever branch above ran.
        act_audio_test_content_audio_play.unregisterReceiver();
    }

    @Override
    public void getData() {

        // One call returns comments, related videos and the related product; rankBean.getId() is
        // sent as the level. Because onResume calls this, the data is fetched again on every
        // return to the screen.
        RequestParams params = new RequestParams("http://exam-server.example/index.php/App/MIDIUser/audioDetails");
        params.addBodyParameter("audio_id", audioBean.getAudio_id());
        params.addBodyParameter("major_id", majorid);
        params.addBodyParameter("level", rankBean.getId());
        sendHttpPost(101, params, null);
    }

    private void getAudioComment() {
        // Fetches only page "0" of the comments; called only after a comment is posted
        // successfully.
        RequestParams params = new RequestParams("http://exam-server.example/index.php/App/MIDIUser/commentList");
        params.addBodyParameter("comment_object", "2");
        params.addBodyParameter("comment_object_id", audioBean.getAudio_id());
        params.addBodyParameter("p", "0");
        sendHttpPost(103, params, null);
    }

    @Override
    public void setData() {

    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onCancelledForHttp(int requestId,
                                   org.xutils.common.Callback.CancelledException cex) {

    }

    @Override
    public void onErrorForHttp(int requestId, Throwable ex, boolean noHttpCode) {

    }

    @Override
    public void onFinishedHttp(int requestId) {

    }

    @Override
    public void onSuccessHttp(int requestId, String result,
                              HashMap<String, Object> excessData) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only status 1 is handled. Other statuses produce no feedback, and neither do the
            // empty error and cancel callbacks; a malformed body only prints the JSONException.
            int status = jsonObject.getInt("status");
            if (status == 1) {
                switch (requestId) {
                    case 101:
                        //详情：评论、相关视频、相关教程
                        List<CommentBean> comments = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getJSONObject("data").getString("comment"), CommentBean.class);
                        commentAdapter.setData(comments);
                        // The list height is recomputed only after the adapter holds the new rows,
                        // so it matches the current comment count.
                        act_audio_test_comment_list.setListViewHeightBasedOnChildren(act_audio_test_comment_list);
                        List<VideoBean> videoBeen = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getJSONObject("data").getString("video"), VideoBean.class);
                        videoAdapter.setData(videoBeen);
                        GoodsBean goodsBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getJSONObject("data").getString("goods"), GoodsBean.class);
                        List<GoodsBean> goodsBean1 = new ArrayList<>();
                        if (goodsBean != null) {
                            goodsBean1.add(goodsBean);
                        }
                        goodsAdapter.setData(goodsBean1);
                        // A header is hidden when its list comes back empty; nothing in this class
                        // makes it visible again on a later reload.
                        if (videoBeen == null || videoBeen.size() == 0) {
                            xiangguanship.setVisibility(View.GONE);
                        }
                        if (goodsBean1 == null || goodsBean1.size() == 0) {
                            xiangguanjiaocheng.setVisibility(View.GONE);
                        }
                        break;
                    case 102:
                        //评论
                        ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
                        // After a successful post the keyboard is toggled with HIDE_NOT_ALWAYS,
                        // the input is cleared and the comment list is reloaded as request 103.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        act_audio_test_comment_input.setText("");
                        getAudioComment();
                        break;

                    case 103:
                        //评论列表
                        List<CommentBean> comments1 = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("data"), CommentBean.class);
                        commentAdapter.setData(comments1);
                        act_audio_test_comment_list.setListViewHeightBasedOnChildren(act_audio_test_comment_list);
                        break;
                    case 104:
                        //加入购物车
                        ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGoodsJoinListener(int position) {
        // Called by GoodsAdapter with the row position. A null item shows the add-to-cart failure
        // toast, a sell-out value of "2" shows the sold-out toast, and otherwise one unit is added
        // to the cart as request 104.
        GoodsBean goodsBean = goodsAdapter.getItem(position);
        if (goodsBean == null) {
            ToastUtils.showMessage(mContext, getString(R.string.addCarFail));
        } else {
            //已售罄
            if ("2".equals(goodsBean.getGoods_sell_out())) {
                ToastUtils.showMessage(mContext, "已售罄");
            } else {
                RequestParams params = new RequestParams("http://exam-server.example/index.php/App/MIDIUser/addShoppingcart");
                params.addBodyParameter("shoppingcart_user_id", "" + MainApplication.USERBEAN.getUser_id());
                params.addBodyParameter("shoppingcart_goods_id", goodsBean.getGoods_id());
                params.addBodyParameter("shoppingcart_quantity", "1");
                sendHttpPost(104, params, null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the details each time the screen comes to the front, including the first start
        // right after onCreate.
        getData();
    }
}
