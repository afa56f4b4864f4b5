/*
 * Runs the screen where an operator adds weighed items to one purchase order entry and submits
 * them together. The chosen order, gate entry, date and that order's item list come from the
 * launching intent, and the bill photo comes from ImageStorage. For each item the operator picks a
 * code from the dropdown, enters weight, invoice weight and quantity, and attaches a photo that is
 * rotated, scaled, JPEG-compressed and Base64-encoded. validateAndProceed then appends the item to
 * customItems, which the RecyclerView adapter mirrors. Submit wraps everything into one
 * POCustomItemList and sends it through the view model; on success it deletes the captured photos
 * and returns to WeightEntryAsnModeActivity.
 */
package com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.bottomsheet.ErrorBottomSheet
import com.cyrobex.rawmaterialissueentry.bottomsheet.ImageViewBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.bottomsheet.InternetBottomSheet
import com.cyrobex.rawmaterialissueentry.bottomsheet.LogoutBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.bottomsheet.NoDataBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.databinding.ActivityWeightEntryItemListBinding
import com.cyrobex.rawmaterialissueentry.databinding.BottomSheetLogoutBinding
import com.cyrobex.rawmaterialissueentry.listners.ImagePickerListener
import com.cyrobex.rawmaterialissueentry.modal.GateEntryMaterialInwardView
import com.cyrobex.rawmaterialissueentry.modal.Items
import com.cyrobex.rawmaterialissueentry.modal.POCustomItemList
import com.cyrobex.rawmaterialissueentry.modal.PurchaseOrderItems
import com.cyrobex.rawmaterialissueentry.modal.PurchaseOrders
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.ImagePickerBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.adpaters.CustomItemListAdapter
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.adpaters.PurchaseOrderItemsAdapter
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.factory.WeightEntryAsnModeViewModelFactory
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.viewmodel.WeightEntryAsnModeViewModel
import com.cyrobex.rawmaterialissueentry.util.DateUtils
import com.cyrobex.rawmaterialissueentry.utils.NetworkUtils
import com.cyrobex.rawmaterialissueentry.utlis.DeviceUtils
import com.cyrobex.rawmaterialissueentry.utlis.ImageStorage
import com.cyrobex.rawmaterialissueentry.utlis.ImageUtils
import com.cyrobex.rawmaterialissueentry.utlis.LottieLoader

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import timber.log.Timber

/**
 * Implements ImagePickerListener so that ImagePickerBottomSheetFragment can call back into
 * openCamera or openGallery on this activity.
 */
class WeightEntryItemlistActivity : AppCompatActivity(), ImagePickerListener {

    /**
     * Shown in initializeComponents and hidden once the item list is set up or found empty, or
     * once the insert call answers.
     */
    private lateinit var lottieLoader: LottieLoader
    private lateinit var binding: ActivityWeightEntryItemListBinding
    /**
     * Source of the item dropdown, taken from the intent; an absent extra becomes an empty list,
     * which shows the no-data sheet instead of an adapter.
     */
    private lateinit var purchaseOrdersItemList : ArrayList<PurchaseOrderItems>
    /**
     * Created lazily on first access by the viewModels delegate, with the factory receiving this
     * activity.
     */
    private val viewModel: WeightEntryAsnModeViewModel by viewModels {
        WeightEntryAsnModeViewModelFactory(this)
    }
    private lateinit var purchaseOrderItemsAdapter: PurchaseOrderItemsAdapter
    private lateinit var customItemListAdapter: CustomItemListAdapter
    /**
     * Set by openCamera before the camera starts and read back in onActivityResult; it is saved
     * and restored so it survives recreation of the screen.
     */
    private lateinit var imageUri: Uri
    /**
     * These codes let onActivityResult tell which picker returned.
     */
    private val cameraRequestCode = 1001
    private val galleryRequestCode = 1002
    private val uCropRequestCode = 1003

