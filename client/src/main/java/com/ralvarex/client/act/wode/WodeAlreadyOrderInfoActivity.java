/*
 * Shows the details of a paid order passed in by the caller and lets the user delete it. initView
 * reads a PaidOrderBean from the intent's data extra and inflates one row per goods item into
 * add_PayLayout. It then fills in the delivery address, express price, total and order number. The
 * delete button posts the order id and user id under request code 101. When the reply's status is
 * 1, the activity sets result 200 and finishes so the caller can tell a deletion happened; any
 * other status leaves the screen as it is.
 */
package com.ralvarex.client.act.wode;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.bean.PaidOrderBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 已付款订单详情
 *
 */
public class WodeAlreadyOrderInfoActivity extends BaseActivity {
    @ViewInject(R.id.addressName)
    private TextView addressName;
    @ViewInject(R.id.addressPhone)
    private TextView addressPhone;
    @ViewInject(R.id.addressInfo)
    private TextView addressInfo;
    @ViewInject(R.id.add_PayLayout)
    private LinearLayout add_PayLayout;
    @ViewInject(R.id.orderInfo_carPrice)
    private TextView orderInfo_carPrice;
    @ViewInject(R.id.orderInfo_Price)
    private TextView orderInfo_Price;
    @ViewInject(R.id.orderInfo_num)
    private TextView orderInfo_num;
    @ViewInject(R.id.del_orderInfo_tv)
    private TextView del_orderInfo_tv;
    /**
     * Order passed in through the intent. The delete button sends a request only once this is set.
     */
    private PaidOrderBean paidOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_wode_already_order_info_view);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        initView();
        // getData is empty here, so all content comes from the intent in initView.
        getData();
    }

    @Override
    public void initView() {
        // Injection runs first in initView because the annotated views are used right after it.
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
        Intent intent = getIntent();
        if (intent != null) {
            paidOrderBean = (PaidOrderBean) intent.getSerializableExtra("data");
            // Rows are appended in the order of the goods list, one inflated item view per entry,
            // and the list entry is re-read for each field.
            for (int i = 0; i < paidOrderBean.getGoodsdetails().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.publish_order_item_view, null);
                ImageView orderInfo_img_pic = (ImageView) view.findViewById(R.id.orderInfo_img_pic);
                TextView orderInfo_tv_title = (TextView) view.findViewById(R.id.orderInfo_tv_title);
                TextView orderInfo_price_tv = (TextView) view.findViewById(R.id.orderInfo_price_tv);
                TextView orderInfo_num_tv = (TextView) view.findViewById(R.id.orderInfo_num_tv);

                // goods_pic is appended directly to the server host to form the image URL.
                ImageLoader.getInstance().displayImage("http://app-server.example" + paidOrderBean.getGoodsdetails().get(i).getGoods_pic(), orderInfo_img_pic);
                orderInfo_tv_title.setText(paidOrderBean.getGoodsdetails().get(i).getGoods_name());
                orderInfo_price_tv.setText("￥" + paidOrderBean.getGoodsdetails().get(i).getGoods_price());
                // Price and count are shown as received, prefixed with ￥ and X, so a count of 3
                // reads X3.
                orderInfo_num_tv.setText("X" + paidOrderBean.getGoodsdetails().get(i).getGoods_count());
                //订单详情
                add_PayLayout.addView(view);
            }
            //收货地址
            addressName.setText(paidOrderBean.getAddressdetails().getAddress_username());
            addressPhone.setText(paidOrderBean.getAddressdetails().getAddress_userphone());
            addressInfo.setText(paidOrderBean.getAddressdetails().getAddress_address());
            //其他
            orderInfo_carPrice.setText(paidOrderBean.getOrder_express_price());
            orderInfo_Price.setText("￥" + paidOrderBean.getOrder_totalprice());
            orderInfo_num.setText(paidOrderBean.getOrder_num());
        }
        del_orderInfo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (paidOrderBean != null) {
                    delItemData(paidOrderBean.getOrder_id());
                }
            }
        });
    }

    private void delItemData(String order_id) {
        RequestParams params = new RequestParams("http://app-server.example/index.php/App/MIDIUser/delOrder");
        params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
        params.addBodyParameter("order_id", order_id);
        // Request code 101 routes the reply to the deletion branch of onSuccessHttp.
        sendHttpPost(101, params, null);
    }

    /**
     * Only delegates to super, since this screen starts no activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    public void onSuccessHttp(int httpCode, String result, HashMap<String, Object> excessData) {
        switch (httpCode) {
            case 101:
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    if (status == 1) {
                        // Result code 200 tells the caller this order was deleted. It is set only
                        // for status 1.
                        setResult(200);
                        finish();
                    }
                    // The status is logged for every parsed reply. A status other than 1 keeps the
                    // activity open and shows the user no message.
                    Log.e("===删除结果", "Status：" + status);
                } catch (JSONException e) {
                    // Unparsable replies are only logged.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onErrorForHttp(int httpCod, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelledForHttp(int httpCod, Callback.CancelledException cex) {

    }

    @Override
    public void onFinishedHttp(int httpCod) {

    }
}
