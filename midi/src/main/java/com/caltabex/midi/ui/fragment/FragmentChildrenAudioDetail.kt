/*
 * Displays one audio item, taken from the fragment arguments or from the audio AudioHelper
 * currently holds, and drives the shared AudioHelper player from it. The views hold no playback
 * state of their own. LiveData observers and repeating flow collectors in initEvent copy
 * AudioHelper's part selection, speed, loop, play state and progress onto them, and events for
 * another item id are ignored or shown as stopped. Click handlers in initViewClick write new
 * selections or speeds into AudioHelper, restart playback of this item and reapply the loop flag
 * from the loop icon. item throws if read while _item is still null, so onFirstUserVisible closes
 * the screen when no item was found.
 */
package com.caltabex.midi.ui.fragment

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.download
import com.dorvilin.base.rxhttp.parse.toDownload
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.AudioBean
import com.caltabex.midi.bean.ChildrenAudioMusicalState
import com.caltabex.midi.bean.ChildrenAudioUnion
import com.caltabex.midi.bean.speed80
import com.caltabex.midi.bean.speed90
import com.caltabex.midi.bean.speedNormal
import com.caltabex.midi.databinding.FragmentChildrenAudioDetailBinding
import com.caltabex.midi.exts.flowRepeatWhenCreated
import com.caltabex.midi.helper.AudioHelper
import com.caltabex.midi.helper.PlayAudioEvent
import com.caltabex.midi.ui.FragmentCommon
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import java.util.Locale

class FragmentChildrenAudioDetail : FragmentCommon() {

    /**
     * Filled in getBundleData. item unwraps it lazily, so the first read throws if it is still
     * null, and any later change to _item is not seen.
     */
    private var _item: ChildrenAudioUnion? = null
    private val item by lazy {
        _item!!
    }

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        _item = if (bundle != null) {
            // Reads the "item" key and yields null when the key is absent.
            bundle.getParcelable("item")
        } else {
            null
        }

