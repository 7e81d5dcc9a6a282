/*
 * Shows a product's levels as single-choice chips: green with white text when selected, gray with
 * black otherwise. The constructor selects the first level. A tap on an unselected level moves the
 * selection to it, reports it through onLevelClick on the ShopPrestnte.onDetailItemInterface set
 * via setonLevelItemClick, and redraws. Only the first four positions can be chosen; taps beyond
 * them show a toast and leave the selection alone.
 */
package com.ralvarex.client.adapter.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.shop.ShopDetailDataBean;
import com.ralvarex.client.presente.ShopPrestnte;

import java.util.List;

//商品详情等级适配器
public class ShopDetailLevelAdapter extends BaseAdapter {
	private List<ShopDetailDataBean.LevelBean> levels;
	private Context context;
	/**
	 * Can be assigned directly or through the setter. It must be set before an in-range tap on an
	 * unselected level.
	 */
	public ShopPrestnte.onDetailItemInterface detailItemInterface;

	public void setonLevelItemClick(ShopPrestnte.onDetailItemInterface detailItemInterface){
		this.detailItemInterface = detailItemInterface;
	}

	/**
	 * Marks index 0 selected and clears the rest. The list must be non-null, and its beans are
	 * changed in place.
	 */
	public ShopDetailLevelAdapter(List<ShopDetailDataBean.LevelBean> levels, Context context) {
		this.levels = levels;
		this.context = context;
		for (int i = 0; i < levels.size(); i++) {
			if ( i ==0){
				levels.get(i).setLevelStatus(true);
			}else {
				levels.get(i).setLevelStatus(false);
			}
		}
	}

	@Override
	public int getCount() {
		return levels!=null?levels.size():0;
	}

	@Override
	public Object getItem(int position) {
		return levels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView==null){
			holder=new ViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.activity_shop_detail_level_item,null);
			holder.shopDetailLevelItem_Tv=(TextView) convertView.findViewById(R.id.shopDetailLevelItem_Tv);
			convertView.setTag(holder);
		}else {
			holder= (ViewHolder) convertView.getTag();
		}
        // Both branches set the background and text color, so a recycled row never keeps another
        // row's look.
        if (levels.get(position).isLevelStatus()){
			holder.shopDetailLevelItem_Tv.setBackgroundResource(R.drawable.shape_green);
			holder.shopDetailLevelItem_Tv.setTextColor(context.getResources().getColor(R.color.white));
		}else {
			holder.shopDetailLevelItem_Tv.setBackgroundResource(R.drawable.shape_gray);
			holder.shopDetailLevelItem_Tv.setTextColor(context.getResources().getColor(R.color.black));
		}
		holder.shopDetailLevelItem_Tv.setText(levels.get(position).getLevelName());
		holder.shopDetailLevelItem_Tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean Status = levels.get(position).isLevelStatus();
				// Positions 0 to 3 are accepted. Position 4, the fifth level, or any later one
				// shows the toast saying only levels 1 to 4 can be chosen for now.
				if (position>3){
					ToastUtils.showMessage(context,"当前只可以选择1~4级");
				}else {
					// Only an unselected level reacts. Status is false inside this branch, so
					// every other level is cleared and a single selection remains.
					if (!Status){
						levels.get(position).setLevelStatus(!Status);
						for (int i = 0; i < levels.size(); i++) {
							if (i!=position){
								levels.get(i).setLevelStatus(Status);
							}
						}
						detailItemInterface.onLevelClick(levels.get(position));
						notifyDataSetChanged();
					}
				}
			}
		});
        return convertView;
	}

	private class ViewHolder {
		private TextView shopDetailLevelItem_Tv;
	}
}
