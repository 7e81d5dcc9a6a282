package com.dorvilin.base.frame.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.base.durian.soon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu sliding up from the bottom: one row per inserted item, then a cancel row. A tap closes
 * the menu and calls the row's callback.
 */
public class DialogBottomSelect extends DialogFragment {

    private static final String TAG = "DialogBottomSelect";

    private final List<MenuItem> mItems = new ArrayList<>();

    private FragmentManager mManager;

    private OnMenuItemClickCallBack mCancelCallBack;

    public interface OnMenuItemClickCallBack {
        void onClick(MenuItem item);
    }

    public static class MenuItem {

        private final String mText;

        private OnMenuItemClickCallBack mListener;

        private MenuItem(String text) {
            this.mText = text;
        }

        public static MenuItem create(String text) {
            return new MenuItem(text);
        }

        public MenuItem setOnClickListener(OnMenuItemClickCallBack listener) {
            this.mListener = listener;
            return this;
        }
    }

    public static DialogBottomSelect create(FragmentManager manager) {
        DialogBottomSelect dialog = new DialogBottomSelect();
        dialog.mManager = manager;
        return dialog;
    }

    public DialogBottomSelect insert(MenuItem item) {
        mItems.add(item);
        return this;
    }

    public DialogBottomSelect setCancelCallBack(OnMenuItemClickCallBack callBack) {
        this.mCancelCallBack = callBack;
        return this;
    }

    /**
     * Does nothing without a FragmentManager or once its state is saved.
     */
    public void show() {
        if (mManager != null && !mManager.isStateSaved()) {
            show(mManager, TAG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A menu that the system recreates (e.g. on rotation) has lost its items and their
        // callbacks, so it is closed rather than shown with only the cancel row.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (MenuItem item : mItems) {
            list.addView(createRow(item, item.mListener));
        }
        list.addView(createRow(MenuItem.create("取消"), mCancelCallBack));
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.base_dialog_bottom_animation);
        }
        return dialog;
    }

    private TextView createRow(MenuItem item, OnMenuItemClickCallBack callBack) {
        TextView row = new TextView(requireContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(item.mText);
        row.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (callBack != null) {
                callBack.onClick(item);
            }
        });
        return row;
    }
}
