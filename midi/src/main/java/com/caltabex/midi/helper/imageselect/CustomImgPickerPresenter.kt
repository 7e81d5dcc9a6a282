/*
 * Adapts the image picker library to this app's look and behaviour. It shows progress dialogs,
 * loads thumbnails through the app's load extension, and builds a themed PickerUiConfig. That
 * config's provider swaps in custom item, preview and crop controller views, restyles the stock WX
 * title bar and folder rows, and removes the bottom bar. Every intercept hook returns false, so
 * the library keeps its own handling of clicks, completion and cancel. The two tip callbacks are
 * empty. ImageHelper hands a new instance to each picker call.
 */
package com.caltabex.midi.helper.imageselect

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.dorvilin.base.utils.UIUtils
import com.caltabex.midi.R
import com.caltabex.midi.helper.load
import com.ypx.imagepicker.adapter.PickerItemAdapter
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.data.ICameraExecutor
import com.ypx.imagepicker.data.IReloadExecutor
import com.ypx.imagepicker.data.ProgressSceneEnum
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.PickerUiConfig
import com.ypx.imagepicker.views.PickerUiProvider
import com.ypx.imagepicker.views.base.PickerControllerView
import com.ypx.imagepicker.views.base.PickerFolderItemView
import com.ypx.imagepicker.views.base.PickerItemView
import com.ypx.imagepicker.views.base.PreviewControllerView
import com.ypx.imagepicker.views.base.SingleCropControllerView
import com.ypx.imagepicker.views.wx.WXFolderItemView
import com.ypx.imagepicker.views.wx.WXTitleBar

class CustomImgPickerPresenter : IPickerPresenter {
    override fun showProgressDialog(activity: Activity?, sceneEnum: ProgressSceneEnum?): DialogInterface {
        // Only the crop scene gets the cropping text. Every other scene, including a null one,
        // shows the loading text.
        val pross = sceneEnum == ProgressSceneEnum.crop
        // ProgressDialog.show displays the dialog immediately. It is returned so the library can
        // dismiss it when the work ends.
        val dialog = ProgressDialog.show(activity, null,if (pross)"正在剪裁..." else "正在加载...")
        return dialog
    }

    override fun displayImage(
        imageView: View?,
        imageItem: ImageItem?,
        mMaxWidth: Int,
        isNeedDecodePath: Boolean
    ) {
        // Views that are not ImageViews are left blank; nothing is loaded into them.
        if (imageView is ImageView){
            // A uri is preferred over the file path. When imageItem itself is null, the else
            // branch passes a null path to load.
            if (imageItem?.uri != null){
                imageView.load(imageItem.uri)
            } else {
                imageView.load(imageItem?.path)
            }
        }
    }

    override fun getUiConfig(context: Context?): PickerUiConfig {
        val config = PickerUiConfig()
        config.isShowStatusBar = true
        config.themeColor = UIUtils.getColor(R.color.xb_app_common_color)
        config.statusBarColor = Color.parseColor("#F5F5F5")
        config.pickerBackgroundColor =UIUtils.getColor(R.color.xb_background_color)
        config.setFolderListOpenDirection(1)
        config.setFolderListOpenMaxMargin(0)

        config.pickerUiProvider = object : PickerUiProvider() {
            override fun getTitleBar(context: Context): PickerControllerView {
                // The cast requires the default provider to return a WXTitleBar; any other type
                // throws ClassCastException here.
                val titleBar = super.getTitleBar(context) as WXTitleBar
                // The completion button reads "Next" instead of the library's default text.
                titleBar.setCompleteText("下一步")
                titleBar.setCompleteBackground(null, null)
                titleBar.setCompleteTextColor(UIUtils.getColor(R.color.xb_text_h1_color),UIUtils.getColor(R.color.xb_text_h3_color))
                titleBar.centerTitle()
                titleBar.setShowArrow(true)
                titleBar.setCanToggleFolderList(true)
                titleBar.setBackIconID(R.mipmap.icon_back)
                return titleBar
            }

            // Grid cells, the preview controls and the single-crop controls all come from this
            // app's own view classes rather than the library defaults.
            override fun getItemView(context: Context): PickerItemView {
                return CustomPickerItem(context)
            }

            override fun getPreviewControllerView(context: Context): PreviewControllerView {
                return CustomPreviewControllerView(context)
            }

            override fun getSingleCropControllerView(context: Context): SingleCropControllerView {
                return CustomCropControllerView(context)
            }

            override fun getFolderItemView(context: Context): PickerFolderItemView {
                // The same cast rule as the title bar applies here: the default folder row must be
                // a WXFolderItemView.
                val itemView = super.getFolderItemView(context) as WXFolderItemView
                itemView.setIndicatorColor(UIUtils.getColor(R.color.xb_app_common_color))
                return itemView
            }

            override fun getBottomBar(context: Context): PickerControllerView? {
                // Returning null leaves the picker without a bottom bar.
                return null //ignore
            }
        }

        return config
    }

    /**
     * Returning false leaves the camera click to the library.
     */
    override fun interceptCameraClick(activity: Activity?, cameraExecutor: ICameraExecutor?): Boolean {
        return false
    }

    override fun interceptItemClick(
        activity: Activity?,
        imageItem: ImageItem?,
        selectImageList: ArrayList<ImageItem>?,
        allImageList: ArrayList<ImageItem>?,
        selectConfig: BaseSelectConfig?,
        adapter: PickerItemAdapter?,
        isClickCheckBox: Boolean,
        reloadExecutor: IReloadExecutor?
    ): Boolean {
        // Returning false means item and checkbox clicks always use the library's default
        // selection logic.
        return false
    }

    override fun interceptPickerCompleteClick(
        activity: Activity?,
        list: ArrayList<ImageItem>?,
        selectConfig: BaseSelectConfig?
    ): Boolean {
        return false
    }

    override fun interceptPickerCancel(activity: Activity?, list: ArrayList<ImageItem>?): Boolean {
        return false
    }

    /**
     * When the selection goes over the limit, nothing is shown to the user from here.
     */
    override fun overMaxCountTip(context: Context?, maxSelectCount: Int) {
    }

    override fun tip(context: Context?, tip: String?) {
    }
}
