/*
 * Base screen for a recorded exam session: it shows a local camera preview, joins a real-time TRTC
 * room and walks the candidate through the pieces of the exam's audio list in order. One integer
 * state flow, examTime, holds the whole session state: -4 is idle, -3 to -1 is the start
 * countdown, and 0 upward is elapsed seconds. A single collector turns each value into the timer
 * text and the button look. The start button leads through a confirm dialog and the countdown to
 * the subclass's startExam, and the subclass reports back through startExamSuccess and
 * stopExamSuccess.
 */
package com.caltabex.midi.ui.activity.exam

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.frame.viewbinding.ActivityViewBindingLazy
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.ui.dialog.DialogAlert
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.factory.clickWithTrigger
import com.dorvilin.ui.textview.RoundButton
import com.caltabex.midi.bean.AudioBean
import com.caltabex.midi.bean.ExamParams
import com.caltabex.midi.databinding.ActivityExamBinding
import com.caltabex.midi.exts.flowRepeatWhenCreated
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.http.isTestApp
import com.caltabex.midi.ui.ActivityCommon
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive

// 在主线程直接隐藏，否则投递到主线程执行
private fun View.goneUI() {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        ViewTools.GONE(this)
    } else {
        post { ViewTools.GONE(this) }
    }
}

// 在主线程直接显示，否则投递到主线程执行
private fun View.visibleUI() {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        ViewTools.VISIBLE(this)
    } else {
        post { ViewTools.VISIBLE(this) }
    }
}

abstract class ActivityExam : ActivityCommon() {

    val viewBinding: ActivityExamBinding by ActivityViewBindingLazy(ActivityExamBinding::class) { layoutInflater }

    /**
     * One shared SDK instance; onDestroy leaves the room first and then destroys the shared
     * instance.
     */
    val trtcCloud: TRTCCloud by lazy { TRTCCloud.sharedInstance(applicationContext) }
    /**
     * Starts at -4 so the first countdown step lands on -3; both the countdown and the running
     * clock add 1 to the current value.
     */
    val examTime = MutableStateFlow(-4)
    /**
     * Number of pieces finished so far, which is also the index of the next piece in audioList.
     */
    private var examSuccessCount = 0
    /**
     * The per-second tick; it is kept so that a reset or a restart can cancel it before the value
     * changes.
     */
    var examTimeJob: Job? = null
    private var _examParams: ExamParams? = null
    /**
     * Unwraps the intent value on first access, so any read before getIntentData has stored a
     * non-null value throws.
     */
    val examParams by lazy { _examParams!! }

    // 当前正在考级的曲目
    var currentAudioBean: AudioBean? = null
    var enterRoomSuccess = false
    /**
     * True from startExamSuccess until stopExamSuccess; it picks between the start and stop
     * dialogs and guards the back button.
     */
    private var isExamRunning = false

    internal fun RoundButton.loadingExam(time: Int) {
        setSolidColor(Color.parseColor("#E86862"))
        text = "倒计时\n$time"
    }

    internal fun RoundButton.stopExam() {
        setSolidColor(Color.parseColor("#E86862"))
        text = "结束\n考试"
    }

    internal fun RoundButton.startExam() {
        setSolidColor(Color.parseColor("#00B1B6"))
        text = "开始\n考试"
    }

    override fun getIntentData(intent: Intent?) {
        super.getIntentData(intent)
        // The value stays null when the intent or the extra is missing, and onInitStart then skips
        // the view setup.
        _examParams = intent?.getParcelableExtra("item")
    }

    override fun bindRootView(): View {
        return viewBinding.root
    }


    override fun onInitStart() {
        super.onInitStart()
        // Stops here so that initView never reaches the lazy examParams while it is null.
        if (_examParams == null) return
        initView()
    }

    override fun initEvent() {
        super.initEvent()
        // Each value is mapped to one screen state, so the UI follows whatever the countdown or
        // the tick last emitted.
        flowRepeatWhenCreated {
            examTime.collect {
                if (it <= -4) {
                    viewBinding.tvTime.text = "考试时间：未开始"
                    viewBinding.rbStart.startExam()
                    viewBinding.rbStart.isEnabled = true
                    viewBinding.rbCurrentSong.goneUI()
                } else if (it == -3) {
                    viewBinding.tvTime.text = "考试时间：倒计时3秒"
                    viewBinding.rbStart.loadingExam(3)
                    viewBinding.rbStart.isEnabled = false
                    // Only the first countdown step shows the title of the piece about to be
                    // played.
                    showCurrentSongName()
                } else if (it == -2) {
                    viewBinding.tvTime.text = "考试时间：倒计时2秒"
                    viewBinding.rbStart.loadingExam(2)
                    viewBinding.rbStart.isEnabled = false
                } else if (it == -1) {
                    viewBinding.tvTime.text = "考试时间：倒计时1秒"
                    viewBinding.rbStart.loadingExam(1)
                    viewBinding.rbStart.isEnabled = false
                } else if (it == 0) {
                    viewBinding.tvTime.text = "考试时间：0分0秒"
                    viewBinding.rbStart.stopExam()
                    viewBinding.rbStart.isEnabled = true
                } else if (it > 0) {
                    // Example: 125 gives 125 / 60 = 2 minutes and 125 - 120 = 5 seconds, shown as
                    // 2分5秒.
                    val minute = it / 60
                    val second = it - minute * 60
                    viewBinding.tvTime.text = "考试时间：${minute}分${second}秒"
                }
            }
        }
    }

