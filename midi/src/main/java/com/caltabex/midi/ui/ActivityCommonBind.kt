/*
 * Hosts one fragment supplied through the intent. BindFragmentSupport reads it from the intent
 * data, and after the base init the fragment is placed into fl_content. Title bar settings come
 * from that fragment when it is a FragmentCommon, and activity results, key presses and
 * destruction are forwarded to the helper.
 */
package com.caltabex.midi.ui

import android.content.Intent
import android.view.KeyEvent
import com.dorvilin.base.frame.activity.BindFragmentSupport
import com.dorvilin.base.frame.fragment.SupportFragment
import com.dorvilin.base.frame.titlebar.ISuperTitleBar
import com.caltabex.midi.R

class ActivityCommonBind : ActivityCommon() {

    private val mBindFragmentSupport: BindFragmentSupport = BindFragmentSupport()

    override fun getIntentData(intent: Intent?) {
        super.getIntentData(intent)
        mBindFragmentSupport.getIntentData(intent)
    }


    /**
     * super runs first, so the base click and event hooks are set up before the fragment is
     * attached. With no fragment, the container stays empty.
     */
    override fun onInitStart() {
        super.onInitStart()
        if (mBindFragmentSupport.fragment != null) {
            replaceFragment(R.id.fl_content, mBindFragmentSupport.fragment as SupportFragment)
        }
    }

    override fun bindSuperTitleBar(): ISuperTitleBar {
        // The helper's title bar takes precedence; the base SimpleTitleBar is built only when the
        // helper returns null.
        return mBindFragmentSupport.bindSuperTitleBar() ?: super.bindSuperTitleBar()
    }

    override fun getRootViewResID(): Int {
        return R.layout.base_activity_bind_fragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mBindFragmentSupport.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A key consumed by the helper is not passed to the base activity.
        return if (mBindFragmentSupport.onKeyDown(keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The helper is cleaned up before the base onDestroy runs.
        mBindFragmentSupport.onDestroy(this)
        super.onDestroy()
    }

    override fun isShowTitleBar(): Boolean {
        // Any fragment that is not a FragmentCommon falls back to the base defaults: no title bar,
        // no back button, resource 0 and empty text.
        return if (mBindFragmentSupport.fragment is FragmentCommon) (mBindFragmentSupport.fragment as FragmentCommon).isShowTitleBar() else false
    }

    override fun isShowTitleBarBack(): Boolean {
        return if (mBindFragmentSupport.fragment is FragmentCommon) (mBindFragmentSupport.fragment as FragmentCommon).isShowTitleBarBack() else false
    }

    override fun bindTitleBarTextRes(): Int {
        return if (mBindFragmentSupport.fragment is FragmentCommon) (mBindFragmentSupport.fragment as FragmentCommon).bindTitleBarTextRes() else 0
    }

    override fun bindTitleBarText(): String {
        return if (mBindFragmentSupport.fragment is FragmentCommon) (mBindFragmentSupport.fragment as FragmentCommon).bindTitleBarText() else ""
    }

}
