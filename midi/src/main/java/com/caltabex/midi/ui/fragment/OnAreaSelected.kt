/*
 * A callback for a chosen area that updates the location label and the view model.
 */
package com.caltabex.midi.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.caltabex.midi.bean.AreaBean

class OnAreaSelected(private val up:FragmentTeachAuthSignUp) :(AreaBean)->Unit{
    override fun invoke(area: AreaBean) {
        up.viewBinding.tvLocation.text="${area.parentName}${area.name}"
        up.lifecycleScope.tryLaunch {
            // Emit suspends, so it runs in lifecycleScope; the pair holds parentId then id, both
            // as strings.
            up.viewModel.location.emit(Pair(area.parentId.toString(),area.id.toString()))
        }
    }
}
