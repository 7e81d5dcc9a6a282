/*
 * Shows a teacher's profile, fetched by an id taken from the fragment's arguments. getBundleData
 * stores the id before onFirstUserVisible uses it: an empty id closes the fragment, otherwise
 * teacherInfo is requested on the lifecycle scope. A successful result goes to initTeacherDetail,
 * which fills text and images, builds one flex-box item per major, and shows or hides the
 * certification and organization views. A failed request shows a toast, and the views stay as they
 * are.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.ui.factory.ViewTools
import com.caltabex.midi.bean.TeacherDetailBean
import com.caltabex.midi.databinding.FragmentTeachDetailBinding
import com.caltabex.midi.databinding.LayoutTeachMajorBinding
import com.caltabex.midi.databinding.LayoutTeachMajorLineBinding
import com.caltabex.midi.helper.load
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon

class FragmentTeachDetail : FragmentCommon() {

    /**
     * Stays empty when the bundle is null or has no "id" string, and onFirstUserVisible treats
     * empty as "nothing to show".
     */
    private var id = ""

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        id = bundle?.getString("id") ?: ""
    }

    private val viewBinding: FragmentTeachDetailBinding by viewBindings()

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        if (StringUtils.isEmpty(id)) {
            finish()
            return
        }
        // The awaited result is nullable, so initTeacherDetail runs only when a bean comes back;
        // the failure lambda only shows the toast.
        lifecycleScope.tryLaunch {
            val bean = API.teacherInfo(id).tryAwait({
                ToastUtils.get().shortToast("查询失败")
            })
            bean?.also {
                initTeacherDetail(it)
            }
        }
    }


    private fun initTeacherDetail(bean: TeacherDetailBean) {
        viewBinding.run {
            civHeader.load(bean.avatar)
            tvName.text = bean.username
            tvInfo.text = bean.introduction
            tvCity.text = "所在城市：" + bean.province + bean.city
            tvCertNo.text = "证书编号：" + bean.certNum
            tvTime.text = "颁证日期：" + bean.certTime
            //init flexbox
            val majorsNum = bean.majors?.size ?: 0
            // Clears items from any earlier fill so that repeated calls don't stack duplicate
            // majors.
            flexBox.removeAllViews()
            bean.majors?.forEachIndexed { index, it ->
                LayoutTeachMajorBinding.inflate(LayoutInflater.from(activity()), flexBox, false).run {
                    flexBox.addView(root)
                    tvName.text = it.majorName
                    ivIcon.setImageResource(it.majorIcon())
                    rbLevel.setText(it.newLevelName())
                    it.newLevelColor().also { pair ->
                        rbLevel.setRbTextColor(Color.parseColor(pair.first))
                        rbLevel.setSolidColor(Color.parseColor(pair.second))
                    }
                    // Adds a separator after each item at an even index, except the last item.
                    // With 4 majors, lines follow indices 0 and 2. With 3 majors, only index 0
                    // gets one, because index 2 is last (2 + 1 == 3).
                    if ((index + 1) != majorsNum && (index % 2 == 0)) {
                        //index 0,2,4  间隔线
                        LayoutTeachMajorLineBinding.inflate(LayoutInflater.from(activity()), flexBox, false).run {
                            flexBox.addView(root)
                        }
                    }
                }
            }
            ivCertification.run {
                if (majorsNum > 0) {
                    // Visibility is changed directly on the main thread; from any other thread the
                    // change is posted to the view's queue. The same pattern repeats for the
                    // organization views below.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ViewTools.VISIBLE(this)
                    } else {
                        post { ViewTools.VISIBLE(this) }
                    }
                } else {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ViewTools.GONE(this)
                    } else {
                        post { ViewTools.GONE(this) }
                    }
                }
            }
            // The organization views are filled and shown only when orgName is non-empty;
            // otherwise they keep whatever visibility the layout gives them. tvLevel shows the
            // organization name as well.
            if (StringUtils.isNotEmpty(bean.orgName)) {
                tvOrgName.text = bean.orgName
                ivOrgImg.load(bean.orgPic)
                tvLevel.text = bean.orgName
                tvOrgAddress.text = bean.orgAddress
                llOrgTitle.run {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ViewTools.VISIBLE(this)
                    } else {
                        post { ViewTools.VISIBLE(this) }
                    }
                }
                cardOrg.run {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ViewTools.VISIBLE(this)
                    } else {
                        post { ViewTools.VISIBLE(this) }
                    }
                }
                tvLevel.run {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ViewTools.VISIBLE(this)
                    } else {
                        post { ViewTools.VISIBLE(this) }
                    }
                }
            }
            civHeader.load(bean.avatar)
            tvName.text = bean.username
        }
    }

    /**
     * Shows the shared title bar with a back button and the fixed title from bindTitleBarText.
     */
    override fun isShowTitleBar(): Boolean = true

    override fun isShowTitleBarBack(): Boolean = true

    override fun bindTitleBarText(): String = "迷笛先生信息"
}
