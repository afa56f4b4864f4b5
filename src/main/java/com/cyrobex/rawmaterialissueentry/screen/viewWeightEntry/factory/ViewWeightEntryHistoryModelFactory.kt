/*
 * Supplies the only ViewModel this provider may build, a ViewRawMaterialWeightEntryViewModel
 * backed by a new UserRepository made from the held context; asking for any other class throws
 * IllegalArgumentException.
 */
package com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.viewmodel.ViewRawMaterialWeightEntryViewModel
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository

class ViewWeightEntryHistoryModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(ViewRawMaterialWeightEntryViewModel::class.java) -> {
                // The cast holds because this branch runs only when modelClass can accept this
                // ViewModel type.
                @Suppress("UNCHECKED_CAST")
                ViewRawMaterialWeightEntryViewModel(UserRepository(context)) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
