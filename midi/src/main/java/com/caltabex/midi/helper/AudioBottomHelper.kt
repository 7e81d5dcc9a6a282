/*
 * Ties a bottom player bar to the shared AudioHelper state. The bar starts hidden, and the helper
 * registers itself as a lifecycle observer. On ON_CREATE it wires the bar's clicks and starts
 * three collectors: one mirrors isPlaying onto the play button, one shows or hides the bar and its
 * name from audioFlow, and one turns play events into a toast, a reset or progress.
 */
package com.caltabex.midi.helper

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.LayoutBottomPlayerBinding
import com.caltabex.midi.exts.flowRepeatWhenCreated

class AudioBottomHelper(
    private val lifecycleOwner: LifecycleOwner,
    val viewBinding: LayoutBottomPlayerBinding
) : LifecycleEventObserver {

    /**
     * Registering here means initAudio runs on ON_CREATE. An owner already past CREATED gets
     * catch-up events on addObserver. The bar stays hidden until audioFlow emits a non-null value.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
        val root = viewBinding.root
        // 视图操作需在主线程执行
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ViewTools.GONE(root)
        } else {
            root.post { ViewTools.GONE(root) }
        }
    }

    /**
     * Only ON_CREATE is handled, so the listeners and collectors are set up once per helper.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> initAudio()
            else -> {}
        }
    }

    private fun initAudio() {
        viewBinding.root.clickWithTrigger {
            AudioHelper.show()
        }
        viewBinding.ivClosePlayer.clickWithTrigger {
            AudioHelper.close()
        }
        viewBinding.givPlay.clickWithTrigger {
            // While running, the button toggles pause and resume. Otherwise playback restarts from
            // audioFlow's latest value, and a null value does nothing.
            if (AudioHelper.isRunning) {
                if (AudioHelper.playingFlow.value.isPlaying)
                    AudioHelper.pause()
                else
                    AudioHelper.resume()
            } else {
                // 未在播放时，按当前的音频数据重新开始播放
                val value = AudioHelper.audioFlow.value ?: return@clickWithTrigger
                val audioBean = value.audioBean
                if (audioBean != null) {
                    // The flags are checked in order, and the first true one wins. If audioBean
                    // exists but no flag is set, nothing plays, and childrenAudioBean is not
                    // tried.
                    if (audioBean.isPlayYuan)
                        AudioHelper.playYuan(audioBean.copy())
                    else if (audioBean.isPlayBeat)
                        AudioHelper.playBeat(audioBean.copy())
                    else if (audioBean.isPlayNoBeat)
                        AudioHelper.playNoBeat(audioBean.copy())
                } else if (value.childrenAudioBean != null) {
                    AudioHelper.playChildrenAudio(value.childrenAudioBean)
                }
            }
        }

        lifecycleOwner.flowRepeatWhenCreated {
            AudioHelper.playingFlow.collect {
                viewBinding.givPlay.isSelected = it.isPlaying
            }
        }
        lifecycleOwner.flowRepeatWhenCreated {
            AudioHelper.audioFlow.collect {
                val root = viewBinding.root
                if (it != null) {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ViewTools.VISIBLE(root)
                    } else {
                        root.post { ViewTools.VISIBLE(root) }
                    }
                    viewBinding.tvPlayName.text = it.name
                } else {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ViewTools.GONE(root)
                    } else {
                        root.post { ViewTools.GONE(root) }
                    }
                }
            }
        }

        // Error and completion both deselect the button and reset the bar to 0 of 100; only an
        // error shows a toast.
        lifecycleOwner.flowRepeatWhenCreated {
            AudioHelper.playEventFlow.collect {
                if (it is PlayAudioEvent.PlayError) {
                    ToastUtils.get().shortToast("播放错误")
                    viewBinding.givPlay.isSelected = false
                    viewBinding.playerProgressBar.max = 100
                    viewBinding.playerProgressBar.progress = 0
                } else if (it is PlayAudioEvent.PlayCompletion) {
                    viewBinding.givPlay.isSelected = false
                    viewBinding.playerProgressBar.max = 100
                    viewBinding.playerProgressBar.progress = 0
                } else if (it is PlayAudioEvent.PlayProgress) {
                    // Max is set before progress because progress is clamped to the current max.
                    // For example, with max 100, setting current 150 first would clamp to 100
                    // before max became 200.
                    viewBinding.playerProgressBar.max = it.total
                    viewBinding.playerProgressBar.progress = it.current
                }
            }
        }
    }


}
