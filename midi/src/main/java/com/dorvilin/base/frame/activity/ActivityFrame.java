package com.dorvilin.base.frame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.dorvilin.base.frame.dialog.ILoadingDialog;
import com.dorvilin.base.frame.fragment.SupportFragment;
import com.dorvilin.base.frame.titlebar.ISuperTitleBar;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * Base activity. onCreate reads the intent, lays out the title bar above the content (from
 * bindRootView, else getRootViewResID) and wraps the content in LoadSir when a builder is given;
 * onPostCreate then calls onInitStart, after the subclass's own onCreate, unless it has finished.
 */
public abstract class ActivityFrame extends AppCompatActivity {

    protected LoadService<?> mLoadService;

    protected ILoadingDialog mLoadingDialog;

    protected ISuperTitleBar mSuperTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData(getIntent());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mSuperTitleBar = bindSuperTitleBar();
        if (mSuperTitleBar != null) {
            View titleBar = mSuperTitleBar.createTitleBarView(getLayoutInflater(), root);
            if (titleBar != null) {
                root.addView(titleBar);
            }
        }
        View content = bindRootView();
        if (content == null && getRootViewResID() != 0) {
            content = getLayoutInflater().inflate(getRootViewResID(), root, false);
        }
        if (content != null) {
            LoadSir.Builder builder = createLoadSirBuilder();
            if (builder != null) {
                mLoadService = builder.build().register(content, null);
                content = mLoadService.getLoadLayout();
            }
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        setContentView(root);
        if (mSuperTitleBar != null) {
            mSuperTitleBar.convertTitleBarView(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!isFinishing()) {
            onInitStart();
        }
    }

    /**
     * The activity's content view; null uses getRootViewResID instead.
     */
    protected View bindRootView() {
        return null;
    }

    @LayoutRes
    protected int getRootViewResID() {
        return 0;
    }

    /**
     * Called first in onCreate, with the starting intent.
     */
    protected void getIntentData(Intent intent) {
    }

    /**
     * Called from onPostCreate, once the views are set and onCreate has run to its end.
     */
    protected abstract void onInitStart();

    /**
     * The bar shown above the content; null shows none.
     */
    protected ISuperTitleBar bindSuperTitleBar() {
        return null;
    }

    /**
     * The LoadSir states for the content; null leaves the content unwrapped.
     */
    protected LoadSir.Builder createLoadSirBuilder() {
        return null;
    }

    /**
     * Whether the screen takes its extras by ARouter injection. No route here declares injected
     * fields, so nothing reads this yet.
     */
    protected boolean isOpenARouterInject() {
        return false;
    }

    public ActivityFrame getActivity() {
        return this;
    }

    public void replaceFragment(@IdRes int containerId, SupportFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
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
            mLoadingDialog.setCancel(isCancel).showDialog(getSupportFragmentManager());
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }
}