    /**
     * Base64 photo of the item currently being entered; empty means no photo yet. It is cleared
     * whenever the item or weight unit changes and after each add, and validateAndProceed checks
     * it last.
     */
    private var base64ItemString: String = ""
    private lateinit var selectedDate: String
    /**
     * selectedOrder and selectedEntry are both required intent extras; they fill the header and
     * most fields of the submitted payload.
     */
    private lateinit var selectedOrder: PurchaseOrders
    private lateinit var selectedEntry: GateEntryMaterialInwardView
    /**
     * Assigned only by a pick from the dropdown, which is why validateAndProceed checks
     * isInitialized before comparing codes.
     */
    private lateinit var selectedItem: PurchaseOrderItems
    /**
     * Bill photo read once from ImageStorage in retrieveDataFromIntent and sent as BillPhoto,
     * separate from the per-item photos.
     */
    private lateinit var base64String : String
    /**
     * The spinner listener overwrites this with the chosen entry of weight_units, and Android
     * reports the initial position too, so this default holds only until the spinner is laid out.
     */
    var selectedWeightUnit = "Kg" // Default selection
    /**
     * The list that is actually submitted; the adapter keeps its own copy, and both are changed on
     * add and delete.
     */
    private val customItems: MutableList<Items> = mutableListOf()
    private val cameraPermissionRequestCode = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else because a camera result can arrive after recreation, and
        // onActivityResult needs imageUri to find the photo.
        savedInstanceState?.getParcelable<Uri>("imageUri")?.let { imageUri = it }
        binding = ActivityWeightEntryItemListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before retrieveDataFromIntent, which hides lottieLoader, and that loader is
        // created here.
        initializeComponents()
        retrieveDataFromIntent()

        // The adapter has to exist before the first add, since addItemToCustomList calls
        // updateItems on it.
        setupCustomItemsAdapter(customItems) // Ensures adapter setup even with an empty list

        // Opens the full suggestion list on any touch, even with no text typed; returning false
        // lets the view still handle the touch for focus and cursor.
        binding.actvItems.setOnTouchListener { _, _ ->
            binding.actvItems.showDropDown()
            false // Allow other default behaviors
        }

