// Part of the stand-in for YImagePicker (com.ypx.imagepicker): the full-screen crop screen - the
// image under the crop frame with the app's crop controls over it; completing writes the cropped
// image to a file and sets the item's cropUrl. Own code.
package com.ypx.imagepicker.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.base.SingleCropControllerView;

import java.io.File;

public final class CropPanel {

    public interface Listener {
        void onCropped(ImageItem item);

        void onCancel();
    }

    private static final int MAX_SOURCE_SIDE = 2048;

    private CropPanel() {
    }

    public static void show(Activity activity, IPickerPresenter presenter, CropConfig config, ImageItem item, Listener listener) {
        SingleCropControllerView controller = Panels.provider(activity, presenter).getSingleCropControllerView(activity);
        Dialog dialog = Panels.fullScreenDialog(activity, Color.BLACK, false, Color.BLACK);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        CropImageView cropView = new CropImageView(activity, config);
        root.addView(cropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(controller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(root);

        Runnable cancel = () -> {
            dialog.dismiss();
            listener.onCancel();
        };
        dialog.setOnKeyListener(Panels.onBack(cancel));
        View cancelView = controller.getCancelView();
        if (cancelView != null) cancelView.setOnClickListener(v -> cancel.run());
        View completeView = controller.getCompleteView();
        if (completeView != null) {
            completeView.setOnClickListener(v -> {
                if (!cropView.hasImage()) return;
                complete(activity, presenter, config, item, cropView, dialog, listener);
            });
        }
        dialog.show();

        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Bitmap bitmap = ImageFiles.decode(activity, item, MAX_SOURCE_SIDE);
                main.post(() -> cropView.setBitmap(bitmap));
            } catch (Exception e) {
                Log.w("CropPanel", "cannot open " + item.getPath(), e);
                main.post(() -> {
                    Toast.makeText(activity, "图片无法打开", Toast.LENGTH_SHORT).show();
                    cancel.run();
                });
            }
        }, "ypx-crop-load").start();
    }

    private static void complete(Activity activity, IPickerPresenter presenter, CropConfig config, ImageItem item,
                                 CropImageView cropView, Dialog dialog, Listener listener) {
        DialogInterface progress = presenter == null ? null : presenter.showProgressDialog(activity, ProgressSceneEnum.crop);
        boolean png = cropView.leavesGaps() && Color.alpha(config.getCropGapBackgroundColor()) < 255;
        Bitmap cropped = cropView.crop();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = null;
            try {
                file = new File(ImageFiles.dir(activity, "crop"),
                        "crop_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
                ImageFiles.write(cropped, file, png);
                if (config.isSaveInDCIM()) ImageFiles.addToDCIM(activity, file, png);
            } catch (Exception e) {
                Log.w("CropPanel", "cannot save the cropped image", e);
                if (file != null && !file.exists()) file = null;
            }
            File result = file;
            main.post(() -> {
                if (progress != null) progress.dismiss();
                if (result == null) {
                    Toast.makeText(activity, "剪裁失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                item.setCropUrl(result.getAbsolutePath());
                dialog.dismiss();
                listener.onCropped(item);
            });
        }, "ypx-crop-save").start();
    }
}
