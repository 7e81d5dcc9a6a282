/*
 * Shows a certificate search result that arrives in the fragment arguments. getBundleData stores
 * the parcelable, and onFirstUserVisible fills pairs of Chinese and English text views from it. If
 * no result arrived, the views are left as laid out.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.utils.StringUtils
import com.caltabex.midi.bean.CertSearchResult
import com.caltabex.midi.databinding.FragmentCertificateQueryResultBinding
import com.caltabex.midi.ui.FragmentCommon

class FragmentCertificateQueryResult : FragmentCommon() {
    private val viewBinding by FragmentViewBindingLazy(FragmentCertificateQueryResultBinding::class) { layoutInflater }
    private var result:CertSearchResult ?= null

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

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        // This key must match the one the query screen writes with withParcelable.
        result = bundle?.getParcelable("result")

    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // append adds each value after the label text already in the view; because this runs only
        // on first visibility, values are not appended twice.
        result?.also {
            with(viewBinding){
                tvNameZh.append(it.username)
                tvNameEn.append(it.usernamePY)
                // A sex of "1" shows male; any other value shows female.
                if (StringUtils.isEqualsIgnoreCase(it.sex, "1")){
                    tvSexZh.text = "男"
                    tvSexEn.text = "Man"
                }else{
                    tvSexZh.text = "女"
                    tvSexEn.text = "Woman"
                }
                // Birthday and time have no English field, so both language views get the same
                // value.
                tvBirthDayZh.append(it.birthday)
                tvBirthDayEn.append(it.birthday)
                tvMajorNameZh.append(it.majorName)
                tvMajorNameEn.append(it.majorNameEN)
                tvLevelZh.append(it.levelName)
                tvLevelEn.append(it.levelNameEN)
                tvTimeZh.append(it.time)
                tvTimeEn.append(it.time)
            }
        }
    }
}
