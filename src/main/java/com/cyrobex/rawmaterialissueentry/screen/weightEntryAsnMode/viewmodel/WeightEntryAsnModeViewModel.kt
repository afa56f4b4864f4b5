/*
 * Bridges UserRepository callbacks to LiveData for the ASN-mode weight entry screen. Each public
 * method creates a new MutableLiveData, launches a coroutine in viewModelScope that calls one
 * repository method, and returns the LiveData at once. The repository's onSuccess callback later
 * posts a single Pair to it. The three lookup methods put either the data or the error text in the
 * first slot, while the insert and update methods put errors in the second slot.
 */
package com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyrobex.rawmaterialissueentry.modal.POCustomItemList
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository

import kotlinx.coroutines.launch

class WeightEntryAsnModeViewModel(private val userRepository: UserRepository) : ViewModel() {

    private val _weight = MutableLiveData<String>()
    val weight: LiveData<String> get() = _weight

    fun getMaterialInwardView(
        pdtDate: String
    ): LiveData<Pair<String?, String?>> {

        // Each call gets its own LiveData, so an observer sees only this request's result, and the
        // LiveData stays empty until the callback runs.
        val data = MutableLiveData<Pair<String?, String?>>()
        viewModelScope.launch {
            // postValue can be called from any thread, so the posting does not depend on which
            // thread the repository invokes the callback on.
            userRepository.getMaterialInwardView(pdtDate, onSuccess = { successData, error ->
                if (successData != null) {
                    data.postValue(Pair(successData, null))
                } else {
                    // On failure the error also goes in the first slot, with a null error turned
                    // into "". A failure with no message therefore reaches the observer as
                    // Pair("", null).
                    data.postValue(Pair(error ?: "", null))
                }
            })
        }
        return data
    }

    fun getPurchaseOrders(
        pIntsupplierId: Int,
        pIntAsnNo: Int,
    ): LiveData<Pair<String?, String?>> {
        // The result has the same shape as getMaterialInwardView, with the data or the error text
        // in the first slot and null in the second.
        val data = MutableLiveData<Pair<String?, String?>>()

        viewModelScope.launch {
            userRepository.getPurchaseOrders(
                pIntsupplierId,
                 pIntAsnNo,
                onSuccess = { successData, error ->
                    if (successData != null) {
                        data.postValue(Pair(successData, null))
                    } else {
                        data.postValue(Pair(error ?: "", null))
                    }
                })
        }
        return data
    }

    fun getPurchaseOrderItems(poNumber: String): LiveData<Pair<String?, String?>> {
        val data = MutableLiveData<Pair<String?, String?>>()
        viewModelScope.launch {
            userRepository.getPurchaseOrderItems(poNumber, onSuccess = { successData, error ->
                if (successData != null) {
                    data.postValue(Pair(successData, null))
                } else {
                    data.postValue(Pair(error ?: "", null))
                }
            })
        }
        return data
    }

    fun insertRawMaterialEntry(
        rawMaterialEntryList: POCustomItemList,
    ): LiveData<Pair<String?, String?>> {
        val data = MutableLiveData<Pair<String?, String?>>()

        viewModelScope.launch {
            userRepository.insertRawMaterialEntry(rawMaterialEntryList,
                onSuccess = { successData, error ->
                    if (successData != null) {
                        data.postValue(Pair(successData, null))
                    } else {
                        // Unlike the lookups, a failure here posts Pair(null, error), and error
                        // itself may be null.
                        data.postValue(Pair(null, error))
                    }
                })
        }

        return data
    }

    fun updateASNEntry(
        gateEntryNo: Int,
        asnNo: Int,
        poNumber: String,
        poAmendNo: Int,
        poScheduleNo: Int,
        poDate: String,
    ): LiveData<Pair<String?, String?>> {
        // Create a MutableLiveData to hold the result
        val data = MutableLiveData<Pair<String?, String?>>()

        // Launch a coroutine to perform the update
        viewModelScope.launch {
            // The error is tested before the data, so if the callback passes both, Pair(null,
            // error) is posted and successData is dropped.
            userRepository.updateASNEntry(
                gateEntryNo,
                asnNo,
                poNumber,
                poAmendNo,
                poScheduleNo,
                poDate,
                onSuccess = { successData, error ->
                    // Handle the response based on success or failure
                    if (error != null) {
                        // If there is an error, post it in the data
                        data.postValue(Pair(null, error))  // Error message goes in the second position of the pair
                    } else {
                        // If the update was successful, post the success message
                        data.postValue(Pair(successData, null))  // Success message goes in the first position of the pair
                    }
                })
        }

        // Return the LiveData containing the success or error result
        return data
    }

    fun logoutUser() {
        // Nothing is returned to the caller, and because the coroutine belongs to viewModelScope,
        // clearing the ViewModel cancels it.
        viewModelScope.launch {
            userRepository.getlogout()

        }
    }

}
