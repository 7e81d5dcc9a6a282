/*
 * Shows a selection screen for graded exams, with a banner fetched when the fragment first becomes
 * visible and three entry tiles. Two of the tiles pass through checkAuth, which reads the cached
 * user info from UserCenter and only runs the navigation callback once identity verification has
 * succeeded. Otherwise it shows a pending notice or a prompt that leads to the verification flow.
 * Banner taps route to a web page or a news detail, depending on flags on each BannerBean.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.dialog.DialogAlert
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.BannerBean
import com.caltabex.midi.databinding.FragmentKaojiSelectBinding
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.helper.load
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.home.SimpleBookBannerAdapter
import com.youth.banner.indicator.CircleIndicator

class FragmentKaoJiSelect : FragmentCommon() {

    private val viewBinding: FragmentKaojiSelectBinding by FragmentViewBindingLazy(FragmentKaojiSelectBinding::class) {
        layoutInflater
    }

    override fun bindRootView(context: Context): View = viewBinding.root

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // A null result from tryAwait skips both branches, so the banner stays as laid out. Only
        // an empty list hides it.
        lifecycleScope.tryLaunch {
            API.kaojiSelectBannerList().tryAwait {
            }?.let {
                if (it.isNotEmpty()) {
                    initBanner(it)
                } else {
                    val banner: View = viewBinding.banner
                    // Hide the banner on the main thread
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ViewTools.GONE(banner)
                    } else {
                        banner.post { ViewTools.GONE(banner) }
                    }
                }
            }
        }
    }

    private fun initBanner(list: List<BannerBean>) {
        viewBinding.banner.run {
            adapter = object : SimpleBookBannerAdapter<BannerBean>(list) {
                override fun getImageUrlFromData(item: BannerBean): String {
                    // A missing picture becomes an empty URL rather than null, so every item still
                    // produces a slide.
                    return item.pic ?: ""
                }

                override fun setImageUrl(imageView: ImageView?, url: String?) {
                    imageView?.load(url)
                }
            }
            startLoop(list.size)
            indicator = CircleIndicator(context)
            // isUrl is checked before isNews, so an item with both flags opens the web page. An
            // item with neither flag, or data of another type, does nothing.
            setOnBannerListener { data, _ ->
                run {
                    when (data) {
                        is BannerBean -> {
                            if (data.isUrl) {
                                FengShenRouter.web("", data.link).navigation()
                            } else if (data.isNews) {
                                // A null newsId is passed on as an empty string rather than
                                // cancelling navigation.
                                FengShenRouter.newsDetail(data.newsId ?: "").navigation()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.run {
            // This tile only shows a toast and does not go through checkAuth.
            llKaoShiJiangJie.clickWithTrigger {
                ToastUtils.get().shortToast("即将上线")
            }

            llKaoShiJiangMoni.clickWithTrigger {
                checkAuth("模拟考级") {
                    FengShenRouter.kaojiMoniStartSelect().navigation()
                }
            }

            llKaoShiZhengshi.clickWithTrigger {
                checkAuth("正式考级") {
                    FengShenRouter.kaojiStartSelect().navigation()
                }
            }
        }
    }

    /**
     * The title is only placed into the dialog text. callBack runs only in the verified branch,
     * never from the dialogs.
     */
    private fun checkAuth(title: String, callBack: () -> Unit) {
        when {
            // 身份认证正在审核
            UserCenter.getUserInfo()?.isIdentityAuthLoading() == true -> {
                DialogAlert.create(activity)
                    .setTitle("提示")
                    .setMessage("身份认证正在审核中，请耐心等待，审核通过在进行${title}吧。")
                    .setConfirmText("我知道了")
                    .setConfirmListener { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
            // 身份认证已认证
            UserCenter.getUserInfo()?.isIdentityAuthSuccess() == true -> {
                callBack.invoke()
            }
            else -> {
                // 提示需要身份认证
                DialogAlert.create(activity)
                    .setTitle("提示")
                    .setMessage("您还未提交身份认证信息，请先提交身份认证后，在进行${title}吧。")
                    .setCancelText("取消")
                    .setCancelListener { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setConfirmText("去身份认证")
                    .setConfirmListener { dialog, _ ->
                        dialog.dismiss()
                        FengShenRouter.authentication()
                            .navigation(activity) {
                                // A successful verification result only refreshes the user info.
                                // The original callBack is not run, so the user must tap the tile
                                // again.
                                if (it.isSuccess) {
                                    // 更新用户信息
                                    UserCenter.updateUserInfo()
                                }
                            }
                    }
                    .show()
            }
        }
    }

    /**
     * The title bar is shown with a back button, using this fixed text.
     */
    override fun bindTitleBarText(): String = "视频考级"

    override fun isShowTitleBar(): Boolean = true

    override fun isShowTitleBarBack(): Boolean = true
}
