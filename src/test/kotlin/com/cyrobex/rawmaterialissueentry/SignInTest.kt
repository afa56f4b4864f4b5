/*
 * Exercises server settings, login, site and period selection, device rights and logout through
 * the real screens against the ERP server that AppTest starts. The stored keys app_settings_url,
 * usercode, SiteDetails and AccountingDetails show what each screen saved. Field checks run before
 * any request. The waits poll the main looper until the server's reply reaches the screen, which
 * then starts the next activity or shows an error sheet.
 */
package com.cyrobex.rawmaterialissueentry

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import com.cyrobex.rawmaterialissueentry.databinding.ActivityLoginBinding
import com.cyrobex.rawmaterialissueentry.databinding.ActivityLoginSettingsBinding
import com.cyrobex.rawmaterialissueentry.databinding.ActivitySiteSettingBinding
import com.cyrobex.rawmaterialissueentry.screen.appSettings.AppSettingsActivity
import com.cyrobex.rawmaterialissueentry.screen.login.LoginActivity
import com.cyrobex.rawmaterialissueentry.screen.main.MainActivity
import com.cyrobex.rawmaterialissueentry.screen.siteSettings.SiteSettingsActivity
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository
import com.cyrobex.rawmaterialissueentry.utlis.SharedPreferencesManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * Server settings, login, site and accounting period, app rights and logout, against the stand-in.
 */
class SignInTest : AppTest() {

