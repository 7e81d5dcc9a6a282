/*
 * Keeps sn, isMoni and an examInfo StateFlow in a ViewModel so they survive configuration changes;
 * examInfo starts as ExaminationUserBean(0).
 */
package com.caltabex.midi.ui.fragment

import androidx.lifecycle.ViewModel
import com.caltabex.midi.bean.ExaminationUserBean
import kotlinx.coroutines.flow.MutableStateFlow

class KaoJiStartSelectViewModel : ViewModel() {
    var sn = ""
    var isMoni = false

    val examInfo: MutableStateFlow<ExaminationUserBean> by lazy {
        MutableStateFlow(ExaminationUserBean(0))
    }
}
