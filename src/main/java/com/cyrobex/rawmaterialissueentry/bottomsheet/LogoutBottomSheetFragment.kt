/*
 * Asks for confirmation in a bottom sheet. Confirming starts a coroutine on the host activity's
 * lifecycle scope, which calls UserRepository.getlogout, then starts LoginActivity and finishes
 * the host.
 */
package com.cyrobex.rawmaterialissueentry.bottomsheet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.databinding.BottomSheetLogoutBinding
import com.cyrobex.rawmaterialissueentry.screen.login.LoginActivity
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * Asks before logging out; logging out forgets the user and opens the login screen afresh.
 */
class LogoutBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetLogoutBinding.inflate(inflater, container, false)
        binding.txtTitle.text = getString(R.string.msg_fast_login_logout)
        binding.txtSubtitle.text = getString(R.string.msg_fast_login_subtitle_logout)
        // btnStaySignedIn is the button that logs out here; btnCancel only closes the sheet.
        binding.btnStaySignedIn.setOnClickListener {
            val activity = requireActivity()
            // The activity's scope is used, not the sheet's, so the dismiss below does not cancel
            // this work; getlogout returns before the login screen is started.
            activity.lifecycleScope.launch {
                UserRepository(activity).getlogout()
                // NEW_TASK with CLEAR_TASK empties the existing task, so Back cannot return to
                // screens opened before logout.
                activity.startActivity(
                    Intent(activity, LoginActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finish()
            }
            dismiss()
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        return binding.root
    }
}
