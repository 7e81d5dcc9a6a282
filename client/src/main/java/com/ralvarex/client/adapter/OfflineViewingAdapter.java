/*
 * Lists audio entries for offline playback and holds two lists. audioBeans, set through setData,
 * drives the rows. audioIntentBeans, set through addIntentData without a redraw, is returned by
 * getAllData and passed whole to OfflineViewingContentActivity when a name is tapped. Each row
 * shows the name with variant suffixes removed and an icon that reflects the playing state in
 * Constants. Both clickable parts report the row position to the OnAdapterButtonClickListener.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.act.wode.OfflineViewingContentActivity;
import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.interf.OnAdapterButtonClickListener;
import com.ralvarex.client.pay.wxpay.Constants;

import java.io.Serializable;
import java.util.List;

public class OfflineViewingAdapter extends BaseAdapter {
	private Context mContext;
	private List<AudioBean> audioBeans;
	private List<AudioBean> audioIntentBeans;
	private OnAdapterButtonClickListener listener;

	public OfflineViewingAdapter(Context context, OnAdapterButtonClickListener listener) {
		mContext = context;
		this.listener = listener;
	}
	
	public void setData(List<AudioBean> datas) {
		this.audioBeans = datas;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Only stores the list and does not redraw, since this list never drives the rows.
	 */
	public void addIntentData(List<AudioBean> audioBeans) {
		this.audioIntentBeans = audioBeans;
	}
	
	public List<AudioBean> getAllData() {
		return audioIntentBeans != null ? audioIntentBeans : null;
	}

	@Override
	public int getCount() {
		return audioBeans != null ? audioBeans.size() : 0;
	}

	@Override
	public AudioBean getItem(int position) {
		return audioBeans != null ? audioBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VH vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_offline_viewing_list_content, null);
			vh = new VH();
			vh.item_offline_viewing_musicname = (TextView) convertView.findViewById(R.id.item_offline_viewing_musicname);
			vh.item_offline_viewing_huancun = (ImageView) convertView.findViewById(R.id.item_offline_viewing_huancun);
			vh.item_offline_viewing_xin = (ImageView) convertView.findViewById(R.id.item_offline_viewing_xin);
			convertView.setTag(vh);
		}
		vh = (VH) convertView.getTag();
		final AudioBean audioBean = audioBeans.get(position);
		String audio_name= audioBean.getAudio_name();
		// Removes each variant suffix wherever it occurs in the name, so "Song-伴奏" shows as
		// "Song". The full name is still what the playing check uses and what the tapped bean
		// carries.
		if(audio_name != null){
		if(audio_name .contains("-原曲")){
			audio_name = audio_name.replace("-原曲","");
			}
		if(audio_name .contains("-伴奏")){
			audio_name = audio_name.replace("-伴奏","");
		}
		if(audio_name .contains("-有节拍器")){
			audio_name = audio_name.replace("-有节拍器","");
		}
		if(audio_name .contains("-无节拍器")){
			audio_name = audio_name.replace("-无节拍器","");
		}}
		vh.item_offline_viewing_musicname.setText(audio_name);
		// Shows the laba icon only when Constants.isPlay is set and Constants.playFileId contains
		// the unstripped name; otherwise it shows the flag icon.
		if(Constants.playFileId.contains(audioBean.getAudio_name()) && Constants.isPlay){
			vh.item_offline_viewing_xin.setImageResource(R.drawable.laba);
		}else{
			vh.item_offline_viewing_xin.setImageResource(R.drawable.flag);
		}
		vh.item_offline_viewing_musicname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is told first, then the content screen opens with the tapped bean
				// and the whole audioIntentBeans list. That list is null until addIntentData has
				// been called.
				listener.adapterButtonClickListener(position);
				Intent intent = new Intent(mContext,OfflineViewingContentActivity.class);
				intent.putExtra("audioData", audioBean);
				intent.putExtra("audioList", (Serializable)audioIntentBeans);
				mContext.startActivity(intent);
			}
		});
		vh.item_offline_viewing_huancun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This icon only reports the position, leaving the action to the listener.
				listener.adapterButtonClickListener(position);
			}
		});
		return convertView;
	}
	
	class VH {
		TextView item_offline_viewing_musicname;
		ImageView item_offline_viewing_huancun;
		ImageView item_offline_viewing_xin;
	}
}
