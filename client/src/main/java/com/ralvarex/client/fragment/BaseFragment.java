/*
 * Base class for the app's fragments: it keeps the host activity and exposes helpers for service
 * calls, toasts and the soft keyboard. onAttach must run first, because callAfterReady and toast
 * read the activity saved there. callAfterReady can skip the call if the network is down;
 * otherwise it hands a callback to ServiceCaller, whose onServiceReady forwards to the overridable
 * afterServiceReady.
 */
package com.ralvarex.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.sytarex.service.AbsCallback;
import cn.sytarex.service.ServiceCaller;
import cn.sytarex.support.NetworkHelpers;

public class BaseFragment extends Fragment {

    /**
     * Set in onAttach and never cleared, so it still holds the activity after getActivity() has
     * started returning null.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * Prefers the framework's current activity and falls back to the cached one, for example when
     * called after detach.
     */
    public Activity getHostActivity() {
        Activity activity = super.getActivity();
        if (activity != null) {
            return activity;
        } else {
            return mActivity;
        }
    }

    protected boolean callAfterReady(final int callId, final Object... args) {
        return callAfterReady(true, callId, args);
    }

    /**
     * Returning true only means the request was handed to ServiceCaller; the result arrives later
     * through afterServiceReady.
     */
    protected boolean callAfterReady(boolean needCheckNetwork, final int callId,
            final Object... args) {
        if (needCheckNetwork && !NetworkHelpers.isNetworkAvailable(mActivity)) {
            return false;
        }
        ServiceCaller.call(new AbsCallback() {
            @Override
            public void onServiceReady() {
                // mCaller is the callback's own field; callId and args pass through unchanged so
                // subclasses can tell the requests apart.
                afterServiceReady(callId, mCaller, args);
            }
        });
        return true;
    }

    /**
     * Does nothing here; subclasses override it and switch on callId.
     */
    public void afterServiceReady(int callId, ServiceCaller caller, Object... args) {
    }

    /**
     * Returns false so the host handles back by default; an override returns true when it has
     * consumed the press.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected void toast(int msgId) {
        toast(getString(msgId));
    }

    protected void toast(final String msg) {
        // Posts to the UI thread, so toast can be called from callback or worker threads.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    public void hideKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
