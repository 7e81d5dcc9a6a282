/*
 * Reads the fragment's layoutInflater only when invoked, so callers get the inflater the fragment
 * has at call time.
 */
package com.caltabex.midi.ui.fragment

import android.view.LayoutInflater
import androidx.fragment.app.Fragment

class ViewBindingsLayoutInflaterProvider(
    private val fragment: Fragment
) : () -> LayoutInflater {

    override fun invoke(): LayoutInflater {
        return fragment.layoutInflater
    }
}
