/*
 * Lets the ViewModel provider build WeightEntryAsnModeViewModel, whose repository needs a Context.
 * Each create call makes a new UserRepository from the stored context.
 */
package com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.viewmodel.WeightEntryAsnModeViewModel
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository

/**
 * Builds WeightEntryAsnModeViewModel with a UserRepository made from the given context; any other
 * class throws IllegalArgumentException.
 */
class WeightEntryAsnModeViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts WeightEntryAsnModeViewModel itself or any supertype of it that
        // is requested.
        if (modelClass.isAssignableFrom(WeightEntryAsnModeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return WeightEntryAsnModeViewModel(UserRepository(context)) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
