/*
 * Holds the teaching-auth text and a location pair while they are edited, then sends them through
 * API.editTeachAuth.
 */
package com.caltabex.midi.ui.fragment

import androidx.lifecycle.ViewModel
import com.caltabex.midi.http.API
import kotlin.Pair
import kotlinx.coroutines.flow.MutableStateFlow

class EditTeachAuthViewModel : ViewModel() {
    val info by lazy { MutableStateFlow<String?>("") }
    val location by lazy { MutableStateFlow<Pair<String?,String?>?>(null) }

    suspend fun submit(): Boolean {
        // A null location sends null for both location values; info starts as an empty string.
        return API.editTeachAuth(
            info.value,
            location.value?.first,
            location.value?.second)
    }
}
