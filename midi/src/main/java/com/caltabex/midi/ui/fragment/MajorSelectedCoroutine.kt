/*
 * Emits the chosen major into the fragment view model's subject.
 */
package com.caltabex.midi.ui.fragment

import com.caltabex.midi.bean.MajorBean

internal suspend fun emitMajor(
    fragment: FragmentTeachAuthSignUp,
    major: MajorBean
) {
    fragment.viewModel.subject.emit(major)
}
