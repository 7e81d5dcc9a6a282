/*
 * Empty marker type for the news header row bound by HomeNewsTitleProvider.
 */
package com.caltabex.midi.ui.home

class HomeNewsTitle