    /**
     * This is the inflated layout root, the view the generated bindings bind to.
     */
    private fun root(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /**
     * Fills both fields and taps Save, then returns the IP field's error, or the API name's if the
     * first is null; null means the save passed.
     */
    private fun ActivityLoginSettingsBinding.save(ip: String, apiName: String): CharSequence? {
        edtIpaddress.setText(ip)
        edtApiName.setText(apiName)
        btnSave.performClick()
        return edtIpaddress.error ?: edtApiName.error
    }

    private fun login(user: String, password: String): LoginActivity {
        val login = launch(LoginActivity::class.java)
        val binding = ActivityLoginBinding.bind(root(login))
        binding.edtUsername.setText(user)
        binding.edtPassword.setText(password)
        binding.btnLogin.performClick()
        return login
    }

    /** The message of the error sheet, between its title and OK. */
    private fun loginSheet(login: LoginActivity): String? {
        waitFor("the error sheet") { sheetText(login, "ErrorBottomSheet") != null }
        // Index 1 is the middle line of the sheet, between its title and OK.
        return sheetText(login, "ErrorBottomSheet")?.lines()?.get(1)
    }

    @Test
    fun settingsAreCheckedThenSavedAsTheServerUrl() {
        val settings = launch(AppSettingsActivity::class.java)
        val binding = ActivityLoginSettingsBinding.bind(root(settings))
        // An empty address, a three-part address, a port above 65535 and a negative port are each
        // refused.
        assertEquals("Please enter the IP address", binding.save("", "ErpApi"))
        assertEquals("Please enter a valid IP address", binding.save("10.0.300", "ErpApi"))
        assertEquals("Please enter a valid IP address", binding.save("127.0.0.1:99999", "ErpApi"))
        assertEquals("Please enter a valid IP address", binding.save("127.0.0.1:-8080", "ErpApi"))
        // None of the refused saves stores a URL.
        assertNull(SharedPreferencesManager.getString("app_settings_url"))
        // Errors from earlier saves stay on the fields, so each one is cleared before the next
        // field's message is checked.
        binding.edtIpaddress.error = null
        assertEquals("Please enter the API name", binding.save("127.0.0.1:${erp.port}", " "))
        binding.edtApiName.error = null
        // A valid host:port with an API name stores a URL equal to erp.url() and then opens login.
        assertNull(binding.save("127.0.0.1:${erp.port}", "ErpApi"))
        assertEquals(erp.url(), SharedPreferencesManager.getString("app_settings_url"))
        assertEquals(".screen.login.LoginActivity", nextScreen())
    }

    @Test
    fun settingsSheetFromLoginSavesAndRecreatesLogin() {
        val login = launch(LoginActivity::class.java)
        // The settings entry shows on the login screen and opens a bottom sheet with the same
        // layout; saving there stores the URL and dismisses the sheet.
        val entry = login.findViewById<View>(R.id.tv_app_seetings)
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        waitFor("the settings sheet") { login.supportFragmentManager.fragments.isNotEmpty() }
        val sheet = login.supportFragmentManager.fragments.single() as BottomSheetDialogFragment
        assertNull(ActivityLoginSettingsBinding.bind(sheet.requireView()).save("127.0.0.1:${erp.port}", "ErpApi"))
        assertEquals(erp.url(), SharedPreferencesManager.getString("app_settings_url"))
        waitFor("the sheet to close") { !sheet.isAdded }
    }

    @Test
    fun loginChecksFieldsInOrderThenThePassword() {
        // A blank user name is reported before a blank password, and a missing server URL before
        // any request is sent.
        assertEquals("Please enter the user name", loginSheet(login("", "")))
        assertEquals("Please enter the password", loginSheet(login("OP01", "")))
        val login = login("OP01", "wrong")
        assertEquals("Please set the server settings first", loginSheet(login))
        // Once a URL is stored, the same screen retries, and the server refuses the wrong password
        // without any screen starting.
        SharedPreferencesManager.saveString("app_settings_url", erp.url())
        login.findViewById<View>(R.id.btn_login).performClick()
        waitFor("the password refused") { loginSheet(login) == "Invalid user name or password" }
        assertNull(nextScreen())
    }

    @Test
    fun firstLoginKeepsTheUserThenAsksForSiteAndPeriod() {
        SharedPreferencesManager.saveString("app_settings_url", erp.url())
        login("OP01", "op01@123")
        // The condition asserts the screen's name as soon as one starts, so a wrong screen fails
        // at once instead of timing out.
        waitFor("site settings") { nextScreen()?.let { assertEquals(".screen.siteSettings.SiteSettingsActivity", it) } != null }
        assertEquals("OP01", SharedPreferencesManager.getString("usercode"))
        // A first good login stores the user code and saves that user in the local repository.
        assertEquals(listOf("OP01"), runBlocking { UserRepository(app).getAllUsers() }.map { it.userCode })

        val site = launch(SiteSettingsActivity::class.java)
        val binding = ActivitySiteSettingBinding.bind(root(site))
        // Both spinners must hold the server's two rows; index 1 selects the second site and the
        // second period.
        waitFor("sites and periods") { binding.spinnerSiteCode.count == 2 && binding.spinnerAccounting.count == 2 }
        binding.spinnerSiteCode.setSelection(1)
        binding.spinnerAccounting.setSelection(1)
        binding.btnSave.performClick()
        // Save writes the chosen rows as JSON under SiteDetails and AccountingDetails, then opens
        // login.
        assertEquals("""{"coCode":"01","siteCode":"P2","siteName":"Chakan Plant"}""", SharedPreferencesManager.getString("SiteDetails"))
        assertEquals("""{"PKId":26,"description":"2026-27"}""", SharedPreferencesManager.getString("AccountingDetails"))
        assertEquals(".screen.login.LoginActivity", nextScreen())
    }

    @Test
    fun siteSelectionRefusesASaveWithoutSites() {
        SharedPreferencesManager.saveString("app_settings_url", erp.url())
        // With the server stopped the site list stays empty, so Save is refused with a toast and
        // nothing is stored.
        erp.stop()
        val site = launch(SiteSettingsActivity::class.java)
        waitFor("the error sheet") { sheetText(site, "ErrorBottomSheet") != null }
        site.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("Please select a site", ShadowToast.getTextOfLatestToast())
        assertNull(SharedPreferencesManager.getString("SiteDetails"))
    }

    @Test
    fun appRightsDecideBetweenDashboardAndBlockedScreen() {
        signedIn()
        login("OP01", "op01@123")
        waitFor("the dashboard") { nextScreen()?.let { assertEquals(".screen.main.MainActivity", it) } != null }

        // An ANDROID_ID that the server does not allow sends the same login to the blocked screen
        // with a toast.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "1234567890abcdef")
        login("OP01", "op01@123")
        waitFor("the blocked screen") {
            nextScreen()?.let { assertEquals(".screen.rawMaterialWeighmentRegister.AccessBlockedActivity", it) } != null
        }
        assertEquals("This device is not allowed to use this app", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logoutFromTheDashboardForgetsTheUser() {
        signedIn()
        login("OP01", "op01@123")
        waitFor("the dashboard") { nextScreen() != null }
        val main = launch(MainActivity::class.java)
        // The header action opens the logout sheet, and the button tapped there leads to login
        // with usercode removed and no users stored.
        main.findViewById<View>(R.id.btn_header_action).performClick()
        waitFor("the logout sheet") { main.supportFragmentManager.fragments.isNotEmpty() }
        main.supportFragmentManager.fragments.single().requireView().findViewById<View>(R.id.btn_stay_signed_in).performClick()
        waitFor("the login screen") { nextScreen()?.let { assertEquals(".screen.login.LoginActivity", it) } != null }
        assertNull(SharedPreferencesManager.getString("usercode"))
        assertEquals(emptyList<Any>(), runBlocking { UserRepository(app).getAllUsers() })
    }
}
