// Part of the stand-in for YImagePicker (com.ypx.imagepicker): the full-screen picker - a grid of the
// device's pictures (optionally with a camera cell), a folder list, selection up to the most
// allowed, preview, and in crop mode a tap that opens the crop screen. Own code.
package com.ypx.imagepicker.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.PickerUiProvider;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class PickerPanel implements ICameraExecutor, IReloadExecutor, PickerItemAdapter.OnActionListener {

    private static final String ALL_IMAGES = "全部图片";

    private final Activity activity;
    private final IPickerPresenter presenter;
    private final BaseSelectConfig config;
    /** Set in crop mode: a tap on an image crops it and the cropped image is the result. */
    private final CropConfig cropConfig;
    private final OnImagePickCompleteListener listener;
    private final PickerUiConfig uiConfig;
    private final PickerUiProvider provider;
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private final ArrayList<ImageItem> shown = new ArrayList<>();
    private final LinkedHashMap<String, List<ImageItem>> folders = new LinkedHashMap<>();
    private final List<PickerControllerView> bars = new ArrayList<>();
    private String folder = ALL_IMAGES;
    private Dialog dialog;
    private PickerItemAdapter adapter;
    private FrameLayout folderOverlay;
    private LinearLayout folderList;

    /** cropConfig null: pick up to config's most images; else pick one image and crop it. */
    public PickerPanel(Activity activity, IPickerPresenter presenter, BaseSelectConfig config, CropConfig cropConfig,
                       OnImagePickCompleteListener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.config = config;
        this.cropConfig = cropConfig;
        this.listener = listener;
        this.uiConfig = Panels.uiConfig(activity, presenter);
        this.provider = Panels.provider(activity, presenter);
    }

    public void show() {
        dialog = Panels.fullScreenDialog(activity, uiConfig.getPickerBackgroundColor(),
                uiConfig.isShowStatusBar(), uiConfig.getStatusBarColor());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(uiConfig.getPickerBackgroundColor());

        PickerControllerView titleBar = provider.getTitleBar(activity);
        PickerControllerView bottomBar = provider.getBottomBar(activity);
        FrameLayout content = new FrameLayout(activity);
        if (titleBar != null) root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (bottomBar != null) root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, config.getColumnCount()));
        adapter = new PickerItemAdapter(selected, config, presenter, provider, uiConfig.getThemeColor(),
                cropConfig == null, this);
        grid.setAdapter(adapter);
        content.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(buildFolderOverlay(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        for (PickerControllerView bar : new PickerControllerView[]{titleBar, bottomBar}) {
            if (bar == null) continue;
            bars.add(bar);
            View back = bar.getBackView();
            if (back != null) back.setOnClickListener(v -> cancel());
            View complete = bar.getCanClickToCompleteView();
            if (complete != null) {
                // In crop mode the result comes from the crop screen, not from a selection.
                if (cropConfig != null) complete.setVisibility(View.GONE);
                else complete.setOnClickListener(v -> complete());
            }
            View toggle = bar.getCanClickToToggleFolderListView();
            if (toggle != null) toggle.setOnClickListener(v -> toggleFolders());
        }
        dialog.setContentView(root);
        dialog.setOnKeyListener(Panels.onBack(() -> {
            if (folderOverlay.getVisibility() == View.VISIBLE) toggleFolders();
            else cancel();
        }));
        dialog.show();
        onSelectionChanged();
        load();
    }

    private View buildFolderOverlay() {
        folderOverlay = new FrameLayout(activity);
        folderOverlay.setBackgroundColor(0x99000000);
        folderOverlay.setVisibility(View.GONE);
        folderOverlay.setOnClickListener(v -> toggleFolders());
        ScrollView scroll = new ScrollView(activity);
        folderList = new LinearLayout(activity);
        folderList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(folderList);
        boolean fromTop = uiConfig.getFolderListOpenDirection() == 1;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, fromTop ? Gravity.TOP : Gravity.BOTTOM);
        if (fromTop) params.bottomMargin = uiConfig.getFolderListOpenMaxMargin();
        else params.topMargin = uiConfig.getFolderListOpenMaxMargin();
        folderOverlay.addView(scroll, params);
        return folderOverlay;
    }

    private void load() {
        DialogInterface progress = presenter.showProgressDialog(activity, ProgressSceneEnum.loadMediaItem);
        MediaLoader.load(activity, config.getMimeTypes(), (all, byFolder, error) -> {
            if (progress != null) progress.dismiss();
            if (error != null) presenter.tip(activity, error);
            folders.clear();
            folders.put(ALL_IMAGES, all);
            folders.putAll(byFolder);
            for (String path : config.getLastImageList()) {
                for (ImageItem item : all) {
                    if (Objects.equals(path, item.getPath()) && indexOf(item) < 0) {
                        if (selected.size() < config.getMaxCount()) selected.add(item);
                        break;
                    }
                }
            }
            showFolder(ALL_IMAGES);
            onSelectionChanged();
        });
    }

    private void showFolder(String name) {
        folder = name;
        shown.clear();
        List<ImageItem> items = folders.get(name);
        if (items != null) shown.addAll(items);
        adapter.setItems(shown);
        for (PickerControllerView bar : bars) bar.setTitle(name);
    }

    private void toggleFolders() {
        boolean open = folderOverlay.getVisibility() != View.VISIBLE;
        if (open) {
            folderList.removeAllViews();
            for (Map.Entry<String, List<ImageItem>> entry : folders.entrySet()) {
                PickerFolderItemView row = provider.getFolderItemView(activity);
                List<ImageItem> items = entry.getValue();
                row.bindFolder(entry.getKey(), items.size(), items.isEmpty() ? null : items.get(0),
                        entry.getKey().equals(folder), presenter);
                row.setOnClickListener(v -> {
                    showFolder(entry.getKey());
                    toggleFolders();
                });
                folderList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        folderOverlay.setVisibility(open ? View.VISIBLE : View.GONE);
        for (PickerControllerView bar : bars) bar.onFolderListToggled(open);
    }

    @Override
    public void onCameraClick() {
        if (presenter.interceptCameraClick(activity, this)) return;
        if (cropConfig == null && selected.size() >= config.getMaxCount()) {
            presenter.overMaxCountTip(activity, config.getMaxCount());
            return;
        }
        CameraCapture.capture(activity, null, false, (photo, error) -> {
            if (photo == null) {
                if (error != null) presenter.tip(activity, error);
                return;
            }
            ImageItem item = ImageItem.fromFile(photo);
            List<ImageItem> all = folders.get(ALL_IMAGES);
            if (all != null) all.add(0, item);
            if (ALL_IMAGES.equals(folder)) shown.add(0, item);
            adapter.setItems(shown);
            if (cropConfig != null) {
                crop(item);
            } else {
                selected.add(item);
                onSelectionChanged();
            }
        });
    }

    @Override
    public void onItemClick(ImageItem item, boolean isClickCheckBox) {
        if (presenter.interceptItemClick(activity, item, selected, shown, config, adapter, isClickCheckBox, this)) return;
        if (cropConfig != null) {
            crop(item);
        } else if (isClickCheckBox || !config.isPreview()) {
            toggle(item);
        } else {
            PreviewPanel.show(activity, presenter, config, new ArrayList<>(shown), shown.indexOf(item), selected,
                    new PreviewPanel.Listener() {
                        @Override
                        public void onBack() {
                            onSelectionChanged();
                        }

                        @Override
                        public void onComplete(ImageItem shownItem) {
                            if (selected.isEmpty()) toggle(shownItem);
                            complete();
                        }
                    });
        }
    }

    private void toggle(ImageItem item) {
        int index = indexOf(item);
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() >= config.getMaxCount()) {
            presenter.overMaxCountTip(activity, config.getMaxCount());
            return;
        } else {
            selected.add(item);
        }
        onSelectionChanged();
    }

    private int indexOf(ImageItem item) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i) == item || Objects.equals(selected.get(i).getPath(), item.getPath())) return i;
        }
        return -1;
    }

    private void onSelectionChanged() {
        adapter.notifyDataSetChanged();
        for (PickerControllerView bar : bars) bar.onSelectChanged(Collections.unmodifiableList(selected), config);
    }

    private void crop(ImageItem item) {
        boolean stayOnTop = cropConfig.isSingleCropCutNeedTop();
        if (!stayOnTop) dialog.dismiss();
        CropPanel.show(activity, presenter, cropConfig, item, new CropPanel.Listener() {
            @Override
            public void onCropped(ImageItem cropped) {
                dialog.dismiss();
                ArrayList<ImageItem> result = new ArrayList<>();
                result.add(cropped);
                listener.onImagePickComplete(result);
            }

            @Override
            public void onCancel() {
                // With the picker still open underneath, the user picks again; else picking ends.
            }
        });
    }

    private void complete() {
        if (selected.isEmpty()) {
            Toast.makeText(activity, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (presenter.interceptPickerCompleteClick(activity, selected, config)) return;
        dialog.dismiss();
        listener.onImagePickComplete(new ArrayList<>(selected));
    }

    private void cancel() {
        if (presenter.interceptPickerCancel(activity, selected)) return;
        dialog.dismiss();
    }
}
