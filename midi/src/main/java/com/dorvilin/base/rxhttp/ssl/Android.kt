package com.dorvilin.base.rxhttp.ssl

import android.os.Build

class Android : Platform() {

    override fun isAndroid(): Boolean = true

    override fun sdkLessThan(api: Int): Boolean = Build.VERSION.SDK_INT < api
}
