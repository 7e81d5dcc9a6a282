/*
 * Empty marker type for the function-entry row bound by HomeFunctionProvider.
 */
package com.caltabex.midi.ui.home

class HomeFunction
