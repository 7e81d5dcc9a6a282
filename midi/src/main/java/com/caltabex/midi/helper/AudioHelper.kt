/*
 * A singleton owns one lazily created MediaPlayer and publishes its status through state flows and
 * LiveData. Each play call checks its bean, creates the player if needed, publishes the bean to
 * audioFlow and an event, then hands a URL and a local file to startPlay. startPlay resets the
 * player, uses the local file if it exists and the URL otherwise, and prepares asynchronously. The
 * prepared listener then starts playback. A coroutine polls the position each second. The
 * listeners and pause, resume and close keep isRunning and playingFlow in step, and each flow
 * emission is launched as its own coroutine on the application scope instead of being emitted
 * inline.
 */
package com.caltabex.midi.helper

import android.media.MediaPlayer
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.dorvilin.BaseApp
import com.dorvilin.base.ext.getApplicationScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.ext.tryLaunchIO
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.utils.ToolUtils
import com.dorvilin.router.FengShenRouter
import com.caltabex.midi.bean.AudioBean
import com.caltabex.midi.bean.AudioPlayBean
import com.caltabex.midi.bean.ChildrenAudioFile
import com.caltabex.midi.bean.ChildrenAudioMusicalState
import com.caltabex.midi.bean.ChildrenAudioUnion
import com.caltabex.midi.bean.filterSpeed80
import com.caltabex.midi.bean.filterSpeed90
import com.caltabex.midi.bean.filterSpeedNormal
import com.caltabex.midi.bean.speed80
import com.caltabex.midi.bean.speed90
import com.caltabex.midi.bean.speedNormal
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive

object AudioHelper {

    /**
     * Set by startPlay to the remote URL even when a local file is played, or to an empty string
     * when the URL is null.
     */
    var currentPlayUrl = ""

    /**
     * Seeks are dropped unless isRunning is set. It is set only once the prepared listener runs,
     * so a seek made while preparing, or after completion, an error or close, does nothing. pause
     * leaves isRunning set, so seeking while paused still works.
     */
    fun skip(positionMs: Int) {
        if (isRunning) {
            player?.seekTo(positionMs)
        }
    }

    /**
     * The completion listener reads the value at the end of each track, so a change applies to the
     * next completion after the launched emission runs.
     */
    fun setLoop(loop: Boolean) {
        BaseApp.getApp().getApplicationScope().tryLaunch {
            loopFlow.emit(loop)
        }
    }

    /**
     * Stays true from preparation until an error, a completion with looping off, a startPlay
     * exception, or close.
     */
    var isRunning = false

    /**
     * The three listeners are assigned only inside createPlayer, the first time the player is
     * built, and stay attached to that one instance.
     */
    private lateinit var errorListener: MediaPlayer.OnErrorListener

    private lateinit var preparedListener: MediaPlayer.OnPreparedListener
    private lateinit var completionListener: MediaPlayer.OnCompletionListener

    private var progressJob: Job? = null

    /**
     * Stays null until the first play call; after that the same instance is reset and reused for
     * every track.
     */
    internal var player: MediaPlayer? = null

    /**
     * Holds the current bean's playId with a playing flag; the initial id is empty.
     */
    val playingFlow by lazy { MutableStateFlow<AudioPlayingState>(AudioPlayingState("", false)) }
    //循环播放
    val loopFlow by lazy { MutableStateFlow<Boolean>(false) }
    /**
     * Holds the bean being played, or null before the first play and after close; show and
     * sendPlayingEvent read it.
     */
    val audioFlow by lazy { MutableStateFlow<AudioPlayBean?>(null) }

    /**
     * As StateFlows these keep only the latest value, so a slow collector sees only the newest
     * event. playEventFlow carries lifecycle and progress, and playSongFlow carries which
     * AudioBean variant was chosen.
     */
    val playEventFlow by lazy { MutableStateFlow<PlayAudioEvent>(PlayAudioEvent.PlayInit) }
    val playSongFlow by lazy { MutableStateFlow<PlayAudioEvent>(PlayAudioEvent.PlayInit) }

