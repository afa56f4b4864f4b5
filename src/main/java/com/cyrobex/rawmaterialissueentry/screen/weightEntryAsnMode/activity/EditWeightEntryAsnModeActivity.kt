/*
 * Edits an ASN-mode weight entry through a chain of lookups. A date loads gate entries, choosing a
 * gate entry loads purchase orders for its supplier and ASN number, and choosing a purchase order
 * loads its items and shows the Proceed button. Each lookup goes through
 * WeightEntryAsnModeViewModel, whose LiveData yields a pair of JSON text and error message that
 * Gson parses here. The chosen entry and order sit in lateinit fields that later steps read, so
 * they must be set in that order. A bill photo can be captured or picked, then shrunk and
 * Base64-encoded, and Proceed validates, asks for confirmation and sends the update.
 */
package com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.bottomsheet.ErrorBottomSheet
import com.cyrobex.rawmaterialissueentry.bottomsheet.ImageViewBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.bottomsheet.InternetBottomSheet
import com.cyrobex.rawmaterialissueentry.bottomsheet.LogoutBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.bottomsheet.NoDataBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.databinding.ActivityEditWeightEntryAsnModeBinding
import com.cyrobex.rawmaterialissueentry.databinding.BottomSheetLogoutBinding
import com.cyrobex.rawmaterialissueentry.listners.ImagePickerListener
import com.cyrobex.rawmaterialissueentry.modal.GateEntryMaterialInwardView
import com.cyrobex.rawmaterialissueentry.modal.PurchaseOrderItems
import com.cyrobex.rawmaterialissueentry.modal.PurchaseOrders
import com.cyrobex.rawmaterialissueentry.screen.main.MainActivity
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.ImagePickerBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.adpaters.GateEntryAdapter
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.adpaters.PurchaseOrderNoAdapter
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.factory.WeightEntryAsnModeViewModelFactory
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.viewmodel.WeightEntryAsnModeViewModel
import com.cyrobex.rawmaterialissueentry.util.DateUtils
import com.cyrobex.rawmaterialissueentry.utils.NetworkUtils
import com.cyrobex.rawmaterialissueentry.utlis.ImageStorage
import com.cyrobex.rawmaterialissueentry.utlis.ImageUtils
import com.cyrobex.rawmaterialissueentry.utlis.LottieLoader
import org.json.JSONException
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

/**
 * Implements ImagePickerListener so the picker bottom sheet can call openCamera or openGallery
 * back on this activity.
 */
class EditWeightEntryAsnModeActivity : AppCompatActivity(), ImagePickerListener {

    /**
     * Built through the factory with this activity and scoped to it by the viewModels delegate, so
     * it outlives configuration changes while the plain fields below do not.
     */
    private val viewModel: WeightEntryAsnModeViewModel by viewModels {
        WeightEntryAsnModeViewModelFactory(this)
    }

    private lateinit var binding: ActivityEditWeightEntryAsnModeBinding

    /**
     * Request codes that onActivityResult matches to tell which picker returned.
     */
    private val cameraRequestCode = 1001
    private val galleryRequestCode = 1002
    private val uCropRequestCode = 1003
    /**
     * Where the camera writes its photo; set in openCamera, saved in onSaveInstanceState, restored
     * in onCreate and read when the camera result arrives, and as a lateinit it throws if read
     * before any of these.
     */
    private lateinit var imageUri: Uri
    /**
     * Base64 of the processed bill photo; emptied whenever the form is reset or another gate entry
     * is chosen, and null after image processing failed.
     */
    private var base64String: String? = null

    private lateinit var purchaseOrderNoAdapter: PurchaseOrderNoAdapter
    /**
     * Latest parsed results of the PO lookup and the PO-item lookup; the item list decides whether
     * Proceed may continue and is what goes on to the item list screen.
     */
    private var purchaseOrders: List<PurchaseOrders> = listOf()
    private var purchaseOrdersitemList: List<PurchaseOrderItems> = listOf()

    private lateinit var gateEntryAdapter: GateEntryAdapter
    /**
     * selectedEntry and selectedOrder are set only from the dropdown item clicks, which is why the
     * Proceed validation checks isInitialized before reading them.
     */
    private var gateEntries: List<GateEntryMaterialInwardView> = listOf()
    private lateinit var selectedEntry: GateEntryMaterialInwardView
    private lateinit var selectedOrder: PurchaseOrders

