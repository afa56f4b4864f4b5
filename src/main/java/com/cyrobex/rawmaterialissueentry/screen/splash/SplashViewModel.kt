/*
 * Chooses a start screen after a fixed delay and publishes that choice through LiveData, which the
 * splash activity observes.
 */
package com.cyrobex.rawmaterialissueentry.screen.splash

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrobex.rawmaterialissueentry.enumScreen.Screen
import com.cyrobex.rawmaterialissueentry.utlis.SharedPreferencesManager

class SplashViewModel : ViewModel() {
    private val _navigateToScreen = MutableLiveData<Screen>()
    val navigateToScreen: LiveData<Screen> get() = _navigateToScreen

    companion object {
        /**
         * The delay is in milliseconds, so the choice is set three seconds after the timer starts.
         */
        private const val SPLASH_SCREEN_DELAY = 3000L
    }

    fun startSplashScreenTimer() {
        // The callback runs on the main looper, so it can assign value directly.
        Handler(Looper.getMainLooper()).postDelayed({
            val appSettingsUrl = SharedPreferencesManager.getString("app_settings_url")
            // A stored app_settings_url that is null or empty leads to APP_SETTINGS, and any other
            // value leads to LOGIN.
            _navigateToScreen.value = if (appSettingsUrl.isNullOrEmpty()) {
                Screen.APP_SETTINGS
            } else {
                Screen.LOGIN
            }
        }, SPLASH_SCREEN_DELAY)
    }
}
