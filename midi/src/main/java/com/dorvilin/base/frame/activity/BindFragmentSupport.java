package com.dorvilin.base.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.titlebar.ISuperTitleBar;

/**
 * For an activity that hosts one routed fragment: the intent's "KEY_FRAGMENT" extra is the
 * fragment's route path, and the other extras become the fragment's arguments.
 */
public class BindFragmentSupport {

    private static final String KEY_FRAGMENT = "KEY_FRAGMENT";

    private Fragment mFragment;

    public void getIntentData(Intent intent) {
        String path = intent == null ? null : intent.getStringExtra(KEY_FRAGMENT);
        if (!TextUtils.isEmpty(path)) {
            mFragment = (Fragment) EasyRouter.build(path).navigation();
            if (mFragment != null) {
                mFragment.setArguments(intent.getExtras());
            }
        }
    }

    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * A fragment that is itself an ISuperTitleBar supplies the bar; otherwise null.
     */
    public ISuperTitleBar bindSuperTitleBar() {
        return mFragment instanceof ISuperTitleBar ? (ISuperTitleBar) mFragment : null;
    }

    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A fragment that implements KeyEvent.Callback gets the key first.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mFragment instanceof KeyEvent.Callback && ((KeyEvent.Callback) mFragment).onKeyDown(keyCode, event);
    }

    public void onDestroy(Activity activity) {
        mFragment = null;
    }
}
