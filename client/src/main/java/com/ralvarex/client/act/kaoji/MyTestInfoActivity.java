/*
 * Shows the details of one exam enrollment passed in the Intent extra "data" as an ExamOrgBean:
 * sign-up time, venue, major, level, exam time and a status text that depends on the result code.
 * The title-bar icon dials the organization's phone number. For a passed result the pay button
 * appears. Clicking it shows a loading dialog and posts to the book-fee endpoint as request 101,
 * and onSuccessHttp passes the returned fee with the stored examId to PublishBookOrderActivity.
 */
package com.ralvarex.client.act.kaoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.act.wode.PublishBookOrderActivity;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ExamOrgBean;
import com.ralvarex.client.utils.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的考试详情(已经报名/我的考试界面)
 */
public class MyTestInfoActivity extends BaseActivity {

    @ViewInject(R.id.major_sign_date_tv)
    private TextView major_sign_date_tv;//报名日期

    @ViewInject(R.id.major_exam_address_tv)
    private TextView major_exam_address_tv;//考试地点

    @ViewInject(R.id.major_tv)
    private TextView major_tv;//考试专业

    @ViewInject(R.id.level_tv)
    private TextView level_tv;//报考级别

    @ViewInject(R.id.time_tv)
    private TextView time_tv;//考试时间

    @ViewInject(R.id.comment_tv)
    private TextView comment_tv;//成绩

    @ViewInject(R.id.exam_result)
    private TextView exam_result;//考试状态

    @ViewInject(R.id.liji_pay_tv)
    private TextView liji_pay_tv;//立即支付

    /**
     * Fee text from the last successful bookFee reply, forwarded as the "fee" extra.
     */
    private String totalFee = null;
    /**
     * Enrollment id read from the bean in initView and sent as the "examId" extra, so it must be
     * set before the fee reply arrives.
     */
    private String examId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_my_test_info);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);

        initView();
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
        act_title.setText("我的考试");

        ImageView act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
        // Turns the title bar's right image into a phone-call button.
        act_right_bt_img1.setImageResource(R.drawable.dianhua_0);


        Intent intent = getIntent();
        if (null != intent) {
            // Declared final so the click listener below can read the same bean.
            final ExamOrgBean examBean = (ExamOrgBean) intent.getSerializableExtra("data");

            major_sign_date_tv.setText(timedate(examBean.getExamorg_enroll_create_time()));//报名日期
            major_exam_address_tv.setText(examBean.getMidiclub_address());//考试考场地点（考试机构的地址）
            //电话
            act_right_bt_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty number shows a toast instead of dialing.
                    String phone_num = examBean.getExamorg_enroll_orgphone();
                    if (null != phone_num && !phone_num.equals("")) {//打电话
                        SystemUtils.call(phone_num, mContext);
                    }else{
                        ToastUtils.showMessage(mContext,"暂无联系方式");
                    }
                }
            });



            examId = examBean.getExamorg_enroll_id();
            // The major code arrives as text and is parsed to an int, so a non-numeric value
            // throws NumberFormatException. Codes 1 to 3 map to instrument names, and any other
            // code leaves the text empty.
            int major = Integer.valueOf(examBean.getExamorg_enroll_major());
            String mjar = "";
            switch (major) {
                case 1:
                    mjar = "电吉他";
                    break;
                case 2:
                    mjar = "爵士鼓";
                    break;
                case 3:
                    mjar = "电贝司";
                    break;
            }
            major_tv.setText(mjar);//考试专业

            level_tv.setText(examBean.getExamorg_enroll_level() + "级");//报考级别
            time_tv.setText(examBean.getExamorg_enroll_date() + "  " + examBean.getExamorg_enroll_time());//考试时间
            //报名状态 1待考试 2已通过 3未通过 其他过期
            if (examBean.getExamorg_enroll_result().equals("1")) {//待考试
                exam_result.setText("等待考试结果");
                exam_result.setTextColor(getResources().getColor(R.color.black));
            } else if (examBean.getExamorg_enroll_result().equals("2")) {
                // Only a passed result shows the score comment and makes the pay button visible,
                // so only this branch lets the user reach getTotalFee.
                exam_result.setText("已通过");
                comment_tv.setText(examBean.getExamorg_enroll_comment());//等级（完成状态才有）
                exam_result.setTextColor(getResources().getColor(R.color.bg_green));
                liji_pay_tv.setVisibility(View.VISIBLE);
            } else if (examBean.getExamorg_enroll_result().equals("3")) {
                exam_result.setText("未通过");
                comment_tv.setText(examBean.getExamorg_enroll_comment());//等级（完成状态才有）
                exam_result.setTextColor(getResources().getColor(R.color.black));
            } else {
                // Any result code other than 1, 2 or 3 is shown as expired.
                exam_result.setText("考试时间已过期");
            }

        }

        // The listener is attached in every case, but the button is made visible only in the
        // passed branch above.
        liji_pay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTotalFee();
            }
        });
    }

    /**
     * 数据处理成格式：yyyy-MM-dd HH:mm:ss
     * @param createTime 秒级时间戳
     * @return
     */
    public static String timedate(String createTime) {
        String  times = null;
        // Formats in the device's default time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long.valueOf(createTime).longValue();
        // The seconds value is parsed as an int and multiplied by 1000L so the product is a long.
        // For example, "1500000000" becomes 1500000000000 ms before formatting. Text beyond int
        // range, or non-numeric text, throws NumberFormatException.
        int i = Integer.parseInt(createTime);
        times= sdr.format(new Date(i*1000L));
        return times;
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
    public void onCancelledForHttp(int i, Callback.CancelledException e) {

    }

    @Override
    public void onErrorForHttp(int i, Throwable throwable, boolean b) {
        // Closes the loading dialog opened by getTotalFee and tells the user the request failed.
        dismissLoadingDialog();
        ToastUtils.showMessage(mContext, "网络请求失败，请稍后重试");
    }

    @Override
    public void onFinishedHttp(int i) {

    }

    @Override
    public void onSuccessHttp(int i, String s, HashMap<String, Object> hashMap) {
        switch (i){
            case 101://总费用 请求结果
                try{
                    // Dismissed before parsing, so the dialog also closes when the reply is not
                    // valid JSON.
                    dismissLoadingDialog();
                    JSONObject jsonObject=new JSONObject(s);
                    // Only status 1 opens the order screen; any other status just closes the
                    // dialog.
                    int status = jsonObject.getInt("status");
                    if(status == 1){
                         // The fee is taken as a string from data and passed along with examId.
                         totalFee = new JSONObject(s).getString("data");
                        Intent intent = new Intent(mContext, PublishBookOrderActivity.class);
                        intent.putExtra("examId",examId);
                        intent.putExtra("fee",totalFee);
                        startActivity(intent);
                    }
                }catch (JSONException ex){
                    ex.printStackTrace();
                }
                break;
        }
    }

    private void getTotalFee(){
        // The dialog stays until onSuccessHttp or onErrorForHttp dismisses it for code 101. The
        // request carries no body parameters.
        showLoadingDialog();
        RequestParams requestParams = new RequestParams("http://music-exam.example/index.php/App/MIDIUser/bookFee");
        sendHttpPost(101,requestParams, null);
    }

}
