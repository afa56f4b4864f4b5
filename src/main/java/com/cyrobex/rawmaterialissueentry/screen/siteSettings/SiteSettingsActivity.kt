/*
 * Loads the site list and the accounting periods through LoginViewModel and fills two spinners
 * from the parsed JSON. On save, it writes both picks to shared preferences and then reopens
 * login. Each LiveData result arrives as an (error, response) pair. An error shows a bottom sheet
 * and leaves that spinner with no rows. Save needs both spinners to hold a selection, so an empty
 * list blocks it with a toast.
 */
package com.cyrobex.rawmaterialissueentry.screen.siteSettings

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.bottomsheet.ErrorBottomSheet
import com.cyrobex.rawmaterialissueentry.databinding.ActivitySiteSettingBinding
import com.cyrobex.rawmaterialissueentry.modal.AccountingDetailsResponse
import com.cyrobex.rawmaterialissueentry.modal.SitesSelectionResponse
import com.cyrobex.rawmaterialissueentry.screen.login.LoginActivity
import com.cyrobex.rawmaterialissueentry.screen.login.LoginViewModel
import com.cyrobex.rawmaterialissueentry.screen.login.LoginViewModelFactory
import com.cyrobex.rawmaterialissueentry.utlis.SharedPreferencesManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Picks the company site and accounting period the user works in; both are stored as JSON
 * ("SiteDetails", "AccountingDetails") and login starts again with them.
 */
class SiteSettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySiteSettingBinding
    /**
     * The factory is needed because LoginViewModel takes the Application in its constructor.
     */
    private val viewModel: LoginViewModel by viewModels { LoginViewModelFactory(application) }
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySiteSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.getCompanySites().observe(this) { (error, response) ->
            binding.spinnerSiteCode.adapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_dropdown_item, parseList<SitesSelectionResponse>(error, response)
            )
        }
        viewModel.getAccountingPeriods().observe(this) { (error, response) ->
            binding.spinnerAccounting.adapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_dropdown_item, parseList<AccountingDetailsResponse>(error, response)
            )
        }
        binding.btnSave.setOnClickListener { save() }
    }

    /**
     * The reified T lets TypeToken build List<T> at run time, so Gson creates real
     * SitesSelectionResponse or AccountingDetailsResponse objects instead of maps. A site row
     * shows its toString, for example "01 - Main".
     */
    private inline fun <reified T> parseList(error: String?, response: String?): List<T> {
        if (error != null) {
            ErrorBottomSheet.newInstance(error).show(supportFragmentManager, "ErrorBottomSheet")
            return emptyList()
        }
        return gson.fromJson(response, TypeToken.getParameterized(List::class.java, T::class.java).type)
    }

    private fun save() {
        // selectedItem is null when the spinner has no rows, for example after an error or an
        // empty list.
        val site = binding.spinnerSiteCode.selectedItem as SitesSelectionResponse?
        val period = binding.spinnerAccounting.selectedItem as AccountingDetailsResponse?
        when {
            site == null -> Toast.makeText(this, R.string.fill_site_code, Toast.LENGTH_SHORT).show()
            period == null -> Toast.makeText(this, R.string.fill_accounting_code, Toast.LENGTH_SHORT).show()
            else -> {
                // The whole selected object is stored as Gson JSON, so for a site the coCode,
                // siteCode and siteName are kept together.
                SharedPreferencesManager.saveString("SiteDetails", gson.toJson(site))
                SharedPreferencesManager.saveString("AccountingDetails", gson.toJson(period))
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }
    }
}
