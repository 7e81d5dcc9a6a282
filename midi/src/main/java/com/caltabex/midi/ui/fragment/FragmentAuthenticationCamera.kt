/*
 * Captures one side of an identity card with the camera and hands the cropped images back as the
 * fragment result. The bundle's "id" picks the front or back texts and guide image, and the camera
 * opens only once permission is granted. After a shot, cutPicture runs on a disk IO thread. It
 * overwrites the adjusted capture with a guide-ratio crop taken below the status bar, then writes
 * a card-frame crop into mShowFile. Back on the UI thread, uploadPic returns both paths.
 * CameraHelper lifecycle calls are forwarded only after a successful open.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.base.permission.RequestExecutor
import com.dorvilin.base.permission.SoonPermission
import com.dorvilin.base.permission.listener.SimplePermissionListener
import com.dorvilin.base.permission.task.IPermissionTask
import com.dorvilin.base.utils.FileUtils
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.base.utils.task.TaskEngine
import com.dorvilin.ui.dialog.DialogAlert
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.R
import com.caltabex.midi.databinding.FragmentAuthCameraBinding
import com.caltabex.midi.helper.CameraHelper
import com.caltabex.midi.helper.CertificationUtils
import com.caltabex.midi.ui.FragmentCommon
import com.gyf.immersionbar.ImmersionBar
import java.io.ByteArrayOutputStream
import java.io.File

class FragmentAuthenticationCamera: FragmentCommon() {

    private val viewBinding by viewBindings<FragmentAuthCameraBinding>()
    /**
     * True only when the bundle's "id" equals "1"; any other value, including a missing bundle,
     * selects the back side.
     */
    private var isFront = true
    /**
     * Stays false until open() succeeds, so onResume and onPause never drive a camera that failed
     * to open.
     */
    private var openSuccess = false
    /**
     * Written on the disk IO thread and later read on the UI thread by uploadPic as the "show"
     * extra.
     */
    private var mShowFile: File? = null

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        isFront = StringUtils.isEquals(bundle?.getString("id"), "1")
    }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        ImmersionBar.setTitleBar(this, viewBinding.viewEmpty)
        if (isFront) {
            viewBinding.tvCardTipOne.text = "拍摄身份证正面"
            viewBinding.tvTitle.text = "拍摄身份证正面"
            viewBinding.cameraGuide.setGuideImg(R.mipmap.renxiang)
        } else {
            viewBinding.tvCardTipOne.text = "拍摄身份证反面"
            viewBinding.tvTitle.text = "拍摄身份证反面"
            viewBinding.cameraGuide.setGuideImg(R.mipmap.guohui)
        }
        // A denied or cancelled camera permission closes the fragment, and only a grant reaches
        // openCamera.
        SoonPermission.with(this)
            .camera()
            .setPermissionListener(object : SimplePermissionListener() {

                override fun onDenied(executor: RequestExecutor, task: IPermissionTask) {
                    finish()
                }

                override fun onGranted() {
                    openCamera()
                }

                override fun onCancel() {
                    finish()
                }

            }).start()
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.ivBack.clickWithTrigger {
            finish()
        }
        viewBinding.cameraButton.clickWithTrigger {
            onTakePhoto()
        }
    }

    /**
     * Built on first use, which is openCamera or a shot, so the binding's views already exist by
     * then.
     */
    private val cameraHelper: CameraHelper by lazy {
        CameraHelper(
            viewBinding.surfaceView, viewBinding.cameraGuide
        )
    }

    private fun onTakePhoto() {
        cameraHelper.takePhoto(CertificationUtils.createFile(), object : CameraHelper.OnTakePhotoListener {
            override fun takePhotoStart() {
                showLoading()
            }

            override fun takePhotoSuccess(file: File) {
                dismissLoading()
                cutPicture(file)
            }

            override fun takePhotoError(e: Exception?) {
                dismissLoading()
                cameraHelper.startPreview()
                // Restarts the preview and sets a result with no file extras.
                IntentBuilder.builder(activity()).setResult()
            }

        })
    }

    private fun cutPicture(file: File) {
        TaskEngine.getInstance().executeOnDiskIO({
            try {
                val adjustImage = CertificationUtils.adjustImage(file)
                val bitmap = BitmapFactory.decodeFile(adjustImage.absolutePath)
                // 根据截取的比例，拿到图片实际对应的高度
                val height = bitmap.width * viewBinding.cameraGuide.getHeight() / viewBinding.cameraGuide.getWidth()
                // 高度不能大于咱们拿到图片在状态栏下方的高度
                val top = UIUtils.getStatusBarHeight(activity())
                // With a 1080x1920 capture, a 1000x1500 guide and a 72 px status bar, height is
                // 1080*1500/1000 = 1620. That is below 1920-72 = 1848, so h = 1620 and the crop
                // stays inside the bitmap.
                val h = if (height >= bitmap.height - top) bitmap.height - top else height
                // 从状态栏下方开始裁剪
                val bitmap1 = Bitmap
                    .createBitmap(bitmap, 0, top, bitmap.width, h)
                // 压缩图片可减小内存
                val outputStream = ByteArrayOutputStream()
                // The quality-50 JPEG overwrites the adjusted capture, and that same file is
                // returned as "file".
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
                FileUtils.saveFileCache(outputStream.toByteArray(), adjustImage)
                // The show file is created before cutShowPicture, because that method writes its
                // crop into mShowFile.
                mShowFile = CertificationUtils.createFile()
                FileUtils.createFile(mShowFile)
                cutShowPicture(adjustImage)
                // The result is set only after both files are written, and on the UI thread as the
                // activity requires.
                activity().runOnUiThread(Runnable {
                    uploadPic(adjustImage)
                })
            } catch (e: Exception) {
                // The fallback adjusts the raw capture again and skips the status-bar crop.
                // mShowFile is set to a newly created file for this shot.
                val adjustImage1 = CertificationUtils.adjustImage(file)
                mShowFile = CertificationUtils.createFile()
                FileUtils.createFile(mShowFile)
                cutShowPicture(adjustImage1)
                activity().runOnUiThread(Runnable { uploadPic(adjustImage1) })
            }
        })
    }

    private fun uploadPic(file: File?) {
        // A null file leaves the result untouched.
        if (file != null) {
            IntentBuilder.builder(activity()).with("file", file.absolutePath)
                .with("show", mShowFile?.absolutePath).setResult()
        }
    }

    private fun cutShowPicture(file: File) {
        try {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            // 根据证件框的宽度，拿到图片中实际对应的宽度
            val height = bitmap.width * viewBinding.cameraGuide.getCardWidth() / viewBinding.cameraGuide.getWidth()
            val width: Float = height.toFloat()
            val f: Float = viewBinding.cameraGuide.getCardRatio().toFloat()
            // The crop height is the width divided by the card ratio. For example, a width of 864
            // and a ratio of 1.6 give 540.
            val i = (width / f).toInt()
            var left = (bitmap.width - height) / 2
            var top = (bitmap.height - i) / 2
            // The window is shifted down by an eighth of the image. For a 1080x1920 bitmap with an
            // 864x540 window, left = 108 and top = 690 + 240 = 930.
            top += bitmap.height / 8
            val bitmapWidth = bitmap.width //图像的原始宽度
            val bitmapHeight = bitmap.height //图片的原始高度
            // 高度不能大于咱们拿到图片的高度
            if (top > bitmapHeight || top <= 0) {
                top = 0
            }
            // 左边距不能大于咱们拿到图片的宽度
            if (left > bitmapWidth || left <= 0) {
                left = 0
            }
            // 按证件框区域裁剪，不超出图片边界
            val bitmap1 = Bitmap.createBitmap(
                bitmap,
                left,
                top,
                if (left + height > bitmapWidth) bitmapWidth - left else height,
                if (top + i > bitmapHeight) bitmapHeight - top else i
            )
            val outputStream = ByteArrayOutputStream()
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            // Any decode or crop exception is only printed, so the result is still set.
            FileUtils.saveFileCache(outputStream.toByteArray(), mShowFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openCamera() {
        val open = cameraHelper.open()
        // On failure the dialog's confirm closes the fragment, and openSuccess stays false.
        if (!open) {
            DialogAlert.create(activity())
                .setTitle("提示")
                .setMessage("相机打开失败，请在应用设置中允许使用拍摄照片权限！")
                .setConfirmText("确定")
                .setConfirmListener { dialog, s -> finish() }
                .show()
        } else {
            openSuccess = true
            cameraHelper.startPreview()
        }
    }

    override fun onResume() {
        super.onResume()
        if (openSuccess) {
            cameraHelper.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (openSuccess) {
            cameraHelper.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CertificationUtils.clearCache()
    }
}
