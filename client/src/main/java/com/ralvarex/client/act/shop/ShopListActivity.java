/*
 * Lists shop entries from the static ShopListBean.listBeans through ShopListAdapter and opens
 * ShopDetailActivity on tap. Before opening the details it records the tapped row as the static
 * WaitPayBean.shopType, which the detail page sends with its goods request. The HTTP callbacks and
 * data hooks required by BaseActivity are left empty.
 */
package com.ralvarex.client.act.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.adapter.shop.ShopListAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.bean.shop.ShopListBean;
import com.ralvarex.client.bean.shop.WaitPayBean;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商城列表
 */
public class ShopListActivity extends BaseActivity {

    @ViewInject(R.id.shopListActivity_Xlist)
    private ListView shopListActivity_Xlist;
    private ShopListAdapter shopListAdapter;//商城列表数据适配器


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_shop_list);//设置布局
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.act_titlebar_base);

        initView();
    }

    @Override
    public void initView() {
        // Injects the @ViewInject list view, which must happen before it gets its adapter.
        x.view().inject(this);

        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();//关闭当前活动
            }
        });

        TextView act_title = (TextView) this.findViewById(R.id.act_title);
        act_title.setText("曲谱教程");

        // The list is static and outlives this activity, so addData runs only when it is null or
        // empty, not again on a list that already has entries.
        if (ShopListBean.listBeans == null || ShopListBean.listBeans.size() == 0) {
            ShopListBean.addData();
        }
        shopListAdapter = new ShopListAdapter(ShopListBean.listBeans, this);
        shopListActivity_Xlist.setAdapter(shopListAdapter);


        shopListActivity_Xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row 0 maps to type 1 and row 1 to type 2; any other row leaves the type from the
                // previous tap in place.
                if (position == 0) {
                    WaitPayBean.shopType = 1;
                } else if (position == 1) {
                    WaitPayBean.shopType = 2;
                }
                // No extras are passed, so the detail page uses its default major_id and level of
                // 1.
                Intent intent = new Intent(ShopListActivity.this, ShopDetailActivity.class);
                startActivity(intent);
            }
        });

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

    }
}
