/*
 * Lets the user pick a from/to date range and an optional gate entry number, then opens the weight
 * entry history screen with those values. Both dates start as today's date from DateUtils, and
 * picker selections overwrite the shown text. On proceed, the text is read back from the views,
 * checked by the view model and passed on as intent extras. Header buttons close the screen,
 * restart it, or open a logout sheet.
 */
package com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.bottomsheet.LogoutBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.databinding.ActivityViewWeightEntryBinding
import com.cyrobex.rawmaterialissueentry.databinding.BottomSheetLogoutBinding
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.viewmodel.ViewWeightEntryViewModel
import com.cyrobex.rawmaterialissueentry.util.DateUtils
import java.util.Calendar

class ViewWeightEntryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityViewWeightEntryBinding

    /**
     * Built lazily through ViewItemPhotoViewModelFactory, given this activity, on first access.
     */
    private val viewModel: ViewWeightEntryViewModel by viewModels { ViewItemPhotoViewModelFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewWeightEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run after setContentView, because every listener set up there uses the binding
        // assigned above.
        initializeViews()
    }

    private fun initializeViews() {
        // Set current date
        binding.tvDisplayFromDate.text = DateUtils.getCurrentDateFormatted()
        binding.tvDisplayToDate.text = DateUtils.getCurrentDateFormatted()

        // Set header title
        binding.headerLayout.txtHeader.text = getString(R.string.view_weight_entry_asn_mode)

        binding.headerLayout.btnDefaultBack.setOnClickListener {
            finish()
        }
        binding.headerLayout.btnHeaderHelp.setOnClickListener {
            // Starts a fresh copy of this screen and finishes the current one, so the dates and
            // gate entry number return to their defaults.
            navigateToRefreshActivity()
        }

        binding.headerLayout.btnHeaderAction.setOnClickListener {
            showLogoutBottomSheet()
        }

        binding.ivSelectFromDate.setOnClickListener {
            showDatePickerDialog(true)
        }

        binding.ivSelectToDate.setOnClickListener {
            showDatePickerDialog(false)
        }

        binding.btnProceed.setOnClickListener {
            validateAndProceed()
        }
    }

    private fun showDatePickerDialog(isFromDate: Boolean) {
        // The picker always opens on today's date, not on the date currently shown.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this,
            { _, selectedYear, selectedMonth, selectedDay ->
                val selectedDate = "$selectedDay/${selectedMonth + 1}/$selectedYear"
                if (isFromDate) {
                    binding.tvDisplayFromDate.text = selectedDate
                } else {
                    binding.tvDisplayToDate.text = selectedDate
                }
            },
            year, month, day
        )
        datePickerDialog.show()
    }

    private fun validateAndProceed() {
        val fromDate = binding.tvDisplayFromDate.text.toString()
        val toDate = binding.tvDisplayToDate.text.toString()
        // A blank or non-numeric gate entry number is sent as 0.
        val gateEntry = binding.edtGateEntryNo.text.toString().toIntOrNull() ?: 0

        // The view model compares the displayed strings, so it receives both the DateUtils format
        // and the picker's format.
        val isValid = viewModel.validateDateRange(fromDate, toDate)

        if (isValid) {
            startWeightEntryActivity(fromDate, toDate, gateEntry)
        } else {
            // Any failed validation is reported as a from-after-to error.
            showToast("From date should not be greater than To date.")
        }
    }

    private fun startWeightEntryActivity(fromDate: String, toDate: String, gateEntryNo: Int) {
        val intent = Intent(this, ViewWeightEntryHistoryActivity::class.java)
        // These extra keys must match the ones the history screen reads. Calling finish removes
        // this screen from the back stack.
        intent.putExtra("FROM_DATE", fromDate)
        intent.putExtra("TO_DATE", toDate)
        intent.putExtra("GATE_ENTRY", gateEntryNo)
        startActivity(intent)
        finish()
    }

    private fun navigateToRefreshActivity() {
        val intent = Intent(this, ViewWeightEntryActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun showLogoutDialog() {
        val logoutSheet = LogoutBottomSheetFragment()
        // Shows the fragment-based logout sheet through supportFragmentManager, using the
        // fragment's own tag.
        logoutSheet.show(supportFragmentManager, logoutSheet.tag)
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }


    private fun showLogoutBottomSheet() {
        // This local binding shadows the activity's field, so the views below belong to the sheet.
        val binding = BottomSheetLogoutBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this, R.style.RoundedBottomSheetDialogTheme)
        dialog.setContentView(binding.root)
        // Not cancelable, so only the two buttons below can close the sheet.
        dialog.setCancelable(false)

        // Set texts
        binding.txtTitle.text = getString(R.string.msg_fast_login_logout)
        binding.txtSubtitle.text = getString(R.string.msg_fast_login_subtitle_logout)

        binding.btnStaySignedIn.setOnClickListener {
            // logoutUser is called before the sheet is dismissed.
            viewModel.logoutUser()
            dialog.dismiss()
        }

        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}
