/*
 * Shows the list of collected videos, each row giving the video name and its picture. setData
 * replaces the list and redraws. getView reuses recycled rows through the VH holder kept in the
 * view's tag and hands image loading to the Universal Image Loader singleton.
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
import com.ralvarex.client.bean.VideoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {
	private Context mContext;
	private List<VideoBean> datas;

	public MyCollectionAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<VideoBean> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public VideoBean getItem(int position) {
		return datas != null ? datas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH vh = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(mContext, R.layout.item_my_collection_list_content, null);
			vh = new VH();
			vh.item_offline_viewing_picture = (ImageView) convertView.findViewById(R.id.item_my_collection_picture);
			vh.item_my_collection_name = (TextView) convertView.findViewById(R.id.item_my_collection_name);
			convertView.setTag(vh);
		}
		vh = (VH) convertView.getTag();
		VideoBean videoBean = datas.get(position);
		vh.item_my_collection_name.setText(videoBean.getVideo_name());
		// The bean holds only a path, which is appended to a fixed host prefix to form the full
		// image URL. The loader then fetches it asynchronously into the row's ImageView, so
		// binding does not wait for the network.
		ImageLoader.getInstance().displayImage("http://media.example" + videoBean.getVideo_pic(), vh.item_offline_viewing_picture);
		return convertView;
	}

	class VH {
		TextView item_my_collection_name;
		ImageView item_offline_viewing_picture;
	}
}
