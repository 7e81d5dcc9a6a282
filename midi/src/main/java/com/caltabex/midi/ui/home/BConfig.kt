/*
 * Data class holding a single boolean flag.
 */
package com.caltabex.midi.ui.home

data class BConfig(val b: Boolean)
