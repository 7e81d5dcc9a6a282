/*
 * Lists a product's jobs as single-choice chips. A JobBean with a true job status is drawn with a
 * green background, white text and one left icon. The rest are gray with black text and another
 * icon. The constructor marks the first job selected. Tapping an unselected chip moves the
 * selection to it, reports that job through ShopPrestnte.onDetailItemInterface.onJobClick, and
 * redraws, so at most one job stays selected.
 */
package com.ralvarex.client.adapter.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.shop.ShopDetailDataBean;
import com.ralvarex.client.presente.ShopPrestnte;

import java.util.List;

//商品详情职业适配器
public class ShopDetailJobAdapter extends BaseAdapter{

	private List<ShopDetailDataBean.JobBean> jobs;
	private Context context;
	/**
	 * Must be set through setonLevelItemClick before the first tap on an unselected chip, since
	 * the click handler calls it directly.
	 */
	private ShopPrestnte.onDetailItemInterface detailItemInterface;

	public void setonLevelItemClick(ShopPrestnte.onDetailItemInterface detailItemInterface){
		this.detailItemInterface = detailItemInterface;
	}
	/**
	 * Resets every status so index 0 starts selected and the rest do not; for [A, B, C] that gives
	 * true, false, false. The list must be non-null because its size is read here. It is kept by
	 * reference, so the caller's own beans are the ones changed.
	 */
	public ShopDetailJobAdapter(List<ShopDetailDataBean.JobBean> jobs, Context context) {
		this.jobs = jobs;
		this.context = context;
		for (int i = 0; i < jobs.size(); i++) {
			if ( i ==0){
				jobs.get(i).setJobStatus(true);
			}else {
				jobs.get(i).setJobStatus(false);
			}
		}
	}

	@Override
	public int getCount() {
		return jobs!=null?jobs.size():0;
	}

	@Override
	public Object getItem(int position) {
		return jobs.get(position);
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
			convertView= LayoutInflater.from(context).inflate(R.layout.activity_shop_detail_job_item,null);
			holder.shopDetailJobItem_Tv=(TextView) convertView.findViewById(R.id.shopDetailJobItem_Tv);
			convertView.setTag(holder);
		}else {
			holder= (ViewHolder) convertView.getTag();
		}
		if (jobs.get(position).isJobStatus()){
			holder.shopDetailJobItem_Tv.setBackgroundResource(R.drawable.shape_green);
			holder.shopDetailJobItem_Tv.setTextColor(context.getResources().getColor(R.color.white));
			Drawable leftDraw = context.getResources().getDrawable(R.drawable.dianbeisi_0);
			// setCompoundDrawables draws with whatever bounds the drawable has, so they are set
			// here from its minimum size.
			leftDraw.setBounds(0, 0, leftDraw.getMinimumWidth(), leftDraw.getMinimumHeight());
			holder.shopDetailJobItem_Tv.setCompoundDrawables(leftDraw, null, null, null);
		}else {
			holder.shopDetailJobItem_Tv.setBackgroundResource(R.drawable.shape_gray);
			holder.shopDetailJobItem_Tv.setTextColor(context.getResources().getColor(R.color.black));
			Drawable leftDraw = context.getResources().getDrawable(R.drawable.dianbeisi_1);
			leftDraw.setBounds(0, 0, leftDraw.getMinimumWidth(), leftDraw.getMinimumHeight());
			holder.shopDetailJobItem_Tv.setCompoundDrawables(leftDraw, null, null, null);
		}
		holder.shopDetailJobItem_Tv.setText(jobs.get(position).getJobName());
		holder.shopDetailJobItem_Tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean Status = jobs.get(position).isJobStatus();
				// Tapping the already selected chip does nothing. Otherwise Status is false here,
				// so the loop clears every other chip; tapping index 2 of [true, false, false]
				// gives [false, false, true].
				if (!Status){
					jobs.get(position).setJobStatus(!Status);
					for (int i = 0; i < jobs.size(); i++) {
						if (i!=position){
							jobs.get(i).setJobStatus(Status);
						}
					}
					// The callback gets the newly selected bean before the redraw is requested.
					detailItemInterface.onJobClick(jobs.get(position));
					notifyDataSetChanged();
				}
			}
		});
        return convertView;
	}

	private class ViewHolder {
		private TextView shopDetailJobItem_Tv;
	}
}
