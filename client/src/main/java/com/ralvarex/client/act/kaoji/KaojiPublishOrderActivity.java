/*
 * Collects the exam registration fee: it shows the fee, lets the user pick a payment method and,
 * on the pay button, submits the registration and starts the chosen payment SDK. Exam details come
 * from static fields of KaojiPayBean and the user id from MainApplication.USERBEAN, so earlier
 * screens must fill them before this one opens. PayWay holds the choice (1 WeChat, 2 Alipay, 3
 * bank card), and initCheck keeps the radio buttons in step with it after every click. The
 * applyOrgExam reply hands its "data" to AliPayHelper or WxPayHelper. WeChat's outcome is read
 * back in onResume from a value kept by SharedPreferUtils.
 */
package com.ralvarex.client.act.kaoji;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ExamPayBean;
import com.ralvarex.client.bean.KaojiPayBean;
import com.ralvarex.client.pay.alipay.AliPayHelper;
import com.ralvarex.client.pay.wxpay.WxPayHelper;
import com.ralvarex.client.utils.SharedPreferUtils;
import com.pic.AlertDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单支付页面
 */
@SuppressWarnings("deprecation")
public class KaojiPublishOrderActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.orderInfo_tv_day)
    private TextView orderInfo_tv_day;
    @ViewInject(R.id.pay)
    private TextView pay;
    @ViewInject(R.id.alipay_layout)
    private LinearLayout alipay_layout;
    @ViewInject(R.id.wxpay_layout)
    private LinearLayout wxpay_layout;
    @ViewInject(R.id.Bank_layout)
    private LinearLayout Bank_layout;
    @ViewInject(R.id.alipay_radio)
    private RadioButton alipay_radio;
    @ViewInject(R.id.wxpay_radio)
    private RadioButton wxpay_radio;
    @ViewInject(R.id.bank_radio)
    private RadioButton bank_radio;
    //支付方式  1：微信  2：支付宝 3.银行卡支付
    private int PayWay = 2;
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_kaoji_publish_order_view);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);
        // Registers this screen with MainApplication; the success dialog later calls
        // MainApplication.exitItemActivity.
        MainApplication.addItemActivity(this);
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

        TextView action_bar_title = (TextView) findViewById(R.id.act_title);
        action_bar_title.setText("支付报名费");

        // The fee is shown with a yuan sign, so a cost of 200 reads "￥200".
        orderInfo_tv_day.setText("￥" + KaojiPayBean.getExam_cost());

        alipay_layout.setOnClickListener(this);
        wxpay_layout.setOnClickListener(this);
        Bank_layout.setOnClickListener(this);
        pay.setOnClickListener(this);
        // Matches the default PayWay of 2, so the Alipay radio starts checked.
        alipay_radio.setChecked(true);
        wxpay_radio.setChecked(false);
        // The bank-card row is hidden, so in practice only WeChat and Alipay can be chosen by
        // tapping.
        Bank_layout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The layout cases only record the method; the radios are updated by initCheck after the
        // switch.
        switch (v.getId()) {
            case R.id.Bank_layout:
                PayWay = 3;
                break;
            case R.id.alipay_layout:
                PayWay = 2;
                break;
            case R.id.pay:
                RequestParams params = new RequestParams("http://exam-portal.example/index.php/App/MIDIUser/applyOrgExam");
                // Every value except pay_type is read from shared static state at tap time, not
                // captured when the screen opened.
                params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());// 用户id
                params.addBodyParameter("examorg_id", KaojiPayBean.exam_midiclub_id);// 考级机构id
                params.addBodyParameter("major_id", KaojiPayBean.getExam_major_id());// 如 1，2，3 （吉他鼓贝斯）
                params.addBodyParameter("level", KaojiPayBean.exam_level);// 考级级别  1，2，3，4，5，6...
                params.addBodyParameter("fee", KaojiPayBean.getExam_cost());// 报名费用
                params.addBodyParameter("avatar", KaojiPayBean.picUrl);// 照片
                // Sent as text, so PayWay 2 becomes "2".
                params.addBodyParameter("pay_type", PayWay + "");// 支付类型(1,2,3):1：微信 2：支付宝
                sendHttpPost(101, params, null);
                Log.e("提交考试信息", params.toString());
                break;
            case R.id.wxpay_layout:
                PayWay = 1;
                break;

            default:
                break;
        }
        // Runs for every click, including the pay button, which leaves the choice unchanged.
        initCheck();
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
    public void onErrorForHttp(int LabelId, Throwable exo, boolean isOnCallback) {

    }

    @Override
    public void onCancelledForHttp(int code, CancelledException exception) {

    }

    /**
     * Checks exactly one radio for PayWay 1, 2 or 3; any other value leaves the radios as they
     * are.
     */
    void initCheck() {
        if (PayWay == 2) {
            alipay_radio.setChecked(true);
            wxpay_radio.setChecked(false);
            bank_radio.setChecked(false);
        } else if (PayWay == 1) {
            alipay_radio.setChecked(false);
            wxpay_radio.setChecked(true);
            bank_radio.setChecked(false);
        } else if (PayWay == 3) {
            alipay_radio.setChecked(false);
            wxpay_radio.setChecked(false);
            bank_radio.setChecked(true);
        }

    }

    @Override
    public void onSuccessHttp(int LabelId, String result, HashMap<String, Object> excessData) {
        try {
            JSONObject object = new JSONObject(result);

            if (object.getString("status").equals("1")) {
                // 101 is the only id this screen sends, from the pay button.
                switch (LabelId) {

                    case 101:
                        // PayWay is read when the reply arrives, so a method picked after tapping
                        // pay decides which SDK runs. PayWay 3 starts no payment and only logs the
                        // reply.
                        if (PayWay == 2) {
                            // Alipay receives the "data" value as a raw string, while WeChat below
                            // needs it parsed into ExamPayBean first.
                            String payData = new JSONObject(result).getString("data");
                            AliPayHelper.getInstence(this).pay(payData);
                        } else if (PayWay == 1) {
                            Gson gson = new Gson();
                            String data = new JSONObject(result).getString("data");
                            ExamPayBean payBean = gson.fromJson(data, ExamPayBean.class);

                            WxPayHelper.getInstance(this).startPay(payBean);
                        }
                        Log.e("===考试支付返回信息", result);
                        break;

                    default:
                        break;
                }
            } else {
                // A non-1 status shows the server's "msg" text. A reply without "status" or "msg"
                // ends in the JSONException handler and shows nothing.
                ToastUtils.showMessage(mContext, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinishedHttp(int code) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the user returns from the WeChat app, which is where its result
        // is picked up. A stored 0 means success and opens the dialog, 11 counts as no pending
        // result, and any other value is reported as a failure.
        int wx_code = SharedPreferUtils.GetWXPay(KaojiPublishOrderActivity.this);
        if (wx_code == 0) {
            ToastUtils.showMessage(mContext, "支付成功");
            addPayResultDialog();
        } else if (wx_code != 11) {
            ToastUtils.showMessage(mContext, "支付失败");
        }
        // Resetting to 11 after every read keeps one result from being reported again on the next
        // resume.
        SharedPreferUtils.PutWXPay(KaojiPublishOrderActivity.this, 11);
    }

    private void addPayResultDialog() {
        AlertDialog dialog = new AlertDialog(mContext).builder();
        // The dialog's only button calls MainApplication.exitItemActivity; this activity was
        // passed to addItemActivity in onCreate.
        dialog.setMsg("支付成功，请进入我的考试中查看详情").setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.exitItemActivity();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
