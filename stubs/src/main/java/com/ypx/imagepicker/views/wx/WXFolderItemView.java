// Stand-in for YImagePicker's WXFolderItemView (com.ypx.imagepicker.views.wx): the default row of
// the folder list - cover, name, count and a mark on the folder that shows. Built in code.
// Own code, written from the app's callers.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.base.PickerFolderItemView;

public class WXFolderItemView extends PickerFolderItemView {

    private final ImageView cover;
    private final TextView name;
    private final View indicator;
    private final GradientDrawable indicatorShape = new GradientDrawable();

    public WXFolderItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(12), dp(8), dp(16), dp(8));

        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundColor(Color.parseColor("#EEEEEE"));
        row.addView(cover, new LinearLayout.LayoutParams(dp(56), dp(56)));

        name = new TextView(context);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        nameParams.leftMargin = dp(12);
        row.addView(name, nameParams);

        indicator = new View(context);
        indicatorShape.setShape(GradientDrawable.OVAL);
        indicatorShape.setColor(Color.parseColor("#09C768"));
        indicator.setBackground(indicatorShape);
        row.addView(indicator, new LinearLayout.LayoutParams(dp(10), dp(10)));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIndicatorColor(int color) {
        indicatorShape.setColor(color);
    }

    @Override
    public void bindFolder(String folderName, int count, ImageItem coverItem, boolean selected, IPickerPresenter presenter) {
        name.setText(folderName + " (" + count + ")");
        cover.setImageDrawable(null);
        if (coverItem != null && presenter != null) presenter.displayImage(cover, coverItem, dp(56), true);
        indicator.setVisibility(selected ? VISIBLE : INVISIBLE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
