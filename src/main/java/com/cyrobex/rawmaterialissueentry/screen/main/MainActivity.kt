/*
 * Sets up the dashboard header as a top-level screen with no back or help button, and its action
 * button opens the logout sheet. Each module card is then bound to the activity it starts. A card
 * tap only starts its screen and does not finish this one, so the dashboard stays beneath the
 * module screens. Logout goes only through the sheet; this screen does not clear the user itself.
 */
package com.cyrobex.rawmaterialissueentry.screen.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cyrobex.rawmaterialissueentry.bottomsheet.LogoutBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.databinding.ActivityMainBinding
import com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister.RawMaterialIssueEntryActivity
import com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister.RawMaterialWeighmentRegister
import com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister.VerifiedCoilWeightEntryActivity
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.activity.ViewWeightEntryActivity
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.activity.EditWeightEntryAsnModeActivity
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.activity.WeightEntryAsnModeActivity

/**
 * The dashboard after sign-in: one entry per module, and logout from the header.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.headerLayout.txtHeader.text = "Dashboard"
        binding.headerLayout.btnDefaultBack.visibility = View.GONE
        binding.headerLayout.btnHeaderHelp.visibility = View.GONE
        binding.headerLayout.btnHeaderAction.setOnClickListener {
            LogoutBottomSheetFragment().show(supportFragmentManager, "LogoutBottomSheetFragment")
        }
        // The ASN-mode cards open new entry, ASN number editing and viewing. The manual-mode cards
        // open issue entry and the weighment register, and the history card opens the verified
        // coil entries.
        open(binding.weightEntryAsnMode, WeightEntryAsnModeActivity::class.java)
        open(binding.cardViewUpdateAsnNo, EditWeightEntryAsnModeActivity::class.java)
        open(binding.viewWeightEntryAsnMode, ViewWeightEntryActivity::class.java)
        open(binding.weightEntryManualMode, RawMaterialIssueEntryActivity::class.java)
        open(binding.viewWeightEntryManualMode, RawMaterialWeighmentRegister::class.java)
        open(binding.cardViewHistory, VerifiedCoilWeightEntryActivity::class.java)
    }

    /**
     * Keeps each card binding to one line. The Intent is explicit and carries no extras, so each
     * started screen gets nothing from the dashboard.
     */
    private fun open(entry: View, screen: Class<out Activity>) {
        entry.setOnClickListener { startActivity(Intent(this, screen)) }
    }
}
