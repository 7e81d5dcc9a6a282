/*
 * Loads the image file at each emitted path into the fragment's sign-up image view.
 */
package com.caltabex.midi.ui.fragment

import com.dorvilin.base.utils.StringUtils
import com.caltabex.midi.helper.load
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class AvatarPathCollector(private val fragment: FragmentTeachAuthSignUp) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A path that fails the StringUtils check is skipped, so the view keeps its previous
        // image.
        if (StringUtils.isNotEmpty(value)) {
            fragment.viewBinding.ivSignUpImg.load(File(value))
        }
    }
}
