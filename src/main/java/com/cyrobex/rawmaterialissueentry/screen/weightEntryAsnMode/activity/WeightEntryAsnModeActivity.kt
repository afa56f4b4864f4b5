/*
 * Drives a weight entry screen that loads gate entries for a date, then the purchase orders of the
 * picked entry by its supplier ID and ASN number, then that order's items, and takes a bill photo
 * before handing everything to WeightEntryItemlistActivity. Each load is a view model call
 * observed with this activity as lifecycle owner; its first value is a JSON string that Gson
 * parses into the lists backing the two dropdown adapters. Picks flow one way: a gate entry pick
 * resets the PO and photo state and starts the PO fetch, and a PO pick starts the item fetch. Only
 * a non-empty item list reveals Proceed. The photo path runs camera or gallery, orientation fix,
 * scaling, JPEG re-encoding, a cached file and a Base64 string, and Proceed validates in a fixed
 * order and confirms in a dialog before it navigates.
 */
package com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.activity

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
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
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
import com.cyrobex.rawmaterialissueentry.databinding.ActivityWeightEntryAsnModeBinding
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
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

/**
 * Screen that selects a gate entry for the chosen date, then one of its purchase orders, then
 * takes a bill photo before it opens the item list. selectedEntry and selectedOrder are lateinit
 * and only set by dropdown picks; Proceed checks that they are set before it reads them.
 */
class WeightEntryAsnModeActivity : AppCompatActivity(), ImagePickerListener {
    /**
     * Built lazily through the factory with this activity; first touched by
     * fetchMaterialInwardData during onCreate.
     */
    private val viewModel: WeightEntryAsnModeViewModel by viewModels {
        WeightEntryAsnModeViewModelFactory(this)
    }
    private lateinit var binding: ActivityWeightEntryAsnModeBinding
    private lateinit var gateEntryAdapter: GateEntryAdapter
    private lateinit var purchaseOrderNoAdapter: PurchaseOrderNoAdapter
    private lateinit var lottieLoader: LottieLoader
    /**
     * Set by openCamera before the camera starts; the camera writes the full photo to it, and
     * onActivityResult reads it back for the camera result.
     */
    private lateinit var imageUri: Uri
    private lateinit var selectedEntry: GateEntryMaterialInwardView
    private lateinit var selectedOrder: PurchaseOrders

    /**
     * Request codes that onActivityResult matches to tell a camera result from a gallery result.
     */
    private val cameraRequestCode = 1001
    private val galleryRequestCode = 1002
    private val uCropRequestCode = 1003

