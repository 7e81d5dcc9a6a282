/*
 * Shows one product's details, fetched by POST using the list-chosen WaitPayBean.shopType plus a
 * major_id and level, which the tag grids change to trigger a reload. Every request goes through
 * sendHttpPost with a code, and onSuccessHttp switches on that code: 101 details, 102 add to cart,
 * 103 freight before buying, 104 price range. goodsD, filled by the 101 response, is shared state
 * that the cart and buy steps read, so both need a loaded product first. Buying copies the
 * product, quantity and freight into static WaitPayBean fields and then opens
 * PublishOrderActivity.
 */
package com.ralvarex.client.act.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.act.wode.MyOrderActivity;
import com.ralvarex.client.adapter.shop.ShopDetailJobAdapter;
import com.ralvarex.client.adapter.shop.ShopDetailLevelAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.shop.ShopDetailDataBean;
import com.ralvarex.client.bean.shop.WaitPayBean;
import com.ralvarex.client.presente.ShopPrestnte;
import com.ralvarex.client.view.NoScrollGridView;
import com.ralvarex.client.view.ShopBannerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品详情
 */
public class ShopDetailActivity extends BaseActivity implements ShopPrestnte.onDetailItemInterface, View.OnClickListener {

    @ViewInject(R.id.shopBannerView)
    private ShopBannerView shopBannerView;//顶部banner
    @ViewInject(R.id.shopDetailGridKinds_Tv)
    private NoScrollGridView shopDetailGridKinds_Tv;//专业标签
    @ViewInject(R.id.shopDetailGridLevel_Tv)
    private NoScrollGridView shopDetailGridLevel_Tv;//等级标签
    /**
     * 商品简介
     */
    @ViewInject(R.id.ShopDetailIntro_Tv)
    private TextView ShopDetailIntro_Tv;
    @ViewInject(R.id.shopDetailNum_Edit)
    private EditText shopDetailNum_Edit;//购买数量
    @ViewInject(R.id.shopDetailAdd_Btn)
    private Button shopDetailAdd_Btn;//购买加
    @ViewInject(R.id.shopDetailJian_Btn)
    private Button shopDetailJian_Btn;//购买减
    @ViewInject(R.id.ShopDetailBuy_Tv)
    private TextView ShopDetailBuy_Tv;//立即购买
    @ViewInject(R.id.ShopDetailJoin_Tv)
    private TextView ShopDetailJoin_Tv;//加入购物车
    @ViewInject(R.id.shopDetail_Title_Tv)
    private TextView shopDetail_Title_Tv;//商品标题
    @ViewInject(R.id.shopDetalPrice_Tv)
    private TextView shopDetalPrice_Tv;//商品价格
    @ViewInject(R.id.ShopDetailnone_tv)
    private TextView noneTv;//已售罄

    private ShopDetailJobAdapter detailJobAdapter;
    private ShopDetailLevelAdapter detailLevelAdapter;
    private int major_id = 1;//表示是哪个专业标签
    private int level = 1;//表示哪个等级标签
    /**
     * Bounded to 1..99 by the plus and minus buttons, and this value, not the quantity field's
     * text, is what gets sent and priced.
     */
    private int goodsNum = 1;//表示是当前商品数量
    private int buyCount;//表示是当前购物车数量

    @ViewInject(R.id.shopdetail_phonecall)
    private LinearLayout phoneCall;//拨打电话
    @ViewInject(R.id.shopdetail_phone)
    private TextView phone;

