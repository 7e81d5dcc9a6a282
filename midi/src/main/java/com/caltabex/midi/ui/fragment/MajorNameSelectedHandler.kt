package com.caltabex.midi.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.caltabex.midi.bean.MajorBean

/**
 * Maps a chosen display name back to its MajorBean.
 */
internal class MajorNameSelectedHandler(
    private val list: List<MajorBean>,
    private val fragment: FragmentTeachAuthSignUp
) : (String) -> Unit {

    // Looks up the major by its display name; unknown names are ignored.
    override fun invoke(name: String) {
        // If several majors share a name, the first in list order wins.
        val bean = list.firstOrNull { it.name == name } ?: return
        fragment.lifecycleScope.tryLaunch {
            emitMajor(fragment, bean)
        }
    }
}
