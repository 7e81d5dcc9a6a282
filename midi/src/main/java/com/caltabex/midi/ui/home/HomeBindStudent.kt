/*
 * Empty marker type that selects HomeBindStudentProvider's row in the home list.
 */
package com.caltabex.midi.ui.home

class HomeBindStudent
