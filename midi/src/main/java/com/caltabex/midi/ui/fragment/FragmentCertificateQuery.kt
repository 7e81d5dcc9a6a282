/*
 * Collects an examinee name and ID number, checks that both are non-empty, and sends them with the
 * chosen certificate kind to the certificate search request. A successful search opens the result
 * screen, passing the returned object as a parcelable under the key "result". A failed search
 * shows a toast. The kind picker rewrites type, so the value sent is whatever was last picked, or
 * 1 if nothing was picked.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentCertificateQueryBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.dialog.showBottomWheelSelectDialog

class FragmentCertificateQuery :FragmentCommon(){
    private val viewBinding by FragmentViewBindingLazy(FragmentCertificateQueryBinding::class) { layoutInflater }
    var type = 1    // 1.专业证书  2.迷笛先生资格证书

    override fun bindRootView(context: Context): View = viewBinding.root

    override fun bindTitleBarText(): String {
        return "证书查询"
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.tvWebSite.clickWithTrigger {
            FengShenRouter.web("证书查询","http://cert-query.example/login").navigation()
        }
        viewBinding.rbQuery.clickWithTrigger {
            val name = viewBinding.etName.text.toString()
            val code = viewBinding.etCode.text.toString()
            // The checks reject only empty text; the input is not trimmed, so a name or number of
            // only spaces passes.
            if (name.isEmpty()){
                ToastUtils.get().shortToast("请输入考生姓名")
                return@clickWithTrigger
            }
            if (code.isEmpty()){
                ToastUtils.get().shortToast("请输入证件号码")
                return@clickWithTrigger
            }

            // When the search fails, tryAwait's handler shows the toast and the call yields null,
            // so the navigation is skipped; dismissLoading follows both outcomes.
            lifecycleScope.tryLaunch {
                showLoading("查询中")
                API.certSearch(name, code, type).tryAwait {
                    ToastUtils.get().shortToast("查询失败")
                }?.also { result ->
                    FengShenRouter.certificateQueryResult().withParcelable("result",result).navigation()
                }
                dismissLoading()
            }
        }

        viewBinding.rlType.clickWithTrigger {
            // The picked label is shown first; only the first option's label maps to 1, and any
            // other choice maps to 2.
            showBottomWheelSelectDialog(listOf("专业证书","迷笛先生资格证书")){
                viewBinding.tvQueryType.text = it
                // For example, picking the second label sets type to 2 for the next query.
                type = if (StringUtils.isEqualsIgnoreCase(it, "专业证书"))1 else 2
            }
        }
    }
}
