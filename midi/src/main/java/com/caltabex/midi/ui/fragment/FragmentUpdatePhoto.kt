/*
 * Lets the user pick one photo, previews it, compresses it off the main thread with Luban and
 * uploads it through API.updatePhoto. The confirm button and the image view drive each other
 * through the shared fields selectFilePath and autoSubmit. Confirming without a photo sets
 * autoSubmit and opens the picker, and the picker callback clicks confirm again once a path is
 * chosen. A successful upload shows a dialog whose confirm sets the activity result; a failed one
 * shows a toast.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.ui.dialog.DialogAlert
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentUpdatePhotoBinding
import com.caltabex.midi.helper.load
import com.caltabex.midi.helper.imageselect.ImageHelper
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban

class FragmentUpdatePhoto : FragmentCommon() {

    private val viewBinding: FragmentUpdatePhotoBinding by FragmentViewBindingLazy(
        FragmentUpdatePhotoBinding::class
    ) { layoutInflater }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.rbOk.clickWithTrigger {
            if (selectFilePath.isNotEmpty()) {
                updatePhoto()
            } else {
                // No photo yet: open the picker and submit once one is chosen
                autoSubmit = true
                viewBinding.ivImg.callOnClick()
            }
        }

        viewBinding.ivImg.clickWithTrigger {
            ImageHelper.of(activityCommon()).showCamera(true).setMaxCount(1).pickPhoto {
                // Only the first picked item's cropUrl is used; an empty result or a null cropUrl
                // leaves the path empty, so confirm would open the picker again instead of
                // uploading.
                selectFilePath = it.getOrNull(0)?.cropUrl ?: ""
                viewBinding.ivImg.load(File(selectFilePath))
                if (autoSubmit) {
                    viewBinding.rbOk.callOnClick()
                }
                // Cleared after every pick, so a photo picked by tapping the image directly only
                // updates the preview and is not submitted.
                autoSubmit = false
            }
        }
    }

    var selectFilePath = ""
    private fun updatePhoto() {
        lifecycleScope.tryLaunch {
            showLoading("上传中")

            // Luban's get(path) compresses synchronously and returns the resulting File, so it
            // runs on the IO dispatcher to keep the UI thread free.
            val photo = withContext(Dispatchers.IO) {
                Luban.with(activity).load(selectFilePath).get(selectFilePath)
            }

            val result = API.updatePhoto(photo)
            // The first element of the returned pair is the success flag.
            if (result.first) {
                DialogAlert.create(activity).setMessage("证件照设置成功").setConfirmText("我知道了")
                    .setConfirmListener { d, a ->
                        d.dismiss()
                        // The dialog is not cancelable, so this confirm handler is the only way
                        // out; it sets a result on the host activity.
                        IntentBuilder.builder(this@FragmentUpdatePhoto.activity).setResult()
                    }.setCancel(false).show()
            } else {
                ToastUtils.get().shortToast("证件照设置失败")
            }
            dismissLoading()
        }
    }

    override fun bindTitleBarText(): String = "上传证件照"

    override fun isShowTitleBar(): Boolean = true

    override fun isShowTitleBarBack(): Boolean = true

    var autoSubmit = false
}