    // Declare a LottieLoader instance
    private lateinit var lottieLoader: LottieLoader

    // Activity Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target first, so a camera result delivered after the activity was
        // recreated can still find the file the camera wrote.
        savedInstanceState?.getParcelable<Uri>("imageUri")?.let { imageUri = it }
        binding = ActivityEditWeightEntryAsnModeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize variables and components
        initializeComponents()

        // Fetch Gate Entry Data
        fetchMaterialInwardData()
    }

    /**
     * Wires the header, date and photo controls, then both dropdowns; the loader shown here stays
     * up until the first gate entry lookup answers or fails.
     */
    private fun initializeComponents() {
        // Initialize Lottie loader
        lottieLoader = LottieLoader(this)

        // Default
        lottieLoader.show()
        // The PO date row stays hidden until a purchase order is picked.
        binding.lytPoDate.visibility = View.GONE

        // Starts on today's date, which fetchMaterialInwardData reads when called with no
        // argument, so this must be set before that call in onCreate.
        binding.tvDisplayDate.text = DateUtils.getCurrentDateFormatted()

        binding.headerLayout.txtHeader.text = getString(R.string.edit_asn_mode)

        binding.headerLayout.btnDefaultBack.setOnClickListener {
            navigateToMainActivity()
        }

        binding.headerLayout.btnHeaderHelp.setOnClickListener {
            // Starts a new instance of this same screen and finishes this one, which reloads
            // everything from the start.
            navigateToRefreshActivity()
        }

        binding.headerLayout.btnHeaderAction.setOnClickListener {
            showLogoutBottomSheet()
        }

        binding.ivSelectDate.setOnClickListener {
            showDatePickerDialog()
        }

        // Set up AutoCompleteTextViews for both Gate Entry No and PO No
        setupAutoCompleteTextViews()

        binding.ivCapturePhoto.setOnClickListener {
            showImagePickerDialog()
        }

        binding.tvPhotoAttchedLabel.setOnClickListener {
            // The label is enabled only once a photo has been processed, so taps on an empty label
            // do nothing.
            if (binding.tvPhotoAttchedLabel.isEnabled) {
                showImageViewBottomSheet()
            }
        }
    }

    /**
     * Opens the viewer on the cached photo along with the bill number and party name now on
     * screen.
     */
    private fun showImageViewBottomSheet() {
        val imagePath = buildImagePath()
        val bottomSheetFragment = ImageViewBottomSheetFragment()

        bottomSheetFragment.setData(
            imagePath = imagePath,
            billNo = binding.tvBillNoValue.text.toString(),
            partyName = binding.tvPartyNameValue.text.toString()
        )

        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
    }

    /**
     * Points at the same cache file that saveBitmapToTempFile writes, so renaming one means
     * renaming the other.
     */
    private fun buildImagePath(): String {
        return "file://${cacheDir}/bill_image.png"
    }

    private fun setupAutoCompleteTextViews() {
        // Gate Entry Autocomplete
        binding.actvGateEntryNo.setOnTouchListener { _, _ ->
            binding.actvGateEntryNo.showDropDown()
            // Returning false lets the normal touch handling still run after the list is shown, so
            // every touch opens the full suggestion list.
            false
        }

        // The non-null assertion relies on the adapter returning an item for every clicked
        // position.
        binding.actvGateEntryNo.setOnItemClickListener { _, _, position, _ ->
            val selectedEntry = gateEntryAdapter.getItem(position)!!
            this.selectedEntry = selectedEntry
            // populateFields also resets the photo, the PO date row and the Proceed button left
            // over from any earlier choice.
            populateFields(selectedEntry) // Update UI field
            // The field shows srNo, which is the value the Proceed validation compares the typed
            // text against.
            binding.actvGateEntryNo.setText(selectedEntry.srNo.toString())

            val supplierId = selectedEntry.supplierID
            val asnNo = selectedEntry.ASNNo

            // Both ids are nullable; without them the PO lookup is skipped and only logged.
            if (supplierId != null && asnNo != null) {
                fetchPurchaseOrders(supplierId, asnNo)
            } else {
                Timber.e("Selected entry is null or SrNo is empty")
            }
        }

        // Each Delete key-down clears every field, including both dropdown texts, and returning
        // false still lets the key reach the view.
        binding.actvGateEntryNo.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                clearFields()
            }
            false
        }

        // PO No. Autocomplete
        binding.actvPoNo.setOnTouchListener { _, _ ->
            binding.actvPoNo.showDropDown()
            false // Continue default behavior
        }

        // Picking a PO fills its number and date and starts the item lookup that decides whether
        // Proceed appears.
        binding.actvPoNo.setOnItemClickListener { _, _, position, _ ->
            val selectedOrder = purchaseOrderNoAdapter.getItem(position)!!

            // Set selected order
            this.selectedOrder = selectedOrder

            // Update UI elements
            binding.actvPoNo.apply {
                setText(selectedOrder.PONo)
                // Moves the cursor to the end of the new text.
                setSelection(text.toString().length)
            }

            binding.tvPoDateValue.text = selectedOrder.PODate
            binding.lytPoDate.visibility = View.VISIBLE

            // Focus moves to the photo button, the step that follows choosing a PO.
            binding.ivCapturePhoto.requestFocus()

            // Fetch related PO items
            val poNo = selectedOrder.PONo
            // Without a PONo no items are loaded and the date row is hidden again.
            if (poNo != null) {
                fetchPurchaseOrderItems(poNo)
            } else {
                binding.lytPoDate.visibility = View.GONE
                Timber.e("Selected PONo is null or PONo is empty")
            }
        }

        // Submit Button
        binding.btnProceed.setOnClickListener {
            // Both texts are trimmed, so stray spaces around a number do not count as a mismatch.
            val gateEntryNoText = binding.actvGateEntryNo.text.toString().trim()
            val poNoText = binding.actvPoNo.text.toString().trim()

            // Clear previous errors before performing validation
            binding.actvGateEntryNo.error = null
            binding.actvPoNo.error = null

            // Only the first failing check reports, in this order: gate entry empty, gate entry
            // not equal to the selected srNo, PO empty, PO not equal to the selected PONo, no PO
            // items; with 12 typed but 15 selected, only the gate entry mismatch error shows and
            // the PO field is not checked.
            when {
                // Gate Entry No. Validation
                gateEntryNoText.isEmpty() -> {
                    binding.actvGateEntryNo.error = getString(R.string.gate_entry_no_empty)
                }
                // isInitialized is tested first, so a number typed without choosing from the list
                // fails here instead of throwing; the case-insensitive comparison lets typed text
                // equal to the selection pass.
                !::selectedEntry.isInitialized || !gateEntryNoText.equals(selectedEntry.srNo.toString(), ignoreCase = true) -> {
                    binding.actvGateEntryNo.error = getString(R.string.gate_entry_no_mismatch)
                }

                // PO No. Validation
                poNoText.isEmpty() -> {
                    binding.actvPoNo.error = getString(R.string.po_no_empty)
                }
                // poNoText is never null, so when PONo is null the comparison returns false and a
                // mismatch is reported.
                !::selectedOrder.isInitialized || !poNoText.equals(selectedOrder.PONo, ignoreCase = true) -> {
                    binding.actvPoNo.error = getString(R.string.po_no_mismatch)
                }

                // The items come from the lookup started when the PO was picked, and an empty list
                // stops before the confirmation.
                purchaseOrdersitemList.isEmpty() -> {
                    handleEmptyState(getString(R.string.no_items_gate_entry_po))
                }
                else -> {
                    // Connectivity is checked only once every field is valid, just before the
                    // confirmation that leads to the update call.
                    if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                        showNoInternetAlert()
                    } else {
                        // If validation passes, show confirmation dialog
                        showValidationAlertDialog()
                    }
                }
            }
        }
    }

    /**
     * Hands the photo over through ImageStorage while the date, order, entry and items travel as
     * intent extras; selectedOrder and selectedEntry must already be set or the lateinit reads
     * throw.
     */
    private fun navigateToWeightEntryItemlistActivity() {
        // Get data from UI components
        val selectedDate =  binding.tvDisplayDate.text.toString()

        ImageStorage.setBase64String(base64String)

        // Navigate to WeightEntryItemlistActivity
        val intent = Intent(this, WeightEntryItemlistActivity::class.java)

        // Pass data to WeightEntryItemlistActivity
        intent.putExtra("SELECTED_DATE", selectedDate)
        intent.putExtra("SELECTED_ORDER", selectedOrder)
        intent.putExtra("SELECTED_ENTRY", selectedEntry)
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes that
        // type.
        intent.putParcelableArrayListExtra("PURCHASE_ORDER_ITEMS", ArrayList(purchaseOrdersitemList))

        startActivity(intent)
    }

    private fun showValidationAlertDialog() {
        // Once a gate entry is chosen, the displayed date is that entry's own date from
        // populateFields, not necessarily the picked one, and that is what the summary shows.
        val selectedDate = binding.tvDisplayDate.text.toString()

        // Custom title TextView
        val titleTextView = TextView(this).apply {
            text = getString(R.string.dialog_title_asn_confirmation)
            // setPadding takes pixels, not dp.
            setPadding(16, 16, 16, 16)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTypeface(null, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(context, R.color.black))
        }

        // Build spannable string for the bold labels
        val spannableMessage = SpannableStringBuilder().apply {
            // Each label gets a bold span with SPAN_EXCLUSIVE_EXCLUSIVE, so the value appended
            // right after it stays in normal weight, and each value ends with a line break.
            append(getString(R.string.dialog_message_check))
            append(getString(R.string.dialog_label_date), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("$selectedDate\n")
            append(getString(R.string.dialog_label_party_name), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("${selectedEntry.partyName}\n")
            append(getString(R.string.dialog_label_gate_entry_no), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("${selectedEntry.srNo}\n")
            append(getString(R.string.dialog_label_bill_no), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("${selectedEntry.billNo}\n")
            append(getString(R.string.dialog_label_po_no), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("${selectedOrder.PONo}\n")
            append(getString(R.string.dialog_label_po_date), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("${selectedOrder.PODate}\n")
            append(getString(R.string.dialog_label_asn_no), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("${selectedEntry.ASNNo}\n")
            append(getString(R.string.dialog_message_before_proceeding))
        }

        // The dialog cannot be cancelled, so only Confirm or Cancel closes it.
        AlertDialog.Builder(this)
            .setCustomTitle(titleTextView)
            .setMessage(spannableMessage)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.dialog_button_confirm)) { _, _ ->
                val pIntGateEntryNo = selectedEntry.srNo
                val pIntASNNo = selectedEntry.ASNNo
                val pStrPONo = selectedOrder.PONo
                val pIntPOAmendNo = selectedOrder.POAmendNo
                val pIntPOSchdNo = selectedOrder.ScheduleNo
                val pDtPODate = selectedOrder.PODate

                // All six values are nullable model fields; if any is null, Confirm closes the
                // dialog without sending anything.
                if (pIntGateEntryNo != null &&
                    pIntASNNo != null &&
                    pStrPONo != null &&
                    pIntPOAmendNo != null &&
                    pIntPOSchdNo != null &&
                    pDtPODate != null) {
                    updateASNRawMaterialEntry(pIntGateEntryNo, pIntASNNo, pStrPONo, pIntPOAmendNo, pIntPOSchdNo, pDtPODate)
                }
            }
            .setNegativeButton(getString(R.string.dialog_button_cancel), null)
            .show()
    }

    // Fetch gate entry data using the ViewModel
    private fun fetchMaterialInwardData(selectedDate: String? = null) {
        // A picked date takes priority over the one on screen.
        val dateToDisplay = selectedDate ?: binding.tvDisplayDate.text.toString()
        // A null result means the text could not be converted, which is reported as an error
        // instead of querying.
        val dateInOracleFormat = DateUtils.convertDateFormat(dateToDisplay)

        if (dateInOracleFormat != null) {
            // Destructures the ViewModel's pair of response text and error message; a null
            // response with no message shows a generic error.
            viewModel.getMaterialInwardView(dateInOracleFormat).observe(this) { (jsonResponse, errorMessage) ->
                if (jsonResponse != null) {
                    gateEntries = parseGateEntries(jsonResponse)

                    // An empty list, whether the server sent none or parsing failed, keeps the
                    // earlier adapter and only shows a toast.
                    if (gateEntries.isNotEmpty()) {
                        setupGateEntryAdapter()
                    } else {
                        Toast.makeText(this, getString(R.string.no_data_gate_entry), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    handleError(errorMessage ?: "Unknown error")
                }

                // Hidden here after both success and error, although handleError has already
                // hidden it.
                lottieLoader.hide()
            }
        } else {
            handleError("Failed to convert date")
        }
    }

    private fun fetchPurchaseOrders(pIntSupplierId: Int, pIntAsnNo: Int) {
        // When offline the lookup is skipped and the PO dropdown keeps whatever it had.
        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            showNoInternetAlert()
        } else {
            lottieLoader.show()

            // Observe LiveData for purchase orders
            viewModel.getPurchaseOrders(pIntSupplierId, pIntAsnNo).observe(this) {
                val (response, errorMessage) = it

                // A null response becomes an empty string that parses to an empty list, and the
                // error message is not shown, so a failed lookup and a lookup with no purchase
                // orders both lead to the same empty-state sheet.
                purchaseOrders = parsePurchaseOrders(response ?: "")

                if (purchaseOrders.isNotEmpty()) {
                    setupPurchaseOrderNoAdapter(purchaseOrders)
                } else {
                    // The last entry's POs go, so none of them is updated against this entry
                    binding.actvPoNo.setAdapter(null)
                    handleEmptyState(getString(R.string.no_data_gate_entry_po))
                }
                lottieLoader.hide()
            }
        }
    }

    // Setup PurchaseOrderNo Adapter with received items
    private fun setupPurchaseOrderNoAdapter(purchaseOrders: List<PurchaseOrders>) {
        // A new adapter is built for each lookup, so the dropdown lists only the POs of the
        // current gate entry.
        purchaseOrderNoAdapter = PurchaseOrderNoAdapter(this, purchaseOrders)
        binding.actvPoNo.setAdapter(purchaseOrderNoAdapter)
    }

    private fun fetchPurchaseOrderItems(poNumber: String) {
        // On success Proceed shows only when items exist; on error Proceed keeps its earlier
        // visibility and the error sheet hides the loader.
        viewModel.getPurchaseOrderItems(poNumber).observe(this) { (jsonResponse, errorMessage) ->
            if (jsonResponse != null) {
                // Replaces the earlier item list, which the Proceed validation reads.
                purchaseOrdersitemList = parsePurchaseOrderItems(jsonResponse)

                if (purchaseOrdersitemList.isNotEmpty()) {
                    if (purchaseOrdersitemList.size > 0) {
                        binding.btnProceed.visibility = View.VISIBLE
                    } else {
                        binding.btnProceed.visibility = View.GONE
                        handleEmptyState(getString(R.string.no_data_gate_entry_po))
                    }
                } else {
                    binding.btnProceed.visibility = View.GONE
                    handleEmptyState(getString(R.string.no_data_gate_entry_po))
                }
                lottieLoader.hide()
            } else {
                handleError(errorMessage ?: "Unknown error")
            }
        }
    }

    // Initialize and set up the GateEntryAdapter
    private fun setupGateEntryAdapter() {
        // A new adapter is built for each lookup, so the dropdown lists only the entries of the
        // current date.
        gateEntryAdapter = GateEntryAdapter(this, gateEntries)
        binding.actvGateEntryNo.setAdapter(gateEntryAdapter)
    }

    // Parse gate entries JSON safely
    private fun parseGateEntries(response: String?): List<GateEntryMaterialInwardView> {
        // Null or empty text gives an empty list, which fetchMaterialInwardData reports with a
        // toast.
        if (response.isNullOrEmpty()) {
            Timber.e("Error: Received empty or null response for gate entries")
            return emptyList()
        }
        // The TypeToken keeps the list's element type at runtime, so Gson builds
        // GateEntryMaterialInwardView objects rather than generic maps.
        return try {
            val gson = Gson()
            val listType = object : TypeToken<List<GateEntryMaterialInwardView>>() {}.type
            gson.fromJson(response, listType)
        } catch (e: JsonSyntaxException) {
            Timber.e(e, "Error parsing gate entries")
            emptyList()
        }
    }

    // Parse purchase orders JSON safely
    private fun parsePurchaseOrders(response: String): List<PurchaseOrders> {
        // Only an empty string is guarded here, because the caller turns a null response into an
        // empty string first.
        if (response.isEmpty()) {
            return emptyList()
        }
        return try {
            val gson = Gson()
            val listType = object : TypeToken<List<PurchaseOrders>>() {}.type
            gson.fromJson(response, listType)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            emptyList()
        }
    }

    // Parse purchase order items JSON safely
    private fun parsePurchaseOrderItems(response: String): List<PurchaseOrderItems> {
        // Same parsing scheme as parsePurchaseOrders; fetchPurchaseOrderItems calls it only with a
        // non-null response.
        if (response.isEmpty()) {
            return emptyList()
        }
        return try {
            val gson = Gson()
            val listType = object : TypeToken<List<PurchaseOrderItems>>() {}.type
            gson.fromJson(response, listType)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            emptyList()
        }
    }

    // Populate form fields based on selected entry
    @SuppressLint("SetTextI18n")
    private fun populateFields(entry: GateEntryMaterialInwardView) {
        // The date label takes the entry's own date, replacing the one that was picked.
        binding.tvDisplayDate.text = entry.date
        binding.tvBillNoValue.text = entry.billNo
        binding.tvPartyNameValue.text = entry.partyName
        binding.tvVehicleNoValue.text = entry.vehicleNo
        // ASNNo is nullable, so a missing number shows as the text null.
        binding.tvAsnno.text = entry.ASNNo.toString()
        // Material-in shows the date and time joined by a single space.
        binding.tvMaterialInValue.text = "${entry.date} ${entry.inTime}"
        binding.tvPhotoAttchedLabel.text = ""
        // Keeps the cursor at the end of the gate entry text.
        binding.actvGateEntryNo.setSelection(binding.actvGateEntryNo.text.toString().length)
        binding.tvPhotoAttchedLabel.isEnabled = false
        binding.tvPoDateValue.text = ""
        binding.lytPoDate.visibility = View.GONE
        binding.btnProceed.visibility = View.GONE
        // Emptying base64String and disabling the label drops any photo taken for a previous
        // entry.
        base64String = ""
    }

    /**
     * Unlike populateFields, this also empties both dropdown texts, but it keeps the displayed
     * date and the selected entry, order and item list fields.
     */
    private fun clearFields() {
        binding.tvBillNoValue.text = ""
        binding.tvPartyNameValue.text = ""
        binding.tvVehicleNoValue.text = ""
        binding.tvAsnno.text = ""
        binding.tvMaterialInValue.text = ""
        binding.actvGateEntryNo.setText("")
        binding.actvPoNo.setText("")
        binding.tvPhotoAttchedLabel.text = ""
        binding.tvPhotoAttchedLabel.isEnabled = false
        binding.tvPoDateValue.text = ""
        binding.lytPoDate.visibility = View.GONE
        binding.btnProceed.visibility = View.GONE
        base64String = ""
    }

    private fun showDatePickerDialog() {
        // The picker opens on today's date, not on the date currently displayed.
        val calendar: Calendar = Calendar.getInstance()
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this,
            { _: DatePicker, selectedYear: Int, selectedMonth: Int, selectedDay: Int ->
                // Format the selected date
                val pickedDate = "$selectedDay/${selectedMonth + 1}/$selectedYear"
                // The picker's month is zero-based, hence the plus one; day and month are not
                // zero-padded, so day 5 of month index 2 gives 5/3 followed by the year, and that
                // text is what fetchMaterialInwardData hands to DateUtils.convertDateFormat.
                binding.tvDisplayDate.text = pickedDate
                Toast.makeText(this, "Selected date: $pickedDate", Toast.LENGTH_SHORT).show()

                // The loader is shown before the network check; when offline, it is hidden as the
                // no-internet sheet opens.
                lottieLoader.show()
                // Fetch data for the selected date
                if (NetworkUtils.isNetworkAvailable(applicationContext)) {
                    fetchMaterialInwardData(pickedDate) // Pass picked date
                } else {
                    lottieLoader.hide()
                    showNoInternetAlert()
                }
            }, year, month, day
        )

        datePickerDialog.show()
    }

    private fun showImagePickerDialog() {
        val bottomSheetFragment = ImagePickerBottomSheetFragment()
        // Registering this activity as the listener lets the sheet call openCamera or openGallery.
        bottomSheetFragment.setImagePickerListener(this)
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
    }

    override fun openCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The file is created before the intent starts, so the camera has a place to write the
        // full-size photo.
        val photoFile = createImageFile()

        // The authority is the package name plus .provider, which has to match a FileProvider
        // declared for this app; the content URI lets the camera app write into this app's file.
        imageUri = FileProvider.getUriForFile(
            this,
            "$packageName.provider",
            photoFile
        )

        // Use the FileProvider URI
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

        // startActivityForResult is deprecated on AndroidX activities but still delivers its
        // result to onActivityResult below.
        startActivityForResult(cameraIntent, cameraRequestCode)
    }

    override fun openGallery() {
        // ACTION_PICK on the external images collection returns the chosen image's content URI in
        // the result data.
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(galleryIntent, galleryRequestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored, so any earlier photo stays.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Because EXTRA_OUTPUT was given, the camera result carries no data URI and the
                // photo is read from imageUri instead.
                cameraRequestCode -> handleImageProcessing(imageUri)
                galleryRequestCode -> {
                    data?.data?.let { selectedImageUri ->
                        // Process the image picked from the gallery
                        handleImageProcessing(selectedImageUri)
                    }
                }

            }
        }
    }

    /**
     * Processes the image by performing the following steps:
     * 1. Corrects the image orientation based on EXIF data.
     * 2. Resizes the bitmap to fit within specified maximum dimensions.
     * 3. Compresses the bitmap to reduce file size while maintaining quality.
     * 4. Saves the processed bitmap to a temporary file.
     *
     * @param imageUri The URI of the image to be processed.
     */
    private fun handleImageProcessing(imageUri: Uri) {
        // Correct image orientation based on EXIF data
        val correctedBitmap = ImageUtils.correctImageOrientation(this, imageUri)

        // Resize the image to fit within max dimensions of 900x900 pixels
        val resizedBitmap = correctedBitmap?.let { resizeBitmap(it, 900, 900) }

        // Compress the resized image to reduce file size while maintaining quality
        val compressedBitmap = resizedBitmap?.let { compressBitmap(it, 90) }

        // Save the compressed bitmap to a temporary file and get its URI
        compressedBitmap?.let { saveBitmapToTempFile(it) }.also { uri ->
            // Convert the URI to a Base64 string
            base64String = uri?.let { ImageUtils.uriToBase64(this, it) }
            // The also block runs even when an earlier step returned null, so failed processing
            // sets base64String to null while the label keeps its previous state; only a non-null
            // string enables the label.
            binding.tvPhotoAttchedLabel.apply {
                base64String?.let {
                    isEnabled = true
                    text = getString(R.string.bill_photo_attached_label)
                }
            }
        }
    }

    // Function to resize the bitmap
    private fun resizeBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        // Scales by the smaller of the two ratios, which keeps the aspect ratio and fits both
        // sides: a 1800x1200 photo gives min(0.5, 0.75) = 0.5 and becomes 900x600, while a 450x300
        // image gets a scale of 2 and is enlarged to 900x600 as well.
        val width = bitmap.width
        val height = bitmap.height

        val scaleWidth = maxWidth.toFloat() / width
        val scaleHeight = maxHeight.toFloat() / height
        val scale = minOf(scaleWidth, scaleHeight)

        val newWidth = (width * scale).toInt()
        val newHeight = (height * scale).toInt()

        // The true flag turns on filtering for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    // Function to compress the bitmap
    private fun compressBitmap(bitmap: Bitmap, quality: Int): Bitmap {
        // Round-trips the bitmap through JPEG at the given quality and decodes it again, so the
        // result carries JPEG artifacts but is once more a full uncompressed bitmap in memory.
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)

        val byteArray = byteArrayOutputStream.toByteArray()
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

    private fun createImageFile(): File {
        // App-specific external storage under Pictures, which needs no storage permission and is
        // removed with the app.
        val storageDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "RawMaterialWeighTracker/OriginalBillPhoto")

        // mkdirs also creates any missing parent folders; its result is not checked.
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }

        // createTempFile inserts a unique number between prefix and suffix, so each capture gets a
        // new file instead of replacing the previous one.
        return File.createTempFile(
            "original_bill_image.jpg",
            ".jpg",
            storageDir
        )
    }

    // Method to save the bitmap to a temporary file
    private fun saveBitmapToTempFile(bitmap: Bitmap): Uri {
        // The cache file name is fixed, so each processed photo overwrites the last;
        // buildImagePath reads this same path.
        val tempFile = File(cacheDir, "bill_image.png")

        // use closes the stream even if compress throws.
        FileOutputStream(tempFile).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }

        // Returns a plain file URI, which handleImageProcessing passes to ImageUtils.uriToBase64.
        return Uri.fromFile(tempFile)
    }

    private fun navigateToRefreshActivity() {
        val intent = Intent(this, EditWeightEntryAsnModeActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun showLogoutDialog() {
        val bottomSheetFragment = LogoutBottomSheetFragment()
        bottomSheetFragment.show(
            supportFragmentManager,
            bottomSheetFragment.tag
        )
    }

    // Helper method to show Bottom Sheet error dialog
    private fun handleError(error: String) {
        // Hides the loader before the sheet opens, so callers that report errors through here need
        // not hide it themselves.
        lottieLoader.hide()
        ErrorBottomSheet.newInstance(error).show(supportFragmentManager, "ErrorBottomSheet")
    }

    private fun handleEmptyState(error: String) {
        // Unlike handleError, this leaves the loader as it is, so its callers hide it themselves.
        val bottomSheetFragment = NoDataBottomSheetFragment.newInstance(error)
        bottomSheetFragment.show(supportFragmentManager, "NoDataBottomSheetFragment")
    }

    private fun showNoInternetAlert() {
        val noInternetMessage = getString(R.string.error_no_internet_title)
        InternetBottomSheet.newInstance(noInternetMessage).show(supportFragmentManager, "InternetBottomSheet")
    }

    // The camera writes to imageUri, so it is kept if this screen is recreated while the camera is open
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only once openCamera has set it, since reading an unset lateinit throws.
        if (::imageUri.isInitialized) outState.putParcelable("imageUri", imageUri)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loader is created in initializeComponents during onCreate, so it is already set when
        // this runs.
        lottieLoader.hide()
    }

    private fun navigateToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // finish removes this screen from the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    private fun showLogoutBottomSheet() {
        // The local binding shadows the activity's binding, so inside this method binding refers
        // to the logout sheet's views.
        val dialog = BottomSheetDialog(this, R.style.RoundedBottomSheetDialogTheme)
        val binding = BottomSheetLogoutBinding.inflate(layoutInflater)

        dialog.setContentView(binding.root)
        // The sheet cannot be cancelled, so only its two buttons close it.
        dialog.setCancelable(false)

        // Set texts dynamically
        binding.txtTitle.text = getString(R.string.msg_fast_login_logout)
        binding.txtSubtitle.text = getString(R.string.msg_fast_login_subtitle_logout)

        // Button click listeners
        binding.btnStaySignedIn.setOnClickListener {
            // The btnStaySignedIn button performs the logout through the ViewModel and then closes
            // the sheet.
            viewModel.logoutUser()
            dialog.dismiss()
        }

        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun updateASNRawMaterialEntry(pIntGateEntryNo:Int, pIntASNNo:Int, pStrPONo:String,
                                          pIntPOAmendNo:Int, pIntPOSchdNo:Int, pDtPODate:String) {
        // Sends the values that Confirm checked for null; the loader is not shown for this call,
        // only hidden when the answer arrives.
        viewModel.updateASNEntry(
            pIntGateEntryNo,
            pIntASNNo,
            pStrPONo,
            pIntPOAmendNo,
            pIntPOSchdNo,
            pDtPODate
        ).observe(this, Observer { result ->
            // The first value carries the response message, the second the error
            val (jsonResponse, errorMessage) = result

            // A non-empty error message wins even when a response is also present.
            if (!errorMessage.isNullOrEmpty()) {
                handleError(errorMessage)
            } else if (!jsonResponse.isNullOrEmpty()) {
                try {
                    // Shows the server's response text as it is, titled with the gate entry
                    // number; OK goes back to the main screen and Cancel stays here.
                    AlertDialog.Builder(this)
                        .setTitle(pIntGateEntryNo.toString())
                        .setMessage(jsonResponse)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.dialog_button_ok)) { _, _ ->
                            navigateToMainActivity()
                        }
                        .setNegativeButton(getString(R.string.dialog_button_cancel), null)
                        .show()

                } catch (e: JSONException) {
                    Timber.e(e, "Error parsing JSON response")
                    showToast("Invalid response format")
                }
            } else {
                handleError("No data available.")
            }

            // Hidden after every outcome of the update.
            lottieLoader.hide()
        })
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
