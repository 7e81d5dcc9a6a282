/*
 * Lists paid orders. Each row shows order number, creation date, item count, total price and
 * shipping fee, followed by one nested view per goods entry of that order. setData replaces the
 * list and removeItem drops an order by position, both triggering a redraw. getView reuses the row
 * and its VH holder but rebuilds the nested goods views from scratch on every bind.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.utils.BaseUtils;
import com.ralvarex.client.bean.PaidOrderBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderYAdapter extends BaseAdapter{
		private Context mContext;
		private List<PaidOrderBean> paidOrderBeans;
		
		public MyOrderYAdapter(Context mContext) {
			this.mContext = mContext;
		}

		public void setData(List<PaidOrderBean> paidOrderBeans) {
			this.paidOrderBeans = paidOrderBeans;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return paidOrderBeans != null ? paidOrderBeans.size() : 0;
		}

		@Override
		public PaidOrderBean getItem(int position) {
			return paidOrderBeans != null ? paidOrderBeans.get(position) : null;
		}
		/**
		 * Position must be in range, since List.remove throws IndexOutOfBoundsException otherwise.
		 * A null list is ignored.
		 */
		public void removeItem(int position){
			if(paidOrderBeans != null){
				paidOrderBeans.remove(position);
				notifyDataSetChanged();
			}
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VH vh = null;
			if (convertView == null) {
				convertView = LinearLayout.inflate(mContext, R.layout.item_my_order_yifukuan_weiwancheng_list, null);
				vh = new VH();
				vh.add_PayLayout= (LinearLayout) convertView.findViewById(R.id.add_PayLayout);
				vh.item_my_order_yifukuan_weiwancheng_ordernum = (TextView) convertView.findViewById(R.id.item_my_order_yifukuan_weiwancheng_ordernum);
				vh.item_my_order_yifukuan_weiwancheng_ordertime = (TextView) convertView.findViewById(R.id.item_my_order_yifukuan_weiwancheng_ordertime);
				vh.item_my_order_yifukuan_weiwancheng_mount = (TextView) convertView.findViewById(R.id.item_my_order_yifukuan_weiwancheng_mount);
				vh.item_my_order_yifukuan_weiwancheng_money = (TextView) convertView.findViewById(R.id.item_my_order_yifukuan_weiwancheng_money);
				vh.item_my_order_yifukuan_weiwancheng_chakanwuliu = (TextView) convertView.findViewById(R.id.item_my_order_yifukuan_weiwancheng_chakanwuliu);
				vh.item_my_order_yifukuan_weiwancheng_yunfei = (TextView) convertView.findViewById(R.id.item_my_order_yifukuan_weiwancheng_yunfei);
				convertView.setTag(vh);
			} else {
				vh = (VH) convertView.getTag();
			}
			final PaidOrderBean paidOrderBean = paidOrderBeans.get(position);
			vh.item_my_order_yifukuan_weiwancheng_ordernum.setText(paidOrderBean.getOrder_num());
			// BaseUtils.timesYMD turns the creation time into the date text shown in the row.
			vh.item_my_order_yifukuan_weiwancheng_ordertime.setText(BaseUtils.timesYMD(paidOrderBean.getOrder_createtime()));
			vh.item_my_order_yifukuan_weiwancheng_mount.setText(paidOrderBean.getGoods_total_count());
			vh.item_my_order_yifukuan_weiwancheng_money.setText(paidOrderBean.getOrder_totalprice());
			vh.item_my_order_yifukuan_weiwancheng_yunfei.setText(paidOrderBean.getOrder_express_price());

			// Clears goods views left from the order this row showed before. Without this, a
			// recycled row would keep them, and the new ones would be added after them.
			vh.add_PayLayout.removeAllViews();
			// One publish_order_item_view is inflated per goods entry, without a parent, and then
			// added to the container, so an order with two goods gets two nested views. The goods
			// list is read again on each pass and must not be null.
			for (int i = 0; i < paidOrderBean.getGoodsdetails().size(); i++) {
				View inflate = LayoutInflater.from(mContext).inflate(R.layout.publish_order_item_view, null);
				ImageView orderInfo_img_pic = (ImageView) inflate.findViewById(R.id.orderInfo_img_pic);
				TextView orderInfo_tv_title = (TextView) inflate.findViewById(R.id.orderInfo_tv_title);
				TextView orderInfo_price_tv = (TextView) inflate.findViewById(R.id.orderInfo_price_tv);
				TextView orderInfo_num_tv = (TextView) inflate.findViewById(R.id.orderInfo_num_tv);

				ImageLoader.getInstance().displayImage("http://media.example"+paidOrderBean.getGoodsdetails().get(i).getGoods_pic(),orderInfo_img_pic);
				orderInfo_tv_title.setText(paidOrderBean.getGoodsdetails().get(i).getGoods_name());
				// Price gets a currency-sign prefix and count an "x" prefix, so a count of 2 shows
				// as "x2".
				orderInfo_price_tv.setText("￥"+paidOrderBean.getGoodsdetails().get(i).getGoods_price());
				orderInfo_num_tv.setText("x"+paidOrderBean.getGoodsdetails().get(i).getGoods_count());

				vh.add_PayLayout.addView(inflate);
			}

			return convertView;
		}
		

		
		class VH{
			LinearLayout add_PayLayout;
			TextView item_my_order_yifukuan_weiwancheng_ordernum;
			TextView item_my_order_yifukuan_weiwancheng_ordertime;
			TextView item_my_order_yifukuan_weiwancheng_mount;
			TextView item_my_order_yifukuan_weiwancheng_money;
			TextView item_my_order_yifukuan_weiwancheng_chakanwuliu;
			TextView item_my_order_yifukuan_weiwancheng_yunfei;
		}
	}
