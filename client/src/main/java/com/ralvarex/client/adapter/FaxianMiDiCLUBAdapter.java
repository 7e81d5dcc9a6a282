/*
 * Lists MIDI club entries with a picture, a name and an address, and accumulates entries across
 * calls. The first setData adopts the given list itself; later setData and addDatas calls append
 * to it. clearDatas empties it in place, so following appends start from an empty list without
 * replacing the reference.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.MIDIClUBBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FaxianMiDiCLUBAdapter extends BaseAdapter {

	private List<MIDIClUBBean> dataBeans;
	private Context mContext;
	
	/**
	 * Because the first list is kept by reference, later appends and clears also change the
	 * caller's list.
	 */
	public void setData(List<MIDIClUBBean> list) {
		if(dataBeans == null){
			dataBeans = list;
		}else{
			dataBeans.addAll(list);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Does not notify the view, so the old rows stay on screen until the next setData or addDatas
	 * triggers a redraw.
	 */
	public void clearDatas(){
		if(dataBeans != null){
			dataBeans.clear();
		}
	}
	
	/**
	 * Needs a list already set by setData. Before that, dataBeans is null and addAll throws
	 * NullPointerException.
	 */
	public void addDatas(List<MIDIClUBBean> list){
		dataBeans.addAll(list);
		notifyDataSetChanged();
	}
	
	public FaxianMiDiCLUBAdapter(Context context) {
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return dataBeans != null? dataBeans.size() : 0;
	}

	@Override
	public MIDIClUBBean getItem(int position) {
		return dataBeans != null? dataBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH vh;
		if(convertView == null){
			convertView = LinearLayout.inflate(mContext, R.layout.item_midi_club, null);
			vh = new VH();
			vh.item_midi_club_name = (TextView) convertView.findViewById(R.id.item_midi_club_name);
			vh.item_midi_club_site = (TextView) convertView.findViewById(R.id.item_midi_club_site);
			vh.item_midi_club_site_data = (TextView) convertView.findViewById(R.id.item_midi_club_site_data);
			vh.item_midi_club_img = (ImageView) convertView.findViewById(R.id.item_midi_club_img);
			convertView.setTag(vh);
		}
		
		vh = (VH) convertView.getTag();
		MIDIClUBBean data = dataBeans.get(position);
		ImageLoader.getInstance().displayImage("http://img.example"+data.getMidiclub_pic(), vh.item_midi_club_img);
		vh.item_midi_club_name.setText(data.getMidiclub_name());
		vh.item_midi_club_site.setText(data.getMidiclub_address());
		
		return convertView;
	}
	
	class VH{
		private TextView item_midi_club_name, item_midi_club_site, item_midi_club_site_data;
		private ImageView item_midi_club_img;
	}

}
