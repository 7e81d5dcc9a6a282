/*
 * Plays a single audio from the "audio" extra on the same layout as the exam audio detail screen,
 * hiding the related lists, the comment list and the comment input. initView starts
 * AudioPlayerService and onDestroy stops it, so the service runs only while this screen exists.
 * Playback always starts at position 0, and none of the shared Constants playback state is read or
 * written. No detail data is requested: getData and all HTTP callbacks are empty.
 */
package com.ralvarex.client.act.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalravik.AudioPlayerService;
import com.dalravik.AudioPlayerView;
import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.view.HorizonTalListView;
import com.ralvarex.client.view.XListView;

import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GuideInfoActivity extends BaseActivity {

    private int page = 0;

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

    @ViewInject(R.id.act_audio_test_fasong)
    private TextView act_audio_test_fasong;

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

    @ViewInject(R.id.pinglun_tv)
    private TextView pinglun_tv;

    @ViewInject(R.id.comment_layout)
    private LinearLayout comment_layout;

    private AudioBean audioBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, and setFeatureInt can only
        // follow it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_audio_test_content);
        getWindow()
                .setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        // The @ViewInject fields are filled here, so this must precede initView, which uses them.
        x.view().inject(this);
        initView();
    }

    @Override
    public void initView() {
        // The extras and their "audio" entry must be non-null, because the name and introduction
        // are read from audioBean right away.
        Bundle bundle = getIntent().getExtras();
        audioBean = (AudioBean) bundle.getSerializable("audio");
        act_audio_test_jianjie.setText(audioBean.getAudio_introduction());
        act_audio_test_name.setText(audioBean.getAudio_name());
        act_audio_test_chakangengduo.setOnClickListener(new View.OnClickListener() {
            // flag is kept per listener and is true while the introduction is collapsed; each
            // click flips it and swaps the label.
            Boolean flag = true;

            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    //改为展开
                    act_audio_test_jianjie.setEllipsize(null);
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

        // The service is started before the view's play call below and is stopped again in
        // onDestroy.
        Intent intent = new Intent(GuideInfoActivity.this, AudioPlayerService.class);
        startService(intent);

        ImageView backBtn = (ImageView) findViewById(R.id.act_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTxt = (TextView) findViewById(R.id.act_title);
        titleTxt.setText("考级音频详情");

        act_audio_test_content_audio_play.setPlayData(audioBean);
        // The file and the audio id are passed with position 0, so each opening starts from the
        // beginning, unlike AudioTestContentActivity, which resumes a stored position.
        act_audio_test_content_audio_play.play(0,
                audioBean.getAudio_file1(), audioBean.getAudio_id(), true);


        act_audio_test_fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input only shows the empty-comment
                // toast.
                String content = act_audio_test_comment_input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showMessage(mContext, "评论不能为空");
                } else {
                    RequestParams params = new RequestParams("http://exam-server.example/index.php/App/MIDIUser/comment");
                    // Reading the user id requires a logged-in user in MainApplication.USERBEAN.
                    params.addBodyParameter("comment_user_id", MainApplication.USERBEAN.getUser_id());
                    params.addBodyParameter("comment_object", "2");
                    params.addBodyParameter("comment_object_id", audioBean.getAudio_id());
                    params.addBodyParameter("comment_content", content);
                    sendHttpPost(102, params, null);
                }
            }
        });
        // Everything below the player and introduction is hidden, including the comment input
        // layout, so only playback and the introduction remain visible.
        xiangguanship.setVisibility(View.GONE);
        act_audio_test_related_video_list.setVisibility(View.GONE);
        xiangguanjiaocheng.setVisibility(View.GONE);
        act_audio_test_related_tutorial_list.setVisibility(View.GONE);
        act_audio_test_comment_list.setVisibility(View.GONE);
        pinglun_tv.setVisibility(View.GONE);
        comment_layout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the service on destroy ends playback along with the screen; the view's receiver
        // is released afterwards.
        Intent intent = new Intent(GuideInfoActivity.this, AudioPlayerService.class);
        stopService(intent);
        act_audio_test_content_audio_play.unregisterReceiver();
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

    }

}
