/*
 * Displays one organization's details. getBundleData stores the parcelable "item"; when the page
 * first becomes visible, onFirstUserVisible uses its id to request the full detail through
 * API.orgInfo and hands it to initOrgDetail. initOrgDetail fills the header, the phone and map
 * actions, the exam block and the image banner, then requests the organization's teachers through
 * API.list4Org for a horizontal list. Teacher cards are drawn by TeacherDetailProvider, and the
 * file-level visible and gone helpers switch views whether the caller is on the main thread or
 * not.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.utils.ToolUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.OrganizationBean
import com.caltabex.midi.bean.OrganizationDetailBean
import com.caltabex.midi.bean.TeacherDetailBean
import com.caltabex.midi.databinding.FragmentOrgDetailBinding
import com.caltabex.midi.databinding.ItemOrgAuthTeacherBinding
import com.caltabex.midi.databinding.LayoutTeachMajorBinding
import com.caltabex.midi.helper.load
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.home.SimpleBookBannerAdapter

/** Shows the view now when on the main thread, otherwise posts it to the view's queue. */
private fun View.visible() {
    // Matching the main looper against the current thread's looper tells whether the view may be
    // changed directly.
    if (Looper.getMainLooper() == Looper.myLooper()) {
        ViewTools.VISIBLE(this)
    } else {
        post { ViewTools.VISIBLE(this) }
    }
}

/** Hides the view now when on the main thread, otherwise posts it to the view's queue. */
private fun View.gone() {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        ViewTools.GONE(this)
    } else {
        post { ViewTools.GONE(this) }
    }
}

class FragmentOrgDetail : FragmentCommon() {

    override fun bindTitleBarText(): String = "机构详情"
    override fun isShowTitleBar(): Boolean = true
    override fun isShowTitleBarBack(): Boolean = true

    override fun bindRootView(context: Context): View = viewBinding.root

