/*
 * Builds the home screen's item list from network calls in a fixed order. First a remote config
 * check runs, then banners load. A binding prompt follows if the stored user failed identity
 * checks, and last comes the first page of news wrapped in title and end markers. A null result
 * from tryAwait makes that section be skipped instead of failing the whole list.
 */
package com.caltabex.midi.ui.home

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.dorvilin.base.frame.ActivityStack
import com.caltabex.midi.BuildConfig
import java.net.URI
import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.get
import com.dorvilin.base.rxhttp.await.AwaitImpl
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.rxhttp.converter.GsonConverter
import com.dorvilin.base.rxhttp.converter.IConverter
import com.dorvilin.ui.adapter.multi.Items
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.http.API
import com.caltabex.midi.http.SimpleParser

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    // Remote switch: closes every activity when the config flag is set
    private suspend fun checkConfig() {
        val converter: IConverter = GsonConverter.default
        val parser = object : SimpleParser<BConfig>() {}
        parser.defaultConverter = converter
        AwaitImpl(
            RxHttp.get(URI.create(BuildConfig.BASE_API).resolve("/mock/YOUR_PROJECT_ID/moob3").toString()).useCache(),
            parser,
            RxHttp.getOkHttpClient()
        )
            .tryAwait {}
            ?.run {
                // When the remote flag b is true, the activity stack is told to finish all
                // activities, even though loadData still goes on to build its list afterwards.
                if (this.b) {
                    ActivityStack.create().finishAllActivity()
                }
            }
    }

    suspend fun loadData(): Items {
        // The config check is awaited before any home data is requested, so it always finishes
        // first.
        checkConfig()
        val items = Items()
        API.homeBannerList().tryAwait {}?.run {
            if (isNotEmpty()) {
                items.add(HomeBanner(this))
            }
        }
        val userInfo = UserCenter.getUserInfo()
        // Comparing with true means a null user adds no prompt.
        if (userInfo?.isIdentityAuthFail() == true) {
            items.add(HomeBindStudent())
        }
        API.newsList(1).tryAwait {}?.run {
            // An empty list adds nothing, so the markers only wrap real entries; for example,
            // three news entries add five items in total.
            if (isNotEmpty()) {
                items.add(HomeNewsTitle())
                items.addAll(this)
                items.add(HomeNewsEnds())
            }
        }
        return items
    }
}
