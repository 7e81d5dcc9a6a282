/*
 * Empty marker type for the end-of-news row bound by HomeNewsEndsProvider.
 */
package com.caltabex.midi.ui.home

class HomeNewsEnds
