// Stand-in for LoadSir's LoadService (com.kingja.loadsir): puts a frame where the target was, and
// switches between the target's own content (success) and the registered callbacks' pages.
// Own code, written from the app's callers.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** T is kept for the callers' LoadService<*> type; this stand-in converts no data into states. */
public class LoadService<T> {

    private final FrameLayout loadLayout;
    private final View successView;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> callbackViews = new HashMap<>();

    LoadService(Object target, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        View content;
        if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir target must be a View: " + target);
        }
        this.successView = content;
        this.loadLayout = new FrameLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            // The frame takes the target's place and layout params; the target moves inside it.
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The frame that now holds the target; a target that had no parent is shown through this. */
    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    public void showSuccess() {
        runOnMain(() -> {
            for (View v : callbackViews.values()) v.setVisibility(View.GONE);
            successView.setVisibility(View.VISIBLE);
        });
    }

    public void showCallback(Class<? extends Callback> callback) {
        runOnMain(() -> {
            View shown = callbackView(callback);
            for (View v : callbackViews.values()) {
                if (v != shown) v.setVisibility(View.GONE);
            }
            successView.setVisibility(View.GONE);
            shown.setVisibility(View.VISIBLE);
        });
    }

    /** Runs transport on the callback's page, so its texts and icons are set when it shows. */
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        runOnMain(() -> transport.order(loadLayout.getContext(), callbackView(callback)));
        return this;
    }

    private View callbackView(Class<? extends Callback> type) {
        View view = callbackViews.get(type);
        if (view != null) return view;
        Callback callback = null;
        for (Callback c : callbacks) {
            if (c.getClass() == type) callback = c;
        }
        if (callback == null) {
            throw new IllegalArgumentException(type.getName() + " is not registered with LoadSir.Builder.addCallback");
        }
        Context context = loadLayout.getContext();
        view = LayoutInflater.from(context).inflate(callback.onCreateView(), loadLayout, false);
        view.setVisibility(View.GONE);
        view.setClickable(true);
        view.setOnClickListener(v -> {
            if (onReloadListener != null) onReloadListener.onReload(v);
        });
        loadLayout.addView(view);
        callbackViews.put(type, view);
        return view;
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else loadLayout.post(action);
    }
}
