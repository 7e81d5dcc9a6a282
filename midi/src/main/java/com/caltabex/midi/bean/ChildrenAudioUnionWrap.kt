/*
 * Wraps a list of ChildrenAudioUnion bundles in a single list property.
 */
package com.caltabex.midi.bean

data class ChildrenAudioUnionWrap(
    val list: List<ChildrenAudioUnion>,
)
