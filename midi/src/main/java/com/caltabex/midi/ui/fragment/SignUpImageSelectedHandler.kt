/*
 * Adapts an image-picker callback into a coroutine started with tryLaunch in the fragment's
 * lifecycleScope, which passes the picked items to emitSignUpImage.
 */
package com.caltabex.midi.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.ypx.imagepicker.bean.ImageItem

internal class SignUpImageSelectedHandler(
    private val fragment: FragmentTeachAuthSignUp
) : (List<ImageItem>) -> Unit {

    override fun invoke(imageItems: List<ImageItem>) {
        fragment.lifecycleScope.tryLaunch {
            emitSignUpImage(fragment, imageItems)
        }
    }
}
