package com.caltabex.midi.ui.fragment

import com.ypx.imagepicker.bean.ImageItem

// Publishes the crop URL of the first picked image, or an empty string when none was picked.
internal suspend fun emitSignUpImage(
    fragment: FragmentTeachAuthSignUp,
    imageItems: List<ImageItem>
) {
    // A null cropUrl also emits an empty string; later picks are ignored.
    fragment.viewModel.signUpImg.emit(imageItems.firstOrNull()?.cropUrl.orEmpty())
}
