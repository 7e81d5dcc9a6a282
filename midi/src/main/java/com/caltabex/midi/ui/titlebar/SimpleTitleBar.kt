/*
 * Provides a title bar that inflates TitlebarSimpleBinding and returns its root from
 * createTitleBarView only when isShowTitleBar is true. Callers set the flags and the
 * bindTitleBarText or bindTitleBarTextRes fields first. convertTitleBarView then styles the status
 * and navigation bars, applies the title and back-button visibility, and finally runs the
 * convertView callback. The add methods lazily create one right-hand text view and one image view
 * inside flTitle and reuse them on later calls. Every visibility change runs directly on the main
 * thread or is posted to the view from other threads.
 */
package com.caltabex.midi.ui.titlebar

import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.dorvilin.base.frame.activity.ActivityFrame
import com.dorvilin.base.frame.titlebar.BaseSuperTitleBar
import com.dorvilin.base.frame.viewbinding.TitleBarViewBindingLazy
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.factory.ViewTools
import com.caltabex.midi.R
import com.caltabex.midi.databinding.TitlebarSimpleBinding

/**
 * convertView is invoked last in convertTitleBarView, so it can override anything the bar
 * configured.
 */
class SimpleTitleBar(val convertView:((SimpleTitleBar)->Unit)? = null): BaseSuperTitleBar() {
    // The binding is inflated with this title bar's inflater and parent view group
    val viewBinding: TitlebarSimpleBinding by TitleBarViewBindingLazy(TitlebarSimpleBinding::class) {
        Pair(layoutInflater, parentViewGroup)
    }
    /**
     * Read in createTitleBarView, so it must be set before the bar view is created or no view is
     * returned.
     */
    var isShowTitleBar: Boolean = false
    /**
     * Read only in convertTitleBarView to decide the ivBack visibility.
     */
    var isShowTitleBarBack: Boolean = false
    override fun createTitleBarView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View? {
        super.createTitleBarView(layoutInflater, viewGroup)
        // With false, null is returned after the super call, so the bar contributes no view.
        if(!isShowTitleBar){
            return null
        }
        return viewBinding.root
    }

    /**
     * A non-empty value here takes precedence over bindTitleBarTextRes when convertTitleBarView
     * applies the title.
     */
    var bindTitleBarText = ""
    var bindTitleBarTextRes = 0

    fun switchTitleBar(show:Boolean): SimpleTitleBar {
        // The change is applied inline on the main thread and posted to the view otherwise; the
        // same pattern recurs in the switch methods below.
        viewBinding.flTitle?.let { view->
            if (show) {
                view?.apply { if(Looper.getMainLooper() == Looper.myLooper()) ViewTools.VISIBLE(this) else {post { ViewTools.VISIBLE(this) }} }
            } else {
                view?.apply { if(Looper.getMainLooper() == Looper.myLooper()) ViewTools.GONE(this) else {post { ViewTools.GONE(this) }} }
            }
        }
        // Returns this so calls can be chained.
        return this
    }

