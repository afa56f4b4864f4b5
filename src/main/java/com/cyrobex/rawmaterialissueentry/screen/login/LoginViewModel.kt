/*
 * Validates login input, checks connectivity and sends the credentials with a device id to
 * UserRepository, publishing the outcome through LiveData that a login screen observes. A failed
 * check in login is reported at once with setValue. The repository callback publishes status, raw
 * response and loading state with postValue, so that callback may arrive off the main thread.
 * Every other request method builds a new LiveData on each call, so a caller observes only its own
 * result. The no-internet flag stays true until onNoInternetAlertShown clears it.
 */
package com.cyrobex.rawmaterialissueentry.screen.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.myapp.MyApp
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository
import com.cyrobex.rawmaterialissueentry.utils.NetworkUtils
import com.cyrobex.rawmaterialissueentry.utlis.DeviceUtils
import com.cyrobex.rawmaterialissueentry.utlis.SharedPreferencesManager
import kotlinx.coroutines.launch

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    private val userRepository = UserRepository(application)

    /**
     * Holds (status or message, response); validation failures leave the second value null.
     */
    private val _loginStatus = MutableLiveData<Pair<String, String?>>()
    val loginStatus: LiveData<Pair<String, String?>> = _loginStatus

    private val _rawResponse = MutableLiveData<String>()
    val rawResponse: LiveData<String> = _rawResponse


    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading



    private val _showNoInternetAlert = MutableLiveData<Boolean>()
    val showNoInternetAlert: LiveData<Boolean>
        get() = _showNoInternetAlert


    /**
     * Checks run in the order username, password, appSettings, network, and the first failure
     * returns. With both fields empty, only the username error is shown. appSettings is checked
     * for null or empty but not passed on.
     */
    fun login(username: String, password: String, appSettings: String?) {
        if (username.isEmpty()) {
            _loginStatus.value = Pair(getApplication<Application>().getString(R.string.error_empty_username), null)
            return
        }
        if (password.isEmpty()) {
            _loginStatus.value = Pair(getApplication<Application>().getString(R.string.error_empty_password), null)
            return
        }
        if (appSettings.isNullOrEmpty()) {
            _loginStatus.value = Pair(getApplication<Application>().getString(R.string.error_empty_settings), null)
            return
        }

        // Check internet connection
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            _loginStatus.value = Pair(getApplication<Application>().getString(R.string.error_no_internet), null)
            // A newly attached observer receives the latest LiveData value, so the alert can
            // reappear, for example after rotation, until onNoInternetAlertShown resets the flag.
            _showNoInternetAlert.value = true
            return
        }

      // This is set only once every check has passed, so validation failures never show the
      // progress bar.
      _isLoading.value = true // Show progress bar
        // Proceed with API call using UserRepository
        userRepository.loginUser(username, password,
            DeviceUtils.getDeviceId(MyApp.getInstance())!!) { status, response ->
            SharedPreferencesManager.saveString("usercode",username)

            // The callback saves the username as "usercode" before posting, whatever the status,
            // so a failed attempt also overwrites it.
            _loginStatus.postValue(Pair(status, response))
            _rawResponse.postValue(response)

            _isLoading.postValue(false)
        }
    }


    /**
     * The repository's response text is dropped; the caller receives only the status.
     */
    fun submitAccountingDetails(coCode: String, siteCode: String, pkId: Int): LiveData<Pair<String, String?>> {
        val resultLiveData = MutableLiveData<Pair<String, String?>>()
        viewModelScope.launch {
            userRepository.submitCompanyData(coCode, siteCode, pkId) { status, response ->
                resultLiveData.postValue(Pair(status, null))
            }
        }
        return resultLiveData
    }

    fun getCheckAppRights(pIntAppId: Int, pStrAppVersion: String, pStrDeviceId: String): LiveData<Pair<String, String?>> {
        val resultLiveData = MutableLiveData<Pair<String, String?>>()
        viewModelScope.launch {
            userRepository.getCheckAppRights(pIntAppId, pStrAppVersion, pStrDeviceId) { status, response ->
                when {
                    // The first non-empty value goes in the first slot, and the second slot is
                    // always null. For example, status "" with response "Denied" gives ("Denied",
                    // null).
                    !status.isNullOrEmpty() -> resultLiveData.postValue(Pair(status, null))

                    !response.isNullOrEmpty() -> resultLiveData.postValue(Pair(response, null))

                    else -> resultLiveData.postValue(Pair("Unknown error occurred", null))
                }

            }
        }
        return resultLiveData
    }
    /**
     * The company's sites as (error, response), for the site settings screen.
     */
    fun getCompanySites(): LiveData<Pair<String?, String?>> {
        val resultLiveData = MutableLiveData<Pair<String?, String?>>()
        // The callback's pair is forwarded unchanged, so either value may be null. Unlike
        // submitAccountingDetails, this call is not wrapped in viewModelScope.
        userRepository.fetchCompanySites { error, response -> resultLiveData.postValue(Pair(error, response)) }
        return resultLiveData
    }

    /**
     * The company's accounting periods as (error, response), for the site settings screen.
     */
    fun getAccountingPeriods(): LiveData<Pair<String?, String?>> {
        val resultLiveData = MutableLiveData<Pair<String?, String?>>()
        userRepository.fetchAccountingPeriods { error, response -> resultLiveData.postValue(Pair(error, response)) }
        return resultLiveData
    }

    /**
     * Call this after showing the alert so that observers do not show it again.
     */
    fun onNoInternetAlertShown() {
        _showNoInternetAlert.value = false
    }

}
