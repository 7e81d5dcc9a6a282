/*
 * A closed set of audio playback events, so receivers can handle them exhaustively with when.
 * Every case except PlayProgress is a singleton; PlayProgress carries the current and total
 * position.
 */
package com.caltabex.midi.helper

//播放事件
sealed class PlayAudioEvent {

    object PlayShaoErHeZou : PlayAudioEvent();   //开始播放少儿合奏

    object PlayInit : PlayAudioEvent();   //准备就绪

    object PlayYuanSong : PlayAudioEvent(); //开始播放原歌

    object PlayBeatSong : PlayAudioEvent(); //开始播放节拍

    object PlayCompletion : PlayAudioEvent();   //播放完毕

    object PlayNoBeatSong : PlayAudioEvent();   //暂停播放节拍

    object PlayError : PlayAudioEvent();    //播放错误

    class PlayProgress(val current: Int, val total: Int) : PlayAudioEvent();   //设置播放进度
}
