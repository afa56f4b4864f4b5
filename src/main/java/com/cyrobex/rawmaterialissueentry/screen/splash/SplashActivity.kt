/*
 * Shows a splash layout with a version label, waits for the view model to choose where to go, then
 * opens either the login or the app-settings screen. The observer is registered before the timer
 * starts, so the value set after the delay reaches it. Both navigation methods start the next
 * activity and finish this one.
 */
package com.cyrobex.rawmaterialissueentry.screen.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.databinding.ActivitySplashBinding
import com.cyrobex.rawmaterialissueentry.enumScreen.Screen
import com.cyrobex.rawmaterialissueentry.screen.appSettings.AppSettingsActivity
import com.cyrobex.rawmaterialissueentry.screen.login.LoginActivity

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private val splashViewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The version shown is fixed here as "1.0" and is formatted into the app_version string
        // resource.
        binding.textViewCompanyName.text =
            getString(R.string.app_version, "1.0")


        // Observe navigation changes
        splashViewModel.navigateToScreen.observe(this) { screen ->
            when (screen) {
                Screen.LOGIN -> navigateToLogin()
                Screen.APP_SETTINGS -> navigateToAppSettings()
                else -> {}
            }
        }

        // Start splash screen timer
        splashViewModel.startSplashScreenTimer()
    }

    private fun navigateToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing here removes the splash from the back stack, so pressing back on the next
        // screen does not return to it.
        finish()
    }

    private fun navigateToAppSettings() {
        startActivity(Intent(this, AppSettingsActivity::class.java))
        finish()
    }
}
