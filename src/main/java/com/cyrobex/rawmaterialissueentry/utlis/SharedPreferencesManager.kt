package com.cyrobex.rawmaterialissueentry.utlis

import android.content.Context
import com.cyrobex.rawmaterialissueentry.myapp.MyApp

/**
 * The app's stored settings: server URL, user code, site and accounting period.
 */
object SharedPreferencesManager {
    /**
     * Read from the application on each use, so it works from anywhere once the application
     * exists.
     */
    private val preferences
        get() = MyApp.getInstance().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * apply() writes to disk in the background. Reads in this process see the value at once.
     */
    fun saveString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun remove(key: String) = preferences.edit().remove(key).apply()
}
