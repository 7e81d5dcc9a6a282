/*
 * Shows unpaid cart items with a checkbox on each row, a select-all checkbox, a running total and
 * a checkout button. The adapter owns the rows and reports the current list through
 * onShopCarItemClick. Each callback stores that list in pendingmentBeans and calls initTotalFee.
 * initTotalFee writes the total into WaitPayBean and into the price label. A long press can delete
 * a row: it is removed locally and the total is recomputed before the server is told. Checkout
 * writes an id:quantity summary into WaitPayBean and passes the chosen beans to
 * WodePublishOrderActivity. setData only has an effect after onActivityCreated has created the
 * adapter.
 */
package com.ralvarex.client.fragment.wode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.act.wode.WodePublishOrderActivity;
import com.ralvarex.client.adapter.MyOrderDAdapter;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.PendingPaymentBean;
import com.ralvarex.client.bean.shop.WaitPayBean;
import com.ralvarex.client.utils.entryption.DecodeUtil;
import com.pic.ActionSheetDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 待付款
 */
public class MyOrderNPayFragment extends Fragment {
    /**
     * Created in onActivityCreated; setData ignores calls made before that.
     */
    private MyOrderDAdapter myOrderDAdapter;
    private CheckBox act_my_order_checkbox;
    private TextView act_my_order_price, act_my_order_jiesuan;
    /**
     * Reset and recomputed from scratch on every initTotalFee call.
     */
    private float totalFee = 0;//付款总价
    /**
     * The list last reported by the adapter or passed to setData. Select-all sets isChecked on
     * these beans directly and then asks the adapter to redraw.
     */
    private List<PendingPaymentBean> pendingmentBeans;//待付款Bean

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LinearLayout.inflate(getActivity(), R.layout.frg_my_order_n_pay, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView my_order_daifukuan_list = (ListView) getView().findViewById(R.id.frg_my_order_daifukuan_list);
        act_my_order_checkbox = (CheckBox) getView().findViewById(R.id.act_my_order_checkbox);
        act_my_order_price = (TextView) getView().findViewById(R.id.act_my_order_price);
        act_my_order_jiesuan = (TextView) getView().findViewById(R.id.act_my_order_jiesuan);


        myOrderDAdapter = new MyOrderDAdapter(getActivity());
        my_order_daifukuan_list.setAdapter(myOrderDAdapter);

        // position is final, so the delete click uses the row index from the moment of the long
        // press.
        my_order_daifukuan_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity());
                actionSheetDialog.builder().setTitle("是否删除？").setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The goods id is the key for both the local removal and
                                        // the goods_id sent in the delete request.
                                        String order_id = myOrderDAdapter.getItem(position).getGoods_id();
                                        myOrderDAdapter.removeItem(order_id);
                                        // The row is removed and the total recomputed before the
                                        // request is sent, so the screen updates at once. The
                                        // request result is only logged.
                                        initTotalFee();
                                        delItemData(order_id);
                                    }
                                }).show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        // Every list-change callback below replaces the stored list and recomputes the total, so
        // the label follows each check, add or remove.
        myOrderDAdapter.setOnShopCarItemClick(new MyOrderDAdapter.onShopCarItemClick() {
            @Override
            public void onCheck(List<PendingPaymentBean> pendingPaymentBeans) {
                pendingmentBeans = pendingPaymentBeans;
                initTotalFee();
            }

            @Override
            public void onAddCar(List<PendingPaymentBean> pendingPaymentBeans) {
                pendingmentBeans = pendingPaymentBeans;
                initTotalFee();
            }

            @Override
            public void onRemoveCar(List<PendingPaymentBean> pendingPaymentBeans) {
                pendingmentBeans = pendingPaymentBeans;
                initTotalFee();
            }

            @Override
            public void onErrorRemo(String toast) {
                ToastUtils.showMessage(getActivity(), toast);
            }

            @Override
            public void onErrorAdd(String toast) {
                ToastUtils.showMessage(getActivity(), toast);
            }

            @Override
            public void onHoleChecked(boolean isHole) {
                // The select-all listener ignores this setChecked call because the box is not
                // pressed, so syncing it does not rewrite every row.
                act_my_order_checkbox.setChecked(isHole);
            }
        });

        act_my_order_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                // isPressed separates a user tap from a programmatic setChecked from
                // onHoleChecked. Without this check, syncing the box would force every item's
                // state.
                if (compoundButton.isPressed()) {
                    if (pendingmentBeans != null) {
                        if (selected) {
                            for (int i = 0; i < pendingmentBeans.size(); i++) {
                                pendingmentBeans.get(i).setIsChecked(true);
                            }
                        } else if (!selected) {
                            for (int i = 0; i < pendingmentBeans.size(); i++) {
                                pendingmentBeans.get(i).setIsChecked(false);
                            }
                        }
                        myOrderDAdapter.notifyDataSetChanged();
                    }
                    // Runs even when no list is stored yet; in that case the total becomes 0.
                    initTotalFee();
                }
            }
        });

        act_my_order_jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getChooseData supplies the items to check out; a null or empty result shows a
                // toast instead.
                List<PendingPaymentBean> pendPayBean = myOrderDAdapter.getChooseData();
                //如果列表为空则提醒用户选择商品
                if (pendPayBean == null || pendPayBean.size() == 0) {
                    ToastUtils.showMessage(getActivity(), "请选择商品");
                } else {
                    // Builds "id:qty" pairs separated by commas. Goods 5 with quantity 2 and goods
                    // 8 with quantity 1 give "5:2,8:1,". The list has at least one item here, so
                    // there is always a trailing comma for deleteCharAt to drop, leaving
                    // "5:2,8:1".
                    StringBuffer sb = new StringBuffer();
                    for (PendingPaymentBean bean : pendPayBean) {
                        sb.append(bean.getGoods_id());
                        sb.append(":");
                        sb.append(bean.getQuantity());
                        sb.append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    WaitPayBean.setGoodsTitle(sb.toString());
                    Intent intent = new Intent(getActivity(), WodePublishOrderActivity.class);
                    // The cast throws ClassCastException if the list the adapter returns is not a
                    // Serializable type.
                    intent.putExtra("goods", (Serializable) pendPayBean);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Sums price × quantity over checked items with BigDecimal. Example: "12.50" × 3 = 37.50 plus
     * "0.99" × 2 = 1.98, giving 39.48. The sum is turned into a float and stored as a string in
     * WaitPayBean. A non-integer quantity or an unparsable price throws, and nothing here catches
     * it.
     */
    private void initTotalFee() {
        totalFee = 0;
        BigDecimal total = BigDecimal.ZERO;
        //统计商品总数和总价格
        if (pendingmentBeans != null) {
            for (int i = 0; i < pendingmentBeans.size(); i++) {
                PendingPaymentBean carBean = pendingmentBeans.get(i);

                if (carBean.isChecked()) {//判断当前选择框是否被选中
                    int num = Integer.parseInt(carBean.getQuantity());
                    // trim is needed because the BigDecimal string constructor rejects surrounding
                    // whitespace.
                    BigDecimal money = new BigDecimal(carBean.getGoods_price().trim());
                    BigDecimal sMoney = money.multiply(BigDecimal.valueOf(num));
                    total = total.add(sMoney);
                }
            }
        }
        totalFee = total.floatValue();
        WaitPayBean.setTotalprice(totalFee+"");
        // The label reads the value back from WaitPayBean, so it shows exactly the string stored
        // there for checkout.
        act_my_order_price.setText("￥" + WaitPayBean.getTotalprice());//更新价格
    }


    /**
     * 设置拟付款的数据
     *
     * @param pendingPaymentBeans 拟付款数据集合
     */
    public void setData(List<PendingPaymentBean> pendingPaymentBeans) {
        // Before onActivityCreated the adapter is null and the data is dropped; otherwise the list
        // is kept for the select-all and total logic and handed to the adapter.
        if (myOrderDAdapter != null) {
            pendingmentBeans = pendingPaymentBeans;
            myOrderDAdapter.setData(pendingmentBeans);
        }
    }

    /**
     * Posts user_id and goods_id to the delOneGoods endpoint. The returned status is only logged,
     * so a failed delete does not bring the row back.
     */
    private void delItemData(String order_id) {
        RequestParams params = new RequestParams("http://exam-portal.example/index.php/App/MIDIUser/delOneGoods");
        params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
        params.addBodyParameter("goods_id", order_id);
        RequestParams decodeParams = DecodeUtil.decodeParams(params, getActivity(),
                MainApplication.USERBEAN.getUser_token());
        x.http().post(decodeParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String json = DecodeUtil.getDecodeJson(result);
                    int status = new JSONObject(json).getInt("status");
                    Log.e("===删除结果", "Status：" + status + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