    internal fun showCurrentSongName() {
        val list = examParams.audioList
        // When every piece is done, the index equals the list size and the label is hidden.
        val currentBean = if (examSuccessCount in list.indices) list[examSuccessCount] else null
        if (currentBean != null) {
            viewBinding.rbCurrentSong.text = currentBean.name
            viewBinding.rbCurrentSong.visibleUI()
        } else {
            viewBinding.rbCurrentSong.goneUI()
        }
    }

    private fun resetTime() {
        // The job is cancelled before -4 is emitted, so a late tick cannot overwrite the idle
        // state.
        examTimeJob?.cancel()
        examTimeJob = null
        // emit is a suspending call, so it runs inside a launched coroutine.
        lifecycleScope.tryLaunch {
            examTime.emit(-4)
        }
    }

    private fun initView() {
        viewBinding.tvName.text = "考生姓名：${UserCenter.getUserInfo()?.showNickName()}"
        viewBinding.tvTitle.text = examParams.title()
        trtcCloud.startLocalPreview(true, viewBinding.videoView)
        // Microphone capture starts together with the preview, before any room is entered.
        trtcCloud.startLocalAudio(2)
        viewBinding.llBack.clickWithTrigger { onBackPressed() }
    }

    override fun onBackPressed() {
        // Leaving during a running piece asks for confirmation first; otherwise the screen closes
        // at once.
        if (isExamRunning) {
            DialogAlert.create(getActivity())
                .setMessage("确定要停止考级吗？")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmListener { panel, confirm -> panel.dismiss() }
                .setConfirmListener { p, _ ->
                    p.dismiss()
                    super.onBackPressed()
                }
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.rbStart.clickWithTrigger {
            // getOrNull makes taps do nothing once all pieces are finished.
            val bean = examParams.audioList.getOrNull(examSuccessCount)
            if (bean != null) {
                // A running piece can only be stopped; an idle one can only be started, and each
                // choice is confirmed in a dialog.
                if (isExamRunning) {
                    DialogAlert.create(getActivity())
                        .setTitle("考级提示")
                        .setMessage("确定要停止曲目【${bean.name}】吗？")
                        .setCancelText("取消")
                        .setCancelListener { p, _ -> p.dismiss() }
                        .setConfirmListener { p, _ ->
                            p.dismiss()
                            stopExam()
                        }
                        .setConfirmText("确定")
                        .show()
                } else {
                    DialogAlert.create(getActivity())
                        .setTitle("考级提示")
                        .setMessage("确定要开始曲目【${bean.name}】吗？点击确定后倒计时3秒后开始")
                        .setCancelText("取消")
                        .setCancelListener { p, _ -> p.dismiss() }
                        .setConfirmListener { p, _ ->
                            p.dismiss()
                            startExamLoading()
                        }
                        .setConfirmText("确定")
                        .show()
                }
            }
        }
    }

    // 3秒倒计时后开始
    private fun startExamLoading() {
        lifecycleScope.tryLaunch {
            val list = examParams.audioList
            // The piece is fixed at countdown time, so currentAudioBean names the piece that
            // startExam is about to play.
            currentAudioBean =
                if (examSuccessCount in list.indices) list[examSuccessCount] else null
            // Starting from -4, the three steps emit -3, -2 and -1, one second apart, before
            // startExam runs.
            for (k in 0 until 3) {
                examTime.emit(examTime.value + 1)
                delay(1000)
            }
            startExam()
        }
    }

    private fun log(error: String) {
        Log.e("OfficialExam", error)
    }

    /**
     * Begins the current piece; the clock stays at -1 until startExamSuccess runs.
     */
    abstract fun startExam()

    /**
     * Ends the current piece; its outcome is reported through stopExamSuccess.
     */
    abstract fun stopExam()

    /**
     * Cancels any earlier tick, then adds 1 every second, so -1 becomes 0 after the countdown and
     * counts up from there.
     */
    open fun startExamSuccess() {
        isExamRunning = true
        examTimeJob?.cancel()
        examTimeJob = lifecycleScope.tryLaunch {
            while (isActive) {
                examTime.emit(examTime.value + 1)
                delay(1000)
            }
        }
    }

    /**
     * Advances to the next piece and returns the screen to idle; it also runs when the room is
     * left for a reason other than 1 or 2.
     */
    fun stopExamSuccess() {
        examSuccessCount++
        isExamRunning = false
        resetTime()
        // Equality means the piece just counted was the last one; lists of any other length keep
        // the exam going.
        if (examSuccessCount == examParams.audioList.size) {
            examOver()
        }
    }

    open fun examOver() {
        // The dialog cannot be dismissed without confirming, and confirming sets the activity
        // result through the builder.
        DialogAlert.create(getActivity())
            .setCancel(false)
            .setTitle("考级完成")
            .setMessage("请等待考级视频上传成功")
            .setConfirmText("确定")
            .setConfirmListener { panel, confirm ->
                panel.dismiss()
                IntentBuilder.builder(getActivity()).setResult()
            }
            .show()
    }

    fun enterExamRoom() {
        // The listener is registered again on every call, which the retry buttons rely on when
        // they call this method again.
        trtcCloud.setListener(object : TRTCCloudListener() {
            override fun onExitRoom(reason: Int) {
                super.onExitRoom(reason)
                // Reasons 1 and 2 close the screen with a toast; every other reason counts as a
                // finished piece.
                when (reason) {
                    1 -> {
                        ToastUtils.get().shortToast("考试被结束")
                        finish()
                    }
                    2 -> {
                        ToastUtils.get().shortToast("考试被结束")
                        finish()
                    }
                    else -> {
                        stopExamSuccess()
                    }
                }
            }

            override fun onEnterRoom(result: Long) {
                super.onEnterRoom(result)
                log(result.toString())
                // A result of zero or less is handled as a failed entry, with retry or exit
                // offered; a positive result only sets the flag.
                if (result <= 0) {
                    DialogAlert.create(getActivity())
                        .setCancel(false)
                        .setMessage("发生了一些错误，请重试")
                        .setConfirmText("重试")
                        .setConfirmListener { p, _ ->
                            enterExamRoom()
                            p.dismiss()
                        }
                        .setCancelText("退出考级")
                        .setCancelListener { p, _ ->
                            p.dismiss()
                            finish()
                        }
                        .show()
                } else {
                    enterRoomSuccess = true
                }
            }

            override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
                super.onError(errCode, errMsg, extraInfo)
                val s = "sdk callback onError,errorMsg:${errMsg},errorCode:${errCode}"
                log(s)
                // Only this error code offers retry or exit; all other errors are just logged.
                if (errCode == -3301) {
                    DialogAlert.create(getActivity())
                        .setCancel(false)
                        .setMessage("发生了一些错误，请重试${if (!isTestApp()) "" else s}")
                        .setConfirmText("重试")
                        .setConfirmListener { p, _ ->
                            enterExamRoom()
                            p.dismiss()
                        }
                        .setCancelText("退出考级")
                        .setCancelListener { p, _ ->
                            p.dismiss()
                            finish()
                        }
                        .show()
                }
            }
        })
        val params: TRTCCloudDef.TRTCParams = TRTCCloudDef.TRTCParams()
        params.sdkAppId = 0 // TRTC SDKAppID
        // The room identity comes from the logged-in user and the exam parameters, and the
        // signature comes from those parameters.
        params.userId = UserCenter.getUserInfo()?.id
        params.strRoomId = examParams.roomId
        params.streamId = examParams.streamId
        params.userSig = examParams.sign
        // The anchor role together with the live scene lets this user publish the local camera and
        // audio to the room.
        params.role = TRTCCloudDef.TRTCRoleAnchor
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
    }

    // 停止本地音频采集和预览
    fun exitExamRoom() {
        // The clock is reset before capture stops, so the screen returns to idle even when the
        // room is left mid-piece.
        resetTime()
        trtcCloud.stopLocalAudio()
        trtcCloud.stopLocalPreview()
        // The listener is cleared before exitRoom, so this exit does not pass through the
        // onExitRoom handling above.
        trtcCloud.setListener(null)
        trtcCloud.exitRoom()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The room is left before the shared instance is destroyed on the next line, because
        // exitExamRoom still uses trtcCloud.
        exitExamRoom()
        TRTCCloud.destroySharedInstance()
    }

    override fun isShowTitleBar() = false
}
