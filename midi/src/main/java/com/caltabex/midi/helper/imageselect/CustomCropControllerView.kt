package com.caltabex.midi.helper.imageselect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.caltabex.midi.databinding.LayoutCustomCropBinding
import com.ypx.imagepicker.views.base.SingleCropControllerView

/**
 * Close and OK over the crop screen (layout_custom_crop).
 */
class CustomCropControllerView(context: Context) : SingleCropControllerView(context) {
    private val viewBinding = LayoutCustomCropBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getCancelView(): View = viewBinding.mCloseImg

    override fun getCompleteView(): View = viewBinding.mOkImg
}
