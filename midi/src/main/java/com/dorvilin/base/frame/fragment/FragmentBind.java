package com.dorvilin.base.frame.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * Fragment whose view comes from bindRootView. With isOpenLoadSir, LoadSir takes over
 * setLoadSirTarget (the whole view by default) for its loading, error and empty states.
 */
public abstract class FragmentBind extends FragmentFrame {

    protected LoadService<?> mLoadService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = bindRootView(inflater.getContext());
        if (isOpenLoadSir()) {
            Object target = setLoadSirTarget();
            if (target == null) {
                target = root;
            }
            mLoadService = createLoadSirBuilder().build().register(target, setOnReloadListener());
            // A view inside root is swapped in place; root itself is returned inside the wrapper.
            if (target == root) {
                return mLoadService.getLoadLayout();
            }
        }
        return root;
    }

    protected abstract View bindRootView(Context context);

    protected boolean isOpenLoadSir() {
        return false;
    }

    protected LoadSir.Builder createLoadSirBuilder() {
        return new LoadSir.Builder();
    }

    /**
     * The view LoadSir covers; null means the fragment's whole view.
     */
    protected Object setLoadSirTarget() {
        return null;
    }

    protected Callback.OnReloadListener setOnReloadListener() {
        return null;
    }
}