    /**
     * Reading detail while _detail is still null throws NullPointerException, and the lazy value
     * is fixed on first read, so it must not be touched before getBundleData has run.
     */
    private val detail: OrganizationBean by lazy { _detail!! }
    private var _detail: OrganizationBean? = null

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        _detail = bundle?.getParcelable("item")
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // Without the bundle item there is no id to query, so the screen closes before any request
        // is made.
        if (_detail == null) {
            finish()
            return
        }
        lifecycleScope.tryLaunch {
            // The lambda passed to tryAwait shows a failure toast; when the awaited value is null,
            // initOrgDetail is skipped and the views keep their layout defaults.
            API.orgInfo(detail.id).tryAwait { ToastUtils.get().shortToast("查询失败") }
                ?.let { initOrgDetail(it) }
        }
    }

    internal val viewBinding: FragmentOrgDetailBinding by FragmentViewBindingLazy(FragmentOrgDetailBinding::class) {
        layoutInflater
    }
    /**
     * Built once on first use; tapping a card opens the teacher detail route with that teacher's
     * userId.
     */
    internal val adapter by lazy {
        MultiTypeAdapter<TeacherDetailBean>().apply {
            register(TeacherDetailBean::class.java, TeacherDetailProvider()
                .setOnItemClickListener { position, item ->
                    FengShenRouter.teachDetail()
                        .withString("id", item.userId)
                        .navigation()
                })
        }
    }

    private fun initOrgDetail(bean: OrganizationDetailBean) {
        viewBinding.ivOrgImg.load(bean.pic)
        viewBinding.tvOrgName.text = bean.name
        viewBinding.tvOrgAddress.text = bean.address

        viewBinding.ivPhone.clickWithTrigger {
            ToolUtils.callPhone(activity, bean.phone)
        }
        viewBinding.ivLocation.clickWithTrigger {
            runCatching {
                // The map link is a geo URI built from latitude then longitude, so lat 30.5 and
                // lng 114.3 give "geo:30.5,114.3". runCatching turns a failed startActivity, such
                // as when no app can handle the URI, into a toast.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("geo:${bean.lat},${bean.lng}")
                )
                startActivity(intent)
            }.onFailure {
                ToastUtils.get().shortToast("打开失败")
            }
        }
        // The exam block appears only when both date and time are non-empty; they are joined with
        // no separator.
        if (StringUtils.isEmpty(bean.examDate) || StringUtils.isEmpty(bean.examTime)) {
            viewBinding.llRecentKaoji.gone()
            viewBinding.llRecentKaojiTitle.gone()
        } else {
            viewBinding.llRecentKaoji.visible()
            viewBinding.llRecentKaojiTitle.visible()
            viewBinding.tvTime.text = "考试时间：${bean.examDate}${bean.examTime}"
        }
        viewBinding.tvOrgInfo.text = bean.content

        // A null image list becomes an empty list, and the loop count below falls back to 0 in the
        // same case, so both agree on the number of pages.
        viewBinding.banner.setAdapter(object :
            SimpleBookBannerAdapter<String>(bean.imgs ?: emptyList()) {

            override fun getImageUrlFromData(url: String): String? = url

            override fun setImageUrl(imageView: ImageView?, url: String?) {
                imageView?.load(url)
            }
        })
        viewBinding.banner.startLoop(bean.imgs?.size ?: 0)
        viewBinding.banner.setOnBannerListener { data, position ->

        }
        lifecycleScope.tryLaunch {
            val list = API.list4Org(bean.id)
            // With no teachers, the section title and the list are both hidden.
            if (list.isEmpty()) {
                viewBinding.llTeachTitle.gone()
                viewBinding.rvTeach.gone()
            } else {
                viewBinding.llTeachTitle.visible()
                viewBinding.rvTeach.visible()
                // The label counts every teacher, while the row shows at most five; with 8
                // teachers it reads "全部(8)" over five cards.
                viewBinding.tvMoreTeach.text = "全部(${list.size})"
                viewBinding.tvMoreTeach.clickWithTrigger {
                    FengShenRouter.orgTeacher()
                        .withString("orgId", bean.id)
                        .navigation()
                }
                // The layout manager and adapter are attached only the first time, so a later call
                // just refreshes the same adapter.
                if (viewBinding.rvTeach.adapter == null) {
                    viewBinding.rvTeach.layoutManager = LinearLayoutManager(activity(), LinearLayoutManager.HORIZONTAL, false)
                    viewBinding.rvTeach.adapter = adapter
                }
                adapter.refresh(list.take(5))
            }
        }

    }

    /**
     * Binds one teacher card: avatar, name, organization name and a flex row with one chip per
     * major.
     */
    class TeacherDetailProvider : ItemViewBindingProvider<ItemOrgAuthTeacherBinding, TeacherDetailBean>() {
        override fun convert(
            holder: MultiItemViewBindingHolder<ItemOrgAuthTeacherBinding>,
            viewBinding: ItemOrgAuthTeacherBinding,
            item: TeacherDetailBean,
            position: Int,
        ) {
            viewBinding.cirImg.load(item.avatar)
            viewBinding.tvName.text = item.username
            viewBinding.tvLocation.text = item.orgName
            // Cards are recycled, so chips from a previously bound teacher are cleared before new
            // ones are added.
            viewBinding.flexBox.removeAllViews()
            item.majors?.forEach {
                // Inflating with attachToRoot false and then calling addView gives each chip
                // layout params from the flex box.
                val flexBoxItemBinding = LayoutTeachMajorBinding.inflate(
                    LayoutInflater.from(viewBinding.root.context),
                    viewBinding.flexBox,
                    false
                )
                val subView = flexBoxItemBinding.root
                viewBinding.flexBox.addView(subView)
                flexBoxItemBinding.tvName.text = it.majorName
                flexBoxItemBinding.ivIcon.setImageResource(it.majorIcon())
                flexBoxItemBinding.rbLevel.text = it.newLevelName()
                // The pair supplies the text color first and the fill color second;
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                val color = it.newLevelColor()
                flexBoxItemBinding.rbLevel.setRbTextColor(Color.parseColor(color.first))
                flexBoxItemBinding.rbLevel.setSolidColor(Color.parseColor(color.second))
            }
        }

    }
}
