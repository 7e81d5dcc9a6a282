/*
 * Lists AudioBean entries with a name and a play icon, and reports icon taps by row position to an
 * OnAdapterButtonClickListener. The icon state is read from the static Constants.playFileId and
 * Constants.isPlay. After those change, the owner must call setData or notifyDataSetChanged for
 * the icons to update.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.interf.OnAdapterButtonClickListener;
import com.ralvarex.client.pay.wxpay.Constants;

import java.util.List;

public class AudioTestAdapter extends BaseAdapter {

    private Context mContext;
    private List<AudioBean> audioBeans;
    private LinearLayout item_audio_music_xiangqing;
    private OnAdapterButtonClickListener listener;

	public AudioTestAdapter(Context context, OnAdapterButtonClickListener listener) {
		mContext = context;
		this.listener = listener;
	}

    /**
     * Without a listener, no click handler is installed, so the icons are display-only.
     */
    public AudioTestAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<AudioBean> list){
        audioBeans = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return audioBeans != null ? audioBeans.size() : 0;
    }

    @Override
    public AudioBean getItem(int i) {
        return audioBeans != null ? audioBeans.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        VH vh;
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_audio_test_list_content, null);
            vh = new VH();
            vh.item_audio_test_audio_name = (TextView) view.findViewById(R.id.item_audio_test_musicname);
            vh.item_audio_test_huancun = (ImageView) view.findViewById(R.id.item_audio_test_huancun);
            view.setTag(vh);
        }
        vh = (VH) view.getTag();
        AudioBean audioBean = audioBeans.get(i);
        vh.item_audio_test_audio_name.setText(audioBean.getAudio_name());
        // Only the row whose audio id equals the shared playing id gets the playing icon, and only
        // while isPlay is true. Every other row is reset to the idle icon, which matters because
        // rows are recycled. audio_id must be non-null, or equals throws.
        if(audioBean.getAudio_id().equals(Constants.playFileId) && Constants.isPlay){
            vh.item_audio_test_huancun.setImageResource(R.drawable.bofang_s);
        }else{
            vh.item_audio_test_huancun.setImageResource(R.drawable.bofang_n);
        }
        if (listener != null) {
            vh.item_audio_test_huancun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the index is passed, not the bean; the receiver can look the bean up
                    // with getItem.
                    listener.adapterButtonClickListener(i);
                }
            });
        }
        return view;
    }

    class VH{
        TextView item_audio_test_audio_name;
        ImageView item_audio_test_huancun;
    }
}
