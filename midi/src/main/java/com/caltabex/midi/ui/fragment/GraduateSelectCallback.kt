/*
 * Receives the label picked in the wheel dialog and finds the matching label/code pair.
 */
package com.caltabex.midi.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch

class GraduateSelectCallback(
    private val list: List<Pair<String, String>>,
    private val fragment: FragmentTeachAuthSignUp
) : (String) -> Unit {
    override fun invoke(name: String) {
        // A label not in the list returns without emitting anything.
        val pair = list.firstOrNull { it.first == name } ?: return
        // The emit is suspending, so it runs in the fragment's lifecycle scope through tryLaunch.
        fragment.lifecycleScope.tryLaunch {
            GraduateSelectLauncher(fragment, pair).launch()
        }
    }
}
