package com.caltabex.midi.helper.imageselect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.caltabex.midi.databinding.LayoutCustomPreviewBinding
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.base.PreviewControllerView

/**
 * The title bar over the large preview (layout_custom_preview): back, "n/total" and next.
 */
class CustomPreviewControllerView(context: Context) : PreviewControllerView(context) {
    private val viewBinding = LayoutCustomPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun initData(config: BaseSelectConfig?, presenter: IPickerPresenter?, selectedList: MutableList<ImageItem>?) {
        // At most one image is picked here, so the strip of selected thumbnails stays hidden.
        viewBinding.mPreviewRecyclerView.visibility = View.GONE
    }

    override fun onPageSelected(position: Int, total: Int, item: ImageItem?) {
        viewBinding.mTvIndex.text = "${position + 1}/$total"
    }

    override fun getBackView(): View = viewBinding.mBackImg

    override fun getCompleteView(): View = viewBinding.mTvNext
}
