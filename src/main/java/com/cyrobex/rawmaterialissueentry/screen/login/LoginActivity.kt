/*
 * Runs the login screen: it reads the username and password, asks LoginViewModel to log in against
 * the URL saved in shared preferences, and then runs a chain of follow-up steps. When the login
 * result matches the success string, it reads the cached site and accounting details. If either is
 * missing it opens site settings; otherwise it submits them, checks app rights, and opens either
 * the main screen or the blocked screen. Each step shows the Lottie loader while it waits for a
 * LiveData result and hides it when the result arrives. Errors go to an error bottom sheet, and
 * lost connectivity goes to an internet bottom sheet.
 */
package com.cyrobex.rawmaterialissueentry.screen.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.bottomsheet.ErrorBottomSheet
import com.cyrobex.rawmaterialissueentry.bottomsheet.InternetBottomSheet
import com.cyrobex.rawmaterialissueentry.bottomsheet.SettingsBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.databinding.ActivityLoginBinding
import com.cyrobex.rawmaterialissueentry.modal.AccountingDetailsResponse
import com.cyrobex.rawmaterialissueentry.modal.SitesSelectionResponse
import com.cyrobex.rawmaterialissueentry.myapp.MyApp
import com.cyrobex.rawmaterialissueentry.screen.main.MainActivity
import com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister.AccessBlockedActivity
import com.cyrobex.rawmaterialissueentry.screen.siteSettings.SiteSettingsActivity
import com.cyrobex.rawmaterialissueentry.utils.NetworkUtils
import com.cyrobex.rawmaterialissueentry.utlis.DeviceUtils
import com.cyrobex.rawmaterialissueentry.utlis.LottieLoader
import com.cyrobex.rawmaterialissueentry.utlis.MyPassWordPattern
import com.cyrobex.rawmaterialissueentry.utlis.SharedPreferencesManager
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var lottieLoader: LottieLoader

    /**
     * The factory passes the Application into the view model; the delegate creates it lazily, on
     * first access in setupObservers.
     */
    private val viewModel: LoginViewModel by viewModels {
        LoginViewModelFactory(application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lottieLoader = LottieLoader(this)

        setupUI()
        setupObservers()
        setupListeners()
    }

    private fun setupUI() {
        // Setup version and initial visibility
        val url = SharedPreferencesManager.getString("app_settings_url")
        // The settings link shows only while no URL is saved; INVISIBLE rather than GONE keeps its
        // space in the layout.
        binding.tvAppSeetings.visibility = if (url.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE

        binding.txtAppVersion.text = getString(R.string.app_version, "1.0")
        binding.edtPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // This is set after inputType because setting a password input type installs its own
        // transformation method, which this line then replaces.
        binding.edtPassword.transformationMethod = MyPassWordPattern()
    }

    private fun setupObservers() {
        // Observe login status
        viewModel.loginStatus.observe(this) { result ->
            if (result.first == getString(R.string.login_successful)) {
                lottieLoader.hide()
                checkForSiteAndAccountingPeriod()
            } else {
                lottieLoader.hide()
                handleError(result.first)
            }
        }

        // Observe loading state
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                lottieLoader.show()
            } else {
                lottieLoader.hide()
            }
        }

        // Observe no internet alert
        viewModel.showNoInternetAlert.observe(this) { show ->
            if (show) {
                showNoInternetAlert()
                // This tells the view model the alert has been shown, so it can reset the event.
                viewModel.onNoInternetAlertShown()
            }
        }
    }

    private fun setupListeners() {
        // Login button click listener; the URL is read at each tap, so a URL saved meanwhile is used
        binding.btnLogin.setOnClickListener {
            val url = SharedPreferencesManager.getString("app_settings_url")
            viewModel.login(
                binding.edtUsername.text.toString(),
                binding.edtPassword.text.toString(),
                url
            )
        }

        // Settings button click listener
        binding.tvAppSeetings.setOnClickListener {
            val settingsBottomSheet = SettingsBottomSheetFragment()
            settingsBottomSheet.show(supportFragmentManager, settingsBottomSheet.tag)
        }

        // Text change listeners
        binding.edtUsername.addTextChangedListener(createTextWatcher())
        // Each call to createTextWatcher builds a separate watcher, so each field gets its own
        // instance.
        binding.edtPassword.addTextChangedListener(createTextWatcher())
    }

    // Hides the error message as soon as the user edits a field
    private fun createTextWatcher() = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.txtErrorMessage.visibility = View.GONE
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    private fun checkForSiteAndAccountingPeriod() {
        val gson = Gson()
        // Gson returns null for a null or empty JSON string, so a missing preference leads to the
        // site settings branch below.
        val siteDetails = gson.fromJson(
            SharedPreferencesManager.getString("SiteDetails"),
            SitesSelectionResponse::class.java
        )

        val accountingDetails = gson.fromJson(
            SharedPreferencesManager.getString("AccountingDetails"),
            AccountingDetailsResponse::class.java
        )

        if (siteDetails != null && accountingDetails != null) {
            // Connectivity is checked here only before the accounting submit; the site settings
            // path needs no network.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showNoInternetAlert()
            } else {
                submitAccountingDetails(siteDetails, accountingDetails)
            }
        } else {
            navigateToSiteSettings()
        }
    }

    private fun submitAccountingDetails(
        siteDetails: SitesSelectionResponse,
        accountingDetails: AccountingDetailsResponse
    ) {
        lottieLoader.show()
        // Null codes become empty strings and a null PKId becomes 0, so the view model always
        // receives non-null arguments.
        val companyCode = siteDetails.coCode ?: ""
        val siteCode = siteDetails.siteCode ?: ""
        val accountingId = accountingDetails.PKId

        // Each call returns a new LiveData, observed with this activity as owner so the callback
        // follows its lifecycle.
        viewModel.submitAccountingDetails(companyCode, siteCode, accountingId ?: 0)
            .observe(this) { result ->
                lottieLoader.hide()
                if (result.first == getString(R.string.login_successful)) {
                    submitCheckAppRights()
                } else {
                    handleError(result.first)
                }
            }
    }

    private fun submitCheckAppRights() {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // The version code sent is the fixed 1122; only the version name is taken from the package
        // info.
        val versionCode = 1122
        val versionName = packageInfo.versionName
        lottieLoader.show()
        // If no device id is available, an empty string is sent instead.
        val androidId = DeviceUtils.getDeviceId(MyApp.getInstance()) ?: ""

        viewModel.getCheckAppRights(versionCode, versionName, androidId)
            .observe(this) { result ->
                lottieLoader.hide()

                var messageToShow: String? = null
                val rawMessage = result.first
                val errorMessage = result.second

                Log.d("CheckAppRights", "Raw message: $rawMessage")

                // If the text is JSON with a Message key, that value is used; non-JSON text is
                // used whole. For example, {"Message":"Success"} and plain "success" both open the
                // dashboard, while {"Message":"Blocked"} opens the blocked screen. JSON without a
                // Message key falls back to the whole text, which is not "Success", so it also
                // goes to the blocked screen.
                if (!rawMessage.isNullOrEmpty()) {
                    try {
                        val json = JSONObject(rawMessage)
                        messageToShow = json.optString("Message", rawMessage)
                    } catch (e: Exception) {
                        Log.w("CheckAppRights", "Non-JSON response: $rawMessage")
                        messageToShow = rawMessage
                    }

                    Toast.makeText(this, messageToShow, Toast.LENGTH_SHORT).show()
                    Log.d("CheckAppRights", "Parsed Message: $messageToShow")

                    if (messageToShow.equals("Success", ignoreCase = true)) {
                        navigateToDashboard()
                    } else {
                        navigateToBlockedActivity()
                    }

                } else if (!errorMessage.isNullOrEmpty()) {
                    Log.d("CheckAppRights", "Success: $errorMessage")
                    Toast.makeText(this, "Success: $errorMessage", Toast.LENGTH_SHORT).show()
                } else {
                    Log.w("CheckAppRights", "Empty response")
                    Toast.makeText(this, "Unexpected empty response", Toast.LENGTH_SHORT).show()
                }
            }
    }

    /**
     * Each navigation finishes this activity, so pressing back does not return to login.
     */
    private fun navigateToDashboard() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun navigateToBlockedActivity() {
        startActivity(Intent(this, AccessBlockedActivity::class.java))
        finish()
    }


    private fun navigateToSiteSettings() {
        startActivity(Intent(this, SiteSettingsActivity::class.java))
        finish()
    }

    /**
     * The fixed tag names the sheet inside the support fragment manager.
     */
    private fun handleError(error: String) {
        val errorSheet = ErrorBottomSheet.newInstance(error)
        errorSheet.show(supportFragmentManager, "ErrorBottomSheet")
    }

    private fun showNoInternetAlert() {
        // The no-internet title string is passed as the sheet's message.
        val errorMessage = getString(R.string.error_no_internet_title)
        InternetBottomSheet.newInstance(errorMessage).show(supportFragmentManager, "InternetBottomSheet")
    }
}
