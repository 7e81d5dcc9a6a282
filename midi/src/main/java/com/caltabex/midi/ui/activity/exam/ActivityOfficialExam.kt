/*
 * Runs an exam screen that wraps the exam's start and stop in server-side recording calls. Only
 * when a call succeeds does it hand over to the base class's startExamSuccess or stopExamSuccess.
 * On failure it shows an alert whose retry button calls the same method again and whose exit
 * button finishes the activity. At exam end it leaves the room, submits the exam, and offers a
 * retry on failure.
 */
package com.caltabex.midi.ui.activity.exam

import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.ui.dialog.DialogAlert
import com.dorvilin.ui.factory.ViewTools
import com.caltabex.midi.http.API

class ActivityOfficialExam : ActivityExam() {

    override fun onInitStart() {
        super.onInitStart()
        enterExamRoom()
        val ivBack: View? = viewBinding.ivBack
        // Hide the back button on the main thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ViewTools.INVISIBLE(ivBack)
        } else {
            // Off the main thread the change is posted to the view's queue; a null ivBack hides
            // nothing.
            ivBack?.post { ViewTools.INVISIBLE(ivBack) }
        }
    }

    override fun startExam() {
        lifecycleScope.tryLaunch {
            showLoading()
            if (API.startRecordExam(
                    examParams.streamId,
                    examParams.examId,
                    examParams.roomId,
                    currentAudioBean?.id ?: ""
                )
            ) {
                dismissLoading()
                super.startExamSuccess()
            } else {
                dismissLoading()
                DialogAlert.create(activity)
                    .setMessage("云端录制开启失败，请点击重试！")
                    .setCancelText("退出")
                    .setCancelListener { di, _ ->
                        di.dismiss()
                        // Exit closes the screen without any recording having started.
                        finish()
                    }.setConfirmText("重试")
                    .setConfirmListener { di, _ ->
                        di.dismiss()
                        startExam()
                    }.show()
            }
        }
    }

    override fun stopExam() {
        lifecycleScope.tryLaunch {
            showLoading()
            if (API.endRecordExam(
                    examParams.examId,
                    examParams.roomId,
                    currentAudioBean?.id ?: ""
                )
            ) {
                dismissLoading()
                super.stopExamSuccess()
            } else {
                dismissLoading()
                DialogAlert.create(activity)
                    .setMessage("云端录制结束失败，请点击重试！")
                    .setCancelText("退出")
                    .setCancelListener { di, _ ->
                        di.dismiss()
                        finish()
                    }.setConfirmText("重试")
                    .setConfirmListener { di, _ ->
                        di.dismiss()
                        stopExam()
                    }.show()
            }
        }
    }

    override fun examOver() {
        // Leaving the room happens before submitting, so each retry calls exitExamRoom again.
        exitExamRoom()
        lifecycleScope.tryLaunch {
            showLoading()
            if (API.finishExam(examParams.examId)) {
                super.examOver()
            } else {
                DialogAlert.create(activity)
                    .setMessage("数据提交失败，请重试")
                    .setConfirmText("重试")
                    .setConfirmListener { di, _ ->
                        dismissLoading()
                        // Dismissing the loading indicator here covers the retry, which shows it
                        // again.
                        examOver()
                        di.dismiss()
                    }.show()
            }
            // Runs after both branches, so on success it follows super.examOver() and on failure
            // it hides the indicator while the dialog is open.
            dismissLoading()
        }
    }

    /**
     * The empty body swallows the back key, so the exam cannot be left that way.
     */
    override fun onBackPressed() {
    }
}
