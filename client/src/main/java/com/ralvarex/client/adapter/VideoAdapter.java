/*
 * Renders VideoBean entries as rows with a title and a thumbnail. Images are loaded through the
 * shared Universal Image Loader singleton rather than decoded here. setData supplies the list, and
 * a null list means zero rows.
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

public class VideoAdapter extends BaseAdapter {
	private Context mContext;
	private List<VideoBean> datas;

	public VideoAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}
	public void setData(List<VideoBean> data){
		this.datas=data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas!=null?datas.size():0;
	}

	@Override
	public VideoBean getItem(int position) {
		return datas!=null?datas.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH vh=null;
		// A fresh row gets a new holder stored in its tag, and a recycled row takes the holder
		// back from its tag. Either way, vh is set before binding.
		if (convertView==null){
			convertView= LinearLayout.inflate(mContext, R.layout.item_video,null);
			vh=new VH();
			vh.item_video_picture= (ImageView) convertView.findViewById(R.id.item_video_picture);
			vh.item_video_name= (TextView) convertView.findViewById(R.id.item_video_name);
			convertView.setTag(vh);
		}else{
			vh= (VH) convertView.getTag();
		}
		VideoBean videoBean = datas.get(position);
		vh.item_video_name.setText(videoBean.getVideo_name());
		// The thumbnail address is a fixed host string joined directly to the bean's picture path,
		// with no separator added. displayImage then loads that address into the row's ImageView.
		ImageLoader.getInstance().displayImage("http://service.example"+videoBean.getVideo_pic(),vh.item_video_picture );
		return convertView;
	}

	class VH{
		ImageView item_video_picture;
		TextView item_video_name;
	}
}
