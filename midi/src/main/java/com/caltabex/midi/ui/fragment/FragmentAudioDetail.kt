/*
 * Shows the detail screen for one audio item: it plays, pauses, seeks and loops that item through
 * AudioHelper, switches between up to three tracks taken from file1, file2 and file3, and
 * downloads whichever track is selected. The item comes from the "item" bundle argument, or else
 * from a copy of the bean AudioHelper currently holds. Click handlers only send commands to
 * AudioHelper. The selected, playing and loop states and the progress are drawn by the collectors
 * in initEvent, which react to AudioHelper's flows. Each track-change event calls initGivDownload,
 * which rebinds the download button to that track's file. isTouchBar links the seek bar listener
 * to the progress collector.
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
import com.caltabex.midi.R
import com.caltabex.midi.bean.AudioBean
import com.caltabex.midi.databinding.FragmentAudioDetailBinding
import com.caltabex.midi.exts.flowRepeatWhenCreated
import com.caltabex.midi.helper.AudioHelper
import com.caltabex.midi.helper.PlayAudioEvent
import com.caltabex.midi.ui.FragmentCommon
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import java.util.Locale

/**
 * Any access to item reads _item once through the lazy delegate and fails if it is still null, so
 * getBundleData must have filled _item first.
 */
class FragmentAudioDetail : FragmentCommon() {

    private val viewBinding by FragmentViewBindingLazy(FragmentAudioDetailBinding::class) { layoutInflater }
    private var _item: AudioBean? = null
    /**
     * The lazy delegate keeps the first value it sees, so a later change to _item does not reach
     * item.
     */
    private val item: AudioBean by lazy { _item!! }
    /**
     * True while the user drags the seek bar. During that time progress events update the time
     * labels but leave the bar alone, so the thumb is not pulled back under the finger.
     */
    var isTouchBar = false