    /**
     * Null until a photo has been processed, and reset to an empty string by populateFields and
     * clearFields; Proceed refuses both null and empty, so each new gate entry needs a new photo.
     */
    private var base64String: String? = null
    private var gateEntries: List<GateEntryMaterialInwardView> = emptyList()
    private var purchaseOrders: List<PurchaseOrders> = emptyList()
    /**
     * Replaced by each item fetch; Proceed refuses an empty list, and the list is passed on as an
     * ArrayList extra.
     */
    private var purchaseOrdersitemList: List<PurchaseOrderItems> = emptyList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target first, because a camera result can be delivered to a
        // recreated screen and onActivityResult reads imageUri.
        savedInstanceState?.getParcelable<Uri>("imageUri")?.let { imageUri = it }
        binding = ActivityWeightEntryAsnModeBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Order matters: initializeComponents creates the loader and writes today's date into
        // tvDisplayDate, which fetchMaterialInwardData then reads as its default date.
        initializeComponents()
        fetchMaterialInwardData()
    }

    private fun initializeComponents() {
        // Initialize LottieLoader and show it immediately
        lottieLoader = LottieLoader(this)
        // Stays visible until the first gate entry result arrives or handleError hides it.
        lottieLoader.show()
        // The PO date row stays hidden until a purchase order is picked.
        binding.lytPoDate.visibility = View.GONE
        // Set current date
        binding.tvDisplayDate.text = DateUtils.getCurrentDateFormatted()


        // Header Setup
        binding.headerLayout.txtHeader.text = getString(R.string.weight_entry_asn_mode)
        // Back returns to MainActivity and finishes this screen.
        binding.headerLayout.btnDefaultBack.setOnClickListener { navigateToMainActivity() }
        // The help button restarts this screen, which drops every selection and the photo.
        binding.headerLayout.btnHeaderHelp.setOnClickListener { navigateToRefreshActivity() }
        binding.headerLayout.btnHeaderAction.setOnClickListener { showLogoutBottomSheet() }

        // Date Picker Setup
        binding.ivSelectDate.setOnClickListener { showDatePickerDialog() }

        setupAutoCompleteTextViews()

        // Image Picker Setup
        binding.ivCapturePhoto.setOnClickListener { showImagePickerDialog() }

        // The label is enabled only after a photo has been processed, so a tap before then does
        // nothing; populateFields and clearFields disable it again.
        binding.tvPhotoAttchedLabel.setOnClickListener {
            if (binding.tvPhotoAttchedLabel.isEnabled) {
                showImageViewBottomSheet()
            }
        }

    }

    private fun showImageViewBottomSheet() {
        // Shows the processed file from the cache, not the Base64 string, with the bill number and
        // party name as they are shown on screen.
        val imageUrl =
            buildImagePath()
        // Create an instance of ImageViewBottomSheetFragment
        val bottomSheetFragment = ImageViewBottomSheetFragment().apply {
            // Pass the image path, bill no and party name
            setData(imageUrl, binding.tvBillNoValue.text.toString(),binding.tvPartyNameValue.text.toString())
        }

        // Show the bottom sheet dialog
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
    }

    /**
     * The processed bill photo, as saveBitmapToTempFile writes it in the cache.
     */
    private fun buildImagePath(): String {
        // Built from the absolute cacheDir path behind the file scheme, and names the same file
        // that saveBitmapToTempFile overwrites on each photo.
        return "file://${cacheDir}/bill_image.png"
    }


    private fun setupAutoCompleteTextViews() {
        // Setup AutoCompleteTextView for Gate Entry No
        binding.actvGateEntryNo.setOnTouchListener { _, _ ->
            binding.actvGateEntryNo.showDropDown()
            // Returning false lets the touch go on to normal handling such as focus and cursor
            // placement, besides opening the list.
            false
        }

        // Handle Gate Entry No selection
        binding.actvGateEntryNo.setOnItemClickListener { _, _, position, _ ->
            selectedEntry = gateEntryAdapter.getItem(position)!!
            populateFields(selectedEntry)
            // The field ends up holding srNo as text, which is exactly what Proceed compares
            // against selectedEntry.
            binding.actvGateEntryNo.setText(selectedEntry.srNo.toString())

            // Fetch purchase orders based on the supplier ID and ASN no of the selected entry
            val supplierId = selectedEntry.supplierID
            val asnNo = selectedEntry.ASNNo
            // Both IDs are nullable; only when both are present are purchase orders fetched,
            // otherwise the PO dropdown keeps whatever it held before.
            if (supplierId != null && asnNo != null) {
                fetchPurchaseOrders(supplierId, asnNo)
            } else {
                Timber.e("Selected entry is null or SrNo is empty")
            }
        }
        // Set listener to clear fields when the gate entry no is deleted
        binding.actvGateEntryNo.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                // Any delete key-down clears all fields, including the whole gate entry text, not
                // just one character.
                clearFields()
            }
            // Returning false lets the delete key still act on the text.
            false
        }

        // Add touch listener for Purchase Order No dropdown
        binding.actvPoNo.setOnTouchListener { _, _ ->
            binding.actvPoNo.showDropDown()
            // Same as the gate entry dropdown: open the list on touch and let the touch pass on.
            false
        }

        binding.actvPoNo.setOnItemClickListener { _, _, position, _ ->
            selectedOrder = purchaseOrderNoAdapter.getItem(position)!!


            binding.actvPoNo.setText(selectedOrder.PONo)
            // Puts the cursor after the PO number that was just set.
            binding.actvPoNo.setSelection(binding.actvPoNo.text.toString().length)
            binding.tvPoDateValue.text = selectedOrder.PODate
            binding.lytPoDate.visibility = View.VISIBLE
            // Moves focus to the photo button, which is the next step before Proceed.
            binding.ivCapturePhoto.requestFocus()

            val poNumber = selectedOrder.PONo
            if (poNumber != null) {
                // Proceed stays hidden until this fetch returns a non-empty item list.
                fetchPurchaseOrderItems(poNumber) // Pass the PONo to fetch items
            } else {
                // Without a PO number no items are fetched, so the PO date row is hidden again.
                binding.lytPoDate.visibility = View.GONE
                Timber.e("Selected PONo is null or PONo is empty")
            }

        }
        // Button proceed click listener
        binding.btnProceed.setOnClickListener {
            // Both values are trimmed before validation; the matches below ignore case.
            val gateEntryNo = binding.actvGateEntryNo.text.toString().trim()
            val poNo = binding.actvPoNo.text.toString().trim()

            // Clear previous errors
            binding.actvGateEntryNo.error = null
            binding.actvPoNo.error = null

            // Validation logic
            when {
                gateEntryNo.isEmpty() -> {
                    binding.actvGateEntryNo.error = getString(R.string.gate_entry_no_empty)
                }

                // Text typed with no dropdown pick yet is refused the same way.
                !::selectedEntry.isInitialized || !gateEntryNo.equals(selectedEntry.srNo.toString(), ignoreCase = true) -> {
                    binding.actvGateEntryNo.error = getString(R.string.gate_entry_no_mismatch)
                }

                poNo.isEmpty() -> {
                    binding.actvPoNo.error = getString(R.string.po_no_empty)
                }

                // selectedOrder is lateinit too, so a PO never picked is refused; a stale order from
                // an earlier gate entry can still match here.
                !::selectedOrder.isInitialized || !poNo.equals(selectedOrder.PONo, ignoreCase = true) -> {
                    binding.actvPoNo.error = getString(R.string.po_no_mismatch)
                }

                // Holds the items of the last item fetch.
                purchaseOrdersitemList.isEmpty() -> {
                    handleEmptyState(getString(R.string.no_items_gate_entry_po))
                }

                base64String.isNullOrEmpty() -> {
                    Toast.makeText(this, getString(R.string.capture_photo_bill), Toast.LENGTH_SHORT)
                        .show()
                }

                else -> {
                    // Network is checked only after every input rule has passed.
                    if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                        showNoInternetAlert()
                    } else {
                        // All validations passed, show alert dialog or perform the action
                        showValidationAlertDialog()

                    }
                }
            }
        }
    }

    private fun navigateToWeightEntryItemlistActivity() {
        val selectedDate = binding.tvDisplayDate.text.toString()
        // The Base64 image travels through ImageStorage rather than as an intent extra.
        ImageStorage.setBase64String(base64String)
        // Pass data to the new activity
        val intent = Intent(this, WeightEntryItemlistActivity::class.java).apply {
            // The date is the displayed text, so its format depends on whether it came from
            // DateUtils, a gate entry, or the date picker.
            putExtra("SELECTED_DATE", selectedDate)
            putExtra("SELECTED_ORDER", selectedOrder)
            putExtra("SELECTED_ENTRY", selectedEntry)
            putParcelableArrayListExtra("PURCHASE_ORDER_ITEMS", ArrayList(purchaseOrdersitemList))
        }
        startActivity(intent)
    }

    private fun showValidationAlertDialog() {
        // Same displayed date that navigation passes on, so the dialog shows what will be sent.
        val selectedDate = binding.tvDisplayDate.text.toString()

        // Create a custom TextView for the title
        val titleTextView = TextView(this).apply {
            text = getString(R.string.dialog_title_confirmation)
            // setPadding takes pixels, so these are 16 px, not 16 dp.
            setPadding(16, 16, 16, 16)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTypeface(null, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(context, R.color.black))  // Set custom color
        }

        // Create a SpannableStringBuilder to apply bold styling
        val messageSpannable = SpannableStringBuilder()

        // Append the message with bold parts using string resources
        messageSpannable.append(getString(R.string.dialog_message_check))
        // The bold span covers only the appended label; with SPAN_EXCLUSIVE_EXCLUSIVE, text
        // appended after it is not bold.
        messageSpannable.append(getString(R.string.dialog_label_date), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        messageSpannable.append(selectedDate + "\n")

        messageSpannable.append(getString(R.string.dialog_label_party_name), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        messageSpannable.append(selectedEntry.partyName + "\n")

        messageSpannable.append(getString(R.string.dialog_label_gate_entry_no), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        messageSpannable.append(selectedEntry.srNo.toString() + "\n")

        messageSpannable.append(getString(R.string.dialog_label_bill_no), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        messageSpannable.append(selectedEntry.billNo + "\n")

        messageSpannable.append(getString(R.string.dialog_label_po_no), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        messageSpannable.append(selectedOrder.PONo + "\n")

        messageSpannable.append(getString(R.string.dialog_label_po_date), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        messageSpannable.append(selectedOrder.PODate + "\n")

        messageSpannable.append(getString(R.string.dialog_message_before_proceeding))

        // Build the alert dialog
        val builder = AlertDialog.Builder(this)
        // Not cancelable, so back or an outside touch does nothing; Cancel only dismisses, and
        // only Confirm navigates.
        builder.setCustomTitle(titleTextView)
            .setMessage(messageSpannable)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.dialog_button_confirm)) { _, _ ->
                navigateToWeightEntryItemlistActivity()
            }
            .setNegativeButton(getString(R.string.dialog_button_cancel), null)
            .show()
    }

    /**
     * With no argument the date shown on screen is used; onCreate calls it that way, and the date
     * picker passes the picked text.
     */
    private fun fetchMaterialInwardData(date: String? = null) {
        // Use the passed date if available; otherwise, use the displayed date
        val selectedDate = date ?: binding.tvDisplayDate.text.toString()

        // A null result means the text could not be converted, and the error sheet is shown
        // instead of any request.
        val convertedDate = DateUtils.convertDateFormat(selectedDate)
        if (convertedDate != null) {
            // Each call adds another observer for the activity's lifecycle; result.first carries
            // the JSON and result.second the error message used when first is null.
            viewModel.getMaterialInwardView(convertedDate).observe(this) { result ->
                result.first?.let { response ->
                    gateEntries = parseGateEntries(response)
                    // When the list is empty only a toast is shown, and any adapter attached
                    // earlier stays in place.
                    if (gateEntries.isNotEmpty()) setupGateEntryAdapter() else
                        Toast.makeText(
                            this,
                            getString(R.string.no_data_gate_entry),
                            Toast.LENGTH_SHORT
                        ).show()
                }
                    ?: handleError(result.second ?: "Unknown error") // Handle error or empty state
                // Hides the loader on both the data and the error path.
                lottieLoader.hide()
            }
        } else {
            handleError("Failed to convert date") // Handle error for invalid date conversion
        }
    }

    /**
     * The loader is shown only when the network is available, since the no-network path never
     * starts a request.
     */
    private fun fetchPurchaseOrders(pIntSupplierId: Int, pIntAsnNo: Int) {
        // Check for network availability before making the purchase order call
        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            showNoInternetAlert()
        } else {
            // Step 1: Show Loading Animation
            lottieLoader.show() // Show Lottie animation

            // Step 2: Start the Purchase Order fetch in ViewModel
            viewModel.getPurchaseOrders(pIntSupplierId, pIntAsnNo).observe(this) { result ->
                // Step 3: Handle the result
                result.first.let { purchaseOrdersResponse ->
                    // Step 4: Parse the purchase orders data
                    purchaseOrders = parsePurchaseOrders(purchaseOrdersResponse ?: "")
                    if (purchaseOrders.isNotEmpty()) {
                        // Step 5: Set up the auto-complete adapter for purchase orders
                        setupPurchaseOrderNoAdapter(purchaseOrders)
                    } else {
                        // Handle case where no purchase orders are found; the last entry's POs go
                        binding.actvPoNo.setAdapter(null)
                        handleEmptyState(getString(R.string.no_data_gate_entry_po))
                    }
                    lottieLoader.hide()
                }

            }
        }
    }

    /**
     * A new adapter per fetch; selectedOrder is then read by position from this adapter.
     */
    private fun setupPurchaseOrderNoAdapter(purchaseOrders: List<PurchaseOrders>) {
        // Initialize adapter with the fetched purchase orders
        purchaseOrderNoAdapter = PurchaseOrderNoAdapter(this, purchaseOrders)

        // Set the adapter to the AutoCompleteTextView for Purchase Order No (PONo)
        binding.actvPoNo.setAdapter(purchaseOrderNoAdapter)
    }

    /**
     * A null result.first goes to handleError, which also hides the loader.
     */
    private fun fetchPurchaseOrderItems(poNumber: String) {
            // Start the Purchase Order Items fetch in ViewModel
            viewModel.getPurchaseOrderItems(poNumber).observe(this) { result ->
                result.first?.let {
                    purchaseOrdersitemList = parsePurchaseOrderItems(it)

                    // Any non-empty list reveals Proceed; an empty one hides it and shows the
                    // no-data sheet.
                    if (purchaseOrdersitemList.isNotEmpty()) {
                        if (purchaseOrdersitemList.size > 0) {
                            binding.btnProceed.visibility = View.VISIBLE
                        } else {
                            binding.btnProceed.visibility = View.GONE
                            handleEmptyState(getString(R.string.no_data_gate_entry_po))
                        }

                    } else {
                        // Handle case where no purchase order items are found
                        binding.btnProceed.visibility = View.GONE
                        handleEmptyState(getString(R.string.no_data_gate_entry_po))
                    }
                    lottieLoader.hide()
                } ?: handleError(result.second ?: "Unknown error")
            }

    }

    private fun setupGateEntryAdapter() {
        // The adapter is rebuilt from the current gateEntries, and the gate entry pick reads
        // positions from it.
        gateEntryAdapter = GateEntryAdapter(this, gateEntries)
        binding.actvGateEntryNo.setAdapter(gateEntryAdapter)
    }

    private fun parseGateEntries(response: String): List<GateEntryMaterialInwardView> {
        // Blank input skips Gson and yields an empty list, which the caller reports with a toast.
        if (response.isNullOrEmpty()) {
            Timber.e("Error: Received empty or null response for gate entries")
            return emptyList()
        }

        return try {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // GateEntryMaterialInwardView objects rather than maps.
            val listType = object : TypeToken<List<GateEntryMaterialInwardView>>() {}.type
            gson.fromJson(response, listType)
        } catch (e: JsonSyntaxException) {
            // Malformed JSON is logged and treated as no entries.
            Timber.e(e, "Error parsing gate entries")
            emptyList()
        }
    }

    private fun parsePurchaseOrders(response: String): List<PurchaseOrders> {
        // An empty response, including a null one turned into an empty string by the caller,
        // yields no orders.
        if (response.isEmpty()) return emptyList()

        return try {
            // Same TypeToken approach, with PurchaseOrders as the element type; malformed JSON
            // becomes an empty list.
            Gson().fromJson(response, object : TypeToken<List<PurchaseOrders>>() {}.type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            emptyList()
        }
    }

    private fun parsePurchaseOrderItems(response: String): List<PurchaseOrderItems> {
        // An empty response yields no items, which hides Proceed in the caller.
        if (response.isEmpty()) return emptyList()

        return try {
            // Same TypeToken approach, with PurchaseOrderItems as the element type; malformed JSON
            // becomes an empty list.
            Gson().fromJson(response, object : TypeToken<List<PurchaseOrderItems>>() {}.type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            emptyList()
        }
    }

    private fun populateFields(entry: GateEntryMaterialInwardView) {
        // The displayed date is replaced by the entry's own date, which later goes into the dialog
        // and the next screen.
        binding.tvDisplayDate.text = entry.date
        binding.tvBillNoValue.text = entry.billNo
        binding.tvPartyNameValue.text = entry.partyName
        binding.tvVehicleNoValue.text = entry.vehicleNo
        // This field shows the ASN number, not a driver name.
        binding.tvVehicleDriverName.text = entry.ASNNo.toString()
        // Date and in-time are joined with one space, for example date text, a space, then the
        // time text.
        binding.tvMaterialInValue.text = "${entry.date} ${entry.inTime}"
        // From here on, a new pick resets photo and PO state: the label is disabled, the PO date
        // is hidden, Proceed is hidden and the Base64 string is emptied. The PO text itself is not
        // cleared.
        binding.tvPhotoAttchedLabel.text = ""
        // Set the cursor to the end
        binding.actvGateEntryNo.setSelection(binding.actvGateEntryNo.text.toString().length)
        binding.tvPhotoAttchedLabel.isEnabled = false
        binding.tvPoDateValue.text = ""
        binding.lytPoDate.visibility = View.GONE
        binding.btnProceed.visibility = View.GONE
        base64String=""
    }

    private fun clearFields() {
        // Clear all the fields if gate entry no is deleted
        binding.tvBillNoValue.text = ""
        binding.tvPartyNameValue.text = ""
        binding.tvVehicleNoValue.text = ""
        binding.tvVehicleDriverName.text = ""
        binding.tvMaterialInValue.text = ""
        binding.actvGateEntryNo.setText("")
        binding.actvPoNo.setText("")
        binding.tvPhotoAttchedLabel.text = ""
        binding.tvPhotoAttchedLabel.isEnabled = false
        binding.tvPoDateValue.text = ""
        binding.lytPoDate.visibility = View.GONE
        binding.btnProceed.visibility = View.GONE
        base64String=""
    }

    private fun showDatePickerDialog() {
        // The picker opens on today's date.
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->

                val date = "$dayOfMonth/${month + 1}/$year"


                binding.tvDisplayDate.text = date
                Toast.makeText(this, "Selected date: $date", Toast.LENGTH_SHORT).show()
                    // The loader is shown before the network check, and the no-internet path
                    // hides it again.
                    lottieLoader.show()

                // Call the fetchMaterialInwardData function with the selected date
                if (NetworkUtils.isNetworkAvailable(applicationContext)) {
                    // Passes the picked text, which equals what tvDisplayDate now shows.
                    fetchMaterialInwardData(date)
                } else {
                    lottieLoader.hide()
                    showNoInternetAlert()
                }

            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun showImagePickerDialog() {
        val bottomSheetFragment = ImagePickerBottomSheetFragment()
        // The sheet calls back into openCamera or openGallery on this activity.
        bottomSheetFragment.setImagePickerListener(this)
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
    }

    override fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera app needs a writable target, so a file is created first and shared as a
        // content URI under the packageName.provider authority.
        val photoFile: File = createImageFile() // Create a temp file for the image
        imageUri = FileProvider.getUriForFile(this, "$packageName.provider", photoFile)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri) // Set output to the file
        // The result comes back in onActivityResult with cameraRequestCode.
        startActivityForResult(takePictureIntent, cameraRequestCode)
    }

    override fun openGallery() {
        // ACTION_PICK returns the chosen image's URI in data.data.
        startActivityForResult(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            galleryRequestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, which leaves the earlier photo state as it was.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // imageUri is set in openCamera, and restored in onCreate if the screen was
                // recreated while the camera was open.
                cameraRequestCode -> handleImageProcessing(imageUri)
                // A gallery result without a URI is dropped.
                galleryRequestCode -> data?.data?.let { handleImageProcessing(it) }
            }
        }
    }

    private fun handleImageProcessing(uri: Uri?) {
        // Each step runs only if the step before it produced a value; a null anywhere leaves
        // base64String null, so Proceed asks for a photo again.
        val originalBitmap: Bitmap? = ImageUtils.correctImageOrientation(this, uri)

        // Resize and compress the bitmap
        val resizedBitmap = originalBitmap?.let { resizeBitmap(it, 900, 900) }
        val compressedBitmap = resizedBitmap?.let { compressBitmap(it, 90) }
        val tempUri = compressedBitmap?.let { saveBitmapToTempFile(it) }

        base64String = tempUri?.let { ImageUtils.uriToBase64(this, it) }
        // Only a successful conversion enables the label and its viewer.
        if (base64String != null) {
            binding.tvPhotoAttchedLabel.isEnabled = true
            binding.tvPhotoAttchedLabel.text = getString(R.string.bill_photo_attached_label)
        }
    }

    // Scale the bitmap down to fit within the given bounds, keeping the aspect ratio
    private fun resizeBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // Fits the image inside the box, for example 1800x1200 gives min(0.5, 0.75)=0.5 and
        // 900x600; a 600x400 image gives 1.5 and is scaled up to 900x600.
        val scale = minOf(maxWidth / width.toFloat(), maxHeight / height.toFloat())
        val newWidth = (width * scale).toInt()
        val newHeight = (height * scale).toInt()
        // The final true turns on filtering for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    // Re-encode the bitmap as JPEG with the given quality
    private fun compressBitmap(bitmap: Bitmap, quality: Int): Bitmap {
        val outputStream = ByteArrayOutputStream()
        // Quality runs from 0 to 100; the caller passes 90.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        val byteArray = outputStream.toByteArray()
        // Decoding the JPEG bytes gives a bitmap of the same size with the compression loss
        // applied.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

    private fun createImageFile(): File {
        // Lives in the app-specific external pictures folder; the subfolder is created on first
        // use.
        val storageDir = File(
            getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "RawMaterialWeighTracker/OriginalBillPhoto"
        )
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        // createTempFile inserts generated characters between prefix and suffix, so each capture
        // gets its own file; nothing here deletes them.
        return File.createTempFile(
            "original_bill_image.jpg",
            ".jpg",
            storageDir
        )
    }

    private fun saveBitmapToTempFile(bitmap: Bitmap): Uri {
        val tempFile =
            File(cacheDir, "bill_image.png")  // Temporary file to store the processed image
        FileOutputStream(tempFile).use { fos ->
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                fos
            )  // Compress the bitmap into JPEG format
        }
        // A file URI to the cache file, read back by ImageUtils.uriToBase64.
        return Uri.fromFile(tempFile)  // Return the URI of the processed image
    }

    private fun navigateToRefreshActivity() {
        // Starts a fresh instance and finishes this one, so every selection, list and photo is
        // dropped.
        val intent = Intent(this, WeightEntryAsnModeActivity::class.java)
        startActivity(intent)
        finish() // Finish the current activity
    }

    private fun showLogoutDialog() {
        // Shows the logout sheet fragment by its default tag.
        val logoutBottomSheet = LogoutBottomSheetFragment()
        logoutBottomSheet.show(supportFragmentManager, logoutBottomSheet.tag)
    }

    private fun handleError(error: String) {
        // Hides the loader first, since the error paths come from requests that showed it.
        lottieLoader.hide() // Hide the loader
        ErrorBottomSheet.newInstance(error).show(supportFragmentManager, "ErrorBottomSheet")
    }

    private fun handleEmptyState(error: String) {
        // Unlike handleError it leaves the loader alone; the fetch callers hide it themselves.
        NoDataBottomSheetFragment.newInstance(error)
            .show(supportFragmentManager, "NoDataBottomSheetFragment")
    }

    private fun showNoInternetAlert() {
        // Shows the shared no-internet sheet with its title text.
        InternetBottomSheet.newInstance(getString(R.string.error_no_internet_title))
            .show(supportFragmentManager, "InternetBottomSheet")
    }

    // The camera writes to imageUri, so it is kept if this screen is recreated while the camera is open
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only once openCamera has set it.
        if (::imageUri.isInitialized) outState.putParcelable("imageUri", imageUri)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the loader whatever state it was in when the screen is destroyed.
        lottieLoader.hide() // Hide the loader
    }

    private fun navigateToMainActivity() {
        // No intent flags are set; finish removes this screen from the back stack.
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun showLogoutBottomSheet() { // Use ViewBinding for the bottom sheet
        val bottomSheetDialog =
            BottomSheetDialog(this, R.style.RoundedBottomSheetDialogTheme)
        val bottomSheetBinding = BottomSheetLogoutBinding.inflate(layoutInflater)

        bottomSheetDialog.setContentView(bottomSheetBinding.root)
        // Not cancelable, so only the two buttons close the sheet.
        bottomSheetDialog.setCancelable(false)

        bottomSheetBinding.apply {
            txtTitle.text = getString(R.string.msg_fast_login_logout)
            txtSubtitle.text = getString(R.string.msg_fast_login_subtitle_logout)
            btnStaySignedIn.setOnClickListener {
                // The btnStaySignedIn button is the one that calls logoutUser before dismissing
                // the sheet.
                viewModel.logoutUser()
                bottomSheetDialog.dismiss()
            }
            btnCancel.setOnClickListener { bottomSheetDialog.dismiss() }
        }

        bottomSheetDialog.show()
    }


}
