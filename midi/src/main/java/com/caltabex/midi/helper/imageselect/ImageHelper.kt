/*
 * Wraps image taking, picking and full-screen preview behind a chainable one-shot builder. Capture
 * and picking start from of(), which stores the activity; previews start from preview(), which
 * stores image strings. Setters then adjust fields before a final takePhoto, pickPhoto or show
 * call. takePhoto and pickPhoto first request camera and storage permissions through
 * SoonPermission. Once granted, they branch on useCrop into a crop or plain ImagePicker flow, each
 * with a fresh CustomImgPickerPresenter. show opens an XPopup image viewer and animates from
 * preAnimView when it is an ImageView.
 */
package com.caltabex.midi.helper.imageselect

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dorvilin.base.permission.SoonPermission
import com.dorvilin.base.permission.listener.SimplePermissionListener
import com.caltabex.midi.R
import com.caltabex.midi.ui.ActivityCommon
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.bean.selectconfig.CropConfig

/**
 * The private constructor forces callers through the companion factories.
 */
class ImageHelper private constructor(){

    companion object {
       fun  of( _activity: ActivityCommon): ImageHelper {
           var c =ImageHelper()
           c._activity =_activity
           return  c
        }
        fun  preview(_imageList: List<String>?): ImageHelper {
            var c =ImageHelper()
            // A null or empty list leaves preImageList empty, so a later show() displays nothing.
            if (!_imageList.isNullOrEmpty())c.preImageList.addAll(_imageList)
            return  c
        }
        fun  preview(image: String?): ImageHelper {
            var c =ImageHelper()
            if (!image.isNullOrEmpty())c.preImageList.addAll(mutableListOf(image))
            return  c
        }

    }

    /**
     * This is set only by of(); helpers built by preview() keep it null.
     */
    private var _activity: ActivityCommon? = null

    //图片预览参数
    private var preAnimView:View?= null
    private val preImageList = mutableListOf<String>()
    /**
     * This is the starting index in the multi-image viewer. The single-image viewer ignores it.
     */
    private var prePosition:Int  = 0


    /**
    动画 view
    */
    fun animBindView(view: View?):ImageHelper {
        this.preAnimView = view
        return this
    }

    /**
    默认显示位置
    */
    fun position(position: Int):ImageHelper {
        this.prePosition = position
        return this
    }


    //图片选择
    private val selectImageList= mutableListOf<String>()
    /**
     * With the default of true, takePhoto and pickPhoto crop unless useCrop(false) is called.
     */
    private var useCrop:Boolean = true
    /**
     * Only the non-crop pick flow reads this limit.
     */
    private var selectMaxCount = 9
    /**
     * (0,0) means no fixed ratio. A ratio applies only when both parts are positive.
     */
    private var cropRatio = Pair(0,0)
    private var showCamera = false

    fun useCrop(use:Boolean=true):ImageHelper {
        this.useCrop = use
        return this
    }
    fun cropRatio(x:Int,y:Int):ImageHelper {
        this.cropRatio = Pair(x,y)
        return this
    }

    private fun _takePhotoUseCrop(listener: (ImageItem) -> Unit){
        val config = CropConfig()
        config.setCropRestoreInfo(null)
        // For example, cropRatio(16,9) fixes the crop box, while cropRatio(1,0) is ignored and the
        // crop stays free.
        if (cropRatio.first >0 && cropRatio.second > 0) {
            config.setCropRatio(cropRatio.first, cropRatio.second)
        }
        config.cropRectMargin = 200
        config.isCircle = true
        config.cropStyle = 2
        config.cropGapBackgroundColor = 0
        // Only the first returned item reaches the listener. A null or empty result means the
        // listener is never called.
        ImagePicker.takePhotoAndCrop(_activity, CustomImgPickerPresenter(), config) { list ->
            if (!list.isNullOrEmpty()) {
                listener(list[0])
            }
        }
    }

    private fun _takePhotoWithoutCrop(listener: (ImageItem) -> Unit) {
        ImagePicker.takePhoto(_activity, null, false) { list ->
            if (!list.isNullOrEmpty()) {
                listener(list[0])
            }
        }
    }


    fun takePhoto(listener: (ImageItem) -> Unit) {
        // The chosen flow runs only inside onGranted; nothing here handles a denial.
        SoonPermission.with(_activity).camera().storage()
            .setPermissionListener(object : SimplePermissionListener() {
                override fun onGranted() {
                    // useCrop is read when permission is granted, not when takePhoto is called.
                    if (useCrop)_takePhotoUseCrop(listener) else _takePhotoWithoutCrop(listener)
                }
            }).start()
    }



