/*
 * Runs a feedback screen where the user picks a category, types text and submits both to
 * API.suggestAdd, closing the screen once the call reports success. The bottom wheel dialog shows
 * the labels from typeList, and its callback stores the matching numeric code in `type`. The
 * submit click reads that code, so `type` is the state shared between the picker and the submit
 * step. It starts as the first entry's code, which matches the label written to tvType on first
 * visibility.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentFeedbackBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.dialog.showBottomWheelSelectDialog
import androidx.lifecycle.lifecycleScope

class FragmentFeedback : FragmentCommon() {
    private val viewBinding: FragmentFeedbackBinding by FragmentViewBindingLazy(
        FragmentFeedbackBinding::class
    ) { layoutInflater }
    /**
     * Each label maps to the numeric category code sent to the server; the picked label is matched
     * back by text, so labels must stay unique (e.g. picking the third label sets type to 3).
     */
    private val typeList = listOf(
        "信息举报" to 1, "完善建议" to 2, "相关咨询" to 3, "考级反馈" to 4,
        "其他问题" to 5
    )

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    private var type: Int = typeList.first().second

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        viewBinding.tvType.text = typeList.first().first

    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.llType.clickWithTrigger {
            showBottomWheelSelectDialog(typeList.map { it.first }) { data ->
                typeList.firstOrNull { it.first == data }?.also {
                    viewBinding.tvType.text = it.first
                    type = it.second
                }

            }
        }
        viewBinding.rbOk.clickWithTrigger {
            val content = viewBinding.etContent.text.toString()
            // Only an empty string is rejected; whitespace-only text is still submitted.
            if (content.isEmpty()) {
                ToastUtils.get().shortToast("请写下您的建议")
                return@clickWithTrigger
            }
            lifecycleScope.tryLaunch {
                showLoading("提交中")
                // If the call returns false, the loading is dismissed and the screen stays open so
                // the user can retry.
                if (API.suggestAdd(type, content)) {
                    ToastUtils.get().successToast("感谢您的反馈")
                    finish()
                }
                dismissLoading()
            }
        }
    }

    override fun bindTitleBarText(): String {
        return "意见反馈"
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }
}
