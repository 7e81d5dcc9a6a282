/*
 * Writes the first part of each non-null emitted pair into the fragment's aspiration text view; a
 * null leaves it unchanged.
 */
package com.caltabex.midi.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

class AspirationCollector(private val fragment: FragmentTeachAuthSignUp) :
    FlowCollector<Pair<String, String>?> {
    override suspend fun emit(value: Pair<String, String>?) {
        if (value != null)
            fragment.viewBinding.tvAspiration.text = value.first
    }
}