        if (_item == null) {
            // Falls back to a copy of the bean from the audio AudioHelper currently holds, so the
            // screen can open for whatever is loaded. It stays null when nothing is loaded.
            _item = AudioHelper.audioFlow.value?.childrenAudioBean?.copy()
        }
    }

    private val viewBinding by FragmentViewBindingLazy(FragmentChildrenAudioDetailBinding::class) {
        layoutInflater
    }

    override fun bindRootView(context: Context?): View {
        return viewBinding.root
    }

    /**
     * True while the user drags the seek bar. Progress events then update only the time labels and
     * not the bar, so the thumb is not pulled away under the finger.
     */
    var isTouchBar = false

    override fun initEvent() {
        super.initEvent()
        // Each part's icon and label are marked selected according to the shared selection state,
        // so every change posted by the part click handlers is redrawn here.
        AudioHelper.childrenAudioMusicalState.observe(this) {
            viewBinding.givZhuYinJiTa.setSelected(it.isSelected(ChildrenAudioMusicalState.zhuYinJiTa))
            viewBinding.tvZhuYinJiTa.setSelected(it.isSelected(ChildrenAudioMusicalState.zhuYinJiTa))
            viewBinding.givJieZouJiTa.setSelected(it.isSelected(ChildrenAudioMusicalState.jieZouJiTa))
            viewBinding.tvJieZouJiTa.setSelected(it.isSelected(ChildrenAudioMusicalState.jieZouJiTa))
            viewBinding.givDianBeiSi.setSelected(it.isSelected(ChildrenAudioMusicalState.dianBeiSi))
            viewBinding.tvDianBeiSi.setSelected(it.isSelected(ChildrenAudioMusicalState.dianBeiSi))
            viewBinding.givJueShiGu.setSelected(it.isSelected(ChildrenAudioMusicalState.jueShiGu))
            viewBinding.tvJueShiGu.setSelected(it.isSelected(ChildrenAudioMusicalState.jueShiGu))

            // The download icon is selected only when a play URL is set and the item's file for
            // that URL already exists on disk.
            viewBinding.givDownload.isSelected =
                if (!StringUtils.isEmpty(AudioHelper.currentPlayUrl)) {
                    if (item.playFile(AudioHelper.currentPlayUrl).exists()) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }

            // When every part is selected, the 90 and 80 speed options are disabled. The part
            // click handlers also force normal speed in that case.
            viewBinding.tv90.isEnabled = !it.isSelectedAll()
            viewBinding.ll90.isEnabled = !it.isSelectedAll()
            viewBinding.tv80.isEnabled = !it.isSelectedAll()
            viewBinding.ll80.isEnabled = !it.isSelectedAll()
        }

        // At most one of the three speed marks is visible: the one matching speedNormal, speed90
        // or speed80. Any other value hides all three.
        AudioHelper.childrenAudioSpeed.observe(this) {
            when (it) {
                speedNormal -> visibleOrInvisible(viewBinding.ivYuanSu, true)
                else -> visibleOrInvisible(viewBinding.ivYuanSu, false)
            }

            when (it) {
                speed90 -> visibleOrInvisible(viewBinding.iv90, true)
                else -> visibleOrInvisible(viewBinding.iv90, false)
            }

            when (it) {
                speed80 -> visibleOrInvisible(viewBinding.iv80, true)
                else -> visibleOrInvisible(viewBinding.iv80, false)
            }

            // Same download check as in the part observer, rerun whenever the speed changes.
            viewBinding.givDownload.isSelected =
                if (!StringUtils.isEmpty(AudioHelper.currentPlayUrl)) {
                    if (item.playFile(AudioHelper.currentPlayUrl).exists()) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
        }

        // The loop icon shows the global loop flag only while AudioHelper's audio is this item.
        // Otherwise it is shown off.
        flowRepeatWhenCreated {
            AudioHelper.loopFlow.collectLatest {
                if (isPlayingCurrent()) {
                    viewBinding.givLoop.isSelected = it
                } else {
                    viewBinding.givLoop.isSelected = false
                }
            }
        }

        flowRepeatWhenCreated {
            AudioHelper.playingFlow.collectLatest {
                // Play state is matched by comparing the event id with this item's id converted to
                // a string.
                if (it.id == item.id.toString()) {
                    viewBinding.givPlay.isSelected = it.isPlaying
                } else {
                    viewBinding.givPlay.isSelected = false
                }
            }
        }

        flowRepeatWhenCreated {
            // Events are dropped unless the audio AudioHelper holds is this item, so progress from
            // another item never reaches this screen.
            AudioHelper.playEventFlow.collectLatest {
                val playAudioBean = AudioHelper.audioFlow.value ?: return@collectLatest
                if (playAudioBean.playId != item.id.toString()) {
                    return@collectLatest
                }
                // Error and completion both return the controls to the stopped, zeroed state.
                if (it is PlayAudioEvent.PlayError) {
                    resetPlayStateUI()
                } else if (it is PlayAudioEvent.PlayCompletion) {
                    resetPlayStateUI()
                } else if (it is PlayAudioEvent.PlayProgress) {
                    // Both values are divided by 1000 before formatting. For example, current
                    // 125000 becomes 125 and shows as "02:05".
                    viewBinding.tvCurrentProgress.text = formatSeconds((it.current / 1000).toInt())
                    viewBinding.tvTotalProgress.text = formatSeconds((it.total / 1000).toInt())
                    // The bar's max is set to the raw total, so its progress uses the same unit as
                    // the events.
                    if (!isTouchBar) {
                        viewBinding.progressBar.max = it.total
                        viewBinding.progressBar.progress = it.current
                    }
                }
            }
        }
    }

    override fun initViewClick() {
        super.initViewClick()

        viewBinding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                // do nothing
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTouchBar = true
            }

            // Because max is the raw total, the thumb position passes straight to skip. For
            // example, with a total of 180000 and the thumb at half, skip(90000) is called. The
            // flag is cleared afterwards so progress updates resume.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    AudioHelper.skip(it.progress)
                }
                isTouchBar = false
            }
        })

        viewBinding.ivBack.clickWithTrigger {
            finish()
        }

        // Toggles one part in the object held by the LiveData, then posts a new instance built
        // from its state so observers are notified.
        viewBinding.llZhuYinJiTa.clickWithTrigger { _ ->
            val state = AudioHelper.childrenAudioMusicalState.value ?: return@clickWithTrigger
            state.switchState(ChildrenAudioMusicalState.zhuYinJiTa)
            val newState = ChildrenAudioMusicalState(state.state)
            AudioHelper.childrenAudioMusicalState.postValue(newState)
            // Checked on the already toggled state: turning on the last part resets speed to
            // normal, matching the disabled 90 and 80 options.
            if (state.isSelectedAll()) {
                AudioHelper.childrenAudioSpeed.value = speedNormal
            }
            // Playback of this item restarts with the new selection, and loop is reapplied from
            // the current icon state.
            AudioHelper.playChildrenAudio(item)
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        }

        // Same sequence as the handler above, for a different part.
        viewBinding.llJieZouJiTa.clickWithTrigger {
            val state = AudioHelper.childrenAudioMusicalState.value ?: return@clickWithTrigger
            state.switchState(ChildrenAudioMusicalState.jieZouJiTa)
            val newState = ChildrenAudioMusicalState(state.state)
            AudioHelper.childrenAudioMusicalState.postValue(newState)
            if (state.isSelectedAll()) {
                AudioHelper.childrenAudioSpeed.value = speedNormal
            }
            AudioHelper.playChildrenAudio(item)
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        }

        viewBinding.llDianBeiSi.clickWithTrigger {
            val state = AudioHelper.childrenAudioMusicalState.value ?: return@clickWithTrigger
            state.switchState(ChildrenAudioMusicalState.dianBeiSi)
            val newState = ChildrenAudioMusicalState(state.state)
            AudioHelper.childrenAudioMusicalState.postValue(newState)
            if (state.isSelectedAll()) {
                AudioHelper.childrenAudioSpeed.value = speedNormal
            }
            AudioHelper.playChildrenAudio(item)
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        }

        viewBinding.llJueShiGu.clickWithTrigger {
            val state = AudioHelper.childrenAudioMusicalState.value ?: return@clickWithTrigger
            state.switchState(ChildrenAudioMusicalState.jueShiGu)
            val newState = ChildrenAudioMusicalState(state.state)
            AudioHelper.childrenAudioMusicalState.postValue(newState)
            if (state.isSelectedAll()) {
                AudioHelper.childrenAudioSpeed.value = speedNormal
            }
            AudioHelper.playChildrenAudio(item)
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        }

        // Speed handlers return early when the chosen speed is already active, so playback is not
        // restarted needlessly.
        viewBinding.llYuanSu.clickWithTrigger {
            val speed = AudioHelper.childrenAudioSpeed.value ?: return@clickWithTrigger
            if (speed == speedNormal) {
                return@clickWithTrigger
            }
            // Set with value rather than postValue, so the new speed is already stored when
            // playChildrenAudio runs on the next line.
            AudioHelper.childrenAudioSpeed.value = speedNormal
            AudioHelper.playChildrenAudio(item)
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        }

        viewBinding.ll90.clickWithTrigger {
            val speed = AudioHelper.childrenAudioSpeed.value ?: return@clickWithTrigger
            if (speed == speed90) {
                return@clickWithTrigger
            }
            AudioHelper.childrenAudioSpeed.value = speed90
            AudioHelper.playChildrenAudio(item)
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        }

        viewBinding.ll80.clickWithTrigger {
            val speed = AudioHelper.childrenAudioSpeed.value ?: return@clickWithTrigger
            if (speed == speed80) {
                return@clickWithTrigger
            }
            AudioHelper.childrenAudioSpeed.value = speed80
            AudioHelper.playChildrenAudio(item)
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        }

        // Three cases. Another item or nothing is loaded: start this item. This item is loaded but
        // the player is not running: start it again. Otherwise toggle between pause and resume.
        viewBinding.givPlay.clickWithTrigger {
            if (!isPlayingCurrent()) {
                firstPlay()
                return@clickWithTrigger
            }

            if (AudioHelper.isRunning) {
                if (AudioHelper.playingFlow.value.isPlaying) {
                    AudioHelper.pause()
                } else {
                    AudioHelper.resume()
                }
            } else {
                firstPlay()
            }
        }

        viewBinding.givDownload.clickWithTrigger { _ ->
            if (!StringUtils.isEmpty(
                    AudioHelper.currentPlayUrl,
                )
            ) {
                // Called before the target file is resolved.
                AudioBean.createTempFile()
                val downloadFile = item.playFile(AudioHelper.currentPlayUrl)
                // An existing file just marks the icon and skips the download.
                if (downloadFile.exists()) {
                    viewBinding.givDownload.isSelected = true
                } else {
                    // The progress dialog cannot be cancelled. It is dismissed by the failure handler,
                    // a successful collect, or when the download ends or is cancelled.
                    lifecycleScope.tryLaunch {
                        // Cannot be cancelled by the user, so it stays up until the flow handlers
                        // below dismiss it.
                        val dialog = ProgressDialog(activity).apply {
                            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                            setCancelable(false)
                            setTitle("正在下载-${item.name}")
                            setMessage("请稍候")
                            progress = 0
                            max = 100
                            show()
                        }
                        val flow = RxHttp.download(AudioHelper.currentPlayUrl)
                            .toDownload(
                                item.playFile(AudioHelper.currentPlayUrl),
                                true,
                            ) { progress ->
                                dialog.max = 100
                                // Download progress is shown against the fixed max of 100.
                                dialog.progress = progress.progress
                            }.onCompletion { dialog.dismiss() }.catch {
                                ToastUtils.get().shortToast("下载失败")
                                dialog.dismiss()
                            }
                        // Runs for each value the flow emits. This is where the success toast and
                        // the selected download icon are set.
                        flow.collect {
                            ToastUtils.get().shortToast("下载成功")
                            viewBinding.givDownload.isSelected = true
                            dialog.dismiss()
                        }
                    }
                }
            }
        }

        viewBinding.givLoop.clickWithTrigger {
            // Requests the opposite of the icon's state. The icon itself changes only through the
            // loopFlow collector, and only while this item is the current audio.
            AudioHelper.setLoop(!it.isSelected)
        }

        // Opening the screen starts this item right away unless the player is already running.
        if (!AudioHelper.isRunning) {
            firstPlay()
        }
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        // No item came from the arguments or the current audio, so the screen closes before item
        // is read below.
        if (_item == null) {
            finish()
            return
        }
        ImmersionBar.with(this).statusBarDarkFont(true).transparentStatusBar().init()
        // Uses viewEmpty as the title bar so content sits below the transparent status bar.
        ImmersionBar.setTitleBar(this, viewBinding.viewEmpty)

        setTitleBarText(item.name)

        viewBinding.tvName.text = item.name
        viewBinding.tvInfo.text = item.introduction
    }

    private fun resetPlayStateUI() {
        viewBinding.givPlay.isSelected = false
        viewBinding.tvCurrentProgress.text = "00:00"
        viewBinding.tvTotalProgress.text = "00:00"
        // A neutral 0-of-100 bar until the next progress event sets the real total.
        viewBinding.progressBar.max = 100
        viewBinding.progressBar.progress = 0
    }

    private fun isPlayingCurrent(): Boolean {
        // No loaded audio counts as not current. Ids are compared as strings.
        val playBean = AudioHelper.audioFlow.value ?: return false
        if (playBean.playId == item.id.toString()) {
            return true
        }
        return false
    }

    private fun firstPlay() {
        // Starts this item and reapplies the loop icon's state. The download icon is then
        // refreshed from currentPlayUrl, which is read after playChildrenAudio has run.
        AudioHelper.playChildrenAudio(item)
        AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        viewBinding.givDownload.isSelected =
            if (!StringUtils.isEmpty(AudioHelper.currentPlayUrl)) {
                if (item.playFile(AudioHelper.currentPlayUrl).exists()) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
    }

    /**
     * Shows or hides the view directly on the main thread, otherwise posts the change to the view.
     */
    private fun visibleOrInvisible(view: View, visible: Boolean) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (visible) ViewTools.VISIBLE(view) else ViewTools.INVISIBLE(view)
        } else {
            view.post {
                if (visible) ViewTools.VISIBLE(view) else ViewTools.INVISIBLE(view)
            }
        }
    }

    /**
     * 将秒数转换为时长字符串
     */
    fun formatSeconds(seconds: Int): String {
        // Examples: 0 or below gives "00:00", 45 gives "00:45", 125 gives "02:05", and 3600 still
        // takes the minutes branch and gives "60:00".
        return when {
            seconds <= 0 -> "00:00"
            seconds < 60 -> {
                String.format(Locale.getDefault(), "00:%02d", seconds % 60)
            }

            seconds <= 60 * 60 -> {
                String.format(
                    Locale.getDefault(),
                    "%02d:%02d",
                    seconds / 60,
                    seconds % 60,
                )
            }

            else -> {
                // Hours, minutes, seconds. For example, 3661 gives "01:01:01" and 7325 gives
                // "02:02:05".
                String.format(
                    Locale.getDefault(),
                    "%02d:%02d:%02d",
                    seconds / 3600,
                    seconds % 3600 / 60,
                    seconds % 60,
                )
            }
        }
    }
}
