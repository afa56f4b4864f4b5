package com.cyrobex.rawmaterialissueentry

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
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
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import stubs.ErpStubServer

/**
 * Runs the real screens against the ERP stand-in on a free local port, on a device whose
 * ANDROID_ID the stand-in allows.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Each test gets a new server, and it is stopped after the test.
     */
    lateinit var erp: ErpStubServer
    val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startErp() {
        erp = ErpStubServer()
        // This is the id the server allows. With any other id, login lands on the blocked screen.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "7f3a9c2e1b4d5a60")
    }

    @After
    fun stopErp() = erp.stop()

    /**
     * FileProvider keeps its roots in a static cache per authority, while Robolectric gives each
     * test its own external-files folder in the same class loader: drop the last test's roots.
     */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** A real small JPEG, as a camera writes it. */
    fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        // ImageIO writes no EXIF orientation, so the app treats this photo as upright.
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB).apply { setRGB(3, 3, 0xCC3300) }, "jpg", it)
    }.toByteArray()

    /** The device loses its network, as the app's check sees it. */
    fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /** Whether the app's loading dialog is up. */
    fun loading(): Boolean = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.progressMessage) != null }

    /** The state after settings, login and site selection. */
    fun signedIn() {
        SharedPreferencesManager.saveString("app_settings_url", erp.url())
        SharedPreferencesManager.saveString("usercode", "OP01")
        // This has the same JSON shape that site settings saves.
        SharedPreferencesManager.saveString("SiteDetails", """{"coCode":"01","siteCode":"P1","siteName":"Pune Plant"}""")
        SharedPreferencesManager.saveString("AccountingDetails", """{"PKId":26,"description":"2026-27"}""")
    }

    /**
     * setClass makes a passed-in intent, extras included, open this screen. setup() runs create,
     * start and resume.
     */
    fun <T : Activity> launch(screen: Class<T>, intent: Intent = Intent(app, screen)): T =
        Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get()

    /** Runs the main looper until the condition holds, while the stand-in answers on other threads. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // 500 rounds of 10 ms allow about five seconds.
        repeat(500) {
            // Runs the main-thread work that has been posted, including callbacks for replies that
            // came in on other threads.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Each call takes one started screen off the queue, so a second call sees the next one, or
     * null.
     */
    fun nextScreen(): String? = shadowOf(app).nextStartedActivity?.component?.shortClassName

    /**
     * Gives only the latest dialog, and null when that dialog is not an AlertDialog.
     */
    fun dialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    fun dialogMessage(): String? = dialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The texts a person sees in a shown bottom sheet, by its tag. */
    fun sheetText(activity: AppCompatActivity, tag: String): String? =
        (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view?.let { screenText(it) }

    /** All text shown in a view tree, one line each. */
    fun screenText(view: View): String = when {
        // Hidden views and empty lines add nothing, so layout spacing doesn't show in the text.
        view.visibility != View.VISIBLE -> ""
        view is ViewGroup -> (0 until view.childCount).map { screenText(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString("\n")
        // An empty field shows its hint, as a person sees it.
        view is TextView -> view.text.ifEmpty { view.hint ?: "" }.toString()
        else -> ""
    }
}
