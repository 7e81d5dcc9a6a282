/*
 * Writes the name of each non-null emitted major into the fragment's subject text view; a null
 * leaves the text unchanged.
 */
package com.caltabex.midi.ui.fragment

import com.caltabex.midi.bean.MajorBean
import kotlinx.coroutines.flow.FlowCollector

class MajorCollector(private val fragment: FragmentTeachAuthSignUp) : FlowCollector<MajorBean?> {
    override suspend fun emit(value: MajorBean?) {
        if (value != null)
            fragment.viewBinding.tvSubject.text = value.name
    }
}
