package com.caltabex.midi

import android.app.Application
import com.dorvilin.BaseApp

/**
 * onCreate only hands the base framework its context; startup work lives in initApp, which the launcher runs once
 * the agreement has been accepted.
 */
class MiDiApp : Application() {

    override fun onCreate() {
        super.onCreate()
        BaseApp.app = this
    }

}
