/*
 * Asks the repository for raw material history within a date range for one gate entry number, and
 * exposes each outcome as LiveData for the screen to observe.
 */
package com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository
import kotlinx.coroutines.launch

class ViewRawMaterialWeightEntryViewModel(
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * The first slot holds the response, or an empty string when none came back; the second holds
     * the error text or null.
     */
    private val _weightHistory = MutableLiveData<Pair<String, String?>>()
    val weightHistory: LiveData<Pair<String, String?>> get() = _weightHistory

    fun fetchRawMaterialHistory(fromDate: String, toDate: String, gateEntryNo: Int) {
        viewModelScope.launch {
            userRepository.fetchRawMaterialHistory(fromDate, toDate, gateEntryNo) { error, response ->
                // Post the result to LiveData
                _weightHistory.postValue(Pair(response?:"", error))
            }
        }
    }

}
