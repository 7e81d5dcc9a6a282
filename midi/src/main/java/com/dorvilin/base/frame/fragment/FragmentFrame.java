package com.dorvilin.base.frame.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.dialog.ILoadingDialog;

/**
 * Base fragment: hands its arguments to getBundleData, reports the first and later times it
 * becomes visible, and shows one loading dialog at a time.
 */
public abstract class FragmentFrame extends SupportFragment {

    protected ILoadingDialog mLoadingDialog;

    private boolean mFirstVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new lazy version relies on the pager resuming only its current page; the old one
        // also asks for the visible hint.
        if (isNewLazyVersion() || getUserVisibleHint()) {
            if (mFirstVisible) {
                mFirstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        }
    }

    /**
     * Called in onCreate with the fragment's arguments.
     */
    protected void getBundleData(Bundle bundle) {
    }

    protected boolean isNewLazyVersion() {
        return false;
    }

    /**
     * The first time the fragment is shown.
     */
    protected void onFirstUserVisible() {
    }

    /**
     * Each later time the fragment is shown again.
     */
    protected void onUserVisible() {
    }

    /**
     * The hosting activity.
     */
    public ActivityFrame activity() {
        return (ActivityFrame) requireActivity();
    }

    /**
     * Closes the hosting activity.
     */
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The dialog that showLoading shows; null shows none.
     */
    protected ILoadingDialog setLoadingDialog() {
        return null;
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean isCancel) {
        dismissLoading();
        mLoadingDialog = setLoadingDialog();
        if (mLoadingDialog != null) {
            mLoadingDialog.setCancel(isCancel).showDialog(getChildFragmentManager());
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }
}