    /**
     * Null until the first status-1 reply to request 101, and replaced on every later reload, so
     * it always reflects the last loaded tag pair.
     */
    ShopDetailDataBean.goodsData goodsD;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the custom title feature to be requested before setContentView, and the
        // title layout is set only after it.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_shop_detail_view);//设置布局
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.act_titlebar_base);

        initView();
        getData();
        getDetailPrice();


    }

    @Override
    public void initView() {
        // Must run before any injected field is used below.
        x.view().inject(this);
        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //跳转到购物车页面
        ImageView act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
        act_right_bt_img1.setImageResource(R.drawable.gouwuche_white);
        act_right_bt_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopDetailActivity.this, MyOrderActivity.class);
                startActivity(intent);
            }
        });
        // 获取跳转传入的数据
        Intent intent = getIntent();
        if (intent != null) {
            // Both default to 1 when the extra is absent, which is the case when coming from
            // ShopListActivity, since it passes no extras.
            major_id = intent.getIntExtra("major_id", 1);
            level = intent.getIntExtra("level", 1);
        }

        TextView act_title = (TextView) this.findViewById(R.id.act_title);
        act_title.setText("商品详情");

        //初始化两个专业和等级标签的adapter
        ShopDetailDataBean.addData();
        detailJobAdapter = new ShopDetailJobAdapter(ShopDetailDataBean.jobBeans, ShopDetailActivity.this);
        detailLevelAdapter = new ShopDetailLevelAdapter(ShopDetailDataBean.levelBeans, ShopDetailActivity.this);
        shopDetailGridKinds_Tv.setAdapter(detailJobAdapter);
        shopDetailGridLevel_Tv.setAdapter(detailLevelAdapter);

        //设置等级标签的点击事件
        detailLevelAdapter.setonLevelItemClick(this);
        detailJobAdapter.setonLevelItemClick(this);

        // 下边按钮的点击事件
        ShopDetailJoin_Tv.setOnClickListener(this);
        shopDetailJian_Btn.setOnClickListener(this);
        shopDetailAdd_Btn.setOnClickListener(this);
        ShopDetailBuy_Tv.setOnClickListener(this);
        ShopDetailJoin_Tv.setOnClickListener(this);
        phoneCall.setOnClickListener(this);

    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("http://shop-server.example/index.php/App/MIDIUser/goodsDetails");
        // shopType is the static value ShopListActivity sets from the tapped row; the numbers are
        // sent as text.
        params.addBodyParameter("type", WaitPayBean.shopType + "");
        params.addBodyParameter("major_id", major_id + "");
        params.addBodyParameter("level", level + "");

        sendHttpPost(101, params, null);

    }

    @Override
    public void setData() {

    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onCancelledForHttp(int requestCode, Callback.CancelledException e) {

    }

    @Override
    public void onErrorForHttp(int requestCode, Throwable t, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int requestCode) {

    }

    @Override
    public void onSuccessHttp(int requestCode, String result, HashMap<String, Object> obj) {
        try {
            // Status is read once for every request code; a reply that is not JSON or lacks status
            // throws JSONException, caught at the end, so nothing on screen changes.
            int returnCode = new JSONObject(result).getInt("status");
            logI("商品信息", result);

            switch (requestCode) {
                case 101://商品信息
                    if (returnCode == 1) {
                        // The data object is mapped onto goodsData by Gson.
                        String contentD = new JSONObject(result).getString("data");
                        Gson gson = new Gson();
                        goodsD = gson.fromJson(contentD, ShopDetailDataBean.goodsData.class);


                        //图片
                        List<String> imageUrls = new ArrayList<>();//广播图的图片地址集合
                        // The server returns a relative picture path, so the host is prepended;
                        // the banner gets a one-item list.
                        imageUrls.add("http://shop-server.example" + goodsD.getGoods_pic());
                        Log.e("TAG,,,", imageUrls.toString());
                        shopBannerView.loadPic(imageUrls);

                        //标题
                        shopDetail_Title_Tv.setText(goodsD.getGoods_name());

                        //价格
                        shopDetalPrice_Tv.setText(goodsD.getGoods_price());

                        //简介
                        ShopDetailIntro_Tv.setText(goodsD.getGoods_introduction());

                        //判断是否卖完
                        if ("2".equals(goodsD.getGoods_sell_out())){
                            ShopDetailBuy_Tv.setVisibility(View.GONE);
                            ShopDetailJoin_Tv.setVisibility(View.GONE);
                            noneTv.setVisibility(View.VISIBLE);
                        }else{
                            ShopDetailBuy_Tv.setVisibility(View.VISIBLE);
                            ShopDetailJoin_Tv.setVisibility(View.VISIBLE);
                            noneTv.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 102://购物增加
                    if (returnCode == 1) {
                        ToastUtils.showMessage(mContext, getString(R.string.add_successful));
                    }
                    break;
                case 103://拿运费
                    // Without goodsD there is nothing to price, so this falls through to the same
                    // failure toast as a non-1 status.
                    if (returnCode == 1 && goodsD != null) {
                        String contentD = new JSONObject(result).getString("data");
                        String priceCar = new JSONObject(contentD).getString("freight_price");

                        int goodsN = Integer.valueOf(goodsNum);
                        float price = Float.valueOf(goodsD.getGoods_price());

                        //给bean赋值
                        WaitPayBean.setGoodsId(goodsD.getGoods_id());
                        WaitPayBean.setSinglePrice("" + price);
                        // BigDecimal multiplies the trimmed price text exactly before converting,
                        // e.g. "12.50" × 3 gives 37.50, stored as "37.5"; the single price above
                        // goes through Float and becomes "12.5".
                        price = new BigDecimal(goodsD.getGoods_price().trim()).multiply(BigDecimal.valueOf(goodsN)).floatValue();
                        WaitPayBean.setNums("" + goodsNum);
                        WaitPayBean.setTotalprice("" + price);

                        // Requires MainApplication.USERBEAN to be set, that is, a logged-in user.
                        WaitPayBean.setUser_id(MainApplication.USERBEAN.getUser_id());
                        WaitPayBean.setGoodsPic("http://shop-server.example" + goodsD.getGoods_pic());
                        // Title is encoded as goodsId:quantity, e.g. "7:3".
                        WaitPayBean.setGoodsTitle(goodsD.getGoods_id() + ":" + goodsNum);
                        WaitPayBean.setPriceCar(priceCar);

                        // A freight of "-1" means the freight lookup failed, so the order page is
                        // opened only for any other value.
                        if (WaitPayBean.getPriceCar().equals("-1")) {
                            ToastUtils.showMessage(mContext, "获取运费失败，请重试");
                        } else {
                            startActivity(new Intent(this, PublishOrderActivity.class));
                        }
                    } else {
                        ToastUtils.showMessage(mContext, getString(R.string.getCarPrice));
                    }
                    break;
                case 104://拿到价格区间
                    if (returnCode==1){
                        String contentD = new JSONObject(result).getString("data");
                        String lowest = new JSONObject(contentD).getString("lowest");
                        String highest = new JSONObject(contentD).getString("highest");
                        // Shown as "lowest~highest", e.g. "10~30".
                        shopDetalPrice_Tv.setText(lowest+"~"+highest);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJobClick(ShopDetailDataBean.JobBean bean) {
        // jobId must be numeric text, as Integer.valueOf is not guarded here.
        major_id =  Integer.valueOf(bean.getJobId());
        getData();
    }

    @Override
    public void onLevelClick(ShopDetailDataBean.LevelBean beans) {
        level = Integer.valueOf(beans.getLevelId());
        getData();
    }

    /**
     * 底部按钮、购买数量加减和拨打电话的点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ShopDetailBuy_Tv://立即购买
                getCarPrice();
                break;
            case R.id.ShopDetailJoin_Tv://加入购物车
                joinCar();
                break;
            case R.id.shopDetailAdd_Btn://购买数量加
                // At the 99 cap only a toast is shown; otherwise the field shows e.g. "X4".
                if (goodsNum == 99) {
                    ToastUtils.showMessage(mContext, getString(R.string.shopAdd));
                } else {
                    goodsNum += 1;
                    shopDetailNum_Edit.setText("X" + goodsNum);
                }
                break;
            case R.id.shopDetailJian_Btn://购买数量减
                // At the floor of 1 only a toast is shown, so the quantity never drops to 0.
                if (goodsNum == 1) {
                    ToastUtils.showMessage(mContext, getString(R.string.shopJian));
                } else {
                    goodsNum -= 1;
                    shopDetailNum_Edit.setText("X" + goodsNum);
                }
                break;
            case R.id.shopdetail_phonecall://打电话
                // ACTION_DIAL opens the dialer with the number from the phone text view filled in,
                // without placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;
        }

    }

    /**
     * 加入购物车
     */
    private void joinCar() {
        // Before the details reply arrives, goodsD is null and there is no goods id to send.
        if (goodsD == null) {
            ToastUtils.showMessage(mContext, getString(R.string.addCarFail));
        } else {
            RequestParams params = new RequestParams("http://shop-server.example/index.php/App/MIDIUser/addShoppingcart");
            // Sends user id, goods id and the current goodsNum; the reply is handled as code 102.
            params.addBodyParameter("shoppingcart_user_id", MainApplication.USERBEAN.getUser_id() + "");
            params.addBodyParameter("shoppingcart_goods_id", goodsD.getGoods_id() + "");
            params.addBodyParameter("shoppingcart_quantity", goodsNum + "");
            Log.i("购物车数量", buyCount + "");
            sendHttpPost(102, params, null);
        }
    }

    /**
     * 拿到购物车运费
     */
    private void getCarPrice() {
        // Freight reply comes back as code 103, which then builds the order from goodsD and
        // goodsNum.
        RequestParams params = new RequestParams("http://shop-server.example/index.php/App/MIDIUser/freight");
        sendHttpPost(103, params, null);
    }

    /**
     * 拿到价格区间
     */
    private void getDetailPrice() {
        // Called once from onCreate; the reply, code 104, replaces the price text with a range.
        RequestParams params = new RequestParams("http://shop-server.example/index.php/App/MIDIUser/goodsList");
        sendHttpPost(104, params, null);
    }
}
