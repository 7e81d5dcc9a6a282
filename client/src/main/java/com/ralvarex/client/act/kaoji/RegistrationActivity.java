/*
 * Shows a summary of an exam registration built from the Intent extras (major, online flag, level,
 * date, exam club) and the logged-in user. It also collects two things still needed before
 * ordering: the exam fee and an uploaded photo. getData posts the major and level to the fee
 * endpoint as request 101. A photo picked through PictureActivity is resized, saved and uploaded
 * as request 102. onSuccessHttp stores the results in cost and picUrl, and the sign-up button
 * proceeds only when both are set, copying all values into KaojiPayBean before opening
 * KaojiPublishOrderActivity.
 */
package com.ralvarex.client.act.kaoji;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ChooseTimeBean;
import com.ralvarex.client.bean.ClubListBean;
import com.ralvarex.client.bean.KaojiPayBean;
import com.ralvarex.client.bean.RankBean;
import com.ralvarex.client.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pic.PictureActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 报名信息
 */
public class RegistrationActivity extends BaseActivity {

    @ViewInject(R.id.act_registration_name)
    private TextView act_registration_name;

    @ViewInject(R.id.act_registration_sax)
    private TextView act_registration_sax;

    @ViewInject(R.id.act_registration_kemu)
    private TextView act_registration_kemu;

    @ViewInject(R.id.act_registration_rank)
    private TextView act_registration_rank;

    @ViewInject(R.id.act_registration_time)
    private TextView act_registration_time;

    @ViewInject(R.id.act_registration_feiyong)
    private TextView act_registration_feiyong;

    @ViewInject(R.id.act_registration_kaochang)
    private TextView act_registration_kaochang;

    @ViewInject(R.id.act_registration_baoming)
    private TextView act_registration_baoming;

    @ViewInject(R.id.addpic)
    private ImageView addPic;

    private String majorid; //1电吉他 2爵士鼓 3电贝司
    private boolean isOnLine = false;  //是否线上
    private RankBean rankBean;         //级别
    private ChooseTimeBean chooseTimeBean; //考试时间
    private ClubListBean clubListBean; //考试机构
    /**
     * Filled by the fee reply; while it is empty, the sign-up button refuses to proceed.
     */
    private String cost; //订单金额
    /**
     * Server-relative path from the upload reply. It is shown by prefixing the site host, and
     * while it is empty, sign-up is blocked.
     */
    private String picUrl; //照片地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_registration);
        MainApplication.addItemActivity(this);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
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
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("报名信息");

        // These extras are required: majorid, rankBean and chooseTimeBean are dereferenced below
        // and in getData, so a launch without them throws.
        Bundle extras = getIntent().getExtras();
        majorid = extras.getString("majorid");
        isOnLine = extras.getBoolean("isOnLine");
        rankBean = (RankBean)extras.getSerializable("rank");
        chooseTimeBean = (ChooseTimeBean)extras.getSerializable("chooseTimeBean");
        clubListBean = (ClubListBean)extras.getSerializable("offlineRoomBean");

        act_registration_name.setText(MainApplication.USERBEAN.getUser_name());
        // Sex code "1" shows male; any other value, including null, shows female.
        act_registration_sax.setText("1".equals(MainApplication.USERBEAN.getUser_sex()) ? "男":"女");

        // Only codes 1 to 3 set the subject text; any other code leaves the view as the layout
        // defines it.
        if(majorid.equals("1"))
            act_registration_kemu.setText("电吉他");
        else if(majorid.equals("2"))
            act_registration_kemu.setText("爵士鼓");
        else if(majorid.equals("3"))
            act_registration_kemu.setText("电贝司");

        act_registration_rank.setText(rankBean.getRankName());
        act_registration_time.setText(chooseTimeBean.getDate()+" ");
        // clubListBean is read here only for offline exams, so it may be absent when isOnLine is
        // true.
        act_registration_kaochang.setText(isOnLine?"在线考场":clubListBean.getMidiclub_name());

