/*
 * Shows banner pages as full-size, center-cropped images. getItemView builds a bare ImageView for
 * each page, and convert loads into it the URL that a subclass pulls out of each item through
 * getImageUrlFromData.
 */
package com.caltabex.midi.ui.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.caltabex.midi.helper.load
import com.caltabex.midi.ui.view.MidiBannerAdapter

abstract class SimpleBookBannerAdapter<T> : MidiBannerAdapter<T> {
    constructor() : super()

    constructor(datas: List<T>) : super(datas)

    /**
     * No layout resource is given; the page view comes from getItemView instead.
     */
    override fun getItemLayout(viewType: Int) = 0;

    override fun getItemView(context: Context, viewType: Int): View? {
        //此处添加一个铺满并居中裁剪的ImageView
        val iv = ImageView(context)
        iv.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        iv.scaleType = ImageView.ScaleType.CENTER_CROP

        return iv
    }

    override fun convert(holder: MultiItemViewHolder, item: T, position: Int) {
        // 绑定数据，加载图片
        val layoutView = holder.getLayoutView()
        // Binding is skipped when the holder's view is not an ImageView.
        if (layoutView is ImageView) {
            setImageUrl(layoutView, getImageUrlFromData(item))
        }
    }

    protected abstract fun getImageUrlFromData(item: T): String?

    open fun setImageUrl(imageView: ImageView?, url: String?) {
        // A null view is ignored, and subclasses can override this to load images differently.
        imageView?.load(url)
    }
}
