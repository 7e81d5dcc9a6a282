/*
 * Holds the window settings a nice dialog applies when it starts: dim amount, outside-tap cancel,
 * animation, bottom gravity, and a size that is either set directly or derived from the screen
 * size minus a margin. Width and height are computed on each read, so a positive margin overrides
 * any set size. Only dim, cancel and animation go into a parcel.
 */
package com.dorvilin.ui.dialog

import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup

import com.base.durian.soon.R
import com.dorvilin.base.utils.UIUtils

/**
 * Description:dialog属性配置类
 * 这里我们实现Parcelable接口： 防止配置信息丢失
 */
class NiceDialogConfig() : Parcelable {
    var topAndBottomMargin: Int =0//上下margin,当设置此参数时,高度为屏幕高度减去此值
        set(value) {
            // Zero and negative values are ignored, so a margin cannot be set back to zero once it
            // is positive.
            if (value > 0) {
                field = value
                width = 0
            }
        }
    var leftAndRightMargin: Int = 0//左右margin,当设置此参数时,宽度为屏幕宽度减去此值
        /**
         * Renamed on the JVM so the property setter does not clash with setLeftAndRightMargin
         * below.
         */
        @JvmName("applyLeftAndRightMargin") set(value) {
            if (value > 0) {
                field = value
                width = 0
            }
        }
    private var customWidth: Int = -1
    /**
     * With a screen 1080 px wide and leftAndRightMargin 100, this reads 980; without a margin it
     * reads customWidth, whose default of -1 is MATCH_PARENT.
     */
    var width: Int//宽度，设置leftAndRightMargin时失效
        get() = if (leftAndRightMargin > 0) UIUtils.screenWidth() - leftAndRightMargin else customWidth
        set(value) {
            if (value > 0) customWidth = value
        }
    private var customHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var height: Int//高度，设置topAndBottomMargin时失效
        get() = if (topAndBottomMargin > 0) UIUtils.screenHeight() - topAndBottomMargin else customHeight
        set(value) {
            if (value > 0) customHeight = value
        }
    var dimAmount: Float = 0.5f//背景透明度
    var showBottom: Boolean = false//是否底部显示
        @JvmName("applyShowBottom") set(value) {
            // Turning bottom display on also selects the bottom animation; turning it off leaves
            // animStyleRes unchanged.
            if (value) animStyleRes = R.style.base_dialog_bottom_animation
            field = value
        }
    var isOutCancel: Boolean = true//是否可以点击外部取消掉dialog
    var animStyleRes: Int = 0//动画

    fun setShowBottom(showBottom: Boolean) {
        this.showBottom = showBottom
    }

    fun setLeftAndRightMargin(margin: Int) {
        leftAndRightMargin = margin
    }

    constructor(parcel: Parcel) : this() {
        // Fields are read in the same order writeToParcel writes them; margins, sizes and
        // showBottom keep their defaults.
        dimAmount = parcel.readFloat()
        isOutCancel = parcel.readByte() != 0.toByte()
        animStyleRes = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(dimAmount)
        parcel.writeByte(if (isOutCancel) 1 else 0)
        parcel.writeInt(animStyleRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NiceDialogConfig> {
        override fun createFromParcel(parcel: Parcel): NiceDialogConfig {
            return NiceDialogConfig(parcel)
        }

        override fun newArray(size: Int): Array<NiceDialogConfig?> {
            return arrayOfNulls(size)
        }
    }


}
