/*
 * Opens the privacy service screen through the router, with type 2 for the user agreement and 1
 * for the privacy policy.
 */
@file:JvmName("FragmentPrivacyServiceKt")

package com.caltabex.midi.ui.fragment

import com.dorvilin.router.FengShenRouter

fun userAgreement() {
    FengShenRouter.privacyService()
        .withInt("type",2)
        .navigation()
}

fun privacyService() {
    FengShenRouter.privacyService()
        .withInt("type",1)
        .navigation()
}
