// Stand-in for YImagePicker's PickerItemAdapter (com.ypx.imagepicker.adapter): the picker's image
// grid - an optional camera cell first, then one cell (from the UI provider) per image.
// Own code, written from the app's callers.
package com.ypx.imagepicker.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiProvider;
import com.ypx.imagepicker.views.base.PickerItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PickerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnActionListener {
        void onCameraClick();

        void onItemClick(ImageItem item, boolean isClickCheckBox);
    }

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_ITEM = 1;

    private final List<ImageItem> items = new ArrayList<>();
    private final List<ImageItem> selected;
    private final BaseSelectConfig config;
    private final IPickerPresenter presenter;
    private final PickerUiProvider provider;
    private final int themeColor;
    private final boolean showSelection;
    private final OnActionListener listener;

    /** showSelection false: the cells show no selection (a tap crops the image instead). */
    public PickerItemAdapter(List<ImageItem> selected, BaseSelectConfig config, IPickerPresenter presenter,
                             PickerUiProvider provider, int themeColor, boolean showSelection,
                             OnActionListener listener) {
        this.selected = selected;
        this.config = config;
        this.presenter = presenter;
        this.provider = provider;
        this.themeColor = themeColor;
        this.showSelection = showSelection;
        this.listener = listener;
    }

    public void setItems(List<ImageItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    private int offset() {
        return config.isShowCamera() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        return position < offset() ? TYPE_CAMERA : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int width = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth()
                : parent.getResources().getDisplayMetrics().widthPixels;
        int size = width / config.getColumnCount();
        View view;
        if (viewType == TYPE_CAMERA) {
            TextView camera = new TextView(parent.getContext());
            camera.setText("拍照");
            camera.setGravity(Gravity.CENTER);
            camera.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            camera.setTextColor(Color.WHITE);
            camera.setBackgroundColor(themeColor);
            view = camera;
        } else {
            view = provider.getItemView(parent.getContext());
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.itemView.setOnClickListener(v -> listener.onCameraClick());
            return;
        }
        ImageItem item = items.get(position - offset());
        PickerItemView view = (PickerItemView) holder.itemView;
        view.initItem(item, presenter, config);
        view.setSelectState(showSelection ? indexOf(item) : -1,
                !showSelection || selected.size() < config.getMaxCount());
        View checkBox = view.getCheckBoxView();
        if (checkBox == null || checkBox == view) {
            view.setOnClickListener(v -> listener.onItemClick(item, true));
        } else {
            view.setOnClickListener(v -> listener.onItemClick(item, false));
            checkBox.setOnClickListener(v -> listener.onItemClick(item, true));
        }
    }

    private int indexOf(ImageItem item) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i) == item || Objects.equals(selected.get(i).getPath(), item.getPath())) return i;
        }
        return -1;
    }
}
