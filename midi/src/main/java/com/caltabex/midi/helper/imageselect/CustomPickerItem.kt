package com.caltabex.midi.helper.imageselect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.caltabex.midi.databinding.LayoutCustomItemBinding
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.base.PickerItemView

/**
 * One cell of the picker grid (layout_custom_item): the picture, its number among the selected
 * images in the corner, and a grey mask once no more can be selected.
 */
class CustomPickerItem(context: Context) : PickerItemView(context) {
    private val viewBinding = LayoutCustomItemBinding.inflate(LayoutInflater.from(context), this, true)

    override fun initItem(item: ImageItem?, presenter: IPickerPresenter?, config: BaseSelectConfig?) {
        // Only images are picked, so there is no duration to show.
        viewBinding.mTvDuration.visibility = View.GONE
        presenter?.displayImage(viewBinding.ivImage, item, width, false)
    }

    override fun setSelectState(selectIndex: Int, canSelectMore: Boolean) {
        val selected = selectIndex >= 0
        viewBinding.vSelect.isSelected = selected
        viewBinding.mTvIndex.text = if (selected) (selectIndex + 1).toString() else ""
        viewBinding.vMask.visibility = if (!selected && !canSelectMore) View.VISIBLE else View.GONE
    }

    override fun getCheckBoxView(): View = viewBinding.vSelect
}
