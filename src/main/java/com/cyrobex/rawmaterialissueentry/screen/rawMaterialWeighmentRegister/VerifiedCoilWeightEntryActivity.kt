/*
 * Runs a form for entering verified coil weighments: the user picks a pending box, types coil and
 * part measurements, adds end piece lengths and picks rejection reasons, and the form submits the
 * result through RawMaterialViewModel. Text watchers on the input fields keep the derived fields
 * up to date: theoretical length, total length, total part weight and total rejected length. The
 * difference length is recomputed only when an end piece is added. Proceed checks the box, the
 * numeric fields, the end pieces, the approval status and the reasons in that order, then builds a
 * CoilData and hands it to the view model. The view model's LiveData brings back the box and
 * reason lists and the submit result, which is shown in a dialog.
 */
package com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Spinner
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.GsonBuilder
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.databinding.ActivityRawMaterialWeighmentRegisterSplitBinding
import com.cyrobex.rawmaterialissueentry.databinding.BottomSheetLogoutBinding
import com.cyrobex.rawmaterialissueentry.modal.CoilData
import com.cyrobex.rawmaterialissueentry.screen.main.MainActivity
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository
import com.cyrobex.rawmaterialissueentry.util.DateUtils
import com.cyrobex.rawmaterialissueentry.utlis.DeviceUtils
import com.cyrobex.rawmaterialissueentry.utils.NetworkUtils
import com.cyrobex.rawmaterialissueentry.utlis.LottieLoader
import com.cyrobex.rawmaterialissueentry.utlis.SharedPreferencesManager
import org.json.JSONObject
import timber.log.Timber
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every listener set in onCreate reads and writes the fields below, so the values picked in the
 * dropdowns and the spinner stay in effect until they are overwritten.
 */
class VerifiedCoilWeightEntryActivity : AppCompatActivity() {

    /**
     * Box number of the last box picked from the dropdown. Proceed accepts the typed box only if
     * it equals this value.
     */
    private var lStrBoxno :String =""
    /**
     * The view model is created lazily, on first use, by the factory around a UserRepository for
     * this activity, and it survives configuration changes.
     */
    private val viewModel: RawMaterialViewModel by viewModels {
        RawMaterialModeViewModelFactory(UserRepository(this))
    }
    private lateinit var binding: ActivityRawMaterialWeighmentRegisterSplitBinding
    private lateinit var adapter: BoxAdapter
    private lateinit var lottieLoader: LottieLoader
    private lateinit var  coiladapter :CoilRejectionAdapter
    private lateinit var  partadapter :CoilRejectionAdapter
    /**
     * pkId of the coil and part reasons last picked. Both start at 0 and are sent as they stand in
     * the CoilData.
     */
    var coilRejReasonId:Int=0
    var partRejReasonId:Int=0
    /**
     * Site id of the last picked box, stored from the box selection.
     */
    private var SiteId : Int=0
    /**
     * Status code set from the approval spinner ("A", "R", "F" or "H"). It is empty until the
     * spinner reports a selection, and Proceed does nothing while it is empty.
     */
    var status :String =""

    /**
     * End piece lengths in the order they were added. Their sum is shown in the end piece total
     * and feeds the difference length and the submitted total.
     */
    private val amountList = mutableListOf<Double>()

    private lateinit var autoCompleteTextView: AutoCompleteTextView

    /** The descriptions of the reasons last picked, which Proceed requires the fields to show. */
    var PartReasonDesc: String = ""
    var CoilReasonDesc: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRawMaterialWeighmentRegisterSplitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize Components
        initializeComponents()

        // Observe ViewModel
        observeViewModel()
        // Opens the box list on any touch. Returning false lets the field still take focus and
        // place the cursor.
        binding.actvBoxNo.setOnTouchListener { _, _ ->
            binding.actvBoxNo.showDropDown()
            false
        }

        binding.autoRejectionCoilReasons.setOnTouchListener { _, _ ->
            binding.autoRejectionCoilReasons.showDropDown()
            false
        }
        binding.autoRejectionPartReasons.setOnTouchListener { _, _ ->
            binding.autoRejectionPartReasons.showDropDown()
            false
        }

