/*
 * Pairs a nation id with its name; both are nullable and default to empty.
 */
package com.caltabex.midi.bean

class NationBean(val id: String? = "", val name: String? = "")