        act_registration_baoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the photo first, then the fee. A missing fee triggers another fee request
                // instead of proceeding.
                if(TextUtils.isEmpty(picUrl)){
                    ToastUtils.showMessage(mContext,"请上传一寸照片");
                }else if(TextUtils.isEmpty(cost)){
                    getData();
                    ToastUtils.showMessage(mContext,"正在获取报名费用，请稍后重试");
                }else{
                    // KaojiPayBean is filled through class-level setters, and the Intent below
                    // carries no extras, so the order screen gets these values from KaojiPayBean.
                    KaojiPayBean.setExam_user_id(MainApplication.USERBEAN.getUser_id());
                    // With no club (the online case), examiner, time and club ids become null.
                    // Examiner and club ids both take the club's examorg_id.
                    KaojiPayBean.setExam_examiner_id(clubListBean != null ? clubListBean.getExamorg_id() : null);
                    KaojiPayBean.setExam_major_id(majorid);
                    KaojiPayBean.setExam_level(rankBean.getId());
                    KaojiPayBean.setExam_ymd(chooseTimeBean.getDate());
                    KaojiPayBean.setExam_time(clubListBean != null ? clubListBean.getExamorg_time() : null);
                    KaojiPayBean.setExam_midiclub_id(clubListBean != null ? clubListBean.getExamorg_id() : null);
                    KaojiPayBean.setExam_cost(cost);
                    KaojiPayBean.picUrl = picUrl;

                    Intent intent = new Intent(RegistrationActivity.this , KaojiPublishOrderActivity.class);
                    startActivity(intent);
                }
            }
        });

        addPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PictureActivity.class);
                Bundle bundle = new Bundle();
                // Asks the picker for at most one image; its result comes back to onActivityResult
                // under request code 101.
                bundle.putInt("picSize", 0);
                bundle.putInt("picMax", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public void getData() {
        // The fee depends on major and level, and the reply is handled as request 101.
        RequestParams requestParams = new RequestParams("http://music-exam.example/index.php/App/MIDIUser/examFee");
        requestParams.addBodyParameter("major_id",majorid);
        requestParams.addBodyParameter("level", rankBean.getId());
        requestParams.addBodyParameter("log","1");
        sendHttpPost(101, requestParams, null);
    }

    @Override
    public void setData() {

    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onCancelledForHttp(int i, Callback.CancelledException e) {

    }

    @Override
    public void onErrorForHttp(int i, Throwable throwable, boolean b) {
        // Only the upload (102) opened a loading dialog, so only it needs dismissing; every
        // failure shows the network error toast.
        if(i == 102) {
            dismissLoadingDialog();
        }
        ToastUtils.showMessage(mContext,"网络连接失败");
    }

    @Override
    public void onFinishedHttp(int i) {

    }

    @Override
    public void onSuccessHttp(int i, String s, HashMap<String, Object> hashMap) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Status "1" means success; otherwise the server's msg is toasted for either request.
            if(jsonObject.getString("status").equals("1")){
                switch (i){
                    case 101://报名费用 获取结果
                        // Kept as text and shown exactly as returned. Once it is non-empty, the
                        // sign-up button can proceed.
                        cost = jsonObject.getString("data");
                        act_registration_feiyong.setText(cost);
                        break;
                    case 102: //上传图片返回
                        dismissLoadingDialog();
                        picUrl = jsonObject.getString("data");
                        // picUrl is relative, so the host is prepended to load the uploaded image
                        // into the add-photo view.
                        ImageLoader.getInstance().displayImage("http://music-exam.example"+picUrl,addPic);
                        break;
                }
            }else{
                if(i == 102) {
                    dismissLoadingDialog();
                }
                ToastUtils.showMessage(mContext,jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    List<String> pic = bundle.getStringArrayList("pic");
                    // Returns when the picker delivered no usable path.
                    if (pic == null || pic.size() <= 0 || TextUtils.isEmpty(pic.get(0))) {
                        return;
                    }
                    try {
                        // The first picked image is shrunk by lessenUriImage with 500 and 700,
                        // saved to a file, and that file is uploaded.
                        String saveImage = ImageUtils.saveImage(ImageUtils.lessenUriImage(pic.get(0),500,700));
                        File file = new File(saveImage);
                        RequestParams requestParams = new RequestParams("http://music-exam.example/index.php/App/MIDIUser/upload");
                        String mimeType;
                        mimeType = MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension("png");
                        // Multipart sends the file as a form part named "file"; the reply returns
                        // as request 102.
                        requestParams.setMultipart(true);
                        requestParams.addBodyParameter("file", file, mimeType);
                        sendHttpPost(102, requestParams, null);
                        // The dialog opens after the request is sent and is closed in
                        // onSuccessHttp or onErrorForHttp for code 102.
                        showLoadingDialog();
                    } catch (IOException e) {
                        // If resizing or saving fails, nothing is uploaded and no dialog is shown.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
