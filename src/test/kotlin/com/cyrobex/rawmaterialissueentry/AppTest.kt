package com.cyrobex.rawmaterialissueentry

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.cyrobex.rawmaterialissueentry.utlis.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import stubs.ErpStubServer

/**
 * Runs the real screens against the ERP stand-in on a free local port, on a device whose
 * ANDROID_ID the stand-in allows.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var erp: ErpStubServer
    val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startErp() {
        erp = ErpStubServer()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "7f3a9c2e1b4d5a60")
    }

    @After
    fun stopErp() = erp.stop()

    /** The state after settings, login and site selection. */
    fun signedIn() {
        SharedPreferencesManager.saveString("app_settings_url", erp.url())
        SharedPreferencesManager.saveString("usercode", "OP01")
        SharedPreferencesManager.saveString("SiteDetails", """{"coCode":"01","siteCode":"P1","siteName":"Pune Plant"}""")
        SharedPreferencesManager.saveString("AccountingDetails", """{"PKId":26,"description":"2026-27"}""")
    }

    fun <T : Activity> launch(screen: Class<T>, intent: Intent = Intent(app, screen)): T =
        Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get()

    /** Runs the main looper until the condition holds, while the stand-in answers on other threads. */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    fun nextScreen(): String? = shadowOf(app).nextStartedActivity?.component?.shortClassName

    fun dialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    fun dialogMessage(): String? = dialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The texts a person sees in a shown bottom sheet, by its tag. */
    fun sheetText(activity: AppCompatActivity, tag: String): String? =
        (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view?.let { screenText(it) }

    /** All text shown in a view tree, one line each. */
    fun screenText(view: View): String = when {
        view.visibility != View.VISIBLE -> ""
        view is ViewGroup -> (0 until view.childCount).map { screenText(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString("\n")
        view is TextView -> view.text.ifEmpty { view.hint ?: "" }.toString()
        else -> ""
    }
}
