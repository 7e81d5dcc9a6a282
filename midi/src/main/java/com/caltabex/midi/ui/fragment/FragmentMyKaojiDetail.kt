/*
 * Shows the details of one item passed in the bundle as the parcelable "item". getBundleData
 * stores it in _detail, and it must run before onFirstUserVisible. If no item was passed, the
 * screen closes. Otherwise onFirstUserVisible fetches API.examInfo for the item's id, and
 * setDetailInfo copies the returned ExamDetailBean into the bound views.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.base.rxhttp.await.tryAwait
import com.caltabex.midi.bean.ExamBean
import com.caltabex.midi.bean.ExamDetailBean
import com.caltabex.midi.databinding.FragmentKaojiDetailBinding
import com.caltabex.midi.helper.load
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon

class FragmentMyKaojiDetail : FragmentCommon() {

    private val viewBinding by viewBindings<FragmentKaojiDetailBinding>()

    private var _detail: ExamBean? = null
    /**
     * Throws if first read while _detail is null. onFirstUserVisible checks _detail before reading
     * it, so the cached value there is non-null.
     */
    private val detail by lazy { _detail!! }

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        _detail = bundle?.getParcelable("item")
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        if (_detail == null) {
            finish()
            return
        }
        // setDetailInfo runs only when tryAwait yields a non-null result; otherwise the views keep
        // their layout defaults.
        lifecycleScope.tryLaunch {
            API.examInfo(detail.id).tryAwait()
                ?.setDetailInfo()
        }
    }

    private fun ExamDetailBean.setDetailInfo(){
        viewBinding.ivImg.load(orgPic)
        viewBinding.tvOrgName.text = orgName
        viewBinding.tvSubject.text = "$majorName $levelName"
        viewBinding.tvSoneOne.text = audio1
        viewBinding.tvSoneTwo.text = audio2
        viewBinding.tvExamTime.text = "考级时间：$examDate ${examTime}"
        // Only the codes "1" to "4" get a status text; any other value, including null, blanks the
        // view.
        viewBinding.tvExamResult.text = when(result){
            "1" -> "等待考试结果"
            "2" -> "考试通过"
            "3" -> "考试未通过"
            "4" -> "考试过期"
            else -> ""
        }
        viewBinding.tvExamSuggest.text = comment
    }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

    override fun bindTitleBarText(): String {
        return "考级详情"
    }
}
