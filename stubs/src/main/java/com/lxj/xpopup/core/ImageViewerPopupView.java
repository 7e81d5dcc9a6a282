// Stand-in for XPopup's ImageViewerPopupView (com.lxj.xpopup.core): a full-screen dialog that pages
// through images, with a page counter, an optional save button, and a tap to close.
// Own code, written from the app's callers.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends FrameLayout {

    /** Pages an infinite viewer offers on each side of the first image. */
    private static final int INFINITE_ROUNDS = 500;

    private final List<Object> urls;
    private final boolean infinite;
    private final boolean showPlaceholder;
    private final int placeholderColor;
    private final int placeholderStroke;
    private final int placeholderRadius;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final XPopupImageLoader imageLoader;
    private final OnImageViewerLongPressListener longPressListener;
    private final ViewPager pager;
    private final TextView indicator;
    private ImageView srcView;
    private int position;
    private Dialog dialog;

    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<?> urls,
                                boolean isInfinite, boolean isShowPlaceholder,
                                int placeholderColor, int placeholderStroke, int placeholderRadius,
                                boolean isShowSaveButton, int bgColor,
                                OnSrcViewUpdateListener srcViewUpdateListener,
                                XPopupImageLoader imageLoader,
                                OnImageViewerLongPressListener longPressListener) {
        super(context);
        this.srcView = srcView;
        this.urls = new ArrayList<>(urls);
        this.position = urls.isEmpty() ? 0 : Math.max(0, Math.min(position, urls.size() - 1));
        this.infinite = isInfinite && urls.size() > 1;
        this.showPlaceholder = isShowPlaceholder;
        this.placeholderColor = placeholderColor;
        this.placeholderStroke = placeholderStroke;
        this.placeholderRadius = placeholderRadius;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.imageLoader = imageLoader;
        this.longPressListener = longPressListener;
        setBackgroundColor(bgColor);

        pager = new ViewPager(context);
        pager.setAdapter(new Pages());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(24);
        addView(indicator, lp);
        indicator.setVisibility(this.urls.size() > 1 ? VISIBLE : GONE);

        if (isShowSaveButton) {
            TextView save = new TextView(context);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            save.setPadding(dp(14), dp(6), dp(14), dp(6));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0x66000000);
            bg.setCornerRadius(dp(4));
            save.setBackground(bg);
            LayoutParams slp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END);
            slp.setMargins(0, 0, dp(16), dp(20));
            addView(save, slp);
            save.setOnClickListener(v -> saveCurrent());
        }

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                ImageViewerPopupView.this.position = realPosition(page);
                updateIndicator();
                if (ImageViewerPopupView.this.srcViewUpdateListener != null) {
                    ImageViewerPopupView.this.srcViewUpdateListener.onSrcViewUpdate(
                            ImageViewerPopupView.this, ImageViewerPopupView.this.position);
                }
            }
        });
        pager.setCurrentItem(infinite ? INFINITE_ROUNDS * this.urls.size() + this.position : this.position, false);
        updateIndicator();
    }

    /** The view the shown image belongs to; its picture stands in while the image loads. */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    public ImageViewerPopupView show() {
        if (urls.isEmpty() || dialog != null) return this;
        dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(d -> dialog = null);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private int realPosition(int page) {
        return urls.isEmpty() ? 0 : page % urls.size();
    }

    private void updateIndicator() {
        indicator.setText((position + 1) + "/" + urls.size());
    }

    private Drawable placeholder(int index) {
        if (index == position && srcView != null && srcView.getDrawable() != null
                && srcView.getDrawable().getConstantState() != null) {
            return srcView.getDrawable().getConstantState().newDrawable();
        }
        if (!showPlaceholder) return null;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(placeholderColor);
        if (placeholderStroke > 0) drawable.setStroke(placeholderStroke, Color.GRAY);
        if (placeholderRadius > 0) drawable.setCornerRadius(placeholderRadius);
        return drawable;
    }

    private void saveCurrent() {
        View page = pager.findViewWithTag(pager.getCurrentItem());
        Drawable drawable = page instanceof ImageView ? ((ImageView) page).getDrawable() : null;
        if (!(drawable instanceof BitmapDrawable)) {
            Toast.makeText(getContext(), "图片还未加载", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        boolean saved = false;
        try {
            Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream os = getContext().getContentResolver().openOutputStream(uri)) {
                    saved = os != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
                }
            }
        } catch (Exception e) {
            saved = false;
        }
        Toast.makeText(getContext(), saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return infinite ? urls.size() * INFINITE_ROUNDS * 2 : urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            int index = realPosition(page);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setTag(page);
            imageView.setImageDrawable(placeholder(index));
            imageView.setOnClickListener(v -> dismiss());
            imageView.setOnLongClickListener(v -> {
                if (longPressListener == null) return false;
                longPressListener.onLongPressed(ImageViewerPopupView.this, index);
                return true;
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) imageLoader.loadImage(index, urls.get(index), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
