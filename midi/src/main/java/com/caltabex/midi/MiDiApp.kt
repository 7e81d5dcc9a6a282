package com.caltabex.midi

import android.app.Application

/**
 * onCreate does no setup of its own; startup work lives in initApp.
 */
class MiDiApp : Application() {

    override fun onCreate() {
        super.onCreate()
    }

}
