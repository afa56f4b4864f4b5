/*
 * Stores the running Application in a static field as soon as it is created and installs Timber's
 * debug-tree logging.
 */
package com.cyrobex.rawmaterialissueentry.myapp

import android.app.Application
import timber.log.Timber

/**
 * The application; reachable anywhere through getInstance().
 */
class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
    }

    companion object {
        private lateinit var instance: MyApp

        fun getInstance(): MyApp = instance
    }
}