    /**
     * Prefers the parcelable "item" argument. If that is absent, it copies the bean of the audio
     * AudioHelper currently holds. If neither exists, _item stays null and onFirstUserVisible
     * closes the screen.
     */
    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        _item = bundle?.getParcelable("item")
        if (_item == null) {
            _item = (AudioHelper.audioFlow.value)?.audioBean?.copy()
        }
    }

    override fun bindRootView(context: Context): View = viewBinding.root

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTouchBar = true
            }

            // Seeks only when the drag ends. The bar's units are the raw current and total values
            // from PlayProgress, which the progress handler divides by 1000 for display, so skip
            // receives a value in those units.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    AudioHelper.skip(seekBar.progress)
                }
                isTouchBar = false
            }
        })
        viewBinding.ivBack.clickWithTrigger {
            finish()
        }
        // A selected icon means this track is already the active one, so a repeat tap is ignored.
        // After a new track starts, the loop state shown on givLoop is applied again.
        viewBinding.llYuanQu.clickWithTrigger {
            if (viewBinding.givYuanQu.isSelected) {
                return@clickWithTrigger
            }
            AudioHelper.playYuan(item)
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        }
        viewBinding.llYouJiePai.clickWithTrigger {
            if (viewBinding.givYouJiePai.isSelected) {
                return@clickWithTrigger
            }
            AudioHelper.playBeat(item)
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        }
        // If a different audio is current, this item starts from scratch. If it is current and
        // AudioHelper is running, the tap toggles between pause and resume. If it is current but
        // not running, playback starts again.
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
        viewBinding.llWuJiePai.clickWithTrigger {
            if (viewBinding.givWuJiePai.isSelected) {
                return@clickWithTrigger
            }
            AudioHelper.playNoBeat(item)
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        }
        // Only asks AudioHelper to flip the loop state. givLoop's own selected state changes when
        // loopFlow emits in initEvent.
        viewBinding.givLoop.clickWithTrigger {
            AudioHelper.setLoop(!it.isSelected)
        }
        // Starts playback automatically when the screen is set up and AudioHelper is not running.
        // It uses the same track priority as firstPlay.
        if (!AudioHelper.isRunning) {
            firstPlay()
        }
    }

    /**
     * Closes the screen when no item was found. It returns before item is touched, because reading
     * item with a null _item would throw.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        if (_item == null) {
            finish()
            return
        }

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .init()

        ImmersionBar.setTitleBar(this, viewBinding.viewEmpty)
        setTitleBarText(item.name)

        viewBinding.tvName.text = item.name
        viewBinding.tvInfo.text = item.introduction

        // Visibility changes run directly on the main thread, otherwise they are posted to the view
        if (StringUtils.isNotEmpty(item.file1)) {
            val llYuanQu = viewBinding.llYuanQu
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ViewTools.VISIBLE(llYuanQu)
            } else {
                llYuanQu.post { ViewTools.VISIBLE(llYuanQu) }
            }
        } else {
            val llYuanQu = viewBinding.llYuanQu
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ViewTools.GONE(llYuanQu)
            } else {
                llYuanQu.post { ViewTools.GONE(llYuanQu) }
            }
        }
        // The second row follows the same rule as the first: it is shown only when its file field
        // is non-empty. The three checks follow the file1, file2, file3 order that firstPlay uses.
        if (StringUtils.isNotEmpty(item.file2)) {
            val llYouJiePai = viewBinding.llYouJiePai
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ViewTools.VISIBLE(llYouJiePai)
            } else {
                llYouJiePai.post { ViewTools.VISIBLE(llYouJiePai) }
            }
        } else {
            val llYouJiePai = viewBinding.llYouJiePai
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ViewTools.GONE(llYouJiePai)
            } else {
                llYouJiePai.post { ViewTools.GONE(llYouJiePai) }
            }
        }
        // The third row appears only when file3 is non-empty, so the screen never offers a track
        // that has no file.
        if (StringUtils.isNotEmpty(item.file3)) {
            val llWuJiePai = viewBinding.llWuJiePai
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ViewTools.VISIBLE(llWuJiePai)
            } else {
                llWuJiePai.post { ViewTools.VISIBLE(llWuJiePai) }
            }
        } else {
            val llWuJiePai = viewBinding.llWuJiePai
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ViewTools.GONE(llWuJiePai)
            } else {
                llWuJiePai.post { ViewTools.GONE(llWuJiePai) }
            }
        }

        // Picks the background from majorId. Any value other than the three listed strings, null
        // included, falls back to the last image.
        when (item.majorId) {
            "1" -> viewBinding.ivBg.setImageResource(R.mipmap.bg_audio_dianjita)
            "2" -> viewBinding.ivBg.setImageResource(R.mipmap.bg_audio_gu)
            "3" -> viewBinding.ivBg.setImageResource(R.mipmap.bg_audio_dianbeisi)
            else -> viewBinding.ivBg.setImageResource(R.mipmap.bg_audio_guitar)
        }
    }

    /**
     * Starts four collectors through flowRepeatWhenCreated. collectLatest cancels unfinished
     * handling of an older value when a new one arrives, so each view always ends up showing the
     * newest state.
     */
    override fun initEvent() {
        super.initEvent()
        flowRepeatWhenCreated {
            // The loop icon mirrors loopFlow only while this item is the current audio, judged by
            // playId. For any other audio it shows off, whatever the global loop state is.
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
                // Matches on the event's id against item.id. A playing state that belongs to
                // another audio therefore always shows as not playing here.
                if (it.id == item.id) {
                    viewBinding.givPlay.isSelected = it.isPlaying
                } else {
                    viewBinding.givPlay.isSelected = false
                }
            }
        }
        flowRepeatWhenCreated {
            // Each track event selects exactly one of the three icon and text pairs and clears the
            // other two. initGivDownload then runs and reads these flags, so it must come after
            // them. Any other event type is ignored.
            AudioHelper.playSongFlow.collectLatest {
                when (it) {
                    is PlayAudioEvent.PlayYuanSong -> {
                        viewBinding.givYuanQu.isSelected = true
                        viewBinding.tvYuanQu.isSelected = true
                        viewBinding.givYouJiePai.isSelected = false
                        viewBinding.tvYouJiePai.isSelected = false
                        viewBinding.givWuJiePai.isSelected = false
                        viewBinding.tvWuJiePai.isSelected = false

                        initGivDownload()
                    }
                    is PlayAudioEvent.PlayBeatSong -> {
                        viewBinding.givYuanQu.isSelected = false
                        viewBinding.tvYuanQu.isSelected = false
                        viewBinding.givYouJiePai.isSelected = true
                        viewBinding.tvYouJiePai.isSelected = true
                        viewBinding.givWuJiePai.isSelected = false
                        viewBinding.tvWuJiePai.isSelected = false

                        initGivDownload()
                    }
                    is PlayAudioEvent.PlayNoBeatSong -> {
                        viewBinding.givYuanQu.isSelected = false
                        viewBinding.tvYuanQu.isSelected = false
                        viewBinding.givYouJiePai.isSelected = false
                        viewBinding.tvYouJiePai.isSelected = false
                        viewBinding.givWuJiePai.isSelected = true
                        viewBinding.tvWuJiePai.isSelected = true

                        initGivDownload()
                    }
                    else -> {}
                }
            }
        }
        flowRepeatWhenCreated {
            AudioHelper.playEventFlow.collectLatest {
                // Events are dropped when nothing is loaded or when the loaded playId belongs to
                // another item. Any event of this item that is not PlayProgress resets the play
                // UI.
                val flowValue = AudioHelper.audioFlow.value
                flowValue ?: return@collectLatest
                if (flowValue.playId != item.id) return@collectLatest
                when (it) {
                    is PlayAudioEvent.PlayProgress -> {
                        // For example, current 65000 becomes 65 seconds, which prints as "01:05".
                        // Integer division drops the remainder, so 999 becomes 0.
                        viewBinding.tvCurrentProgress.text = formatSeconds(it.current / 1000)
                        viewBinding.tvTotalProgress.text = formatSeconds(it.total / 1000)
                        if (!isTouchBar) {
                            // max is set before progress. SeekBar clamps progress to the current
                            // max, so setting progress first against a smaller old max would cut
                            // it off.
                            viewBinding.progressBar.max = it.total
                            viewBinding.progressBar.progress = it.current
                        }
                    }
                    else -> {
                        resetPlayStateUI()
                    }
                }
            }
        }
    }

    /**
     * Reads the selection flags in the order first track, third track, second track. The first
     * selected one decides which local file the button reflects and which URL it downloads. Each
     * call installs a new click handler through clickWithTrigger.
     */
    fun initGivDownload() {
        if (viewBinding.givYuanQu.isSelected) {
            //第一首
            viewBinding.givDownload.isSelected = item.yuanFile().exists()
            viewBinding.givDownload.clickWithTrigger {
                // Called on every tap, before the existence check.
                AudioBean.createTempFile()
                // When the file is already on disk, the tap only marks the button and starts no
                // download.
                if (item.yuanFile().exists()) {
                    viewBinding.givDownload.isSelected = true
                } else {
                    // A non-cancelable horizontal dialog with a range of 0 to 100 blocks the
                    // screen while the file downloads. The progress callback copies each reported
                    // percentage into the dialog.
                    lifecycleScope.tryLaunch {
                        val pgDialog = ProgressDialog(activity)
                        pgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                        pgDialog.setCancelable(false)
                        pgDialog.setTitle("正在下载-" + item.name)
                        pgDialog.setMessage("请稍候")
                        pgDialog.progress = 0
                        pgDialog.max = 100
                        pgDialog.show()

                        RxHttp.download(item.file1 ?: "")
                            .toDownload(item.yuanFile(), true) {
                                pgDialog.max = 100
                                pgDialog.progress = it.progress
                            }
                            .onCompletion { pgDialog.dismiss() }
                            .catch {
                                ToastUtils.get().shortToast("下载失败")
                                pgDialog.dismiss()
                            }
                            .collect {
                                ToastUtils.get().shortToast("下载成功")
                                viewBinding.givDownload.isSelected = true
                                pgDialog.dismiss()
                            }
                    }
                }
            }
        } else if (viewBinding.givWuJiePai.isSelected) {
            //第三首
            viewBinding.givDownload.isSelected = item.noBeatFile().exists()
            // This block for the third track matches the first track's block, except that it uses
            // noBeatFile and file3.
            viewBinding.givDownload.clickWithTrigger {
                AudioBean.createTempFile()
                if (item.noBeatFile().exists()) {
                    viewBinding.givDownload.isSelected = true
                } else {
                    lifecycleScope.tryLaunch {
                        val pgDialog = ProgressDialog(activity)
                        pgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                        pgDialog.setCancelable(false)
                        pgDialog.setTitle("正在下载-" + item.name)
                        pgDialog.setMessage("请稍候")
                        pgDialog.progress = 0
                        pgDialog.max = 100
                        pgDialog.show()

                        // A null file3 becomes an empty URL here.
                        RxHttp.download(item.file3 ?: "")
                            .toDownload(item.noBeatFile(), true) {
                                pgDialog.max = 100
                                pgDialog.progress = it.progress
                            }
                            .onCompletion { pgDialog.dismiss() }
                            .catch {
                                ToastUtils.get().shortToast("下载失败")
                                pgDialog.dismiss()
                            }
                            .collect {
                                ToastUtils.get().shortToast("下载成功")
                                viewBinding.givDownload.isSelected = true
                                pgDialog.dismiss()
                            }
                    }
                }
            }
        } else if (viewBinding.givYouJiePai.isSelected) {
            //第二首
            viewBinding.givDownload.isSelected = item.beatFile().exists()
            // This block for the second track matches the first track's block, except that it uses
            // beatFile and file2.
            viewBinding.givDownload.clickWithTrigger {
                AudioBean.createTempFile()
                if (item.beatFile().exists()) {
                    viewBinding.givDownload.isSelected = true
                } else {
                    lifecycleScope.tryLaunch {
                        val pgDialog = ProgressDialog(activity)
                        pgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                        pgDialog.setCancelable(false)
                        pgDialog.setTitle("正在下载-" + item.name)
                        pgDialog.setMessage("请稍候")
                        pgDialog.progress = 0
                        pgDialog.max = 100
                        pgDialog.show()

                        // A null file2 becomes an empty URL here.
                        RxHttp.download(item.file2 ?: "")
                            .toDownload(item.beatFile(), true) {
                                pgDialog.max = 100
                                pgDialog.progress = it.progress
                            }
                            .onCompletion { pgDialog.dismiss() }
                            .catch {
                                ToastUtils.get().shortToast("下载失败")
                                pgDialog.dismiss()
                            }
                            .collect {
                                ToastUtils.get().shortToast("下载成功")
                                viewBinding.givDownload.isSelected = true
                                pgDialog.dismiss()
                            }
                    }
                }
            }
        } else {
            // No track is selected, so the button shows as not downloaded and its handler is
            // replaced with one that does nothing. This drops any handler left from an earlier
            // track.
            viewBinding.givDownload.isSelected = false
            viewBinding.givDownload.clickWithTrigger {

            }
        }
    }

    /**
     * Puts the play icon, both time labels and the seek bar back to the idle look. max is 100 and
     * progress is 0, the same values the download dialog starts from.
     */
    fun resetPlayStateUI() {
        viewBinding.givPlay.isSelected = false
        viewBinding.tvCurrentProgress.text = "00:00"
        viewBinding.tvTotalProgress.text = "00:00"
        viewBinding.progressBar.max = 100
        viewBinding.progressBar.progress = 0
    }

    /**
     * Compares the playId of AudioHelper's loaded audio with this item's id. When nothing is
     * loaded, the result is false.
     */
    fun isPlayingCurrent(): Boolean {
        val flowValue = AudioHelper.audioFlow.value
        return if (flowValue != null) {
            flowValue.playId == item.id
        } else {
            false
        }
    }

    /**
     * Tries the tracks in the order file1, file2, file3 and starts the first one that is
     * non-empty. If all three are empty, nothing plays and the loop state is not sent.
     */
    private fun firstPlay() {
        if (StringUtils.isNotEmpty(item.file1)) {
            AudioHelper.playYuan(item)
            // Loop is applied after the play call, using whatever givLoop currently shows.
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        } else if (StringUtils.isNotEmpty(item.file2)) {
            AudioHelper.playBeat(item)
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        } else if (StringUtils.isNotEmpty(item.file3)) {
            AudioHelper.playNoBeat(item)
            AudioHelper.setLoop(viewBinding.givLoop.isSelected)
        }
    }

    /**
     * Zero or negative values give "00:00". Under a minute, 45 gives "00:45". Under an hour, 125
     * gives "02:05". An hour or more adds an hours field, so 3725 gives "01:02:05".
     */
    fun formatSeconds(seconds: Int): String {
        return when {
            seconds <= 0 -> {
                "00:00"
            }
            seconds < 60 -> {
                // The modulo here has no effect, since seconds is already below 60 in this branch.
                String.format(Locale.getDefault(), "00:%02d", seconds % 60)
            }
            seconds < 3600 -> {
                String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
            }
            else -> {
                // The hours field is padded to at least two digits but not capped, so 360000
                // seconds prints as "100:00:00". The default locale is passed to Formatter, which
                // uses that locale's digits.
                String.format(
                    Locale.getDefault(),
                    "%02d:%02d:%02d",
                    seconds / 3600,
                    seconds % 3600 / 60,
                    seconds % 60
                )
            }
        }
    }

}
