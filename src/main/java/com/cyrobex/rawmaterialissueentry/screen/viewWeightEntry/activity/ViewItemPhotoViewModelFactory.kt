/*
 * Builds a ViewWeightEntryViewModel with a UserRepository created from the given context.
 */
package com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.activity

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.viewmodel.ViewWeightEntryViewModel
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository

class ViewItemPhotoViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new repository is created on every call, before the class is checked.
        val repository = UserRepository(context)
        return when {
            modelClass.isAssignableFrom(ViewWeightEntryViewModel::class.java) -> {
                // The cast to T holds because the check above matched; any other class throws
                // IllegalArgumentException.
                ViewWeightEntryViewModel(repository) as T
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
