// Part of the stand-in for YImagePicker (com.ypx.imagepicker): the full-screen large preview of the
// picker's images, paged sideways, with the app's preview controls over it. Own code.
package com.ypx.imagepicker.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.base.PreviewControllerView;

import java.util.List;

final class PreviewPanel {

    interface Listener {
        void onBack();

        /** Finish picking; shown is the image on screen. */
        void onComplete(ImageItem shown);
    }

    private PreviewPanel() {
    }

    static void show(Activity activity, IPickerPresenter presenter, BaseSelectConfig config, List<ImageItem> images,
                     int position, List<ImageItem> selected, Listener listener) {
        PreviewControllerView controller = Panels.provider(activity, presenter).getPreviewControllerView(activity);
        Dialog dialog = Panels.fullScreenDialog(activity, Color.BLACK, false, Color.BLACK);
        int maxWidth = activity.getResources().getDisplayMetrics().widthPixels;

        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                presenter.displayImage(imageView, images.get(page), maxWidth, true);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                controller.onPageSelected(page, images.size(), images.get(page));
            }
        });

        FrameLayout root = new FrameLayout(activity);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(controller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(root);
        controller.initData(config, presenter, selected);
        pager.setCurrentItem(position, false);
        controller.onPageSelected(position, images.size(), images.get(position));

        Runnable back = () -> {
            dialog.dismiss();
            listener.onBack();
        };
        dialog.setOnKeyListener(Panels.onBack(back));
        View backView = controller.getBackView();
        if (backView != null) backView.setOnClickListener(v -> back.run());
        View completeView = controller.getCompleteView();
        if (completeView != null) {
            completeView.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onComplete(images.get(pager.getCurrentItem()));
            });
        }
        dialog.show();
    }
}
