/*
 * Shows the shopping cart and keeps its total price and select-all box in step with the items. The
 * adapter reports checkbox and quantity changes through the `onCheck`, `onAdd` and `onSubtraction`
 * callbacks. Each callback replaces `newShopCars` with the list it passes and recomputes
 * everything in `initTotalFee`. That method sums price times count over the checked items and
 * builds comma-joined cart ids and counts. Tapping the select-all text checks or unchecks every
 * item.
 */
package com.ralvarex.client.act.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.adapter.shop.ShopCarAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.bean.shop.ShopCarBean;
import com.ralvarex.client.presente.ShopPrestnte;
import com.ralvarex.client.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopCarActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, ShopPrestnte.onShopCarResult {
    @ViewInject(R.id.shopCar_ListView)
    private XListView shopCar_ListView;
    @ViewInject(R.id.holeCheck_Tv)
    private TextView holeCheck_Tv;
    @ViewInject(R.id.holeCheck_radio)
    private CheckBox holeCheck_radio;
    @ViewInject(R.id.holeMoney)
    private TextView holeMoney;
    @ViewInject(R.id.publishOrder_Tv)
    private TextView publishOrder_Tv;

    /**
     * Holds the list most recently passed by an adapter callback; it stays empty until the first
     * callback arrives.
     */
    private List<ShopCarBean> newShopCars = new ArrayList<>();
    private ShopCarAdapter shopCarAdapter;

    private float totalFee = 0;
    /**
     * `sbV` and `nums` are the checked items' cart ids and counts joined by commas in the same
     * order, so the nth id pairs with the nth count.
     */
    private String sbV;
    private String nums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcar_view);
        x.view().inject(this);
        initView();

    }

    @Override
    public void initView() {
        shopCar_ListView.setPullLoadEnable(false);
        shopCar_ListView.setPullRefreshEnable(true);
        shopCar_ListView.setXListViewListener(this);
        holeCheck_Tv.setOnClickListener(this);
        // The adapter starts with a null list, and this activity is registered as its item
        // callback.
        shopCarAdapter = new ShopCarAdapter(null, this);
        shopCar_ListView.setAdapter(shopCarAdapter);
        shopCarAdapter.setOnShopCarItemClick(this);
        publishOrder_Tv.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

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
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.holeCheck_Tv:
                // Reads the box before it is flipped below: if it is unchecked every item becomes
                // checked, otherwise every item is cleared.
                if (!holeCheck_radio.isChecked()) {
                    for (int i = 0; i < newShopCars.size(); i++) {
                        newShopCars.get(i).setChecked(true);
                    }
                } else {
                    for (int i = 0; i < newShopCars.size(); i++) {
                        newShopCars.get(i).setChecked(false);
                    }
                    // `initTotalFee` below rewrites this text as "￥ 0.00" when nothing is checked.
                    holeMoney.setText("￥ 00.00");
                }
                holeCheck_radio.setChecked(!holeCheck_radio.isChecked());
                // Redraws the rows so their checkboxes match the changed flags before the totals
                // are recomputed.
                shopCarAdapter.notifyDataSetChanged();
                initTotalFee();
                break;

        }
    }

    @Override
    public void onCheck(List<ShopCarBean> onShopCarResult) {
        this.newShopCars = onShopCarResult;
        initTotalFee();
    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onCancelledForHttp(int code, Callback.CancelledException cex) {

    }

    @Override
    public void onErrorForHttp(int code, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int code) {

    }

    @Override
    public void onSuccessHttp(int code, String data, HashMap<String, Object> excessData) {

    }

    @Override
    public void onSubtraction(List<ShopCarBean> carBeans) {
        this.newShopCars = carBeans;
        initTotalFee();

    }

    @Override
    public void onAdd(List<ShopCarBean> carBeans) {
        this.newShopCars = carBeans;
        initTotalFee();
    }

    /**
     * Example: cart 5 with count 2 at 3.5 plus cart 8 with count 1 at 10, both checked, gives a
     * total of 17.0, `sbV` "5,8", `nums` "2,1" and "￥ 17.00".
     */
    private void initTotalFee() {
        totalFee = 0;
        int totalPayNum = 0;
        StringBuilder sb = new StringBuilder();
        StringBuilder sbNum = new StringBuilder();
        for (int i = 0; i < newShopCars.size(); i++) {
            ShopCarBean carBean = newShopCars.get(i);
            if (carBean.isChecked()) {//选中
                int num = carBean.getCart_num();
                float money = carBean.getShop_price();
                float sMoney = num * money;
                totalFee += sMoney;
                sb.append(carBean.getCart_id() + ",");
                sbNum.append(carBean.getCart_num() + ",");
                totalPayNum++;
            }
        }
        sbV = sb.toString();
        nums = sbNum.toString();
        // The trailing comma is removed only when something was checked; with nothing checked both
        // strings stay empty.
        if (sbV != null && !sbV.isEmpty()) {
            sbV = sbV.substring(0, sbV.length() - 1);
            nums = nums.substring(0, nums.length() - 1);
        }
        // Select-all is checked only when every item is checked, so an empty list also leaves it
        // checked because 0 equals 0.
        if (totalPayNum == newShopCars.size()) {
            holeCheck_radio.setChecked(true);
        } else {
            holeCheck_radio.setChecked(false);
        }
        holeMoney.setText("￥ " + String.format("%.2f", totalFee));
    }
}
