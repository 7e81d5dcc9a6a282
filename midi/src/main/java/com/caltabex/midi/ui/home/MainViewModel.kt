/*
 * Holds one flag saying whether new messages exist. It starts as false, is refreshed by
 * checkNewMessage from the API, and is exposed read-only as a StateFlow.
 */
package com.caltabex.midi.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.utils.NetUtils
import com.caltabex.midi.http.API

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MainViewModel : ViewModel() {

    private val _hasNewMessage: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(value = false)
    }
    val hasNewMessage: StateFlow<Boolean> = _hasNewMessage.asStateFlow()

    //检查新消息
    fun checkNewMessage() {
        // With no connection, the flag keeps its last value rather than being reset.
        if (!NetUtils.isNetConnected()) {
            return
        }
        viewModelScope.tryLaunch {
            _hasNewMessage.emit(API.hasNewMessage())
        }
    }

}
