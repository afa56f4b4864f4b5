/*
 * Records a weighment for a raw-material coil box: the user picks a pending box from a dropdown
 * that the view model fills, and the item code, description, supplier weight and sticker weight
 * are filled in from that box. As the user types measurements, text watchers keep the derived
 * fields up to date (theoretical length, total length, total part weight, rejected length,
 * end-piece total). Proceed checks the box number against the last dropdown pick, validates the
 * form, packs every field into an RMWeighmentRegister and submits it through the view model. A
 * response shows the server's message and restarts this screen with an empty form, while an error
 * only hides the loader and leaves the entries in place. State shared between handlers is the
 * selected box number and the list of end-piece lengths, and clearFields resets both.
 */
package com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.GsonBuilder
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.databinding.ActivityRawMaterialWeighmentRegisterBinding
import com.cyrobex.rawmaterialissueentry.databinding.BottomSheetLogoutBinding
import com.cyrobex.rawmaterialissueentry.modal.RMWeighmentRegister
import com.cyrobex.rawmaterialissueentry.screen.main.MainActivity
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository
import com.cyrobex.rawmaterialissueentry.util.DateUtils
import com.cyrobex.rawmaterialissueentry.utlis.DeviceUtils
import com.cyrobex.rawmaterialissueentry.utils.NetworkUtils
import com.cyrobex.rawmaterialissueentry.utlis.LottieLoader
import com.cyrobex.rawmaterialissueentry.utlis.SharedPreferencesManager
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class RawMaterialWeighmentRegister : AppCompatActivity() {
    private lateinit var binding: ActivityRawMaterialWeighmentRegisterBinding
    private lateinit var lottieLoader: LottieLoader
    private lateinit var adapter: BoxAdapter
    /**
     * Created lazily on first access through a factory built around a UserRepository for this
     * activity; the same instance survives configuration changes, so its LiveData re-delivers the
     * last box list and responses.
     */
    private val viewModel: RawMaterialViewModel by viewModels {
        RawMaterialModeViewModelFactory(
            UserRepository(this)
        )
    }
    /**
     * Box number of the most recent dropdown pick; Proceed accepts the typed box number only if it
     * equals this value, so a number typed by hand without picking it fails as invalid.
     */
    private var lStrBoxno = ""
    private var SiteId = 0
    private var autoCompleteTextView: AutoCompleteTextView? = null
    /**
     * End-piece lengths added one at a time through the + icon; updateUI shows them joined and
     * summed, and clearFields empties the list.
     */
    private val amountList = mutableListOf<Double>()

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRawMaterialWeighmentRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initializeComponents()
        // The observers are registered before the listeners below, so the pending-box load starts
        // as soon as the screen is built.
        observeViewModel()

        binding.actvBoxNo.apply {

            // Opens the suggestion list on any touch; returning false lets the view still take
            // focus and place the cursor.
            setOnTouchListener { _, _ ->
                showDropDown()
                false
            }

            setOnItemClickListener { _, _, _, _ ->
            }

            // Clear fields on backspace
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    // Empties the whole form on a delete key-down, the box number included, so a
                    // partly erased selection cannot be submitted with stale details; returning
                    // false lets the key event continue.
                    clearFields()
                    // Clear fields when backspace is pressed
                }
                false
            }
        }

        binding.edtPartLength.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Part length feeds both products, total length (length × quantity) and rejected
                // length (rejection qty × length), so both are recomputed.
                calculatedTotallenght()
                calculatedRejectionLength()
            }
        })
        binding.edtPartQuantity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Quantity changes reach total part weight only through calculatedTotallenght,
                // which refreshes it when both length and quantity are non-empty.
                calculatedTotallenght()

            }

        })
        binding.edtRejectionQty.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                calculatedRejectionLength()

            }

        })

        binding.edtCoilThickness.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                calculateTheoreticalLength()
            }

        })
        // Width and supplier weight feed the theoretical length as thickness does; part weight the total.
        binding.edtCoilWidth.doAfterTextChanged { calculateTheoreticalLength() }
        binding.edtSupplierWeight.doAfterTextChanged { calculateTheoreticalLength() }
        binding.edtPartWeight.doAfterTextChanged { calculatedTotalPartWeight() }

        viewModel.errorMessage.observe(this) { error ->
            Timber.e("Observed API Error: $error")
            lottieLoader.hide()
            error?.let { showToast(it) }
        }

        // A view holds a single item-click listener, so this one replaces the empty listener set
        // above and is the one that takes effect.
        binding.actvBoxNo.setOnItemClickListener { parent, _, position, _ ->
            val selectedItem = adapter.getItem(position)
            selectedItem?.let { binding.actvBoxNo.setText(it.boxNo) }
            selectedItem?.let {
                Toast.makeText(this, "Selected: ${it.boxNo} - ${it.itemDesc}", Toast.LENGTH_SHORT)
                    .show()
            }
            // Clearing comes before repopulating because clearFields also empties the box field
            // and the end-piece list; the box number is written again below for that reason.
            clearFields()
            selectedItem?.let {
                // Stores the picked box number so Proceed can later compare the typed text against
                // it.
                lStrBoxno = ""
                SiteId = it.siteId
                lStrBoxno = it.boxNo
                binding.actvBoxNo.setText(selectedItem.boxNo)
                binding.edtItemCode.setText(selectedItem.itemCode)
                binding.edtCoilDesc.setText(selectedItem.itemDesc)
                // Writing the supplier weight fires its watcher; with width and thickness still
                // empty after clearFields, theoretical length becomes "0.0" until they are
                // entered.
                binding.edtSupplierWeight.setText(selectedItem.balAltQty.toString())
                // Balance quantity times conversion ratio, shown with up to four decimals and no
                // trailing zeros, e.g. 1.5 × 2.123456 = 3.185184 shows as "3.1852".
                val boxStickerWeight =
                    DecimalFormat("#.####").format(selectedItem.balQty * selectedItem.convRatio)
                binding.edtBoxStickerWeight.setText(boxStickerWeight)
                // Puts the cursor after the filled-in box number.
                binding.actvBoxNo.setSelection(binding.actvBoxNo.text.length)
            }
        }

        // Registers the touch and key listeners a second time; each call replaces the listener of
        // the same kind set earlier.
        binding.actvBoxNo.apply {

            setOnTouchListener { _, _ ->
                showDropDown()
                false
            }

            // Clear fields on backspace
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    clearFields()
                    // Clear fields when backspace is pressed
                }
                false
            }
        }

        binding.btnProceed.setOnClickListener {
            // This local shadows the property; the comparison below reaches the stored selection
            // through this.lStrBoxno.
            val lStrBoxno = binding.actvBoxNo.text?.trim().toString()
            val lStrEndPieceLen =
                binding.edtTotalEndPieceLength.text?.trim().toString()
            if (lStrBoxno == "") {
                Toast.makeText(this, "Please enter Box No!", Toast.LENGTH_SHORT).show()
            } else if (lStrBoxno != this.lStrBoxno) {
                Toast.makeText(this, "Invalid Box No!", Toast.LENGTH_SHORT).show()
            } else if (lStrEndPieceLen == "") {
                Toast.makeText(this, "Please enter End Piece Length!", Toast.LENGTH_SHORT).show()
            } else if (validateInputs()) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The loader stays up until the weighmentResponse or errorMessage observer
                    // hides it.
                    lottieLoader.show()
                    prepareData()
                } else {
                    lottieLoader.hide()
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
                }
            }

        }
        // compoundDrawablesRelative index 2 is the end drawable; a touch whose x lies within its
        // width from the right edge counts as a tap on the + icon.
        binding.edtEndPieceLength.setOnTouchListener { _, event ->
            val drawableEnd = binding.edtEndPieceLength.compoundDrawablesRelative[2]
            // A tap on the + adds the value once, when it lifts.
            if (event.rawX >= (binding.edtEndPieceLength.right - drawableEnd.bounds.width())) {
                if (event.action == MotionEvent.ACTION_UP) addAmount()
                // Touches on the icon are consumed so they do not move the cursor; touches
                // elsewhere return false and edit the field normally.
                true
            } else {
                false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also runs when the activity finishes itself to restart after a submission, so the loader
        // never outlives the screen.
        lottieLoader.hide()
    }

    @SuppressLint("SetTextI18n")
    private fun addAmount() {
        // The typed length is parsed, added to amountList and the field is emptied for the next
        // entry; empty or non-numeric text only shows a toast and leaves the list unchanged.
        val inputText = binding.edtEndPieceLength.text.toString().trim()
        if (inputText.isNotEmpty()) {
            try {
                val value = inputText.toDouble()
                amountList.add(value)
                updateUI()
                binding.edtEndPieceLength.text?.clear()
            } catch (e: NumberFormatException) {
                Toast.makeText(this, "Invalid number format", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, "Please enter a value", Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateUI() {
        // E.g. amounts [1.5, 2.0] show as "1.5, 2.0" and sum to "3.50"; Locale.US keeps '.' as the
        // decimal mark, so prepareData and the checks can parse the total again.
        binding.edtTotalEndPieceValues.setText(amountList.joinToString( ", "))
        val sum = String.format(Locale.US, "%.2f",amountList.sum())
        binding.edtTotalEndPieceLength.setText(sum)
    }

    /**
     * Fires from the width, thickness and supplier-weight watchers; any empty or non-numeric input
     * counts as 0.0.
     */
    private fun calculateTheoreticalLength() {
        val width = binding.edtCoilWidth.text.toString().toDoubleOrNull() ?: 0.0
        val thickness = binding.edtCoilThickness.text.toString().toDoubleOrNull() ?: 0.0
        val weight = binding.edtSupplierWeight.text.toString().toDoubleOrNull() ?: 0.0

        // A zero width or thickness would divide by zero, so the result falls back to "0.0"
        // instead; weight may be zero and then yields 0.00.
        if (width != 0.0 && thickness != 0.0) {
            // E.g. weight 2, width 50, thickness 1: 2,000,000 / (50 × 1 × 7.86 = 393) = 5089.06
            // after two-decimal formatting.
            val theoreticalLength = (weight * 1_000_000) / (width * thickness * 7.86)
            binding.edtTheoreticalLength.setText(
                String.format(Locale.US, "%.2f", theoreticalLength)
            )
        } else {
            binding.edtTheoreticalLength.setText("0.0")
        }
    }

    /**
     * Length × quantity written with Double.toString, e.g. 2.5 × 4 gives "10.0"; non-empty text
     * that does not parse counts as 0.0, and an empty input blanks the total.
     */
    private fun calculatedTotallenght() {
        val lstrpartLength = binding.edtPartLength.text.toString().trim()
        val lstrpartQuantity = binding.edtPartQuantity.text.toString().trim()
        if (lstrpartLength.isNotEmpty() && lstrpartQuantity.isNotEmpty()) {
            val partLength = lstrpartLength.toDoubleOrNull() ?: 0.0
            val partQuantity = lstrpartQuantity.toDoubleOrNull() ?: 0.0
            val totalLength = partLength * partQuantity
            binding.edtTotalLength.setText(totalLength.toString())
            calculatedTotalPartWeight()
        } else {
            binding.edtTotalLength.setText("")
        }
    }

    /**
     * Part weight × quantity, e.g. 1.2 × 5 gives "6.0"; it runs from the part-weight watcher and
     * from calculatedTotallenght, and blanks the total when either input is empty.
     */
    private fun calculatedTotalPartWeight() {
        val lstrpartQuantity = binding.edtPartQuantity.text.toString().trim()
        val lstrPartWeight = binding.edtPartWeight.text.toString().trim()
        if (lstrpartQuantity.isNotEmpty() && lstrPartWeight.isNotEmpty()) {
            val partQuantity = lstrpartQuantity.toDoubleOrNull() ?: 0.0
            val partWeight = lstrPartWeight.toDoubleOrNull() ?: 0.0
            val totalPartWeight = partWeight * partQuantity
            binding.edtTotalPartWeight.setText(totalPartWeight.toString())
        } else {
            binding.edtTotalPartWeight.setText("")
        }

    }

    /**
     * Rejection quantity × part length, e.g. 3 × 2.5 gives "7.5"; either input empty blanks the
     * result.
     */
    private fun calculatedRejectionLength() {
        val lstrrejectionqty = binding.edtRejectionQty.text.toString().trim()
        val lstrpartLength = binding.edtPartLength.text.toString().trim()
        if (lstrrejectionqty.isNotEmpty() && lstrpartLength.isNotEmpty()) {
            val rejectionqty = lstrrejectionqty.toDoubleOrNull() ?: 0.0
            val partlength = lstrpartLength.toDoubleOrNull() ?: 0.0
            val totalRejectionlength = rejectionqty * partlength
            binding.edtTotalRejectedLength.setText(totalRejectionlength.toString())
        } else {
            binding.edtTotalRejectedLength.setText("")
        }
    }

    /**
     * Each setText fires that field's watchers, so derived fields get recomputed as their inputs
     * empty; theoretical length is blanked after width, thickness and supplier weight for that
     * reason, which keeps it from ending on "0.0".
     */
    private fun clearFields() {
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
        binding.edtTotalEndPieceValues.setText("")
        binding.edtTotalEndPieceLength.setText("")
        amountList.clear()
    }

    private fun initializeComponents() {
        lottieLoader = LottieLoader(this)
        // Shows today's date from DateUtils in the header area.
        binding.tvDisplayDate.setText(DateUtils.getCurrentDateFormatted())
        binding.headerLayout.txtHeader.setText(getString(R.string.weight_entry_asn_mode))
        binding.headerLayout.btnDefaultBack.setOnClickListener {
            navigateToMainActivity()
        }
        // The help button uses the same navigation as back and returns to MainActivity.
        binding.headerLayout.btnHeaderHelp.setOnClickListener {
            navigateToMainActivity()
        }
        binding.headerLayout.btnHeaderAction.setOnClickListener { showLogoutBottomSheet() }
    }

    private fun navigateToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing after the start keeps this screen off the back stack.
        finish()
    }

    /**
     * The dialog cannot be dismissed by tapping outside or pressing back; both buttons only
     * dismiss it. The local binding shadows the activity's binding inside this method.
     */
    private fun showLogoutBottomSheet() {
        val dialog = BottomSheetDialog(this, R.style.RoundedBottomSheetDialogTheme)
        val binding = BottomSheetLogoutBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)

        binding.txtTitle.text = getString(R.string.msg_fast_login_logout)
        binding.txtSubtitle.text = getString(R.string.msg_fast_login_subtitle_logout)

        binding.btnStaySignedIn.setOnClickListener {
            dialog.dismiss()
        }

        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Every field in the list is checked without stopping at the first failure, so each bad field
     * gets its own error marker and toast; rejection quantity, rejected length and the end-piece
     * fields are not in the list.
     */
    private fun validateInputs(): Boolean {
        val fields = listOf(
            binding.edtMeplWeight to "MEPL Weight",
            binding.edtCoilWidth to "Coil Width",
            binding.edtCoilThickness to "Coil Thickness",
            binding.edtSupplierWeight to "Supplier Weight",
            binding.edtBoxStickerWeight to "Box Sticker Weight",
            binding.edtNetWeigh to "Net Weight 10 Ton Crane",
            binding.edtTheoreticalLength to "Theoretical Length",
            binding.edtFlatBeltWeight to "Flat Belt Weight",
            binding.edtPartWeight to "Part Weight",
            binding.edtPartLength to "Part Length",
            binding.edtPartQuantity to "Part Quantity",
            binding.edtTotalLength to "Total Length",
            binding.edtTotalPartWeight to "Total Part Weight",
            binding.edtTotalDiffernce to "Total Difference"
        )

        var isValid = true
        fields.forEach { (editText, fieldName) ->
            val value = editText.text.toString().trim()
            when {
                value.isEmpty() -> {
                    editText.error = "$fieldName is required!"
                    showToast("$fieldName is required!")
                    isValid = false
                }

                // Non-numeric input is rejected the same way as non-positive values
                value.toDoubleOrNull()?.let { it <= 0 } != false -> {
                    editText.error = "$fieldName must be greater than zero!"
                    showToast("$fieldName must be greater than zero!")
                    isValid = false
                }
            }
        }
        // False if any single field failed.
        return isValid
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun prepareData() {
        // The box number is taken from the stored dropdown selection, which Proceed has already
        // checked equals the typed text.
        val lStrBoxno = this.lStrBoxno
        val lStrItemCode = binding.edtItemCode.text?.trim().toString()
        val lStrCoilDesc = binding.edtCoilDesc.text?.trim().toString()
        // Any field that is empty or does not parse is sent as 0.0; validateInputs rejects that
        // for its listed fields before this runs.
        val lDblFlatBeltWeight =
            binding.edtFlatBeltWeight.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lDblPartWeight =
            binding.edtPartWeight.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lDblSupplierWeight =
            binding.edtSupplierWeight.text?.toString()
                ?.toDoubleOrNull() ?: 0.0
        val lDblBoxStickerWeight =
            binding.edtBoxStickerWeight.text?.toString()
                ?.toDoubleOrNull() ?: 0.0
        val lDblNetWeight =
            binding.edtNetWeigh.text?.toString()?.toDoubleOrNull() ?: 0.0

        // Reads the same flat-belt field as lDblFlatBeltWeight, so both constructor arguments
        // carry the same value.
        val lDblNetFlatbeltWeight =
            binding.edtFlatBeltWeight.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lDblCoilWidth =
            binding.edtCoilWidth.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lDblCoilThickness =
            binding.edtCoilThickness.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lDblTheoreticalLength =
            binding.edtTheoreticalLength.text?.toString()?.toDoubleOrNull() ?: 0.0
        // Reads the part-weight field again, the same value as lDblPartWeight.
        val lDblWeight =
            binding.edtPartWeight.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lDblLength =
            binding.edtPartLength.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lDblQuantity =
            binding.edtPartQuantity.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lDblTotalLength =
            binding.edtTotalLength.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lDblRejQty =
            binding.edtRejectionQty.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lDblRejLength =
            binding.edtTotalRejectedLength.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lStrEndPieceValues =
            binding.edtTotalEndPieceValues.text?.toString() ?: ""
        val lDblTotalPartWeight =
            binding.edtTotalPartWeight.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lDblTotalDifference =
            binding.edtTotalDiffernce.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lDblMeplWeight =
            binding.edtMeplWeight.text?.toString()?.toDoubleOrNull() ?: 0.0
        val lStrSysid = DeviceUtils.getDeviceId(this)
        // Login code read from shared preferences under "usercode".
        val lStrLogin = SharedPreferencesManager.getString("usercode")
        val lStrCreatedOn = getCurrentDateTimeWithTime()

        // Arguments go in by position, so their order must match the RMWeighmentRegister
        // constructor; the last five are passed as null.
        val weighmentRegister = RMWeighmentRegister(
            lStrBoxno,
            lStrItemCode,
            lStrCoilDesc,
            lDblFlatBeltWeight,
            lDblPartWeight,
            lDblSupplierWeight,
            lDblBoxStickerWeight,
            lDblNetWeight,
            lDblNetFlatbeltWeight,
            lDblCoilWidth,
            lDblCoilThickness,
            lDblTheoreticalLength,
            lDblWeight,
            lDblLength,
            lDblQuantity,
            lDblTotalLength,
            lDblRejQty,
            lDblRejLength,
            lStrEndPieceValues,
            lDblTotalPartWeight,
            lDblTotalDifference,
            lDblMeplWeight,
            lStrSysid,
            lStrLogin,
            lStrCreatedOn,

            null,
            null,
            null,
            null,
            null


        )

        val gson = GsonBuilder().setPrettyPrinting().create()
        val jsonOutput = gson.toJson(weighmentRegister)
        // Logs the pretty-printed JSON of the record before it is sent.
        Log.d("API_RESPONSE", jsonOutput)


        submitWeighment(weighmentRegister)
    }

    fun getCurrentDateTimeWithTime(): String {
        // Pattern is two-digit day, month, four-digit year, a space, then 24-hour hours, minutes
        // and seconds.
        val sdf = SimpleDateFormat("ddMMyyyy HH:mm:ss", Locale.getDefault())
        return sdf.format(Date())
    }

    private fun submitWeighment(weighmentRegister: RMWeighmentRegister?) {

        // A null record gets a toast and a log entry and is not sent; otherwise the view model
        // does the submission.
        if (weighmentRegister == null) {
            Toast.makeText(this, "Weighment data is missing!", Toast.LENGTH_SHORT).show()
            Timber.e("WeighmentRegister is null")
            return
        }
        viewModel.submitWeighment(weighmentRegister)
    }

    private fun observeViewModel() {
        // Each emission builds a new BoxAdapter and attaches it, which also sets the lateinit
        // adapter the item-click listener reads.
        viewModel.pendingBoxList.observe(this) { boxes ->
            adapter = BoxAdapter(this, boxes)
            binding.actvBoxNo.setAdapter(adapter)
        }
        viewModel.weighmentResponse.observe(this) { response ->
            lottieLoader.hide()
            // Shows the "Message" value of the JSON response; a null response parses as "{}", and
            // optString then gives an empty message.
            showToast(JSONObject(response ?: "{}").optString("Message"))
            // Restarting the activity leaves an empty form and fresh observers after every
            // successful response.
            navigateToRawMaterialWeighmentRegister()
        }
        // Starts the pending-box load; results arrive through the pendingBoxList observer above.
        viewModel.loadPendingBoxes()
        lottieLoader.hide()
    }

    private fun navigateToRawMaterialWeighmentRegister() {
        // Starts a new instance of this screen and finishes the current one, so the old form and
        // its state are dropped.
        val intent = Intent(this, RawMaterialWeighmentRegister::class.java)
        startActivity(intent)
        finish()
    }

}
