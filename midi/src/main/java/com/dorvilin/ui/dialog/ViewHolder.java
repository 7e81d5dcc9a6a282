package com.dorvilin.ui.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of a BaseNiceDialog, looked up once per id.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    private final View mConvertView;

    public ViewHolder(View convertView) {
        this.mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
