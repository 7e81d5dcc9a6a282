/*
 * Row holder that finds child views by id and caches them in a SparseArray, so repeat lookups skip
 * findViewById. The typed getters and setters all go through getView, and each setter returns the
 * holder so calls can be chained.
 */
package com.dorvilin.ui.adapter.multi;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.factory.ViewTools;

public class MultiItemViewHolder extends RecyclerView.ViewHolder {
    public View mItemView;

    /**
     * Id-to-view cache filled lazily by getView, one per holder since it belongs to one item view.
     */
    private SparseArray<View> mViews;

    public MultiItemViewHolder(View itemView) {
        super(itemView);
        this.mItemView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * 传递给二级子类的Item View
     *
     * @return view
     */
    public View getLayoutView() {
        return mItemView;
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        // A missing id stores null, which get reports again as absent, so such ids are searched
        // anew on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) view;
    }

    public TextView getTextView(int resId) {
        return getView(resId);
    }

    public ImageView getImageView(int resId) {
        return getView(resId);
    }

    public Button getButton(int resId) {
        return getView(resId);
    }

    public CheckBox getCheckBox(int resId) {
        return getView(resId);
    }

    public EditText getEditText(int resId) {
        return getView(resId);
    }

    public MultiItemViewHolder setText(int viewId, CharSequence text) {
        ViewTools.setText(getView(viewId), text);
        return this;
    }

    public MultiItemViewHolder setTextColor(int viewId, int color) {
        ViewTools.setTextColor(getView(viewId), color);
        return this;
    }

    public MultiItemViewHolder setText(int viewId, int resId) {
        ViewTools.setText(getView(viewId), resId);
        return this;
    }

    public MultiItemViewHolder setVisible(int viewId) {
        View view = getView(viewId);
        ViewTools.VISIBLE(view);
        return this;
    }

    public MultiItemViewHolder setGone(int viewId) {
        View view = getView(viewId);
        ViewTools.GONE(view);
        return this;
    }

    public MultiItemViewHolder setVisibleOrGone(int viewId, boolean visibility) {
        View view = getView(viewId);
        if(visibility){
            ViewTools.VISIBLE(view);
        }else{
            ViewTools.GONE(view);
        }
        return this;
    }

    public MultiItemViewHolder setInVisible(int viewId){
        View view = getView(viewId);
        ViewTools.INVISIBLE(view);
        return this;
    }

    /**
     * Assumes the id exists and is an ImageView; a missing view throws NullPointerException.
     */
    public MultiItemViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public MultiItemViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public MultiItemViewHolder setOnClickListener(final int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        // Skips silently when the id is not found in the item view.
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public MultiItemViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

}
