// Stand-in for YImagePicker's WXTitleBar (com.ypx.imagepicker.views.wx): the picker's default title
// bar - back, folder name (a tap opens the folder list) and a complete button that counts the
// selected images. Built in code. Own code, written from the app's callers.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.views.base.PickerControllerView;

import java.util.List;

public class WXTitleBar extends PickerControllerView {

    private final FrameLayout back;
    private final ImageView backIcon;
    private final TextView backText;
    private final TextView title;
    private final TextView complete;
    private String completeText = "完成";
    private int completeColor = Color.parseColor("#09C768");
    private int completeDisabledColor = Color.GRAY;
    private Drawable completeBackground;
    private Drawable completeDisabledBackground;
    private boolean showArrow;
    private boolean canToggleFolderList = true;
    private boolean folderListOpen;
    private String titleText = "";

    public WXTitleBar(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        int height = dp(50);
        setMinimumHeight(height);

        back = new FrameLayout(context);
        backIcon = new ImageView(context);
        backIcon.setVisibility(GONE);
        back.addView(backIcon, new LayoutParams(dp(24), dp(24), Gravity.CENTER));
        backText = new TextView(context);
        backText.setText("返回");
        backText.setTextColor(Color.parseColor("#333333"));
        backText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        back.addView(backText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        back.setPadding(dp(12), 0, dp(12), 0);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));

        title = new TextView(context);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL);
        titleParams.leftMargin = dp(64);
        addView(title, titleParams);

        complete = new TextView(context);
        complete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        complete.setGravity(Gravity.CENTER);
        complete.setPadding(dp(12), dp(6), dp(12), dp(6));
        LayoutParams completeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        completeParams.rightMargin = dp(12);
        addView(complete, completeParams);
        onSelectChanged(java.util.Collections.emptyList(), null);
    }

    public void setCompleteText(String text) {
        this.completeText = text;
        complete.setText(text);
    }

    /** Backgrounds of the complete button with and without a selection (null: none). */
    public void setCompleteBackground(Drawable enabledBackground, Drawable disabledBackground) {
        this.completeBackground = enabledBackground;
        this.completeDisabledBackground = disabledBackground;
        complete.setBackground(complete.isEnabled() ? enabledBackground : disabledBackground);
    }

    public void setCompleteTextColor(int enabledColor, int disabledColor) {
        this.completeColor = enabledColor;
        this.completeDisabledColor = disabledColor;
        complete.setTextColor(complete.isEnabled() ? enabledColor : disabledColor);
    }

    /** Puts the folder name in the middle of the bar (else it follows the back button). */
    public void centerTitle() {
        LayoutParams params = (LayoutParams) title.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.leftMargin = 0;
        title.setLayoutParams(params);
    }

    /** Shows an arrow after the folder name that points to the folder list's state. */
    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        updateTitle();
    }

    public void setCanToggleFolderList(boolean canToggle) {
        this.canToggleFolderList = canToggle;
        updateTitle();
    }

    public void setBackIconID(int resId) {
        backIcon.setImageResource(resId);
        backIcon.setVisibility(VISIBLE);
        backText.setVisibility(GONE);
    }

    @Override
    public void setTitle(String title) {
        this.titleText = title == null ? "" : title;
        updateTitle();
    }

    @Override
    public void onSelectChanged(List<ImageItem> selected, BaseSelectConfig config) {
        boolean enabled = !selected.isEmpty();
        complete.setEnabled(enabled);
        complete.setTextColor(enabled ? completeColor : completeDisabledColor);
        complete.setBackground(enabled ? completeBackground : completeDisabledBackground);
        int max = config == null ? 1 : config.getMaxCount();
        complete.setText(enabled && max > 1 ? completeText + "(" + selected.size() + "/" + max + ")" : completeText);
    }

    @Override
    public void onFolderListToggled(boolean open) {
        this.folderListOpen = open;
        updateTitle();
    }

    @Override
    public View getBackView() {
        return back;
    }

    @Override
    public View getCanClickToCompleteView() {
        return complete;
    }

    @Override
    public View getCanClickToToggleFolderListView() {
        return canToggleFolderList ? title : null;
    }

    private void updateTitle() {
        title.setText(showArrow && canToggleFolderList ? titleText + (folderListOpen ? " ▲" : " ▼") : titleText);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