    fun selectImageList(list: List<String>?):ImageHelper {
        // This replaces any previous selection instead of appending; a null list simply clears it.
        this.selectImageList.clear()
        if (!list.isNullOrEmpty())this.selectImageList.addAll(list)
        return this
    }
    fun setMaxCount(max: Int):ImageHelper {
        this.selectMaxCount = max
        return this
    }
    fun showCamera(use:Boolean):ImageHelper {
        this.showCamera = use
        return this
    }


    private fun _pickPhotoUseCrop(listener: (List<ImageItem>) -> Unit) {
        // The crop flow ignores selectMaxCount and selectImageList. It uses cropRectMinMargin
        // rather than the cropRectMargin used when taking a photo. GIFs are filtered out.
        val withMulti= ImagePicker.withMulti(CustomImgPickerPresenter())
            .setSingleCropCutNeedTop(true)
            .showCamera(showCamera)
            .cropSaveInDCIM(false)
            .mimeTypes(MimeType.ofImage()).filterMimeTypes(MimeType.GIF)
            .setPreview(true)

        if (cropRatio.first >0 && cropRatio.second > 0){
            withMulti.setCropRatio(cropRatio.first, cropRatio.second)
        }
         withMulti.cropStyle(2)
            .cropRectMinMargin(200)
            .cropGapBackgroundColor(0)
            .crop(_activity) { list ->
                if (!list.isNullOrEmpty()) {
                 listener (list)
                }
            }
    }

    private fun _pickPhotoWithoutCrop(listener: (List<ImageItem>) -> Unit) {

        // The strings are copied into a new ArrayList that is handed to setLastImageList.
        var stringArray = ArrayList<String>()
        for (e in selectImageList) stringArray.add(e)

        ImagePicker.withMulti(CustomImgPickerPresenter()).setMaxCount(selectMaxCount)
            .showCamera(showCamera)
            .setColumnCount(4)
            .mimeTypes(MimeType.ofImage()).filterMimeTypes(MimeType.GIF)
            .setPreview(true)
            .setLastImageList(stringArray)
            .pick(_activity) { list -> listener(list) }
    }



    fun pickPhoto(listener: (List<ImageItem>) -> Unit) {
        SoonPermission.with(_activity).storage().camera()
            .setPermissionListener(object : SimplePermissionListener() {
                override fun onGranted() {
                    if (useCrop) _pickPhotoUseCrop(listener) else _pickPhotoWithoutCrop(listener)
                }
            }).start()
    }


    //展示图片 使用 xpop
    fun show(context: Context? = null) {
        // An explicit context wins, then preAnimView's context. With neither, show returns without
        // displaying anything.
        val ctx  =  context ?: (preAnimView?.context ?:return)
        val _size = this.preImageList.size
        val _anim =preAnimView
        // An empty list matches neither branch, so nothing opens.
        if (_size == 1) {
            if (_anim is ImageView) {
                XPopup.Builder(ctx).asImageViewer(
                    _anim, preImageList[0], SmartGlideImageLoader()
                ).show()
            } else {
                XPopup.Builder(ctx).asImageViewer(null, preImageList[0], SmartGlideImageLoader())
                    .show()
            }
        } else if (_size > 1) {
            if (_anim is ImageView) {
                // A copy of the list is passed, so the viewer never holds this helper's own list.
                XPopup.Builder(ctx).asImageViewer(
                    _anim, prePosition, this.preImageList.toMutableList(),
                    { popupView, position ->
                        //当photoView滚动到不同的位置的时候，回调会被调用，用来计算srcView
                        try {
                            // This assumes preAnimView's parent lists its thumbnails as ImageViews
                            // in the same order as preImageList. A non-ViewGroup or null parent,
                            // or a missing or non-ImageView child, throws and is swallowed,
                            // leaving the earlier source view.
                            val parent = preAnimView?.parent as ViewGroup
                            val childAt = parent.getChildAt(position) as ImageView
                            popupView.updateSrcView(childAt)
                        } catch (e: java.lang.Exception) {
                        }
                    }, SmartGlideImageLoader()
                ).show()
            } else {
                // Without an ImageView there is no source view and no position callback; this
                // overload also passes the xb_f2f2f2 colour twice.
                XPopup.Builder(ctx).asImageViewer(
                    null, prePosition, this.preImageList.toMutableList(),
                    true, false, ctx.resources.getColor(R.color.xb_f2f2f2), -1, -1, true,
                    ctx.resources.getColor(R.color.xb_f2f2f2), null, SmartGlideImageLoader(), null
                ).show()
            }
        }
    }
}
