/*
 * A function object that returns the same wrapped fragment on every call.
 */
package com.caltabex.midi.ui.fragment

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
