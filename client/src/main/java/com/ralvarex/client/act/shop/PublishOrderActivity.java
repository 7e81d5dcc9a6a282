/*
 * Runs the checkout screen for goods whose title, picture, price, count, total and address all
 * live in static `WaitPayBean` fields. On start it posts an address-list request (code 102) and
 * copies the default address, or else the first one, into `WaitPayBean`. The user picks a pay
 * method through three layouts that set `PayWay`, and `initCheck` mirrors that choice on the
 * radios. Submitting posts `createOrder` (code 101), and a successful reply goes to Alipay or
 * WeChat by `PayWay`. A WeChat outcome comes back later through a shared-preference code read in
 * `onResume`.
 */
package com.ralvarex.client.act.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.act.wode.ManageReceiptAddressActivity;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ReceiptAddrBean;
import com.ralvarex.client.bean.shop.PayBean;
import com.ralvarex.client.bean.shop.WaitPayBean;
import com.ralvarex.client.pay.alipay.AliPayHelper;
import com.ralvarex.client.pay.wxpay.Constants;
import com.ralvarex.client.pay.wxpay.WxPayHelper;
import com.ralvarex.client.utils.SharedPreferUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PublishOrderActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.orderInfo_price_tv)
    private TextView orderInfo_price_tv;

    @ViewInject(R.id.orderInfo_num_tv)
    private TextView orderInfo_num_tv;

    @ViewInject(R.id.orderInfo_tv_title)
    private TextView orderInfo_tv_title;

    @ViewInject(R.id.orderInfo_img_pic)
    private ImageView orderInfo_img_pic;

    @ViewInject(R.id.orderInfo_carPrice)
    private TextView orderInfo_carPrice;

    @ViewInject(R.id.orderInfo_tv_day)
    private TextView orderInfo_tv_day;

    @ViewInject(R.id.order_info_speak)
    private EditText order_info_speak;

    @ViewInject(R.id.alipay_radio)
    private RadioButton alipay_radio;

    @ViewInject(R.id.wxpay_radio)
    private RadioButton wxpay_radio;

    @ViewInject(R.id.bank_radio)
    private RadioButton bank_radio;

    @ViewInject(R.id.addr_layout)
    private LinearLayout addr_layout;

    @ViewInject(R.id.addr_choose_layout)
    private LinearLayout addr_choose_layout;

    @ViewInject(R.id.addressPhone)
    private TextView addressPhone; //电话

    @ViewInject(R.id.addressName)
    private TextView addressName; // 姓名

    @ViewInject(R.id.addressInfo)
    private TextView addressInfo; // 地址

    @ViewInject(R.id.alipay_layout)
    private LinearLayout alipay_layout;

    @ViewInject(R.id.wxpay_layout)
    private LinearLayout wxpay_layout;

    @ViewInject(R.id.Bank_layout)
    private LinearLayout Bank_layout;

    /**
     * Pay method code: 2 selects the Alipay radio, 1 WeChat and 3 bank. It is sent as `pay_type`
     * and also picks the branch in `onSuccessHttp`.
     */
    private int PayWay = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `requestWindowFeature` has to run before `setContentView`, and `setFeatureInt` after it,
        // or the custom title bar is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_shop_publish_order_view);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.act_titlebar_base);
        // Field injection happens in `initView`, so it must run before `getData`, whose reply
        // updates injected views.
        initView();
        getData();
    }

    @Override
    public void initView() {
        x.view().inject(this);
        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText(R.string.buyIntro);
        addr_layout.setOnClickListener(this);
        alipay_layout.setOnClickListener(this);
        wxpay_layout.setOnClickListener(this);
        Bank_layout.setOnClickListener(this);
        orderInfo_tv_day.setOnClickListener(this);
        addr_choose_layout.setOnClickListener(this);
        // Only shows what `WaitPayBean` already holds and loads nothing itself, so the bean has to
        // be filled before this screen opens.
        ImageLoader.getInstance().displayImage(WaitPayBean.getGoodsPic(), orderInfo_img_pic);
        orderInfo_tv_title.setText(WaitPayBean.getGoodsTitle());
        orderInfo_price_tv.setText(WaitPayBean.getSinglePrice());
        orderInfo_num_tv.setText("X" + WaitPayBean.getNums());
        // With no stored receiver name, the empty "choose address" prompt is shown in place of the
        // address block.
        if (WaitPayBean.address_name != null && !WaitPayBean.address_name.isEmpty()) {
            addressName.setText(WaitPayBean.address_name);
            addressPhone.setText(WaitPayBean.address_tel);
            addressInfo.setText(WaitPayBean.address_city);
        } else {
            addr_choose_layout.setVisibility(View.VISIBLE);
            addr_layout.setVisibility(View.GONE);
        }
        orderInfo_carPrice.setText("到付");
        // The submit button's label carries the total; for example, a total of 59.9 reads
        // "去付款（￥59.9）".
        orderInfo_tv_day.setText("去付款（￥" + WaitPayBean.getTotalMoney() + "）");
        PayWay = 2;
        alipay_radio.setChecked(true);
        wxpay_radio.setChecked(false);
        bank_radio.setChecked(false);

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {

            // Both address layouts open the same screen with the same static `IntentCode` and
            // request code, and `onActivityResult` refreshes the address shown.
            case R.id.addr_choose_layout:
                Intent intentAddr = new Intent(PublishOrderActivity.this, ManageReceiptAddressActivity.class);
                Constants.IntentCode = 2;
                startActivityForResult(intentAddr, Constants.ResultCode);
                break;
            case R.id.addr_layout:
                Intent intent = new Intent(PublishOrderActivity.this, ManageReceiptAddressActivity.class);
                Constants.IntentCode = 2;
                startActivityForResult(intent, Constants.ResultCode);
                break;
            // The pay layouts only change `PayWay`; the radios are updated by `initCheck` after
            // the switch.
            case R.id.alipay_layout:
                PayWay = 2;
                break;
            case R.id.wxpay_layout:
                PayWay = 1;
                break;
            case R.id.Bank_layout:
                PayWay = 3;
                break;
            case R.id.orderInfo_tv_day:
                //提交
                String msg = order_info_speak.getText().toString();
                // Message and flag are written to `WaitPayBean` before the address check, so they
                // are stored even when submission stops.
                WaitPayBean.setMessage(msg);
                WaitPayBean.setFlag(PayWay + "");

                // An address is required, and returning here skips `initCheck`, which is harmless
                // because `PayWay` is unchanged in this branch.
                if (WaitPayBean.address_name == null || WaitPayBean.address_name.isEmpty()) {
                    ToastUtils.showMessage(PublishOrderActivity.this, "请选择收货地址");
                    return;
                } else {
                    showLoadingDialog();
                    RequestParams params = new RequestParams("http://api.example/index.php/App/MIDIUser/createOrder");
                    params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
                    params.addBodyParameter("details", WaitPayBean.getGoodsTitle());
                    // `totalprice` is sent as a string, shipping is always sent as "0.0", and
                    // `pay_type` repeats `PayWay`.
                    params.addBodyParameter("totalprice", WaitPayBean.getTotalMoney() + "");
                    params.addBodyParameter("address", WaitPayBean.getAddress_id());
                    params.addBodyParameter("express_price", "0.0");
                    params.addBodyParameter("pay_type", PayWay + "");
                    // Code 101 routes the reply to the order branch of `onSuccessHttp`, and also
                    // to the 101 branch of `onErrorForHttp`.
                    sendHttpPost(101, params, null);
                }
                break;
            default:
                break;
        }
        // Runs after every click except a refused submit, keeping the radios in step with
        // `PayWay`.
        initCheck();
    }

    /**
     * Leaves exactly one radio checked for `PayWay` values 1, 2 or 3; any other value leaves the
     * radios as they were.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, against the same constant used as the request code, so
        // any screen returning that code refreshes the address from `WaitPayBean`.
        if (resultCode == Constants.ResultCode) {
            initAddr();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored 0 means WeChat payment succeeded, which toasts and closes the screen; 11
        // reports nothing; any other value toasts failure.
        int wx_code = SharedPreferUtils.GetWXPay(this);
        if (wx_code == 0) {
            ToastUtils.showMessage(mContext,"支付成功");
            finish();
        } else if (wx_code==11) {

        } else {
            ToastUtils.showMessage(mContext,"支付失败");
        }
        // Writing 11 after every check means each stored result is reported only on the first
        // resume after it was written.
        SharedPreferUtils.PutWXPay(this, 11);
    }


    @Override
    public void getData() {
        // Code 102 routes the reply to the address branch of `onSuccessHttp`.
        RequestParams params = new RequestParams("http://api.example/index.php/App/MIDIUser/addressList");
        params.addBodyParameter("address_user_id", "" + MainApplication.USERBEAN.getUser_id());
        sendHttpPost(102, params, null);
    }

    @Override
    public void setData() {

    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onCancelledForHttp(int code, Callback.CancelledException cex) {

    }

    @Override
    public void onErrorForHttp(int code, Throwable ex, boolean isOnCallback) {
        // Only the order request (101) opened the loading dialog, so only it closes it here;
        // address-list errors pass silently.
        if (code == 101) {
            dismissLoadingDialog();
            ToastUtils.showMessage(mContext, "网络请求失败，请稍后重试");
        }
    }

    @Override
    public void onFinishedHttp(int code) {

    }

    @Override
    public void onSuccessHttp(int code, String data, HashMap<String, Object> excessData) {
        try {
            if (code == 101) {//下单
                // The dialog is closed before parsing, so it also closes when parsing throws into
                // the catch below.
                dismissLoadingDialog();
                int status = new JSONObject(data).getInt("status");
                String msg = new JSONObject(data).getString("msg");
                // Status 1 means the order was created; otherwise the server's `msg` is shown as
                // it stands.
                if (status == 1) {
                    if (PayWay == 2) {
                        // For Alipay the `data` string is passed on unparsed; for WeChat it is
                        // parsed by Gson into a `PayBean` first.
                        String returnData = new JSONObject(data).getString("data");
                        AliPayHelper.getInstence(mContext).pay(returnData);
                    } else if (PayWay == 1) {
                        Gson gson = new Gson();
                        String returnData = new JSONObject(data).getString("data");
                        PayBean payBean = gson.fromJson(returnData, PayBean.class);
                        WxPayHelper.getInstance(mContext).startPay(payBean);

                    }
                } else {
                    ToastUtils.showMessage(mContext, msg);
                }
            } else if (code == 102) {//地址列表
                Gson gson = new Gson();
                ReceiptAddrBean receiptAddrBean = gson.fromJson(data, ReceiptAddrBean.class);
                if (receiptAddrBean.getStatus() == 1) {
                    int numAddr = 0;
                    for (int i = 0; i < receiptAddrBean.getData().size(); i++) {
                        // Each address flagged "1" overwrites the bean, so when several are
                        // flagged the last one in the list wins.
                        if (receiptAddrBean.getData().get(i).getAddress_default().equals("1")) {
                            ReceiptAddrBean.Data dataB = receiptAddrBean.getData().get(i);
                            WaitPayBean.setAddress_name(dataB.getAddress_username());
                            WaitPayBean.setAddress_tel(dataB.getAddress_userphone());
                            WaitPayBean.setAddress_city(dataB.getAddress_address());
                            WaitPayBean.setAddress_id(dataB.getAddress_id());
                            numAddr++;
                        }
                    }
                    // With no flagged default but a non-empty list, the first address is used;
                    // with an empty list nothing is copied.
                    if (numAddr == 0 && receiptAddrBean.getData().size() != 0) {
                        ReceiptAddrBean.Data dataB = receiptAddrBean.getData().get(0);
                        WaitPayBean.setAddress_name(dataB.getAddress_username());
                        WaitPayBean.setAddress_tel(dataB.getAddress_userphone());
                        WaitPayBean.setAddress_city(dataB.getAddress_address());
                        WaitPayBean.setAddress_id(dataB.getAddress_id());
                    }
                    initAddr();
                } else {
                    ToastUtils.showMessage(mContext, "暂无收货地址");
                }
            }

        } catch (Exception e) {
            // Any JSON or Gson failure in either branch ends here with a parse-failure toast.
            e.printStackTrace();
            ToastUtils.showMessage(mContext, "数据解析失败");
        }
    }


    /**
     * Hides the chooser prompt and shows the address block filled from `WaitPayBean`, whatever it
     * currently holds.
     */
    private void initAddr() {
        addr_choose_layout.setVisibility(View.GONE);
        addr_layout.setVisibility(View.VISIBLE);
        addressName.setText(WaitPayBean.address_name);
        addressPhone.setText(WaitPayBean.address_tel);
        addressInfo.setText(WaitPayBean.address_city);
    }
}