    var rightTextView: TextView? = null
    /**
     * 添加右边文字按钮
     * @param textSize Int
     * @param block (TextView) -> Unit
     * @return SimpleTitleBar
     */
    fun addRightTextView(
        text:String?="",
        textRes: Int = 0,
        textSize: Int = R.dimen.px_14,
        textColor: Int = R.color.base_text_h1_color,
        block: ((TextView) -> Unit)? = null,
        click: ((View) -> Unit)? = null
    ): SimpleTitleBar {
        // The view is built only on the first call, so text, textRes, textSize, textColor and
        // click from later calls are ignored; only block runs again.
        if (rightTextView == null) {
            rightTextView = AppCompatTextView(viewBinding.flTitle!!.context).apply {
                setPadding(
                    UIUtils.getDimensionPixelSize(R.dimen.px_15),
                    0,
                    UIUtils.getDimensionPixelSize(R.dimen.px_15),
                    0
                )
                gravity = Gravity.CENTER
                setTextColor(
                    viewBinding.root.resources.getColor(textColor)
                )
                // A non-empty text wins over textRes, and with neither set the view starts without
                // text.
                if(text?.isNotEmpty() == true){
                    setText(text)
                }else if(textRes != 0){
                    setText(textRes)
                }
                // textSize is a dimension resource id, resolved to pixels and applied with
                // COMPLEX_UNIT_PX so it is not scaled again.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimensionPixelSize(textSize).toFloat())
                // A null click installs a null listener rather than a no-op one.
                setOnClickListener(if (click != null) View.OnClickListener { click.invoke(it) } else null)
            }
            viewBinding.flTitle?.addView(
                rightTextView,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .apply {
                        // Right gravity with MATCH_PARENT height places the text at the right edge
                        // over the full bar height; the CENTER gravity set above centres it
                        // vertically.
                        gravity = Gravity.RIGHT
                    })
        }
        rightTextView?.apply {
            block?.invoke(this)
        }
        return this
    }
    /**
     * 显示/隐藏右边文本按钮
     */
    fun switchRightTextView(show:Boolean){
        // Does nothing until addRightTextView has created the view.
        rightTextView?.let { view->
            if (show) {
                view?.apply { if(Looper.getMainLooper() == Looper.myLooper()) ViewTools.VISIBLE(this) else {post { ViewTools.VISIBLE(this) }} }
            } else {
                view?.apply { if(Looper.getMainLooper() == Looper.myLooper()) ViewTools.GONE(this) else {post { ViewTools.GONE(this) }} }
            }
        }
    }
    /**
     * 显示/隐藏右边图片按钮
     */
    fun switchRightImageView(show:Boolean){
        // Does nothing until addRightImageView has created the view.
        rightImageView?.let { view->
            if (show) {
                view?.apply { if(Looper.getMainLooper() == Looper.myLooper()) ViewTools.VISIBLE(this) else {post { ViewTools.VISIBLE(this) }} }
            } else {
                view?.apply { if(Looper.getMainLooper() == Looper.myLooper()) ViewTools.GONE(this) else {post { ViewTools.GONE(this) }} }
            }
        }
    }
    var rightImageView: ImageView? = null
    /**
     * 添加右边图片按钮
     * @param imageRes Int
     * @param width Int
     * @param height Int
     * @param block (ImageView) -> Unit
     * @param click (View) -> Unit
     * @return SimpleTitleBar
     */
    fun addRightImageView(
        @DrawableRes imageRes: Int = 0,
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        block: ((ImageView) -> Unit)? = null,
        click: ((View) -> Unit)? = null
    ): SimpleTitleBar {
        // As with the text view, imageRes, size and click take effect only on the first call.
        if (rightImageView == null) {
            rightImageView = AppCompatImageView(viewBinding.flTitle!!.context)
            viewBinding.flTitle?.addView(
                rightImageView,
                FrameLayout.LayoutParams(
                    if (width != ViewGroup.LayoutParams.WRAP_CONTENT && width != ViewGroup.LayoutParams.MATCH_PARENT) UIUtils.getDimensionPixelSize(width) else width,
                    if (height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT) UIUtils.getDimensionPixelSize(height) else height
                ).apply {
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                    rightMargin = UIUtils.getDimensionPixelSize(R.dimen.px_15)
                })
            rightImageView?.setImageResource(imageRes)
            rightImageView?.setOnClickListener(if (click != null) View.OnClickListener { click.invoke(it) } else null)
        }
        rightImageView?.apply {
            block?.invoke(this)
        }
        return this
    }
    /**
     * 设置标题
     * @param text String?
     */
    fun setCenterTitle(text:String?): SimpleTitleBar {
        viewBinding?.tvTitle?.setText(text)
        return this
    }
    fun setCenterTitle(@StringRes textRes:Int): SimpleTitleBar {
        // Ids of zero or below are skipped, so passing the default 0 leaves the current title
        // unchanged.
        if(textRes > 0) {
            viewBinding?.tvTitle?.setText(textRes)
        }
        return this
    }
    override fun convertTitleBarView(activity: ActivityFrame) {
        super.convertTitleBarView(activity)
        // Uses viewEmpty as the status-bar placeholder, with white bars and dark status-bar icons;
        // init() applies these settings.
        getImmersionBar()?.apply {
            statusBarView(viewBinding?.viewEmpty)
            statusBarColor(R.color.base_white)
            navigationBarColor(R.color.base_white)
            statusBarDarkFont(true)
            init()
        }
        // Only one title source is applied, with bindTitleBarText checked first.
        if(bindTitleBarText.isNotEmpty()){
            setCenterTitle(bindTitleBarText)
        }else if(bindTitleBarTextRes > 0){
            setCenterTitle(bindTitleBarTextRes)
        }
        viewBinding?.ivBack?.apply {
            if(isShowTitleBarBack) {
                if(Looper.getMainLooper() == Looper.myLooper()) ViewTools.VISIBLE(this) else {post { ViewTools.VISIBLE(this) }}
            } else{
                if(Looper.getMainLooper() == Looper.myLooper()) ViewTools.GONE(this) else {post { ViewTools.GONE(this) }}
            }
        }
        // Runs after the title and back-button setup, so the callback sees the configured bar.
        convertView?.invoke(this)
    }


}
