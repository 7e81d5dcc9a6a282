/*
 * Holds a country's id and name as nullable strings that have defaults when omitted.
 */
package com.caltabex.midi.bean

class CountryBean(
    val id: String? = "",
    val name: String? = ""
)
