/*
 * Describes one bottom tab: its label, drawable icon and fragment path.
 */
package com.caltabex.midi.ui.home

import androidx.annotation.DrawableRes

data class NavigationItem(
    val title: String,
    @DrawableRes
    val icon: Int,
    val path: String
)