    val childrenAudioMusicalState = MutableLiveData<ChildrenAudioMusicalState>(
        ChildrenAudioMusicalState()
    )
    /**
     * Expected to be speedNormal, speed90 or speed80; any other value makes the partial-selection
     * search in playChildrenAudio match nothing.
     */
    val childrenAudioSpeed = MutableLiveData<Int>(speedNormal)

    private fun log(msg: String) {
        Log.e(AudioHelper::class.java.simpleName, msg)
    }

    /**
     * Cancelling any earlier job first keeps at most one poller alive. While paused or preparing
     * the loop still runs but emits nothing. For example, 65 seconds into a 180-second track it
     * emits PlayProgress(65000, 180000), both in milliseconds.
     */
    private fun createProgressJob() {
            progressJob?.cancel()
            // Reports the playback position once per second while playing
            progressJob = BaseApp.getApp().getApplicationScope().tryLaunchIO {
                while (isActive) {
                    player?.run {
                        if (isPlaying) {
                            val duration = duration
                            val jindu = currentPosition
                            val progress = PlayAudioEvent.PlayProgress(jindu, duration)
                            playEventFlow.emit(progress)
                        }
                    }
                    delay(1000L)
                }
            }
    }

    private fun cancelProgressJob() {
            progressJob?.cancel()
    }

    /**
     * The guard means the player and its listeners are built once; later calls return at once.
     */
    private fun createPlayer() {
        if (player == null) {
            log("初始化播放器")
            player = MediaPlayer()

            // Returning true marks the error as handled, so MediaPlayer does not also invoke the
            // completion listener for it.
            errorListener = MediaPlayer.OnErrorListener { mp, what, extra ->
                log("播放错误：what[$what],extra[$extra]")
                BaseApp.getApp().getApplicationScope().tryLaunch {
                    playEventFlow.emit(PlayAudioEvent.PlayError)
                }
                cancelProgressJob()
                isRunning = false
                sendPlayingEvent(false)
                true
            }

            preparedListener = MediaPlayer.OnPreparedListener { mp ->
                log("prepared")
                mp.start()
                sendPlayingEvent(true)
                isRunning = true
            }

            completionListener = MediaPlayer.OnCompletionListener { mp ->
                log("播放完成")
                // With looping on, start() replays the finished track from the beginning.
                // isRunning stays true and no completion event is sent.
                if (loopFlow.value) {
                    mp.start()
                }else{
                    //播放完成
                    isRunning = false
                    sendPlayingEvent(false)
                    BaseApp.getApp().getApplicationScope().tryLaunch {
                        playEventFlow.emit(PlayAudioEvent.PlayCompletion)
                    }
                }
            }

            player?.setOnErrorListener(errorListener)
            player?.setOnPreparedListener(preparedListener)
            player?.setOnCompletionListener(completionListener)
        }
    }

    /**
     * Synchronized on the object, so pause and resume never run at once. The not-playing event is
     * sent before pause is attempted. An exception from pause is swallowed, and in that case the
     * progress job is not cancelled.
     */
    @Synchronized
    fun pause() {
        runCatching {
            sendPlayingEvent(false)
            player?.pause()
        }.onSuccess {
            cancelProgressJob()
        }
    }

    /**
     * When player is null, the safe call yields null without throwing, so the playing event and a
     * new progress job are still created. The event is skipped only if audioFlow is null.
     */
    @Synchronized
    fun resume() {
        runCatching {
            player?.start()
        }.onSuccess {
            sendPlayingEvent(true)
            createProgressJob()
        }
    }

    /**
     * If both beans are set, the regular audio detail wins; if neither is set, nothing happens.
     */
    fun detail(bean: AudioPlayBean) {
        val audioBean = bean.audioBean
        val childrenAudioBean = bean.childrenAudioBean
        if (audioBean != null) {
            FengShenRouter.audioDetail()
                .withParcelable("item", audioBean)
                .navigation()
        } else if (childrenAudioBean != null) {
            FengShenRouter.childrenAudioDetail()
                .withParcelable("item", childrenAudioBean)
                .navigation()
        }
    }

