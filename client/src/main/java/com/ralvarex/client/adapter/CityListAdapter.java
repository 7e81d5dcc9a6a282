/*
 * Lists CityBean entries grouped by sort letter and shows a letter header above the first city of
 * each group. It implements SectionIndexer, with each section identified by the character code of
 * a row's first sort letter. getView compares a row with the first row of its section to decide
 * whether the header is visible. Headers appear only at the first occurrence of each letter, so
 * the list must already be grouped by sort letter for every group to get one.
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

public class CityListAdapter extends BaseAdapter implements SectionIndexer{

	private List<CityBean> cityBeans;
	private Context mContext;
	
	public CityListAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Behaves like setData: it swaps the list reference and redraws.
	 */
	public void updateListView(List<CityBean> list){
        
        this.cityBeans = list;
        notifyDataSetChanged();
	}
	
	public void setData(List<CityBean> list){
		cityBeans = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return cityBeans != null? cityBeans.size() : 0;
	}

	@Override
	public CityBean getItem(int i) {
		return cityBeans != null? cityBeans.get(i) : null;
	}
	
	@Override
	public long getItemId(int i) {
		return 0;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		VH vh;
		if(view == null){
			view = LayoutInflater.from(mContext).inflate(R.layout.item_city, null);
			vh = new VH();
			vh.tvTitle = (TextView) view.findViewById(R.id.title);
			vh.tvLetter = (TextView) view.findViewById(R.id.catalog);
			view.setTag(vh);
		}else{
			vh = (VH)view.getTag();
		}
		
		final CityBean mContent = cityBeans.get(i);
        int section = getSectionForPosition(i);
        
        // Example: sort letters A, A, B give sections 65, 65, 66. Row 1's section first occurs at
        // row 0, so its header is hidden, while rows 0 and 2 show "A" and "B".
        if(i == getPositionForSection(section)){
        	vh.tvLetter.setVisibility(View.VISIBLE);
        	vh.tvLetter.setText(mContent.getSortLetters());
        }else{
            vh.tvLetter.setVisibility(View.GONE);
        }
        vh.tvTitle.setText(this.cityBeans.get(i).getCity_name());
		
		return view;
	}

	class VH{
		TextView tvLetter;
		TextView tvTitle;
	}
	
	@Override
	public Object[] getSections() {
		return null;
	}
	
	@Override
	public int getPositionForSection(int section) {
		// A linear scan that returns the first row whose upper-cased first sort letter equals the
		// section code, or -1 when none does. An empty sort string throws at charAt.
		for (int i = 0; i < getCount(); i++) {
            String sortStr = this.cityBeans.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        
        return -1;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		return this.cityBeans.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Returns the upper-cased first non-blank character if it is a letter A–Z, and otherwise "#".
	 * A blank string throws at substring.
	 */
	private String getAlpha(String str) {
        String  sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
}
