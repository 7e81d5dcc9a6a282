/*
 * Shows OfflineRoomBean entries as rows of the item_select_test_site_list layout, each with a name
 * and an address. setData stores the caller's list and triggers a redraw. getCount and getItem
 * treat a null list as empty, while getView reads the list directly. getView therefore only runs
 * once rows exist.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.OfflineRoomBean;

import java.util.List;

public class TestSiteAdapter extends BaseAdapter {
	private Context mContext;
	private List<OfflineRoomBean> midiClUBBeans;

	public TestSiteAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}
	public void setData(List<OfflineRoomBean> data){
		this.midiClUBBeans=data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return midiClUBBeans!=null?midiClUBBeans.size():0;
	}

	@Override
	public OfflineRoomBean getItem(int position) {
		return midiClUBBeans!=null?midiClUBBeans.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH vh=null;
		// Row views are inflated once, and the two text views are cached in a holder. This keeps
		// findViewById out of the scrolling path when rows are recycled.
		if (convertView==null){
			convertView= LinearLayout.inflate(mContext, R.layout.item_select_test_site_list,null);
			vh=new VH();
			vh.item_select_test_site_schoolname= (TextView) convertView.findViewById(R.id.item_select_test_site_schoolname);
			vh.item_select_test_site_schooladdress= (TextView) convertView.findViewById(R.id.item_select_test_site_schooladdress);
			convertView.setTag(vh);
		}
		// The holder is read back from the tag on both paths, which also covers a holder that was
		// just created.
		vh= (VH) convertView.getTag();
		OfflineRoomBean midiClUBBean = midiClUBBeans.get(position);
		vh.item_select_test_site_schoolname.setText(midiClUBBean.getMidiclub_name());
		vh.item_select_test_site_schooladdress.setText(midiClUBBean.getMidiclub_address());
		return convertView;
	}

	class VH{
		TextView item_select_test_site_schoolname;
		TextView item_select_test_site_schooladdress;
	}
}