    /**
     * reset returns the player to its idle state so a new data source can be set after the
     * previous track. The file descriptor may be closed by use right after setDataSource returns.
     * The playing event is sent before preparation finishes. Failures during preparation arrive
     * later through the error listener, not this catch.
     */
    private fun startPlay(fileUrl: String?, file: File) {
        try {
            currentPlayUrl = fileUrl ?: ""
            player?.reset()
            if (file.exists()) {
                FileInputStream(file).use { player?.setDataSource(it.fd) }
            } else {
                player?.setDataSource(fileUrl)
            }
            player?.prepareAsync()

            sendPlayingEvent(true)
            log("开始播放")

        } catch (e: Exception) {
            isRunning = false
            sendPlayingEvent(false)
            log("播放异常：" + ToolUtils.collectErrorInfo(e))
            cancelProgressJob()
            BaseApp.getApp().getApplicationScope().tryLaunch {
                playEventFlow.emit(PlayAudioEvent.PlayError)
            }
        }
    }

    /**
     * Returns early if either LiveData is unset. For example, with speed90 and only the first two
     * instruments selected, the file name must contain filterSpeed90 and the first two markers,
     * and neither of the other two.
     */
    fun playChildrenAudio(audioBean: ChildrenAudioUnion) {
        val musicalState = childrenAudioMusicalState.value ?: return

        val speed = childrenAudioSpeed.value ?: return
        if (StringUtils.isEmpty(audioBean.id.toString())) {
            return
        }


        // With every instrument selected, the file must contain all four instrument markers and
        // speed is ignored. Otherwise the file must match the speed marker and name exactly the
        // instruments still selected, so muting one picks the file without it. If no file matches
        // or the speed is unknown, the call returns silently.
        val file: ChildrenAudioFile? = if (musicalState.isSelectedAll()) {
            audioBean.files?.find {
                val filterName = it.name
                filterName?.contains(ChildrenAudioMusicalState.filterZhuYinJiTa) == true &&
                        filterName.contains(ChildrenAudioMusicalState.filterJieZouJiTa) &&
                        filterName.contains(ChildrenAudioMusicalState.filterDianBeiSi) &&
                        filterName.contains(ChildrenAudioMusicalState.filterJueShiGu)
            }
        } else {
            audioBean.files?.filter {
                when (speed) {
                    speedNormal -> it.name?.contains(filterSpeedNormal) == true
                    speed90 -> it.name?.contains(filterSpeed90) == true
                    speed80 -> it.name?.contains(filterSpeed80) == true
                    else -> false
                }
            }?.find { f ->
                mapOf(
                    ChildrenAudioMusicalState.zhuYinJiTa to ChildrenAudioMusicalState.filterZhuYinJiTa,
                    ChildrenAudioMusicalState.jieZouJiTa to ChildrenAudioMusicalState.filterJieZouJiTa,
                    ChildrenAudioMusicalState.dianBeiSi to ChildrenAudioMusicalState.filterDianBeiSi,
                    ChildrenAudioMusicalState.jueShiGu to ChildrenAudioMusicalState.filterJueShiGu
                ).all { (flag, marker) -> musicalState.isSelected(flag) == (f.name?.contains(marker) == true) }
            }
        }

        // A missing match returns without feedback, while a match with an empty address shows a
        // toast.
        if (file == null) {
            return
        }
        if (StringUtils.isEmpty(file.value)) {
            ToastUtils.get().shortToast("无法获取播放地址")
            return
        }
        log("开始播放(少儿合奏)")
        createPlayer()


        // The ensemble path reports on playEventFlow, whereas the AudioBean paths report on
        // playSongFlow.
        BaseApp.getApp().getApplicationScope().tryLaunch {
            audioFlow.emit(AudioPlayBean(childrenAudioBean = audioBean))
        }

        BaseApp.getApp().getApplicationScope().tryLaunch {
            playEventFlow.emit(PlayAudioEvent.PlayShaoErHeZou)
        }

        // playFile gives the local path for this address; startPlay uses it only if the file
        // exists and falls back to the URL otherwise.
        startPlay(file.value, audioBean.playFile(file.value ?: ""))

        createProgressJob()
    }

