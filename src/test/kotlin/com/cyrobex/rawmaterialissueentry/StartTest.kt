/*
 * Drives the app from its launcher entry through the splash delay and checks which screen follows
 * it. start() looks up the launcher activity in the package manager and runs it. It then advances
 * the main looper in two steps to bound the delay, and launches whatever intent was started. The
 * two tests differ only in whether an app settings URL is stored beforehand.
 */
package com.cyrobex.rawmaterialissueentry

import android.app.Activity
import com.cyrobex.rawmaterialissueentry.screen.appSettings.AppSettingsActivity
import com.cyrobex.rawmaterialissueentry.screen.login.LoginActivity
import com.cyrobex.rawmaterialissueentry.utlis.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/**
 * Start: the launcher activity waits 3 s, then opens app settings or login.
 */
class StartTest : AppTest() {

    /** Opens the launcher intent, waits out the splash and returns the screen that follows. */
    private fun start(): Activity {
        // The !! fails the test outright if the package declares no launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Class.forName(launcher.component!!.className) as Class<Activity>
        Robolectric.buildActivity(splash, launcher).setup()
        // Nothing may start by 2.9 s and something must start by 3.1 s, so the splash delay is
        // pinned between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val next = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = launch(Class.forName(next.component!!.className) as Class<Activity>, next)
        println("Screen reached: ${screen.javaClass.simpleName}\n${screenText(screen.window.decorView)}")
        return screen
    }

    @Test
    fun freshInstallOpensAppSettings() {
        assertEquals(AppSettingsActivity::class.java, start().javaClass)
    }

    @Test
    fun storedUrlOpensLogin() {
        SharedPreferencesManager.saveString("app_settings_url", erp.url())
        assertEquals(LoginActivity::class.java, start().javaClass)
    }
}
