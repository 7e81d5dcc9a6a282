/*
 * Shows product list rows in the activity_shop_item_list layout, each with an image and a name
 * from a ShopListBean. The list comes from the constructor or from setData, which replaces it and
 * redraws. getCount treats a null list as empty.
 */
package com.ralvarex.client.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.shop.ShopListBean;

import java.util.List;

//商品列表页面适配器
public class ShopListAdapter extends BaseAdapter {

	private List<ShopListBean> shopCarbeans;
	private Context context;//上下文

	/**
	 * Keeps the given reference without copying it, so the caller's later edits to the list show
	 * up on the next redraw.
	 */
	public void setData(List<ShopListBean> data){
		this.shopCarbeans=data;
		notifyDataSetChanged();
	}

	public ShopListAdapter(List<ShopListBean> shopCarbeans, Context context) {
		this.shopCarbeans = shopCarbeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return shopCarbeans!=null?shopCarbeans.size():0;
	}

	@Override
	public Object getItem(int position) {
		return shopCarbeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Each row's views are inflated once and cached in a holder that recycled rows reuse.
		if (convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.activity_shop_item_list,null);
			holder=new ViewHolder();
			holder.shopList_Tv= (ImageView) convertView.findViewById(R.id.shopList_Tv);
			holder.shopListTitle_Tv= (TextView) convertView.findViewById(R.id.shopListTitle_Tv);
			convertView.setTag(holder);
		}else {
			holder= (ViewHolder) convertView.getTag();
		}
		// getImg is passed to setImageResource, so it must be a drawable resource id rather than a
		// remote address.
		holder.shopList_Tv.setImageResource(shopCarbeans.get(position).getImg());
		holder.shopListTitle_Tv.setText(shopCarbeans.get(position).getName());
		return convertView;
	}
	class ViewHolder{
		private ImageView shopList_Tv;//图片
		private TextView shopListTitle_Tv;//标题
	}
}
