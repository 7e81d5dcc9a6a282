/*
 * Shows banner pictures in a RecyclerView and reports taps by position. The constructor keeps the
 * given list by reference and it is never replaced, so it must be non-null, and its size drives
 * getItemCount. Each bind loads the banner image through Glide into the holder's ImageView. It
 * attaches a click handler for that row only when a listener is already set.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jalbeno.bean.BannerBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralvarex.client.R;

import java.util.List;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.MyHoder> {

    private OnRecyclerItemClickListener monItemClickListener;

    /**
     * Assigns the same field as setRecyclerItemClickListener, so either setter works and the later
     * call wins.
     */
    public void setMonItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        monItemClickListener = itemClickListener;
    }

    private Context cotent;
    private List<BannerBean> getmList;
    private ImageView item_shouye_picture;

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    @Override
    public PicAdapter.MyHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the layout's size parameters
        // apply while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shouye_pic, parent, false);
        PicAdapter.MyHoder myhoder = new PicAdapter.MyHoder(view);
        return myhoder;
    }

    public PicAdapter(Context cotent, List<BannerBean> getmList) {
        this.cotent = cotent;
        this.getmList = getmList;
    }

    @Override
    public void onBindViewHolder(PicAdapter.MyHoder holder, final int position) {
        BannerBean bannerBean = getmList.get(position);
        // The options cache both the source and the transformed image on disk and request a 750 by
        // 450 target. The image is scaled to fit inside that target, its corners are rounded with
        // a radius of 20 pixels, and the fade-in is skipped.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .override(750, 450)//设置分辨率
                .fitCenter()
                .transform(new RoundedCorners(20)) //设置圆角
                .dontAnimate(); //禁用动画
        Glide.with(cotent).load("http://media.example" + bannerBean.getBanner_pic()).apply(options).into(holder.imageView);
        // Rows bound before a listener was set get no click handler until they are bound again.
        if (monItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when the row was bound, not one read again at
                    // click time.
                    monItemClickListener.onItemClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return getmList.size();
    }

    class MyHoder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public MyHoder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_shouye_picture);
        }
    }


    public interface OnRecyclerItemClickListener {
        void onItemClick(int position);
    }
}
