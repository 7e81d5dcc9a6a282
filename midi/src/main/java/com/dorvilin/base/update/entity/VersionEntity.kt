/*
 * Holds metadata for one offered version; fields default to empty, zero or false, with an optional
 * map of extra string values.
 */
package com.dorvilin.base.update.entity

import java.util.HashMap

class VersionEntity(
    var versionName: String = "",
    var versionCode: Int = 0,
    var downloadUrl: String = "",
    var forceUpdate: Boolean = false,
    var updateLog: String = "",
    var md5: String = "",
    val map: HashMap<String,String>? = null
)