    /**
     * The same sequence as playBeat and playNoBeat, differing only in the bean hook called, file1
     * and yuanFile, and the PlayYuanSong event.
     */
    fun playYuan(audioBean: AudioBean) {
        if (StringUtils.isEmpty(audioBean.id)) {
            return
        }

        audioBean.playYuan()

        log("开始播放(原曲)：${audioBean.file1}")
        createPlayer()


        BaseApp.getApp().getApplicationScope().tryLaunch {
            audioFlow.emit(AudioPlayBean(audioBean = audioBean))
        }
        BaseApp.getApp().getApplicationScope().tryLaunch {
            playSongFlow.emit(PlayAudioEvent.PlayYuanSong)
        }
        startPlay(audioBean.file1, audioBean.yuanFile())
        createProgressJob()
    }

    fun playBeat(audioBean: AudioBean) {
        if (StringUtils.isEmpty(audioBean.id)) {
            return
        }


        // Uses file2 and beatFile with the PlayBeatSong event.
        audioBean.playBeat()
        log("开始播放(有节拍)：${audioBean.file2}")
        createPlayer()


        BaseApp.getApp().getApplicationScope().tryLaunch {
            audioFlow.emit(AudioPlayBean(audioBean = audioBean))
        }
        BaseApp.getApp().getApplicationScope().tryLaunch {
            playSongFlow.emit(PlayAudioEvent.PlayBeatSong)
        }
        startPlay(audioBean.file2, audioBean.beatFile())

        createProgressJob()
    }

    fun playNoBeat(audioBean: AudioBean) {
        if (StringUtils.isEmpty(audioBean.id)) {
            return
        }
        // Uses file3 and noBeatFile with the PlayNoBeatSong event.
        audioBean.playNoBeat()
        log("开始播放(无节拍)：${audioBean.file3}")

        createPlayer()


        BaseApp.getApp().getApplicationScope().tryLaunch {
            audioFlow.emit(AudioPlayBean(audioBean = audioBean))
        }
        BaseApp.getApp().getApplicationScope().tryLaunch {
            playSongFlow.emit(PlayAudioEvent.PlayNoBeatSong)
        }
        startPlay(audioBean.file3, audioBean.noBeatFile())
        createProgressJob()
    }

    /**
     * Navigates without passing the bean, with the same precedence as detail; if audioFlow is
     * null, nothing happens.
     */
    fun show() {
        if (audioFlow.value?.audioBean != null) {
            FengShenRouter.audioDetail().navigation()
        } else if (audioFlow.value?.childrenAudioBean != null) {
            FengShenRouter.childrenAudioDetail().navigation()
        }
    }

    /**
     * Reads audioFlow at call time and does nothing while it is null.
     */
    private fun sendPlayingEvent(isPlaying: Boolean) {
        val audioBean = audioFlow.value ?: return
        BaseApp.getApp().getApplicationScope().tryLaunch {
            playingFlow.emit(AudioPlayingState(audioBean.playId, isPlaying))
        }
    }

    /**
     * The state is reset and the player paused; it keeps its last data source and is reused by
     * the next play call. postValue lets the LiveData reset run from any thread.
     */
    fun close() {
        // pause runs before the launched audioFlow reset, because it reads audioFlow
        // synchronously. Its not-playing event is therefore still tagged with the current bean's
        // playId. Cancelling the progress job here and again in pause is harmless.
        isRunning = false
        cancelProgressJob()
        pause()
        BaseApp.getApp().getApplicationScope().tryLaunch {
            playEventFlow.emit(PlayAudioEvent.PlayInit)
        }
        BaseApp.getApp().getApplicationScope().tryLaunch {
            playSongFlow.emit(PlayAudioEvent.PlayInit)
        }
        BaseApp.getApp().getApplicationScope().tryLaunch {
            audioFlow.emit(null)
        }
        BaseApp.getApp().getApplicationScope().tryLaunch {
            childrenAudioMusicalState.postValue(ChildrenAudioMusicalState())
            childrenAudioSpeed.postValue(speedNormal)
        }
    }
}
