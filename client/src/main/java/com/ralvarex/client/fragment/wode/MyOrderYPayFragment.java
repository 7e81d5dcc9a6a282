/*
 * Lists paid orders. Tapping a row remembers its index and opens WodeAlreadyOrderInfoActivity for
 * a result with the row's bean. When that activity returns result code 200, the remembered row is
 * removed from the adapter. setData forwards to the adapter only once onActivityCreated has
 * created it.
 */
package com.ralvarex.client.fragment.wode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvarex.client.R;
import com.ralvarex.client.act.wode.WodeAlreadyOrderInfoActivity;
import com.ralvarex.client.adapter.MyOrderYAdapter;
import com.ralvarex.client.bean.PaidOrderBean;

import java.util.List;

/**
 * 已付款
 */
public class MyOrderYPayFragment extends Fragment {
    private MyOrderYAdapter myOrderYAdapter;
    /**
     * Index of the last opened row; onActivityResult uses it to pick the row to remove.
     */
    private int Position=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LinearLayout.inflate(getActivity(), R.layout.frg_my_order_y_pay, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView my_order_yifukuan_list = (ListView) getView().findViewById(R.id.frg_my_order_yifukuan_list);


        myOrderYAdapter = new MyOrderYAdapter(getActivity());
        my_order_yifukuan_list.setAdapter(myOrderYAdapter);

        my_order_yifukuan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaidOrderBean paidOrderBean = myOrderYAdapter.getItem(position);
                // Rows whose bean is null open nothing and leave Position unchanged.
                if (paidOrderBean != null) {
                    Position = position;
                    Intent intent = new Intent(getActivity(), WodeAlreadyOrderInfoActivity.class);
                    intent.putExtra("data", paidOrderBean);
                    // Request code 200; onActivityResult below tests only the result code.
                    startActivityForResult(intent, 200);
                }
            }
        });
    }

    /**
     * 设置已付款的数据
     * @param paidOrderBeans 已付款数据集合
     * */
    public void setData(List<PaidOrderBean> paidOrderBeans){
        // Data passed before onActivityCreated is dropped, because the adapter does not exist yet.
        if (myOrderYAdapter != null){
            myOrderYAdapter.setData(paidOrderBeans);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on the result code, so the row is removed only when the detail activity
        // finishes with result code 200.
        if (resultCode==200){
            myOrderYAdapter.removeItem(Position);
        }
    }
}
