/*
 * Backs an editable cart list of pending-payment goods, each row with picture, name, price,
 * quantity, minus and plus buttons and a checkbox. Every edit changes the bean inside the shared
 * list, calls notifyDataSetChanged, and then passes the whole list to the onShopCarItemClick
 * listener, so the owner can recompute totals. A checkbox press also reports whether every row is
 * now checked. getChooseData collects the checked beans. The listener must be set through
 * setOnShopCarItemClick before any press, since the handlers call it without a null check.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.PendingPaymentBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDAdapter extends BaseAdapter {
	/**
	 * Callbacks to the screen holding the cart: quantity changes, check changes, the all-checked
	 * state, and messages when a quantity limit stops a change.
	 */
	public interface onShopCarItemClick{
		void onAddCar(List<PendingPaymentBean> pendingPaymentBeans);
		void onRemoveCar(List<PendingPaymentBean> pendingPaymentBeans);
		void onCheck(List<PendingPaymentBean> pendingPaymentBeans);
		void onHoleChecked(boolean b);
		void onErrorRemo(String message);
		void onErrorAdd(String message);
	}
	private Context mContext;
	private List<PendingPaymentBean> pendingPaymentBeans;
	public onShopCarItemClick shopCarItemClick;
	public void setOnShopCarItemClick(onShopCarItemClick shopCarItemClick){
		this.shopCarItemClick =shopCarItemClick;
	}
	public MyOrderDAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setData(List<PendingPaymentBean> pendingPaymentBeans) {
		this.pendingPaymentBeans = pendingPaymentBeans;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pendingPaymentBeans != null ? pendingPaymentBeans.size() : 0;
	}

	@Override
	public PendingPaymentBean getItem(int position) {
		return pendingPaymentBeans != null ? pendingPaymentBeans.get(position) : null;
	}
	/**
	 * Removes only the first bean whose goods id equals the argument and stops there. A null list
	 * or no match changes nothing. Returning right after the removal also keeps the loop from
	 * running on shifted indexes.
	 */
	public void removeItem(String order_id){
		if(pendingPaymentBeans != null){
			for (int i = 0; i < pendingPaymentBeans.size(); i++) {
				String orderId = pendingPaymentBeans.get(i).getGoods_id();
				if(order_id.equals(orderId)){
					pendingPaymentBeans.remove(pendingPaymentBeans.get(i));
					notifyDataSetChanged();
					return ;
				}
			}
		}
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VH vh = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(mContext, R.layout.item_my_order_daifukuan_list, null);
			vh = new VH();
			vh.item_my_order_daifukuan_image= (ImageView) convertView.findViewById(R.id.item_my_order_daifukuan_image);
			vh.item_my_order_daifukuan_bookname = (TextView) convertView.findViewById(R.id.item_my_order_daifukuan_bookname);
			vh.item_my_order_daifukuan_checkbox = (CheckBox) convertView.findViewById(R.id.item_my_order_daifukuan_checkbox);
			vh.item_my_order_daifukuan_bookprice = (TextView) convertView.findViewById(R.id.item_my_order_daifukuan_bookprice);
			vh.item_my_order_daifukuan_jian = (Button) convertView.findViewById(R.id.item_my_order_daifukuan_jian);
			vh.item_my_order_daifukuan_mount = (EditText) convertView.findViewById(R.id.item_my_order_daifukuan_mount);
			vh.item_my_order_daifukuan_jia = (Button) convertView.findViewById(R.id.item_my_order_daifukuan_jia);
			convertView.setTag(vh);
		} else {
			vh = (VH) convertView.getTag();
		}
		// The listeners below are attached again on every bind and capture this position and bean,
		// so a recycled row acts on the item it currently shows.
		final PendingPaymentBean pendingPaymentBean = pendingPaymentBeans.get(position);
		ImageLoader.getInstance().displayImage("http://media.example" + pendingPaymentBean.getGoods_pic(), vh.item_my_order_daifukuan_image);
		vh.item_my_order_daifukuan_bookname.setText(pendingPaymentBean.getGoods_name());
		vh.item_my_order_daifukuan_bookprice.setText(pendingPaymentBean.getGoods_price());
		vh.item_my_order_daifukuan_mount.setText(pendingPaymentBean.getQuantity()+ "");
		
		// The checkbox is set from the bean on every bind, because a recycled row still carries
		// the state of the item it showed before.
		if(pendingPaymentBean.isChecked()){
			vh.item_my_order_daifukuan_checkbox.setChecked(true);
		}else {
			vh.item_my_order_daifukuan_checkbox.setChecked(false);
		}
		//减少商品数量
		vh.item_my_order_daifukuan_jian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Quantity is kept as text and parsed on each click. The lower bound is 1: at 1
				// the listener gets an error and the bean is unchanged, while 3 becomes "2".
				int num = Integer.parseInt(pendingPaymentBean.getQuantity());
				if(num == 1){
					shopCarItemClick.onErrorRemo("不能少于一件");
					return;
				}
				num --;
				pendingPaymentBeans.get(position).setQuantity(num + "");
				notifyDataSetChanged();
				shopCarItemClick.onRemoveCar(pendingPaymentBeans);
			}
		});
		//增加商品数量
		vh.item_my_order_daifukuan_jia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int num = Integer.parseInt(pendingPaymentBean.getQuantity());
				// The upper bound is 99: at 99 the listener gets an error and nothing changes,
				// while 98 becomes "99".
				if(num == 99){
					shopCarItemClick.onErrorAdd("最多为99件");
					return;
				}
				num ++;
				pendingPaymentBeans.get(position).setQuantity(num + "");
				notifyDataSetChanged();
				shopCarItemClick.onAddCar(pendingPaymentBeans);
			}
		});
		//CheckBox选中事件
		vh.item_my_order_daifukuan_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only user presses count. The setChecked call in a later bind fires the listener
				// still attached to the recycled checkbox, and isPressed filters that out, so
				// binding alone never changes beans or calls back.
				if(buttonView.isPressed()){
				if(isChecked){
					pendingPaymentBeans.get(position).setIsChecked(true);
				}else{
					pendingPaymentBeans.get(position).setIsChecked(false);
				}
				notifyDataSetChanged();
				shopCarItemClick.onCheck(pendingPaymentBeans);
				isHoleChecked();
				}
			}
		});
		return convertView;
	}
	// 判断list是否有被全部选中
	private void isHoleChecked() {
		// Counts checked beans and reports true as soon as the count reaches the list size; with
		// three rows all checked, the third match returns true. Otherwise false is reported after
		// the loop. An empty list reports nothing, since 0 equals its size.
		int checkNum = 0;
		for (int i = 0; i < pendingPaymentBeans.size(); i++) {
			if(pendingPaymentBeans.get(i).isChecked()){
				checkNum++;
				if(checkNum == pendingPaymentBeans.size()){
					shopCarItemClick.onHoleChecked(true);
					return;
				}
			}
		}
		if(checkNum!=pendingPaymentBeans.size()){
			shopCarItemClick.onHoleChecked(false);
		}
	}
	//返回所有选中的数据
	public List<PendingPaymentBean> getChooseData(){
		// Returns null when no list is set. Otherwise it returns a new, possibly empty list that
		// holds the same bean objects in display order.
		List<PendingPaymentBean> cholist =null;
		if (pendingPaymentBeans != null) {
			cholist = new ArrayList<PendingPaymentBean>();
			for (int i = 0; i < pendingPaymentBeans.size(); i++) {
				if(pendingPaymentBeans.get(i).isChecked()){
					cholist.add(pendingPaymentBeans.get(i));
				}
			}
			return cholist;
		}
		return cholist;
	}
	
	class VH{
		ImageView item_my_order_daifukuan_image;
		TextView item_my_order_daifukuan_bookname;
		CheckBox item_my_order_daifukuan_checkbox;
		TextView item_my_order_daifukuan_bookprice;
		Button item_my_order_daifukuan_jian;
		EditText item_my_order_daifukuan_mount;
		Button item_my_order_daifukuan_jia;
	}
}
