package com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrobex.rawmaterialissueentry.room.modal.User
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

class ViewWeightEntryViewModel(
    private val userRepository: UserRepository,
) : ViewModel() {

    private val _weight = MutableLiveData<String>()
    val weight: LiveData<String> get() = _weight


    fun validateDateRange(fromDate: String, toDate: String): Boolean {
        // Built per call because SimpleDateFormat is not thread-safe; "05/03/2024" parses as 5
        // March, day first.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        dateFormat.isLenient = false // A thirteenth month or a 31 June is refused, not rolled over
        return try {
            val parsedFrom = dateFormat.parse(fromDate)
            val parsedTo = dateFormat.parse(toDate)

            // Check if both dates are valid and fromDate is not after toDate
            parsedFrom != null && parsedTo != null && !parsedFrom.after(parsedTo)
        } catch (e: Exception) {
            // Any parse failure is treated as an invalid range rather than thrown to the caller.
            false
        }
    }

    fun getAllUsers(callback: (List<User>) -> Unit) {
        viewModelScope.launch {
            val users = userRepository.getAllUsers()
            callback(users)
        }
    }

    /**
     * Each call returns a new LiveData, so observers must attach to the returned instance, not a
     * shared field.
     */
    fun fetchBillPhoto(gateEntryNumber: Int): LiveData<Pair<String, String?>> {
        val result = MutableLiveData<Pair<String, String?>>()

        viewModelScope.launch {
            userRepository.fetchBillPhoto(gateEntryNumber) { error, response ->
                if (error != null) {
                    // On failure the first slot is empty and the error text goes in the second.
                    result.postValue(Pair("", error))  // Post the error message to update Activity
                } else {
                    result.postValue(Pair(response ?: "", null))  // Post the response if successful
                }
            }
        }
        return result
    }

    /**
     * Same shape as fetchBillPhoto: the photo in the first slot, or an error in the second.
     */
    fun fetchItemPhoto(pkid: Int): LiveData<Pair<String, String?>> {
        val result = MutableLiveData<Pair<String, String?>>()

        viewModelScope.launch {
            userRepository.fetchItemPhoto(pkid) { error, response ->
                if (error != null) {
                    result.postValue(Pair("", error))  // Post the error message to update Activity
                } else {
                    result.postValue(Pair(response ?: "", null))  // Post the response if successful
                }
            }
        }
        return result
    }

    /**
     * Nullable arguments are passed to the repository unchanged; the pair is posted as (error,
     * response).
     */
    fun updateRawMaterialEntry(
        pIntGateEntryNo: Int?,
        pIntEntryId: Int?,
        pDecItemQty: BigDecimal?,
        pDecItemWeight: BigDecimal?
    ): LiveData<Pair<String?, String?>> {
        val updateResult = MutableLiveData<Pair<String?, String?>>()

        viewModelScope.launch {
            userRepository.updateRawMaterialEntry(pIntGateEntryNo, pIntEntryId, pDecItemQty, pDecItemWeight) { error, response ->
                // Post result to LiveData, which the UI can observe
                updateResult.postValue(Pair(error, response))
            }
        }

        return updateResult
    }

    /**
     * Result pair is (error, response), in the reverse order of the weight history pair.
     */
    fun deleteRawMaterialEntry(
        pIntGateEntryNo: Int?,
        pIntEntryId: Int?
    ): LiveData<Pair<String?, String?>> {
        val result = MutableLiveData<Pair<String?, String?>>()

        viewModelScope.launch {
            userRepository.deleteRawMaterialEntry(pIntGateEntryNo, pIntEntryId) { error, response ->
                // Use LiveData to communicate with the view
                result.postValue(Pair(error, response))
            }
        }

        return result
    }

    /**
     * Fire-and-forget: no result is reported back to the caller.
     */
    fun logoutUser() {
        viewModelScope.launch {
            userRepository.getlogout()
        }
    }


}