        // The position indexes the adapter's current, possibly filtered, list. A new item drops
        // the previous photo, and writing itemCode into the box makes the text match what
        // validateAndProceed compares against.
        binding.actvItems.setOnItemClickListener { _, _, position, _ ->
            selectedItem  = purchaseOrderItemsAdapter.getItem(position)!!
            base64ItemString = ""
            binding.tvPhotoAttachedLabel.text = ""
            binding.actvItems.setText(selectedItem.itemCode)
            // Moves the cursor to the end of the code just written.
            binding.actvItems.setSelection(binding.actvItems.text.toString().length)
            binding.tvitemDescValue.text = selectedItem.itemDesc

        }
        binding.ivCapturePhoto.setOnClickListener {
            showImagePickerDialog()
        }
        binding.btnAddItem.setOnClickListener {
            validateAndProceed()
        }
    }

    /**
     * Creates the loader, sets up the weight unit spinner and wires the header and submit buttons.
     * The photo label starts empty and disabled until a photo is processed.
     */
    private fun initializeComponents() {
        base64ItemString = ""
        lottieLoader = LottieLoader(this)
        lottieLoader.show()
        setupWeightUnitSpinner()
        binding.tvPhotoAttachedLabel.text=""
        binding.tvPhotoAttachedLabel.isEnabled=false
        binding.headerLayout.btnHeaderHelp.visibility = View.GONE
        binding.headerLayout.btnDefaultBack.setOnClickListener { finish() }
        binding.headerLayout.btnHeaderHelp.setOnClickListener {
            // Navigate back to the weight entry screen
            navigateToWeightEntryActivity()
        }
        binding.headerLayout.btnHeaderAction.setOnClickListener {
            showLogoutBottomSheet()
        }
        // Submitting needs at least one added item and a network connection. The confirmation
        // dialog only opens after both checks pass.
        binding.btnSubmit.setOnClickListener {
            // Check if customItems is empty
            if (customItems.isEmpty()) {
                // Show the toast message if there are no items
                showToast(R.string.record_required_message)
            } else {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showNoInternetAlert()
                } else {
                    // Proceed with submission if customItems is not empty
                    showConfirmationDialog()
                }
            }
        }
        // customItems is always empty here, so submit starts hidden; clearFields and the delete
        // callback update it later.
        binding.btnSubmit.visibility = if (customItems.isEmpty()) View.GONE else View.VISIBLE
        // The label acts only after handleImageProcessing has enabled it, and clearFields disables
        // it again.
        binding.tvPhotoAttachedLabel.setOnClickListener {
            if (binding.tvPhotoAttachedLabel.isEnabled)
            showImageViewBottomSheet()
        }
    }

    /**
     * On confirm it builds the payload from the intent data, the bill photo and customItems, and
     * logs the JSON. The network is checked again because the connection can drop while the dialog
     * is open.
     */
    private fun showConfirmationDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.confirm_submission_title)
            .setMessage(R.string.confirm_submission_message)
            .setPositiveButton(R.string.submit_button) { _, _ ->
                // Create the payload
                val rawMaterialEntryList = createPOCustomItemList(
                    selectedOrder,
                    selectedEntry, selectedDate,base64String, customItems
                )

                // Serialize the payload using Gson
                val payload = Gson().toJson(rawMaterialEntryList)
                // Log the payload for debugging purposes
                Timber.i("POCustomItemList payload: $payload")
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showNoInternetAlert()
                } else {
                    // Proceed with the API call
                    insertRawMaterialEntry(rawMaterialEntryList)
                }
            }
            .setNegativeButton(R.string.cancel_button, null)
            .show()
    }

    /**
     * Shows the processed photo from the cache file together with the bill number and PO text
     * displayed on screen.
     */
    private fun showImageViewBottomSheet() {
        val imagePath = buildImagePath()
        val fragment = ImageViewBottomSheetFragment().apply {
            setData(
                imagePath,
                binding.tvBillNoValue.text.toString(),
                binding.tvPoNoValue.text.toString()
            )
        }
        fragment.show(supportFragmentManager, fragment.tag)
    }

    private fun buildImagePath(): String {
        // The processed item photo, as saveBitmapToTempFile writes it in the cache
        return "file://${cacheDir}/bill_image.png"
    }

    /**
     * Maps the order, gate entry and date into one request. PODate and ASNDate go through
     * DateUtils only when non-null, so a null stays null. BillDate is the converted selected date,
     * a space, then the entry's inTime. The five quality and gate fields are always sent as empty
     * strings.
     */
    fun createPOCustomItemList(
        selectedOrder: PurchaseOrders,
        selectedEntry: GateEntryMaterialInwardView,
        selectedDate:String,
        billPhoto: String,
        customItems: List<Items>
    ): POCustomItemList {
        return POCustomItemList(
            PONo = selectedOrder.PONo, // PONo from PurchaseOrders
            PODate = selectedOrder.PODate?.let { DateUtils.convertDateFormat(it) }, // PODate from PurchaseOrders
            POAmendNo = selectedOrder.POAmendNo, // POAmendNo from PurchaseOrders
            ScheduleNo = selectedOrder.ScheduleNo, // ScheduleNo from PurchaseOrders
            SrNo = selectedEntry.srNo, // SrNo from GateEntryMaterialInwardView
            SrDate = DateUtils.convertDateFormat(selectedDate), // SrDate from the selected date
            VehicleNo = selectedEntry.vehicleNo, // VehicleNo from GateEntryMaterialInwardView
            BillNo = selectedEntry.billNo, // BillNo from GateEntryMaterialInwardView
            BillDate = "${DateUtils.convertDateFormat(selectedDate)} ${selectedEntry.inTime}", // Selected date plus in-time
            PartyName = selectedEntry.partyName, // PartyName from GateEntryMaterialInwardView
            DriverName = selectedEntry.driverName, // DriverName from GateEntryMaterialInwardView
            Remark = selectedEntry.remark, // Remark from GateEntryMaterialInwardView
            status = selectedEntry.status, // Status from GateEntryMaterialInwardView
            DocType = selectedEntry.docType, // DocType from GateEntryMaterialInwardView
            SupplierID = selectedEntry.supplierID, // SupplierID from GateEntryMaterialInwardView
            ASNNo = selectedEntry.ASNNo, // ASNNo from GateEntryMaterialInwardView
            ASNDate = selectedEntry.date?.let { DateUtils.convertDateFormat(it) }, // ASNDate from GateEntryMaterialInwardView
            DeviceID = DeviceUtils.getDeviceId(this),
            BillPhoto = billPhoto,
            AutoIDGroupsQuality = "", // Default empty string for custom field
            AutoIDQuality = "", // Default empty string for custom field
            defGateNo = "", // Default empty string for custom field
            TareWC = "", // Default empty string for custom field
            PurchaseOrderImage = "", // Default empty string for custom field
            items = customItems
        )
    }
    // Setup the weight unit spinner
    private fun setupWeightUnitSpinner() {
        // Fills the spinner from the weight_units array resource using the platform's simple item
        // layouts.
        val spinnerWeightUnit = binding.spinnerWeightUnit
        val adapter = ArrayAdapter.createFromResource(
            spinnerWeightUnit.context,
            R.array.weight_units,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerWeightUnit.adapter = adapter

        // Handle selection
        spinnerWeightUnit.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Changing the unit also discards the current photo and its label text, so a new
                // photo is needed before Add succeeds.
                selectedWeightUnit = parent.getItemAtPosition(position).toString()
                base64ItemString = ""
                binding.tvPhotoAttachedLabel.text = ""
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    /**
     * Reads the order, entry, date and item list from the intent. SELECTED_ORDER and
     * SELECTED_ENTRY are force-unwrapped, so launching without them throws. A missing
     * SELECTED_DATE becomes an empty string.
     */
    private fun retrieveDataFromIntent() {
        base64String = "${ImageStorage.getBase64String()}"
        intent?.let { intent ->
            selectedDate = intent.getStringExtra("SELECTED_DATE") ?: ""
            selectedOrder = intent.getParcelableExtra("SELECTED_ORDER")!!
            selectedEntry = intent.getParcelableExtra("SELECTED_ENTRY")!!
            purchaseOrdersItemList = intent.getParcelableArrayListExtra("PURCHASE_ORDER_ITEMS") ?: ArrayList()
            binding.tvBillNoValue.text = selectedEntry.billNo
            // Shows PODate as received, while the payload sends it through
            // DateUtils.convertDateFormat.
            binding.tvPoNoValue.text = "${selectedOrder.PONo}-${selectedOrder.PODate}"
            binding.headerLayout.txtHeader.text = selectedEntry.partyName

            // The loader is hidden in both branches: inside setupPurchaseOrderItemsAdapter for a
            // non-empty list, or directly here before the no-data sheet.
            if (purchaseOrdersItemList.isNotEmpty()) {
                setupPurchaseOrderItemsAdapter(purchaseOrdersItemList)
            } else {
                // Show "No Data Found" message
                lottieLoader.hide()
                handleEmptyState(getString(R.string.no_data_gate_entry_po))
            }
        }
    }

    private fun setupPurchaseOrderItemsAdapter(purchaseOrdersItems: List<PurchaseOrderItems>) {
        purchaseOrderItemsAdapter = PurchaseOrderItemsAdapter(this, purchaseOrdersItems)
        binding.actvItems.setAdapter(purchaseOrderItemsAdapter)
        lottieLoader.hide()
    }

    /**
     * Removes the whole RawMaterialWeighTracker folder, which holds the original camera captures
     * from createImageFile, then opens WeightEntryAsnModeActivity. Runs after a successful insert
     * and from the header help button.
     */
    private fun navigateToWeightEntryActivity() {
        val baseDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "RawMaterialWeighTracker")
        // deleteDirectory also returns false when the folder does not exist, so the failure log
        // appears whenever no camera photo was taken.
        val isDeleted = deleteDirectory(baseDir)

        if (isDeleted) {
            Timber.i("Parent directory deleted successfully.")
        } else {
            Timber.e("Failed to delete parent directory.")
        }
        // Start WeightEntryAsnModeActivity
        startActivity(Intent(this, WeightEntryAsnModeActivity::class.java))
        // Finishing removes this screen, so Back from the next screen does not return to the
        // submitted entry.
        finish()
    }

    // Show logout dialog
    private fun showLogoutDialog() {
        val fragment = LogoutBottomSheetFragment()
        fragment.show(supportFragmentManager, fragment.tag)
    }

    private fun handleError(error: String) {
        lottieLoader.hide()
        ErrorBottomSheet.newInstance(error).show(supportFragmentManager, "ErrorBottomSheet")
    }

    private fun handleEmptyState(error: String) {
        NoDataBottomSheetFragment.newInstance(error).show(supportFragmentManager, "NoDataBottomSheetFragment")
    }
    /**
     * Shows the no-internet sheet with the title string as its message.
     */
    private fun showNoInternetAlert() {
        val errorMessage = getString(R.string.error_no_internet_title)
        InternetBottomSheet.newInstance(errorMessage).show(supportFragmentManager, "InternetBottomSheet")
    }

    // The camera writes to imageUri, so it is kept if this screen is recreated while the camera is open
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::imageUri.isInitialized) outState.putParcelable("imageUri", imageUri)
    }

    override fun onDestroy() {
        super.onDestroy()
        lottieLoader.hide()
    }

    /**
     * Checks run in order and only the first failure is reported. For example, weight "abc" or
     * "1,5" parses to null and weight "0" is not positive, so each marks the weight field.
     */
    private fun validateAndProceed() {
        val selectedItemText = binding.actvItems.text.toString().trim()
        val weight = binding.edtWeight.text.toString().trim().toDoubleOrNull()
        val invoiceWeight = binding.edtinvoiceWeight.text.toString().trim().toDoubleOrNull()
        val quantity = binding.edtQty.text.toString().trim().toDoubleOrNull()

        when {
            selectedItemText.isEmpty() -> {
                showError(binding.actvItems, R.string.item_empty_error)
            }
            // Catches text typed or edited after a pick. For example, picking code A sets the box
            // to A; editing it to AB no longer equals selectedItem.itemCode, so it is refused.
            !::selectedItem.isInitialized || selectedItemText != selectedItem.itemCode -> {
                showError(binding.actvItems, R.string.item_mismatch_error)
            }
            weight == null || weight <= 0 -> {
                showError(binding.edtWeight, R.string.weight_error)
            }
            invoiceWeight == null || invoiceWeight <= 0 -> {
                showError(binding.edtinvoiceWeight, R.string.weight_error)
            }
            quantity == null || quantity <= 0 -> {
                showError(binding.edtQty, R.string.quantity_error)
            }

            // The photo is checked last and reported by toast because there is no field to mark.
            base64ItemString.isEmpty() -> {
                showToast(R.string.capture_photo_error)
            }
            else -> {
                addItemToCustomList()
            }
        }
    }

    /**
     * Only TextView subclasses, such as the edit fields and the dropdown box, get the inline
     * error; any other view is ignored.
     */
    private fun showError(view: View, errorMessageResId: Int) {
        if (view is TextView) {
            view.error = getString(errorMessageResId)
        }
    }

    private fun showToast(messageResId: Int) {
        Toast.makeText(this, getString(messageResId), Toast.LENGTH_SHORT).show()
    }

    private fun showRawToast(message : String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * This runs only after validateAndProceed, so selectedItem is set and the three numbers parse
     * to positive values.
     */
    private fun addItemToCustomList() {
        // The fields are parsed again rather than passed in. InvoiceQty is the Double's string, so
        // an input of "12" is sent as "12.0".
        val weight = binding.edtWeight.text.toString().trim().toDoubleOrNull()
        val quantity = binding.edtQty.text.toString().trim().toDoubleOrNull()
        val invoiceWeight = binding.edtinvoiceWeight.text.toString().trim().toDoubleOrNull()
        // HSNCode is filled from oldItemCode and SrNo from pKId. The photo and unit are the values
        // current at the moment Add is tapped.
        val items = Items(
            SrNo=selectedItem.pKId,
            ItemCode =selectedItem.itemCode,
            ItemDesc = selectedItem.itemDesc,
            HSNCode = selectedItem.oldItemCode,
            ItemPhoto = base64ItemString,
            WUnitQual=selectedWeightUnit,
            NetWt = weight,
            Qty = quantity,
            InvoiceQty = invoiceWeight.toString(),
            AutoidQuality = "",
            AutoIDGroupsQuality = "",
            TransporterMakeQuality = "",
            RemarkQuality = ""
        )

        // The activity list is updated first, and then the whole list is pushed to the adapter so
        // both hold the same items.
        customItems.add(items)
        // Update the RecyclerView adapter
        customItemListAdapter.updateItems(customItems)
        clearFields()
    }

    /**
     * The adapter gets its own mutable copy of the list. Its delete callback removes the item from
     * customItems and receives the adapter's new size, which decides whether submit stays visible.
     */
    private fun setupCustomItemsAdapter(items: List<Items>) {
        customItemListAdapter = CustomItemListAdapter(
            context = this,
            items = items.toMutableList() // Ensure it's a mutable list
        ) { item, updatedSize ->
            customItems.remove(item)
            // remove drops the first element equal to item by equals; the toast names the item by
            // its description.
            Toast.makeText(this, "${item.ItemDesc} has been deleted", Toast.LENGTH_SHORT).show()

            // Ensure btnSubmit visibility updates correctly
            binding.btnSubmit.visibility = if (updatedSize == 0) View.GONE else View.VISIBLE

        }
        binding.rvItems.adapter = customItemListAdapter
        binding.rvItems.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Runs after each add: resets the item box, weight, quantity and photo state, and re-derives
     * submit visibility from customItems.
     */
    private fun clearFields() {
        binding.actvItems.text.clear()
        binding.edtWeight.text.clear()
        binding.edtQty.text.clear()
        binding.tvPhotoAttachedLabel.isEnabled=false
        binding.tvPhotoAttachedLabel.text = ""
        base64ItemString= ""
        binding.btnSubmit.visibility = if (customItems.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The picker sheet calls openCamera or openGallery on this activity through the listener set
     * here.
     */
    private fun showImagePickerDialog() {
        val imagePickerBottomSheet = ImagePickerBottomSheetFragment()
        imagePickerBottomSheet.setImagePickerListener(this)
        imagePickerBottomSheet.show(supportFragmentManager, imagePickerBottomSheet.tag)
    }

    /**
     * Each capture gets a new file under the app's external pictures folder. The camera writes the
     * full image to imageUri, so the result intent carries no image data.
     */
    override fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val imageFile = createImageFile()
        // The authority has to match a FileProvider declared for this package, otherwise
        // getUriForFile throws.
        imageUri = FileProvider.getUriForFile(this, "$packageName.provider", imageFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

        startActivityForResult(intent, cameraRequestCode)
    }

    /**
     * The chosen image's content URI comes back in the result intent's data.
     */
    override fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, galleryRequestCode)
    }

    /**
     * Cancelled or failed results are ignored and keep any earlier photo. A gallery result without
     * a URI is also ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                cameraRequestCode -> {
                    // Process the image captured by camera
                    handleImageProcessing(imageUri)
                }

                galleryRequestCode -> {

                    data?.data?.let { galleryUri ->
                        // Process the image selected from the gallery
                        handleImageProcessing(galleryUri)
                    }
                }
            }
        }
    }

    /**
     * Each step passes its result on only if the previous one was non-null. The photo label is
     * enabled whatever the outcome; a photo that fails leaves no Base64, which Add refuses.
     */
    private fun handleImageProcessing(uri: Uri) {
            // Correct the image orientation
            val correctBmp = ImageUtils.correctImageOrientation(this, uri)
            // Resize the image
            val resizedBMP = correctBmp?.let {   resizeBitmap(it, 800, 600)}
            // Compress the image
            val bmpCompress = resizedBMP?.let { compressBitmap(it, 50) }
            // Convert Bitmap to File
            val compressedImageUri = bmpCompress?.let { saveBitmapToTempFile(it) }

            // Convert the File to Base64
            base64ItemString = compressedImageUri?.let { ImageUtils.uriToBase64(this, it) } ?: ""
            binding.tvPhotoAttachedLabel.isEnabled=true
            binding.tvPhotoAttachedLabel.text=getString(R.string.view_attached_photo_message)
    }
    /**
     * Scales by the smaller of the two ratios to keep the aspect ratio within the box. For
     * example, 4000x3000 gives ratio 0.2 and 800x600, while 3000x4000 gives min(0.267, 0.15) =
     * 0.15 and 450x600. A 400x300 image gets ratio 2 and is enlarged to 800x600.
     */
    private fun resizeBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val ratio = minOf(maxWidth / width.toFloat(), maxHeight / height.toFloat())
        val newWidth = (width * ratio).toInt()
        val newHeight = (height * ratio).toInt()
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    /**
     * Round-trips through JPEG at the given quality and decodes again, so the result keeps its
     * pixel size but carries the compression loss.
     */
    private fun compressBitmap(bitmap: Bitmap, quality: Int): Bitmap {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        val compressedBytes = stream.toByteArray()
        return BitmapFactory.decodeByteArray(compressedBytes,0,compressedBytes.size)
    }

    /**
     * createTempFile puts random digits between prefix and suffix, so each call makes a new
     * uniquely named file in this folder instead of overwriting the last one.
     */
    private fun createImageFile(): File {
        // Define the base directory for app-specific files
        val storageDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "RawMaterialWeighTracker/CapturedPhotoOnWeightMachine")


        // Ensure the directory exists
        if (!storageDir.exists()) {
            // mkdirs also creates the missing parent RawMaterialWeighTracker folder.
            storageDir.mkdirs()
        }

        // Create and return the image file
        return File.createTempFile("original_bill_image.jpg", ".jpg", storageDir)
    }
    /**
     * Always writes the same cache file, replacing the previous item's photo. This is the file
     * that buildImagePath points to and that is encoded to Base64.
     */
    private fun saveBitmapToTempFile(bitmap: Bitmap): Uri {
        val file = File(cacheDir, "bill_image.png") // Save the bitmap in cache directory
        FileOutputStream(file).use { outStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
        }
        return Uri.fromFile(file) // Return the file URI
    }

    private fun startImageCrop(uri: Uri) {
        val destinationUri = File(cacheDir, "item_cropped_image.jpg").toUri()
    }

    /**
     * The observed result is destructured and only its first component is used. Non-null means
     * success: that text is shown and the screen navigates away. Null shows a generic error and
     * keeps the entered items for another try.
     */
    private fun insertRawMaterialEntry(rawMaterialEntryList: POCustomItemList) {
        viewModel.insertRawMaterialEntry(rawMaterialEntryList).observe(this, Observer { data ->
            val (responseData, _) = data
            // Handle the response
            responseData?.let {
                showRawToast(it)
                Timber.i("responseData: $it")
                lottieLoader.hide()
                navigateToWeightEntryActivity()
            } ?: run {
                // Handle errors
                val errorMessage = getString(R.string.error_inserting_entry)
                showRawToast(errorMessage)
                lottieLoader.hide()
            }
        })
    }
    /**
     * Deletes depth-first, since a folder can only be removed once it is empty. It stops at the
     * first child that fails and returns false; a null listing, for example from an I/O error,
     * falls through to deleting the folder itself.
     */
    fun deleteDirectory(directory: File): Boolean {
        if (directory.isDirectory) {
            val children = directory.listFiles()
            if (children != null) {
                for (child in children) {
                    if (!deleteDirectory(child)) {
                        return false
                    }
                }
            }
        }
        return directory.delete()
    }

    /**
     * Builds the logout confirmation sheet by hand from BottomSheetLogoutBinding with the rounded
     * theme.
     */
    private fun showLogoutBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(this,R.style.RoundedBottomSheetDialogTheme)
        // Inflate the bottom sheet layout
        val bottomSheetBinding = BottomSheetLogoutBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(bottomSheetBinding.root)
        // Non-cancelable, so only the two buttons close the sheet.
        bottomSheetDialog.setCancelable(false)
        bottomSheetBinding.txtTitle.text = getString(R.string.msg_fast_login_logout)
        bottomSheetBinding.txtSubtitle.text = getString(R.string.msg_fast_login_subtitle_logout)
        // The button named btnStaySignedIn is the one that calls logoutUser, and it then closes
        // the sheet.
        bottomSheetBinding.btnStaySignedIn.setOnClickListener {
            viewModel.logoutUser() // Call the ViewModel's logoutUser method
            bottomSheetDialog.dismiss()
        }

        bottomSheetBinding.btnCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }
}
