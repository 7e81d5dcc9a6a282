/*
 * Binds a list of CityBean rows to the item_select_city layout, showing each city's name and exam
 * room count, and answers SectionIndexer lookups by scanning the same list. setData stores the
 * list and triggers a redraw. Until setData runs, the list is null and getCount reports zero rows.
 * getPositionForSection returns the index of the first row whose sort letters match a section
 * character, or -1 if none match.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.CityBean;

import java.util.List;

public class SelectCityAdapter extends BaseAdapter implements
		SectionIndexer{
	private Context mContext;
	private List<CityBean> cityBeans;

	public SelectCityAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * Stores the caller's list reference as-is, without copying it, then asks the attached list
	 * view to redraw.
	 */
	public void setData(List<CityBean> data){
		this.cityBeans=data;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return cityBeans!=null?cityBeans.size():0;
	}

	@Override
	public CityBean getItem(int position) {
		return cityBeans!=null?cityBeans.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH vh=null;
		// A fresh row is inflated and its three text views are looked up once. Recycled rows reuse
		// the holder kept in the view's tag.
		if (convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_select_city,null);
			vh=new VH();
			vh.item_select_city_name= (TextView) convertView.findViewById(R.id.item_select_city_name);
			vh.catalog= (TextView) convertView.findViewById(R.id.catalog);
			vh.item_select_city_test_number= (TextView) convertView.findViewById(R.id.item_select_city_test_number);
			convertView.setTag(vh);
		}
		vh= (VH) convertView.getTag();
		// Reads the list directly, so rows are only drawn once setData has supplied a non-null
		// list.
		CityBean cityBean = cityBeans.get(position);
		vh.item_select_city_name.setText(cityBean.getCity_name());
		// Joining the count to an empty string turns it into text before setText.
		vh.item_select_city_test_number.setText(cityBean.getExamroom_count()+"");
		getSectionForPosition(position);
		return convertView;
	}
	@Override
	public int getSectionForPosition(int position) {
		// Returns the first character of the city name as a char code; for example, a name
		// starting with 'B' gives 66.
		return cityBeans.get(position).getCity_name().charAt(0);
	}
	@Override
	public int getPositionForSection(int section) {
		// Linear scan: for section 'C' (67), it returns the first index whose sort letters start
		// with c or C, otherwise -1.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = cityBeans.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	private String getAlpha(String str) {
		// Takes the first non-blank character in upper case. A letter A–Z comes back as-is, and
		// anything else, such as a digit, becomes "#". An empty or all-space string makes
		// substring throw.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}
	@Override
	public Object[] getSections() {
		return null;
	}

	class  VH{
		TextView item_select_city_name;
		TextView catalog;
		TextView item_select_city_test_number;
	}
}
