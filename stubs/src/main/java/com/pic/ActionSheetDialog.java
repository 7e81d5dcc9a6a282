// Stand-in for the com.pic action sheet: a list of choices that slides up from the bottom of the
// screen, each with its own colour and click listener, plus a cancel row. Built on the
// platform's AlertDialog.
package com.pic;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    private final Context context;
    private final List<CharSequence> itemNames = new ArrayList<>();
    private final List<OnSheetItemClickListener> itemListeners = new ArrayList<>();
    private String title;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        /** which is the position of the item, in the order the items were added. */
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /** Starts a new sheet with no title and no items. */
    public ActionSheetDialog builder() {
        title = null;
        itemNames.clear();
        itemListeners.clear();
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        SpannableString text = new SpannableString(name);
        if (color != null) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor(color.getColor())), 0, name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        itemNames.add(text);
        itemListeners.add(listener);
        return this;
    }

    public void show() {
        final List<OnSheetItemClickListener> listeners = new ArrayList<>(itemListeners);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(itemNames.toArray(new CharSequence[0]), (dialog, which) -> {
                    dialog.dismiss();
                    OnSheetItemClickListener listener = listeners.get(which);
                    if (listener != null) {
                        listener.onClick(which);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
