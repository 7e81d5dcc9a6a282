/*
 * A fragment screen with a tappable banner and four entries, each of which opens another screen
 * through FengShenRouter. On first visibility it fits the title bar to viewEmpty and loads the
 * banner. Later visibilities try again until a load succeeds, and then the loadBannerSuccess flag
 * stops further requests. A banner tap is routed by item type: link items open a web page and news
 * items open a news detail.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.BannerBean
import com.caltabex.midi.databinding.FragmentKaojiBinding
import com.caltabex.midi.helper.load
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.home.SimpleBookBannerAdapter
import com.gyf.immersionbar.ImmersionBar

class FragmentKaoJi : FragmentCommon() {

    private val viewBinding by FragmentViewBindingLazy(FragmentKaojiBinding::class) { layoutInflater }

    override fun bindRootView(context: Context): View? {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        ImmersionBar.setTitleBar(this@FragmentKaoJi, viewBinding.viewEmpty)
        loadBanner()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        loadBanner()
    }

    // The banner is requested again on each visibility until one load succeeds
    private var loadBannerSuccess = false

    private fun loadBanner() {
        // Once a load has succeeded, later visibility events make no request.
        if (loadBannerSuccess) return
        lifecycleScope.tryLaunch {
            // The let body runs only for a non-null result. Otherwise the flag stays false, so the
            // next onUserVisible requests the list again.
            API.kaojiBannerList().tryAwait {

            }?.let {
                loadBannerSuccess = true
                viewBinding.banner.setAdapter(object : SimpleBookBannerAdapter<BannerBean>(it) {
                    override fun getImageUrlFromData(data: BannerBean): String {
                        // A missing pic is handed to the adapter as an empty string rather than
                        // null.
                        return data.pic ?: ""
                    }

                    override fun setImageUrl(imageView: ImageView?, url: String?) {
                        imageView?.load(url)
                    }
                })
                viewBinding.banner.startLoop(it.size)
                viewBinding.banner.setOnBannerListener { data, _ ->
                    if (data is BannerBean) {
                        if (data.isUrl) {
                            FengShenRouter.web("", data.link).navigation()
                        } else if (data.isNews) {
                            // A null newsId is passed to the router as an empty string.
                            FengShenRouter.newsDetail(data.newsId ?: "").navigation()
                        }
                    }
                }
            }
        }
    }

    override fun initViewClick() {
        super.initViewClick()
        // Each entry only navigates and passes no data from this fragment.
        viewBinding.llBeiKaoZhiNan.clickWithTrigger {
            FengShenRouter.beiKaoGuide().navigation()
        }
        viewBinding.llKaoJiXuZhi.clickWithTrigger {
            FengShenRouter.web("考级须知", "http://203.0.113.10/index.php/App/User/article_details/id/52")
                .navigation()
        }
        viewBinding.llShiPinKaoShi.clickWithTrigger {
            FengShenRouter.kaojiSelect().navigation()
        }
        viewBinding.llZhengShuChaXun.clickWithTrigger {
            FengShenRouter.certificateQuery().navigation()
        }
    }
}
