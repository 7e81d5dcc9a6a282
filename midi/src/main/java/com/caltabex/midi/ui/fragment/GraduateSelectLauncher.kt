/*
 * Emits the chosen graduate pair into the view model's graduate flow, where GraduateCollector
 * displays it.
 */
package com.caltabex.midi.ui.fragment

class GraduateSelectLauncher(private val fragment: FragmentTeachAuthSignUp, private val pair: Pair<String, String>) {
    suspend fun launch() {
        fragment.viewModel.graduateMiDi.emit(pair)
    }
}
