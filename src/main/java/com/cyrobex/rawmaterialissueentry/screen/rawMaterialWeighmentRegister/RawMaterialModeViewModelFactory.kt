/*
 * Lets the ViewModel provider build RawMaterialViewModel around a UserRepository passed in from
 * outside, so every model this factory creates shares that one repository.
 */
package com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository

/**
 * Builds RawMaterialViewModel on the given repository; any other class throws
 * IllegalArgumentException.
 */
class RawMaterialModeViewModelFactory(private val userRepository: UserRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for a supertype, such as ViewModel itself, also passes this check.
        if (modelClass.isAssignableFrom(RawMaterialViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RawMaterialViewModel(userRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
