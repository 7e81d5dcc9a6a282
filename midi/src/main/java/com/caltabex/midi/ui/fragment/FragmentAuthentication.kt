/*
 * A screen for identity checks: tapping a card opens a camera route, and the image that comes back
 * is shown as a preview while the file to upload is kept in frontFile or backFile. The submit
 * handler reads those two fields. It sends both to API.idCardOrc and passes the result to the
 * card-info route. When that route reports success, this screen's activity result is set. Both
 * images must be captured before submit gets past its checks.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentAuthenticationBinding
import com.caltabex.midi.helper.load
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import java.io.File

// Hides the view, posting to the view's thread when not called on the main thread.
private fun View?.gone() {
    // The looper comparison tells whether this runs on the main thread. Off it, the safe-call post
    // skips a null view entirely.
    if (Looper.getMainLooper() == Looper.myLooper()) {
        ViewTools.GONE(this)
    } else {
        this?.post { ViewTools.GONE(this) }
    }
}

// Shows the view, posting to the view's thread when not called on the main thread.
private fun View?.visible() {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        ViewTools.VISIBLE(this)
    } else {
        this?.post { ViewTools.VISIBLE(this) }
    }
}

class FragmentAuthentication : FragmentCommon() {
    /**
     * The binding is created lazily from layoutInflater, and bindRootView hands its root to the
     * base class.
     */
    private val viewBinding: FragmentAuthenticationBinding by FragmentViewBindingLazy(FragmentAuthenticationBinding::class) { layoutInflater }
    /**
     * Stays null until the front capture callback succeeds; submit refuses to proceed while it is
     * null.
     */
    var frontFile : File?=null
    var backFile : File?=null

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.cardFront.clickWithTrigger {
            FengShenRouter.authCameraFront().navigation(activity){
                // The route returns two paths: "show" feeds the preview and "file" is kept for
                // upload. The placeholder is hidden only on success.
                if(it.isSuccess("file","show")){
                    val show = File(it.data.getStringExtra("show"))
                    viewBinding.llFront.gone()
                    viewBinding.ivFront.visible()
                    viewBinding.ivFront.load(show )
                    frontFile = File(
                        it.data.getStringExtra("file")
                    )
                }
            }
        }
        viewBinding.cardBack.clickWithTrigger {
            FengShenRouter.authCameraBack().navigation(activity){
                // Same flow as the front card, writing backFile and the back views instead.
                if(it.isSuccess("file","show")){
                    val show = File(it.data.getStringExtra("show"))
                    viewBinding.llBack.gone()
                    viewBinding.ivBack.visible()
                    viewBinding.ivBack.load(show )
                    backFile = File(
                        it.data.getStringExtra("file")
                    )
                }
            }
        }
        viewBinding.rbNotInfo.clickWithTrigger {
            // This route is opened without an "info" parcel, unlike the one reached from submit.
            FengShenRouter.authCardInfo().navigation(activity){
                if (it.isSuccess()) {
                    IntentBuilder.builder(activity).setResult()
                }
            }
        }
        viewBinding.rbSubmit.clickWithTrigger {
            lifecycleScope.tryLaunch {
                // The front check comes first, so with neither image taken only the front-page
                // toast appears.
                if(frontFile==null){
                    ToastUtils.get().shortToast("请提交人像页")
                    return@tryLaunch
                }
                if(backFile==null){
                    ToastUtils.get().shortToast("请提交国徽页")
                    return@tryLaunch
                }
                showLoading("提交中",false)

                // The `!!` cannot fail here because of the checks above. If idCardOrc returns
                // null, nothing navigates but the loading dialog is still dismissed.
                API.idCardOrc(frontFile!!, backFile!!)?.apply {
                    setIdCard()
                    FengShenRouter.authCardInfo().withParcelable("info",this).navigation(activity){
                        if (it.isSuccess()) {
                            IntentBuilder.builder(activity).setResult()
                        }
                    }
                }
                // This runs once navigation has been started, without waiting for the card-info
                // result.
                dismissLoading()
            }
        }
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

    override fun bindTitleBarText(): String {
        return "身份认证中心"
    }
}
