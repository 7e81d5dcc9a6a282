/*
 * Shows GoodsBean items in item_goods rows with name, price and picture, and reports taps on each
 * row's join button. The caller supplies an onGoodsJoinListener when it builds the adapter and the
 * list through setData. getView then binds each row and forwards join taps to that listener with
 * the row position.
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
import com.ralvarex.client.bean.GoodsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsAdapter extends BaseAdapter{

    private Context mContext;
    private List<GoodsBean> datas;
	/**
	 * Receives join taps. It comes from the constructor and has to be non-null before any join
	 * button is pressed.
	 */
	private onGoodsJoinListener mListener;

    public GoodsAdapter(Context context,onGoodsJoinListener mListener){
        this.mContext = context;
        this.mListener = mListener;
    }

	public  void setData(List<GoodsBean> datas){
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public GoodsBean getItem(int position) {
		// Returns null while no list is set, instead of throwing.
		return datas != null ? datas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		VH vh;
		if(view == null){
			view = LinearLayout.inflate(mContext, R.layout.item_goods,null);
			vh = new VH();
			vh.item_goods_picture = (ImageView) view.findViewById(R.id.item_goods_picture);
			vh.item_goods_join = (TextView) view.findViewById(R.id.item_goods_join);
			vh.item_goods_name = (TextView) view.findViewById(R.id.item_goods_name);
			vh.item_goods_price = (TextView) view.findViewById(R.id.item_goods_price);
			view.setTag(vh);
		}else{
			vh = (VH) view.getTag();
		}
		GoodsBean goodsBean = datas.get(position);
		vh.item_goods_name.setText(goodsBean.getGoods_name());
		vh.item_goods_price.setText(goodsBean.getGoods_price());
		// A new click listener is set on every bind, so a recycled row's join button reports the
		// position it shows now, not the one it was first inflated for.
		vh.item_goods_join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onGoodsJoinListener(position);
			}
		});
		// The picture path is appended to the same fixed host prefix that the other adapters use.
		ImageLoader.getInstance().displayImage("http://music-exam.example"+goodsBean.getGoods_pic(),vh.item_goods_picture);
		return view;
	}

	class VH{
		ImageView item_goods_picture;
        TextView item_goods_name;
        TextView item_goods_price;
        TextView item_goods_join;
		int count;
    }

	public interface onGoodsJoinListener{
		void onGoodsJoinListener(int position);
    }
}