        // A backspace in the box field empties the whole form, including the box text, so a new
        // box has to be picked.
        binding.actvBoxNo.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                clearFields()
            }
            false
        }

        // A backspace in a reason clears only that reason, which is then picked again.
        binding.autoRejectionCoilReasons.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                binding.autoRejectionCoilReasons.setText("")
            }
            false
        }
        binding.autoRejectionPartReasons.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                binding.autoRejectionPartReasons.setText("")
            }
            false
        }


        binding.actvBoxNo.setOnItemClickListener { _, _, position, _ ->
            val selectedBox = adapter.getItem(position) // Retrieve the selected object
            selectedBox?.let {
                binding.actvBoxNo.setText(it.boxNo)
            }
            binding.actvBoxNo.setSelection(binding.actvBoxNo.text.length) // Move cursor to end

            selectedBox?.let {
                // Use TOAST to display the selected item details
                Toast.makeText(this, "Selected: ${it.boxNo} - ${it.itemDesc}", Toast.LENGTH_SHORT).show()
            }
            clearFields()

        }

        // Records which coil reason was picked. Proceed later needs the field text to equal this
        // description exactly, so text typed by hand is rejected.
        binding.autoRejectionCoilReasons.setOnItemClickListener { _, _, position, _ ->
            val selectedReason = coiladapter.getItem(position)
            // Get the reason at the selected position
            selectedReason?.let {
                coilRejReasonId = it.pkId
                CoilReasonDesc = it.reasonDesc
                binding.autoRejectionCoilReasons.setText(it.reasonDesc) // Update the EditText with the selected reason
                binding.autoRejectionCoilReasons.setSelection(binding.autoRejectionCoilReasons.text.length) // Move cursor to end
            }
        }

        binding.autoRejectionPartReasons.setOnItemClickListener { parent, view, position, id ->
            val selectedReason = partadapter.getItem(position) // Get the reason at the selected position
            selectedReason?.let {
                partRejReasonId = it.pkId
                PartReasonDesc = it.reasonDesc
                binding.autoRejectionPartReasons.setText(it.reasonDesc) // Update the EditText with the selected reason
                binding.autoRejectionPartReasons.setSelection(binding.autoRejectionPartReasons.text.length) // Move cursor to end
            }
        }

        // Part length feeds both total length (with quantity) and total rejected length (with
        // rejection quantity), so both are recomputed here.
        binding.edtPartLength.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                calculatedTotallenght() // Call the function whenever the text changes
                calculatedRejectionLength()
            }
        })

        // Only total length depends on quantity directly. That method in turn refreshes the total
        // part weight.
        binding.edtPartQuantity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                calculatedTotallenght() // Call the function whenever the text changes
            }
        })
        // Rejection quantity changes only the total rejected length.
        binding.edtRejectionQty.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                calculatedRejectionLength() // Call the function whenever the text changes
            }
        })

        binding.edtCoilThickness.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                calculateTheoreticalLength() // Call the function whenever the text changes
            }
        })
        // Width and supplier weight feed the theoretical length as thickness does; part weight the total.
        binding.edtCoilWidth.doAfterTextChanged { calculateTheoreticalLength() }
        binding.edtSupplierWeight.doAfterTextChanged { calculateTheoreticalLength() }
        binding.edtPartWeight.doAfterTextChanged { calculatedTotalPartWeight() }

        // At start-up a missing connection only shows a warning. The lists are still requested,
        // and Proceed checks the network again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
        }



        // Picking a box copies its data into the form and records the box number and site for
        // Proceed.
        binding.actvBoxNo.setOnItemClickListener { _, _, position, _ ->
            val selectedBox = adapter.getItem(position) // Retrieve the selected object
            selectedBox?.let {
                binding.actvBoxNo.setText(it.boxNo)
            }
            selectedBox?.let {
                // Use TOAST to display the selected item details
                Toast.makeText(this, "Selected: ${it.boxNo} - ${it.itemDesc}", Toast.LENGTH_SHORT).show()
            }
            // The form is cleared before it is filled, because clearFields also empties the box
            // field and the end piece list. Filling first would wipe the new values.
            clearFields()

            selectedBox?.let {

                lStrBoxno=""
                SiteId=it.siteId


                // Remembered so Proceed can compare it with whatever is in the box field when it
                // is pressed.
                lStrBoxno =it.boxNo
                binding.actvBoxNo.setText(it.boxNo)
                binding.edtItemCode.setText(it.itemCode)
                binding.edtCoilDesc.setText(it.itemDesc)
                // Setting the supplier weight fires its watcher, so the theoretical length is
                // recomputed. Width and thickness were just cleared, so at this point it shows
                // "0.0".
                binding.edtSupplierWeight.setText(it.balAltQty.toString())
                // Example: balQty 12.5 and convRatio 2 give 25.0, which "#.####" shows as "25". A
                // value of 1.234567 shows as "1.2346", with at most four decimals and no trailing
                // zeros.
                var ldlBoxSticketWeight=it.balQty * it.convRatio
                val ldlBoxStickerText= DecimalFormat("#.####").format(ldlBoxSticketWeight)
                binding.edtBoxStickerWeight.setText(ldlBoxStickerText)
                binding.actvBoxNo.setSelection(binding.actvBoxNo.text.length) // Move cursor to end
            }
        }

        binding.actvBoxNo.setOnTouchListener { v, event ->
            binding.actvBoxNo.showDropDown()
            false
        }




        binding.actvBoxNo.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                // Handle backspace key
                clearFields()
            }
            false
        }

        // The checks run in order and stop at the first failure: box present, box equal to the
        // picked one, numeric fields valid, network present, end pieces added, then the
        // status-specific reason checks before submitting.
        binding.btnProceed.setOnClickListener {
            val enteredBoxNo = binding.actvBoxNo.text.toString().trim()
            val endpiecelenght=binding.edtTotalEndPieceLength.text.toString().trim()
            val coilReson = binding.autoRejectionCoilReasons.text.toString().trim()
            val partReason = binding.autoRejectionPartReasons.text.toString().trim()
            val rejectionQty = binding.edtTotalRejectedLength.text.toString().trim()

            if (enteredBoxNo.isEmpty()) {
                Toast.makeText(this, "Please enter the Box Number!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Typed or edited text that differs from the last picked box is refused, even when it
            // names a real box.
            if (enteredBoxNo != lStrBoxno) {
                Toast.makeText(this, "Invalid Box Number! Please enter a valid one.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // validateInputs shows its own errors for every failing field before returning false.
            if (!validateInputs()) {
                return@setOnClickListener
            }

            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "No internet connection. Please check your network!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The end piece total is filled only by updateUI, so this check passes only after at
            // least one end piece has been added since the last clear.
            if (endpiecelenght.isEmpty()) {
                Toast.makeText(this, "Please enter the End Piece Length!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            when (status) {
                "R" -> { // Rejected

                    if (coilReson.isEmpty()) {
                        Toast.makeText(this, "Please enter the Rejection Coil Reason!", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }

                    // The text must match the last picked description exactly. Text typed after a
                    // backspace cleared the field fails here until a reason is picked again.
                    if (coilReson != CoilReasonDesc) {
                        Toast.makeText(this, "Invalid Rejection Coil Reason! Please enter a valid one.", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }

                    if (coilRejReasonId < 0) {
                        Toast.makeText(this, "Please select a valid Rejection Coil Reason!", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }

                    // rejectionQty holds the total rejected length. It is non-empty only when both
                    // a rejection quantity and a part length have been entered, and only then is a
                    // part reason required.
                    if (rejectionQty.isNotEmpty()) {
                        if (partReason.isEmpty()) {
                            Toast.makeText(this, "Please enter the Part Rejection Reason!", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }

                        if (partReason != PartReasonDesc) {
                            Toast.makeText(this, "Invalid Part Rejection Reason! Please enter a valid one.", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }

                        if (partRejReasonId < 0) {
                            Toast.makeText(this, "Please select a valid Part Rejection Reason!", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    // The loader stays up until the weighment response or the error observer hides
                    // it.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // Show loader and prepare data for submission
                        lottieLoader.show()
                        prepareData()
                    } else {
                        // Handle no internet connection
                        lottieLoader.hide()
                        Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
                    }
                }

                "A", "F", "H" -> { // Approved, Finish, Hold
                    // Accept, Finish and Hold need no coil reason; only the part reason is
                    // checked, and only when there is a rejected length.
                    if (rejectionQty.isNotEmpty()) {
                        if (partReason.isEmpty()) {
                            Toast.makeText(this, "Please enter the Part Rejection Reason!", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }

                        if (partReason != PartReasonDesc) {
                            Toast.makeText(this, "Invalid Part Rejection Reason! Please enter a valid one.", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }

                        if (partRejReasonId < 0) {
                            Toast.makeText(this, "Please select a valid Part Rejection Reason!", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // Show loader and prepare data for submission
                        lottieLoader.show()
                        prepareData()
                    } else {
                        // Handle no internet connection
                        lottieLoader.hide()
                        Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
                    }

                }
                else -> { // Handle unexpected cases
                    // Reached when status is empty or an unknown code. Nothing is shown and
                    // nothing is sent.
                    return@setOnClickListener
                }
            }
        }

        // compoundDrawablesRelative[2] is the end-side drawable. A touch whose raw x falls within
        // the drawable's width of the field's right edge counts as a tap on it.
        binding.edtEndPieceLength.setOnTouchListener { _, event ->
            val drawableEnd = binding.edtEndPieceLength.compoundDrawablesRelative[2] // Right drawable
            // A tap on the end drawable adds the typed value to the end piece list once, when it
            // lifts; its touches are consumed, other touches reach the field as usual.
            if (event.rawX >= (binding.edtEndPieceLength.right - drawableEnd.bounds.width())) { // Check if touched on the drawable
                if (event.action == MotionEvent.ACTION_UP) addAmount()
                return@setOnTouchListener true // Consume the event
            }
            false
        }

        // mapOf keeps insertion order, so the spinner lists Accept, Reject, Finish and On Hold in
        // that order.
        val options = mapOf(
            "Accept" to "A",
            "Reject" to "R",
            "Finish" to "F",
            "On Hold" to "H"
        )

        // Prepare a list of options for the spinner
        val optionList = options.keys.toList() // Extract keys for spinner

        // Create an adapter for the spinner
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, optionList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // Find the spinner and set its adapter
        val spinner = findViewById<Spinner>(R.id.spn_approval_status)
        spinner.adapter = adapter

        // Handle spinner selection
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The label at the selected position is looked up in options. A label not in the map
            // sets status to "", which Proceed then ignores.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Map the selected label to its status code
                status = options[parent?.getItemAtPosition(position).toString()] ?: ""
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

    }

    /**
     * Adds the typed end piece length to amountList, refreshes the list and totals, and empties
     * the input for the next value. Empty or non-numeric input leaves the list unchanged and only
     * shows a toast.
     */
    private fun addAmount() {
        val enteredAmountStr = binding.edtEndPieceLength.text.toString().trim()
        if (enteredAmountStr.isEmpty()) {
            Toast.makeText(this, "Please enter a value", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            val enteredAmount = enteredAmountStr.toDouble()

            amountList.add(enteredAmount)
            updateUI()

            binding.edtEndPieceLength.text.clear()  // Clear input

        } catch (e: NumberFormatException) {
            Toast.makeText(this, "Invalid number format", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Example: entries 12.5 and 7.25 show as "12.5, 7.25", with a total of "19.75". The difference
     * length is then recomputed from that total.
     */
    private fun updateUI() {
        // Update the TextView with the list of values
        binding.edtTotalEndPieceValues.setText(amountList.joinToString(", "))

        // Calculate and update the total sum in edtTotalEndPieceLength
        val total = amountList.sum()
        // Shown with two decimals and a point, which reads back as a number in any locale; the list
        // keeps full precision.
        binding.edtTotalEndPieceLength.setText(String.format(Locale.US, "%.2f", total))

        // Update edtTotalDiffernce
        calculateDifferenceLength()
    }

    /**
     * Theoretical length = 1,000,000 × supplier weight / (width × thickness × 7.86). Example:
     * weight 3.93, width 100 and thickness 5 give 3,930,000 / 3930 = "1000.00". Unparsable fields
     * count as 0.
     */
    private fun calculateTheoreticalLength() {
        val coilWidth = binding.edtCoilWidth.text.toString().toDoubleOrNull() ?: 0.0
        val coilThickness = binding.edtCoilThickness.text.toString().toDoubleOrNull() ?: 0.0
        val coilNetWeight = binding.edtSupplierWeight.text.toString().toDoubleOrNull() ?: 0.0

        // A zero or missing width or thickness would divide by zero, so "0.0" is shown instead. A
        // zero weight still passes and gives "0.00".
        if (coilWidth != 0.0 && coilThickness != 0.0) {
            val theorecticalLength = (1000000 * coilNetWeight) / (coilWidth * coilThickness * 7.86)
            binding.edtTheoreticalLength.setText(String.format(Locale.US, "%.2f", theorecticalLength))
        } else {
            binding.edtTheoreticalLength.setText("0.0")
        }
    }

    /**
     * Total length is part length times part quantity, computed only when both fields have text.
     * Text that does not parse counts as 0.
     */
    private fun calculatedTotallenght() {
        val partLengthStr = binding.edtPartLength.text.toString().trim()
        val partQuantityStr = binding.edtPartQuantity.text.toString().trim()

        if (partLengthStr.isNotEmpty() && partQuantityStr.isNotEmpty()) {
            val partLength = partLengthStr.toDoubleOrNull() ?: 0.0
            val partQuantity = partQuantityStr.toDoubleOrNull() ?: 0.0
            val totalLength = partLength * partQuantity
            // Double.toString is used here, so 5 × 4 shows as "20.0", not "20".
            binding.edtTotalLength.setText(totalLength.toString()) // Display result
            // Total part weight is refreshed from here and when the part weight changes.
            calculatedTotalPartWeight()
        } else {
            binding.edtTotalLength.setText("") // Clear if inputs are empty
        }
    }

    /**
     * Total part weight is part weight times part quantity. It is empty unless both fields have
     * text. Example: 2.5 × 4 shows "10.0".
     */
    private fun calculatedTotalPartWeight() {
        val partQuantityStr = binding.edtPartQuantity.text.toString().trim()
        val partWeightStr = binding.edtPartWeight.text.toString().trim()

        if (partQuantityStr.isNotEmpty() && partWeightStr.isNotEmpty()) {
            val partQuantity = partQuantityStr.toDoubleOrNull() ?: 0.0
            val partWeight = partWeightStr.toDoubleOrNull() ?: 0.0

            // Perform the calculation: partWeight * partQuantity
            val totalPartWeight = partWeight * partQuantity

            // Display the result in the UI
            binding.edtTotalPartWeight.setText(totalPartWeight.toString())
        } else {
            // Clear the result if any input is empty
            binding.edtTotalPartWeight.setText("")
        }
    }
    /**
     * Total rejected length is rejection quantity times part length. Example: 3 × 5 shows "15.0".
     * Proceed reads this field to decide whether a part reason is required.
     */
    private fun calculatedRejectionLength() {
        val rejectionQtyStr = binding.edtRejectionQty.text.toString().trim()
        val partLengthStr = binding.edtPartLength.text.toString().trim()

        if (rejectionQtyStr.isNotEmpty() && partLengthStr.isNotEmpty()) {
            val rejectionQty = rejectionQtyStr.toDoubleOrNull() ?: 0.0
            val partLength = partLengthStr.toDoubleOrNull() ?: 0.0
            val totalRejectedLength = rejectionQty * partLength
            binding.edtTotalRejectedLength.setText(totalRejectedLength.toString()) // Display result
        } else {
            binding.edtTotalRejectedLength.setText("") // Clear if inputs are empty
        }
    }

    /**
     * Each setText below fires that field's watcher, so the derived fields are recomputed while
     * the form is being emptied. The reason ids and descriptions, lStrBoxno, SiteId and status
     * keep their values.
     */
    private fun clearFields(){
        binding.edtItemCode.setText("")
        binding.edtCoilDesc.setText("")
        binding.edtCoilWidth.setText("")
        binding.edtCoilThickness.setText("")
        binding.edtSupplierWeight.setText("")
        binding.edtBoxStickerWeight.setText("")
        binding.edtNetWeigh.setText("")
        binding.edtTheoreticalLength.setText("")
        binding.edtFlatBeltWeight.setText("")
        binding.edtPartWeight.setText("")
        binding.edtPartLength.setText("")
        binding.edtPartQuantity.setText("")
        binding.edtTotalLength.setText("")
        binding.edtRejectionQty.setText("")
        binding.edtTotalRejectedLength.setText("")
        binding.edtEndPieceLength.setText("")
        binding.edtTotalPartWeight.setText("")
        binding.actvBoxNo.setText("")
        binding.edtTotalDiffernce.setText("")
        binding.edtMeplWeight.setText("")
        binding.edtTotalDiffernce.setText("")
        binding.autoRejectionPartReasons.setText("") // Clear EditText
        binding.autoRejectionCoilReasons.setText("") // Clear EditText
        binding.edtTotalEndPieceValues.setText("")
        binding.edtTotalEndPieceLength.setText("")
        // Emptying the list makes the end piece total required again by Proceed.
        amountList.clear()



    }

    /**
     * Fills in the header, today's date and the loader. onCreate calls this before any observer
     * can show or hide the loader.
     */
    private fun initializeComponents() {
        // Initialize LottieLoader
        lottieLoader = LottieLoader(this)
        // Set today's date
        binding.tvDisplayDate.setText(DateUtils.getCurrentDateFormatted())

        // Set header title
        binding.headerLayout.txtHeader.setText("Verified Coil Weight Entry")

        // Handle button clicks
        binding.headerLayout.btnDefaultBack.setOnClickListener {
            navigateToMainActivity()
        }
        // The help button does the same as back: it returns to the main screen.
        binding.headerLayout.btnHeaderHelp.setOnClickListener {
            navigateToMainActivity()
        }
        binding.headerLayout.btnHeaderAction.setOnClickListener {
            showLogoutBottomSheet()
        }


    }

    /**
     * Difference = total length + total rejected length + end piece sum − theoretical length. It
     * is called only from updateUI, so it refreshes only when an end piece is added. Example: 1200
     * + 100 + 19.75 − 1300 gives "19.75".
     */
    private fun calculateDifferenceLength() {
        val totalLength = binding.edtTotalLength.text.toString().toDoubleOrNull() ?: 0.0
        val totalRejectedLength = binding.edtTotalRejectedLength.text.toString().toDoubleOrNull() ?: 0.0
        val totalEndPieceLength = amountList.sum()
        val theoreticalLength = binding.edtTheoreticalLength.text.toString().toDoubleOrNull() ?: 0.0

        // Nothing to compare until both lengths are known
        if (totalLength == 0.0) {
            return
        }
        // With a total length or theoretical length of 0 the method returns and leaves the
        // previous difference text in place.
        if (theoreticalLength == 0.0) {
            return
        }

        val differenceLength = totalLength + totalRejectedLength + totalEndPieceLength - theoreticalLength
        binding.edtTotalDiffernce.setText(String.format(Locale.US, "%.2f", differenceLength))
    }

    /**
     * Hides the loader in case a submit is still pending when the screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        lottieLoader.hide() // Ensure the loader is hidden on activity destruction
    }

    /**
     * finish() removes this screen, so Back from the main screen does not return to the
     * half-filled form.
     */
    private fun navigateToMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Shows the logout sheet. Both of its buttons only close it.
     */
    private fun showLogoutBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.RoundedBottomSheetDialogTheme)
        val binding = BottomSheetLogoutBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(binding.root)
        // Not cancelable, so back presses and outside taps do not close it; only its buttons do.
        bottomSheetDialog.setCancelable(false)

        // Set texts for the logout bottom sheet
        binding.txtTitle.text = getString(R.string.msg_fast_login_logout)
        binding.txtSubtitle.text = getString(R.string.msg_fast_login_subtitle_logout)

        // Handle button clicks
        binding.btnStaySignedIn.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        binding.btnCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    /**
     * Registers the observers before starting the loads, so the first results are received.
     */
    private fun observeViewModel() {
        viewModel.pendingBoxList.observe(this) { boxes ->
            adapter = BoxAdapter(this, boxes)
            binding.actvBoxNo.setAdapter(adapter)
        }
        viewModel.coilReasons.observe(this) { reasons ->
            coiladapter = CoilRejectionAdapter(this, reasons)
            binding.autoRejectionCoilReasons.setAdapter(coiladapter)
        }
        viewModel.partReasons.observe(this) { reasons ->
            partadapter = CoilRejectionAdapter(this, reasons)
            binding.autoRejectionPartReasons.setAdapter(partadapter)
        }
        // A successful response shows its "Message" text. Pressing OK in that dialog goes back to
        // the main screen.
        viewModel.weighmentResponse.observe(this) { response ->
            lottieLoader.hide()
            showAlertDialog("Success", extractMessage(response ?: ""), true)
        }
        // On an error the dialog only closes, leaving the form filled so it can be sent again.
        viewModel.errorMessage.observe(this) { error ->
            lottieLoader.hide()
            error?.let { showAlertDialog("Error", it, false) }
        }
        viewModel.loadPendingBoxes()
        viewModel.loadCoilRejReasons()
        viewModel.loadPartRejReasons()
    }

    /**
     * Every listed field must hold a number greater than zero. Total length and total part weight
     * are derived, so they pass only when their inputs were entered.
     */
    private fun validateInputs(): Boolean {
        val inputFieldsWithLabels = listOf(
            binding.edtCoilWidth to "Coil Width",
            binding.edtCoilThickness to "Coil Thickness",
            binding.edtPartWeight to "Part Weight",
            binding.edtPartLength to "Part Length",
            binding.edtPartQuantity to "Part Quantity",
            binding.edtTotalLength to "Total Length",
            binding.edtTotalPartWeight to "Total Part Weight"
        )

        var isValid = true

        // There is no early exit, so every failing field gets its error mark and toast, not only
        // the first one.
        for ((field, label) in inputFieldsWithLabels) {
            val value = field.text.toString().trim()
            if (value.isEmpty()) {
                field.error = "$label is required!"
                showToast("$label is required!")
                isValid = false
            } else {
                val numericValue = value.toDoubleOrNull()
                // Non-numeric text, 0 and negative values all fail here with the same message.
                if (numericValue == null || numericValue <= 0.0) {
                    field.error = "$label must be greater than zero!"
                    showToast("$label must be greater than zero!")
                    isValid = false
                }
            }
        }

        return isValid
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }


    /**
     * Reads the form into a CoilData and submits it. Any field that does not parse is sent as 0.0,
     * and the box number comes from the last pick, not from the field text.
     */
    fun prepareData() {
        val ldlCoilWidth = binding.edtCoilWidth.text.toString().toDoubleOrNull() ?: 0.0
        val ldlCoilThickness = binding.edtCoilThickness.text.toString().toDoubleOrNull() ?: 0.0
        val ldlTheoricalLength = binding.edtTheoreticalLength.text.toString().toDoubleOrNull() ?: 0.0
        val ldlPartWeight= binding.edtPartWeight.text.toString().toDoubleOrNull() ?: 0.0
        val ldlPartLength = binding.edtPartLength.text.toString().toDoubleOrNull() ?: 0.0
        val ldlPartQuantity = binding.edtPartQuantity.text.toString().toDoubleOrNull() ?: 0.0
        val ldlTotalLength = binding.edtTotalLength.text.toString().toDoubleOrNull() ?: 0.0
      //  Total End Piece Value
        val ldlTotalEdnPieceValues =  binding.edtTotalEndPieceValues.text.toString()

       // edt_totalEndPieceLength
        val ldlTotalEdnPeice = String.format(Locale.US, "%.2f", amountList.sum())
        val ldlTotalEdnPeiceNumeric = ldlTotalEdnPeice.toDoubleOrNull() ?: 0.0

       // Total Rejection Qty
        val ldlRejectionLength = binding.edtTotalRejectedLength.text.toString().toDoubleOrNull() ?: 0.0

        // This is the raw rejection count, sent alongside the rejected length read just above.
        val ldlTotalRejectedQty = binding.edtRejectionQty.text.toString().toDoubleOrNull() ?: 0.0

        // Total part weight
        val ldlTotalPartWeightt = binding.edtTotalPartWeight.text.toString().toDoubleOrNull() ?: 0.0

        //Total Differnce Length
        val ldlTotalDiffernceLength = binding.edtTotalDiffernce.text.toString().toDoubleOrNull() ?: 0.0
        val deviceId=  DeviceUtils.getDeviceId(this)
        val userCode=SharedPreferencesManager.getString("usercode")
        // The entry time is formatted as day, month, year, then 24-hour time.
        val dteEntryDateTime=getCurrentDateTimeWithTime()

        var weighmentRegister = CoilData(
            boxNo = lStrBoxno,
            coilWidth = ldlCoilWidth,
            coilThickness = ldlCoilThickness,
            theoricalLength =ldlTheoricalLength,
            partWeight = ldlPartWeight,
            partLength = ldlPartLength,
            partQty = ldlPartQuantity,
            totalLength = ldlTotalLength,
            ldlTotalEndPeiceValues =ldlTotalEdnPieceValues ,
            totalEndPieceLength = ldlTotalEdnPeiceNumeric,
            totalRejectionLength = ldlRejectionLength,
            totalRejectionQty = ldlTotalRejectedQty,
            totalPartWeight = ldlTotalPartWeightt,
            totalDiffLength = ldlTotalDiffernceLength,
            coilReasonId =coilRejReasonId,
            partReasonId=partRejReasonId,
            appstatus=status,
            pcDetail =deviceId ,
            usercode = userCode,
            entryDateTime =dteEntryDateTime ,
            correctionReason = null,
            correctionDate = null,
            coilApprovalRemark = null
     )

        // The pretty-printed JSON is only logged; the CoilData object itself is what gets
        // submitted. Gson built this way leaves null fields out of the log.
        val gson = GsonBuilder().setPrettyPrinting().create()
        val json = gson.toJson(weighmentRegister)

        // Log the JSON
        Log.d("API_RESPONSE", json)




        // The reply arrives later through the weighmentResponse or errorMessage observers.
        submitWeighment(weighmentRegister)
    }

    /**
     * Example: 7:05:09 in the evening on 3 March 2024 gives "03032024 19:05:09". The default
     * locale decides which digits are used.
     */
    fun getCurrentDateTimeWithTime(): String {
        val sdf = SimpleDateFormat("ddMMyyyy HH:mm:ss", Locale.getDefault())
        return sdf.format(Date())
    }



        /**
         * A null argument stops the submit with a toast and a log line. Otherwise the view model
         * sends the data, and the result comes back through the observers.
         */
        private fun submitWeighment(weighmentRegister: CoilData?) {
        if (weighmentRegister == null) {
            Toast.makeText(this, "Weighment data is missing!", Toast.LENGTH_SHORT).show()
            Timber.e("WeighmentRegister is null")
            return
        }
        viewModel.submitCoilWeighment(weighmentRegister)
    }


    /**
     * Returns the "Message" string of a JSON reply. Text that is not a JSON object, or that has no
     * such key, is returned unchanged; an empty reply gives "".
     */
    private fun extractMessage(response: String): String {
        return try {
            val jsonObject = JSONObject(response)
            jsonObject.getString("Message")  // Get the actual message
        } catch (e: Exception) {
            response  // If parsing fails, return the original response
        }
    }
    /**
     * Only a success dialog leaves the screen when OK is pressed. An error dialog just closes.
     */
    private fun showAlertDialog(title: String, message: String, isSuccess: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
            if (isSuccess) {
                // Navigate back to MainActivity
                navigateToMainActivity()
            }
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * A confirmation dialog whose Yes and No buttons both only close it.
     */
    fun showAlertDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Alert")
        builder.setMessage("Are you sure you want to proceed?")

        builder.setPositiveButton("Yes") { dialog, _ ->
            dialog.dismiss()
        }

        builder.setNegativeButton("No") { dialog, _ ->
            dialog.dismiss()
        }

        val dialog = builder.create()
        dialog.show()
    }

}
