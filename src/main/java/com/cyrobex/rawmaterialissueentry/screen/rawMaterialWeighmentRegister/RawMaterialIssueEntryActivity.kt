/*
 * Runs a raw material issue entry from one store to another. The user picks the issue and receipt
 * stores, then an item, whose stock balance is loaded; then enters a quantity and fetches the
 * pending boxes for it. Every request goes through the view model and comes back on LiveData
 * observers. Those observers hide the loader, fill the dropdown adapters and switch the buttons on
 * and off. Each fetched box must be confirmed by a QR scan of its box number before submit is
 * enabled. Submitting builds one delivery entry per box from the shared selection fields (store
 * ids and codes, item id, code and description). onCreate must run initializeComponents before any
 * load, because that creates the loader, and setupObservers before any box handling, because that
 * creates the box adapter.
 */
package com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.databinding.ActivityRawMaterialWeighmentRegisteriiBinding
import com.cyrobex.rawmaterialissueentry.databinding.BottomSheetLogoutBinding
import com.cyrobex.rawmaterialissueentry.modal.RMDelivery
import com.cyrobex.rawmaterialissueentry.modal.SendDeliveryBoxes
import com.cyrobex.rawmaterialissueentry.myapp.MyApp
import com.cyrobex.rawmaterialissueentry.screen.main.MainActivity
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository
import com.cyrobex.rawmaterialissueentry.util.DateUtils
import com.cyrobex.rawmaterialissueentry.utlis.DeviceUtils
import com.cyrobex.rawmaterialissueentry.utlis.LottieLoader
import com.cyrobex.rawmaterialissueentry.utlis.SharedPreferencesManager
import com.cyrobex.rawmaterialissueentry.utils.NetworkUtils
import timber.log.Timber

/**
 * Implements BoxItemAdapter.OnItemActionListener, so the rows of the box list call back into
 * onDeleteClicked and onScanClicked here.
 */
class RawMaterialIssueEntryActivity : AppCompatActivity(), BoxItemAdapter.OnItemActionListener {
    private lateinit var binding: ActivityRawMaterialWeighmentRegisteriiBinding
    private lateinit var lottieLoader: LottieLoader
    /**
     * Code of the picked issue store, set together with issueStoreId. It is compared with
     * RecepStoreCode when an item is picked, and sent as issueStoreCode; reading it before it is
     * set throws, as for any lateinit property.
     */
    lateinit var StoreCode: String
    lateinit var RecepStoreCode: String
    /**
     * Stays null until an issue store is picked from the dropdown. Items load only when both store
     * ids are non-null, and createDeliveryRequest returns null while either is null.
     */
    private var issueStoreId: Int? = null
    private var receiptStoreId: Int? = null
    /**
     * Stock balance from the latest stock response, 0.0 when the response is null. Fetch Boxes
     * uses it as the upper bound for the entered quantity.
     */
    private var stockQty: Double = 0.0
    lateinit var ItemCode: String
    lateinit var ItemDesc: String
    /**
     * Stays 0 until an item is picked; it is the item id passed to loadBoxes.
     */
    private var itemId: Int = 0
    private lateinit var boxadapter: BoxItemAdapter
    /**
     * Index of the box row whose scan button was tapped. -1 means no scan was started, and
     * onActivityResult drops any result whose index is outside the current box list.
     */
    private var lastScannedPosition = -1 // Track which box initiated the scan

    /**
     * The viewModels delegate builds the view model lazily through a factory wrapping a
     * UserRepository for this activity. It outlives a recreation, so the observers get its latest
     * values again after rotation.
     */
    private val viewModel: RawMaterialViewModel by viewModels {
        RawMaterialModeViewModelFactory(UserRepository(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRawMaterialWeighmentRegisteriiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The picked stores and item come back when the screen is recreated, as on rotation.
        savedInstanceState?.run {
            // Ids and codes are restored as pairs, matching onSaveInstanceState, which writes a
            // code only when its id exists.
            if (containsKey("issueStoreId")) { issueStoreId = getInt("issueStoreId"); StoreCode = getString("StoreCode", "") }
            if (containsKey("receiptStoreId")) { receiptStoreId = getInt("receiptStoreId"); RecepStoreCode = getString("RecepStoreCode", "") }
            // ItemCode is restored only if it was saved, so the lateinit stays unset when no item
            // had been picked.
            getString("ItemCode")?.let { ItemCode = it; ItemDesc = getString("ItemDesc", "") }
        }

        // Must run before the network branch below, because it creates lottieLoader, which is
        // shown right away.
        initializeComponents()

        // Fetch issue and receipt stores on screen load
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A single loader show covers both store requests; whichever store observer fires
            // first hides it.
            lottieLoader.show()
            viewModel.loadIssueStores()
            viewModel.loadReceiptStores()
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
        }

        // Also creates boxadapter, which the submit, delete and scan handlers all read, so it has
        // to run here in onCreate.
        setupObservers()
        setupListeners()
        // Dropdowns
        binding.actvIssueFrom.setOnTouchListener { _, _ ->
            binding.actvIssueFrom.showDropDown()
            // Returning false leaves the touch unconsumed, so the field still takes focus and
            // handles the touch normally after the dropdown opens.
            false
        }

        binding.actvIssueFrom.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                // Each key-down of Delete in the issue-from field clears the receipt store, item
                // and quantity text. The stored ids and codes keep their values.
                clearFields()
            }
            // False lets the Delete key still edit the text as usual.
            false
        }

        binding.actvIssueTo.setOnTouchListener { _, _ ->
            binding.actvIssueTo.showDropDown()
            false
        }

        binding.actvItemCode.setOnTouchListener { _, _ ->
            binding.actvItemCode.showDropDown()
            false
        }
        // Fetch Boxes follows only whether the item text is empty. The stock observer sets the
        // button again from the stock quantity once a picked item's balance arrives.
        binding.actvItemCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enable or disable button based on text presence
                setButtonEnabled(!s.isNullOrEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })


        // Adds up balQty over all fetched boxes and passes the sum and the entered quantity as
        // strings to showWarningDialog, which parses them again. For example, balances 10.0 and
        // 15.5 are passed as "25.5". Nothing happens if the quantity text is null.
        binding.btnSubmitIssues.setOnClickListener {
            val actualQuantity = binding.etQuantity.text?.toString()?.trim()
            var totalSumQuantity = 0.0
            boxadapter.boxList.forEach { item ->
                totalSumQuantity += item.balQty.toDouble()
            }

            actualQuantity?.let { showWarningDialog(it, totalSumQuantity.toString()) }

        }


        // Load boxes only when Fetch Boxes button is clicked
        binding.btnFetchBoxes.setOnClickListener {
            // Checks run in order: empty, unparseable, not positive, above stock. With stockQty
            // 40.0, an entry of "50" stops at the last check, while "40" passes because an amount
            // equal to the stock is allowed.
            val quantity = binding.etQuantity.text?.toString()?.trim()
            val availableQty = stockQty.toString().trim()

            if (quantity.isNullOrEmpty()) {
                binding.etQuantity.error = "Please enter a quantity"
                return@setOnClickListener
            }

            if (availableQty.isEmpty()) {
                Toast.makeText(this, "Available quantity not found", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val quantityToDeliver = quantity.toDoubleOrNull()
            val availableStock = availableQty.toDoubleOrNull()

            if (quantityToDeliver == null) {
                binding.etQuantity.error = "Invalid quantity entered"
                return@setOnClickListener
            }

            if (availableStock == null) {
                Toast.makeText(this, "Invalid available quantity", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (quantityToDeliver <= 0) {
                binding.etQuantity.error = "Quantity must be greater than 0"
                return@setOnClickListener
            }

            if (quantityToDeliver > availableStock) {
                binding.etQuantity.error = "Entered quantity exceeds available quantity"
                return@setOnClickListener
            }

            if (NetworkUtils.isNetworkAvailable(this)) {
                lottieLoader.show()
                // The loader is hidden again by the pendingBoxes observer or by the errorMessage
                // observer.
                viewModel.loadBoxes(itemId, quantityToDeliver)
            } else {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Each observer hides the loader first, because every matching load call shows it.
     */
    private fun setupObservers() {
        viewModel.issueStores.observe(this) { stores ->
            lottieLoader.hide()
            val adapter = StoreAutoCompleteAdapter(this, stores)
            binding.actvIssueFrom.setAdapter(adapter)
        }

        // A new receipt store list also clears the quantity, item and balance fields, so no
        // earlier entry stays on screen beside the new stores.
        viewModel.receiptStores.observe(this) { stores ->
            lottieLoader.hide()
            val adapter = StoreAutoCompleteAdapter(this, stores)
            binding.actvIssueTo.setAdapter(adapter)
            binding.etQuantity.setText("")
            binding.actvItemCode.setText("")
            binding.etBalQuantity.setText("")
        }

        // A new item list clears the quantity and balance but keeps the item text.
        viewModel.items.observe(this) { items ->
            lottieLoader.hide()
            val adapter = ItemAutoCompleteAdapter(this, items)
            binding.actvItemCode.setAdapter(adapter)
            binding.etQuantity.setText("")
            binding.etBalQuantity.setText("")
        }

        viewModel.itemStockBalResponse.observe(this) { response ->
            lottieLoader.hide()
            // Fetch Boxes is enabled only for a non-null response with stock above zero. A null
            // response sets stockQty to 0.0 and shows "0.0" in the balance field.
            val showButton = response != null && response.qty > 0.0
            stockQty = response?.qty ?: 0.0
            binding.etBalQuantity.setText(stockQty.toString())
            setButtonEnabled(showButton)
            Timber.d("Stock quantity: $stockQty, button enabled: $showButton")
        }


        // The adapter starts with an empty mutable list; pendingBoxes results then replace its
        // rows through updateData.
        boxadapter = BoxItemAdapter(mutableListOf(), this)
        binding.recyclerViewPendingBoxes.adapter = boxadapter
        binding.recyclerViewPendingBoxes.layoutManager = LinearLayoutManager(this)

        viewModel.pendingBoxes.observe(this) { boxes ->
            lottieLoader.hide()
            boxadapter.updateData(boxes.toMutableList())
            // While boxes are listed, the stores, item, quantity and Fetch Boxes are locked,
            // because setAutoCompleteTextViewEnabled also toggles that button. This keeps the
            // selection from changing under the fetched boxes. An empty result unlocks them again.
            if (boxes.isNotEmpty()) {
                // The total is only logged here; the submit state comes from updateTotalBalance.
                val totalBoxQty = boxes.sumOf { it.boxQty }
                setAutoCompleteTextViewEnabled(false)
                Timber.d("Fetched total BoxQty: $totalBoxQty")
            } else {

                setAutoCompleteTextViewEnabled(true)
                Timber.d("No pending boxes found, setting Qty to 0.0") // Log if the list is empty
            }
        }


        viewModel.deliveryMessage.observe(this) { response ->
            lottieLoader.hide()

            response?.let {
                // The success dialog's OK restarts this screen, which clears every selection.
                showSuccessDialog(it.message)
            }
        }

        viewModel.errorMessage.observe(this) { error ->
            lottieLoader.hide()
            // A null error only hides the loader.
            error?.let { showErrorDialog(it) }
        }
    }


    private fun setupListeners() {
        binding.actvIssueTo.setOnItemClickListener { parent, _, position, _ ->
            val adapter = binding.actvIssueTo.adapter as StoreAutoCompleteAdapter
            val selectedStore = adapter.getItem(position)
            selectedStore?.let {
                receiptStoreId = it.PKId
                RecepStoreCode = it.storeCode
                Timber.d("Selected Receipt Store ID: $receiptStoreId")
                // Items depend on both stores, so they load only once an issue store and a receipt
                // store have both been picked. Picking the receipt store first, they load when the
                // issue store is picked.
                if (issueStoreId != null && receiptStoreId != null) {
                    lottieLoader.show(msg = "loading Items")
                    viewModel.loadItems(issueStoreId, receiptStoreId)
                }
            }
        }

        // Picking the issue store loads items only when a receipt store is already set.
        // issueStoreId is non-null from this point on.
        binding.actvIssueFrom.setOnItemClickListener { parent, _, position, _ ->
            val adapter = binding.actvIssueFrom.adapter as StoreAutoCompleteAdapter
            val selectedStore = adapter.getItem(position)
            selectedStore?.let {
                issueStoreId = it.PKId
                StoreCode = it.storeCode
                Timber.d("Selected Receipt Store ID: $receiptStoreId")
                if (receiptStoreId != null) {
                    lottieLoader.show(msg = "loading Items")
                    viewModel.loadItems(issueStoreId, receiptStoreId)
                }
            }
        }

        binding.actvItemCode.setOnItemClickListener { _, _, position, _ ->
            val adapter = binding.actvItemCode.adapter as ItemAutoCompleteAdapter
            adapter.getItem(position)?.let { item ->
                val isSame = RecepStoreCode == StoreCode
                if (isSame) {
                    binding.actvIssueFrom.setText("") // Reset Issue From
                    binding.actvIssueTo.setText("")   // Reset Issue To
                    binding.actvItemCode.setText("")
                    binding.etQuantity.setText("")
                        Toast.makeText(
                            this,
                            "Issue From Store and Issue To Store cannot be the same.",
                            Toast.LENGTH_SHORT
                        ).show()
                } else {
                    itemId = item.itemId
                    ItemCode = item.itemCode
                    ItemDesc = item.itemDesc
                    Timber.d("Selected Item Code: ${item.itemCode}")
                    lottieLoader.show(msg = "loading Item Stock")
                    // Stock is looked up by the issue store code; a null item code is sent as an
                    // empty string.
                    viewModel.loadItemStock(StoreCode, item.itemCode ?: "")
                } // Load stock only if stores are different
            }
        }
    }


    /**
     * Leaves the issue-from text and every stored id and code as they are.
     */
    private fun clearFields() {
        binding.actvIssueTo.setText("")
        binding.actvItemCode.setText("")
        binding.etQuantity.setText("")
    }


    /**
     * Sets up the loader, the date, the header buttons and the initial button state. Submit starts
     * disabled, and only updateTotalBalance turns it on.
     */
    private fun initializeComponents() {
        lottieLoader = LottieLoader(this)
        val today = DateUtils.getCurrentDateFormatted()
        binding.tvDisplayDate.text = today
        binding.includeHeader.txtHeader.setText("Raw Material Packing Issue Entry")
        binding.includeHeader.btnDefaultBack.setOnClickListener { navigateToMainActivity() }
        // The help button calls navigateToRefreshActivity, which starts a fresh instance of this
        // screen and finishes this one.
        binding.includeHeader.btnHeaderHelp.setOnClickListener { navigateToRefreshActivity() }
        binding.includeHeader.btnHeaderAction.setOnClickListener { showLogoutBottomSheet() }
        setSubmitButtonEnabled(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A code is saved only together with its id, so the restore in onCreate finds them as
        // pairs.
        issueStoreId?.let { outState.putInt("issueStoreId", it); outState.putString("StoreCode", StoreCode) }
        receiptStoreId?.let { outState.putInt("receiptStoreId", it); outState.putString("RecepStoreCode", RecepStoreCode) }
        // isInitialized avoids throwing on the lateinit when no item has been picked.
        if (::ItemCode.isInitialized) { outState.putString("ItemCode", ItemCode); outState.putString("ItemDesc", ItemDesc) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the loader in case a request started here had not returned before the screen
        // closed.
        lottieLoader.hide()
    }

    private fun navigateToMainActivity() {
        Intent(this, MainActivity::class.java).also { startActivity(it) }
        finish()
    }

    /**
     * Starts a new instance of this same activity and finishes the current one, which resets all
     * fields and lists.
     */
    private fun navigateToRefreshActivity() {
        Intent(
            this,
            RawMaterialIssueEntryActivity::class.java
        ).also { startActivity(it) }
        finish()
    }


    /**
     * The adapter's deleteLastItem takes no position. The submit state is then worked out again
     * from the remaining boxes.
     */
    override fun onDeleteClicked() {
        boxadapter.deleteLastItem()
        updateTotalBalance()
    }

    /**
     * Submit is enabled only when the list is non-empty, the entered quantity parses and is at
     * most the sum of balQty, and every box is scanned. For example, with balances 20 and 30 and
     * an entry of 45, it turns on once both boxes are scanned and stays off while one is not.
     */
    private fun updateTotalBalance() {
        val list = boxadapter.boxList
        if (list.isNullOrEmpty()) {
            Timber.d("Box list is empty or null. Total balance = 0.0")
            setSubmitButtonEnabled(false)
            return
        }

        val totalBoxQty = list.sumOf { it.balQty }
        Timber.d("Fetched total BoxQty: $totalBoxQty")

        val enteredQty = binding.etQuantity.text?.toString()?.trim()?.toDoubleOrNull()
        val allBoxesScanned = list.all { it.isBoxScanned }

        val shouldEnableButton = (enteredQty != null && enteredQty <= totalBoxQty && allBoxesScanned)
        setSubmitButtonEnabled(shouldEnableButton)
    }

    /**
     * Changes the submit button's enabled flag, tint and text colour together, so its look matches
     * its state.
     */
    fun setSubmitButtonEnabled(enabled: Boolean) {
          binding.btnSubmitIssues.isEnabled = enabled // Enable/disable the button

        val backgroundColor = if (enabled) {
            ContextCompat.getColor(this, R.color.colorAccent) // Enabled color
        } else {
            ContextCompat.getColor(this, R.color.colorGrey) // Disabled color
        }
          binding.btnSubmitIssues.backgroundTintList =
            ColorStateList.valueOf(backgroundColor)

        // Set the text color
        val textColor = if (enabled) {
            ContextCompat.getColor(
                this,
                android.R.color.white
            ) // Enabled text color
        } else {
            ContextCompat.getColor(this, R.color.colorDisabled) // Disabled text color
        }
          binding.btnSubmitIssues.setTextColor(textColor)
    }


    /**
     * Same pattern as setSubmitButtonEnabled, applied to the Fetch Boxes button.
     */
    fun setButtonEnabled(enabled: Boolean) {
        binding.btnFetchBoxes.isEnabled = enabled // Enable or disable the button

        // Set the background tint
        val backgroundColor = if (enabled) {
            ContextCompat.getColor(this, R.color.colorAccent) // Enabled color
        } else {
            ContextCompat.getColor(this, R.color.colorGrey) // Disabled color
        }
        binding.btnFetchBoxes.backgroundTintList = ColorStateList.valueOf(backgroundColor)

        // Set the text color
        val textColor = if (enabled) {
            ContextCompat.getColor(
                this,
                android.R.color.white
            ) // Enabled text color
        } else {
            ContextCompat.getColor(this, R.color.colorDisabled) // Disabled text color
        }
        binding.btnFetchBoxes.setTextColor(textColor)
    }

    /**
     * Locks or unlocks the store, item and quantity fields and the Fetch Boxes button. Only the
     * background changes between the two states; the text stays black in both.
     */
    fun setAutoCompleteTextViewEnabled(enabled: Boolean) {
        binding.actvIssueFrom.isEnabled = enabled
        binding.actvIssueTo.isEnabled = enabled
        binding.etQuantity.isEnabled = enabled
        binding.actvItemCode.isEnabled = enabled

        if (enabled) {
            val textColor = ContextCompat.getColor(this, R.color.black)
            val background = ContextCompat.getDrawable(this, R.drawable.btn_spn)

            binding.actvIssueFrom.apply {
                setTextColor(textColor)
                this.background = background
            }
            binding.actvIssueTo.apply {
                setTextColor(textColor)
                this.background = background
            }
            binding.actvItemCode.apply {
                setTextColor(textColor)
                this.background = background
            }

        } else {
            val textColor = ContextCompat.getColor(this, R.color.black)
            val background = ContextCompat.getDrawable(this, R.drawable.bg_greyed_out)

            binding.actvIssueFrom.apply {
                setTextColor(textColor)
                this.background = background
            }
            binding.actvIssueTo.apply {
                setTextColor(textColor)
                this.background = background
            }
            binding.actvItemCode.apply {
                setTextColor(textColor)
                this.background = background
            }
        }
        setButtonEnabled(enabled)
    }

    override fun onScanClicked(position: Int) {
        // Stores the row so the asynchronous scan result can be matched to the right box.
        lastScannedPosition = position // Save for result callback
        startQRScanner()
    }

    /**
     * IntentIntegrator launches the ZXing scanner limited to QR codes; the result comes back
     * through onActivityResult.
     */
    private fun startQRScanner() {
        val integrator = IntentIntegrator(this)
        integrator.setOrientationLocked(false)
        integrator.setBeepEnabled(true)
        integrator.setPrompt("Scan a QR code")
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)

        // Request the rear-facing camera
        integrator.setCameraId(0)

        integrator.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is parsed by IntentIntegrator; null contents are treated as a cancelled scan.
        val result: IntentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result.contents == null) {
            Toast.makeText(this, "Scan cancelled", Toast.LENGTH_SHORT).show()
        } else {
            val fullContent: String = result.contents
            println("Full Scan content: $fullContent")  // For quick debug

            // The box number is the text before the first "~", trimmed. For example, "B12~LOT3"
            // gives "B12", and content without "~" is used whole.
            val boxNoScanned = fullContent.split("~").firstOrNull()?.trim()
                ?: run {
                    Toast.makeText(
                        this,
                        "Invalid scan format",
                        Toast.LENGTH_SHORT
                    ).show(); return
                }
            // Works on a copy of the list, sets the scanned flag and hands the copy back to the
            // adapter through updateData.
            val currentList = boxadapter.boxList.toMutableList()
            val size = currentList.size

            // A result for an index outside the list, such as -1, is dropped silently.
            if (!(lastScannedPosition in 0 until size)) {
                return
            }

            val expectedBoxNo = currentList[lastScannedPosition].boxNo
            // The match ignores case, so a scan of "b12" confirms box "B12".
            if (boxNoScanned.equals(expectedBoxNo, ignoreCase = true)) {
                currentList[lastScannedPosition].isBoxScanned = true
                boxadapter.updateData(currentList)
                // A successful scan can complete the set of scanned boxes, so the submit state is
                // worked out again.
                updateTotalBalance()
                Toast.makeText(this, "Box scanned successfully", Toast.LENGTH_SHORT).show()
            } else {
                AlertDialog.Builder(this)
                    .setTitle("Scan Mismatch")
                    .setMessage("Scanned BoxNo ($boxNoScanned) doesn't match expected: $expectedBoxNo")
                    .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    .setCancelable(false)
                    .show()
            }

        }
    }

    /**
     * Both strings must parse as numbers before the confirmation dialog opens. The quantity is
     * read again from the field when Yes is tapped.
     */
    private fun showWarningDialog(actualQuantity: String, totalSumQuantity: String) {
        val actualQty = actualQuantity.toDoubleOrNull()
        val totalSumQty = totalSumQuantity.toDoubleOrNull()

        if (actualQty == null || totalSumQty == null) {
            Toast.makeText(this, "Invalid quantity values", Toast.LENGTH_SHORT).show()
            return
        }

            AlertDialog.Builder(this)
                .setTitle("Confirmation")
                .setMessage("Please confirm that all information is correct, including:\n• Boxes from store to store\n• Item code\n\nDo you want to proceed?")
                .setPositiveButton("Yes") { dialog, _ ->
                    val enteredQuantity = binding.etQuantity.text?.toString()?.trim()?.toDoubleOrNull()
                    // A null request from createDeliveryRequest, because boxes, stores or item
                    // details are missing, shows a toast instead of sending.
                    if (enteredQuantity != null) {
                        // Convert to JSON
                        val gson = GsonBuilder().setPrettyPrinting().create()
                        val jsonPayload = createDeliveryRequest(enteredQuantity)
                        Timber.d("SendDeliveryBoxes JSON:\n%s", gson.toJson(jsonPayload))
                        // Proceed with API call
                        jsonPayload?.let { deliveryRequest ->
                            lottieLoader.show(msg = "Sending Delivery Boxes")
                            viewModel.deliverBoxes(siteId = 1, deliveryRequest)
                            Timber.d("SendDeliveryBoxes JSON: %s", Gson().toJson(deliveryRequest))
                        } ?: Toast.makeText(this, "Missing required information", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "Invalid quantity entered", Toast.LENGTH_SHORT).show()
                    }
                    dialog.dismiss()
                }
                .setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
                .show()
    }


    /**
     * Builds one RMDelivery per box. Each entry carries the full entered quantity, not a share of
     * it, and altQty is that quantity times the box's convRatio. For example, 50.0 with a
     * convRatio of 0.5 gives 25.0. issuedQty and retQty are always 0.0, and the user code comes
     * from shared preferences, defaulting to an empty string.
     */
    private fun createDeliveryRequest(enteredQty: Double): SendDeliveryBoxes? {
        val boxes = boxadapter.boxList
        // Returns null when there are no boxes or when either store is unset; the item code and
        // description are checked next.
        if (boxes.isNullOrEmpty() || receiptStoreId == null || issueStoreId == null) return null
        if (ItemCode.isEmpty() || ItemDesc.isEmpty()) return null

        val deliveryList = boxes.map { item ->
            val alternateQty = enteredQty * item.convRatio // ConvRatio is Double

            RMDelivery(
                boxNo = item.boxNo,
                itemPKId = item.itemId,
                itemCode = ItemCode,
                itemDesc = ItemDesc,
                convRatio = item.convRatio,
                qty = enteredQty,
                altQty = alternateQty,
                boxQty = item.boxQty,
                boxAltQty = item.boxAltQty,
                balQty = item.balQty,
                balAltQty = item.balAltQty,
                issuedQty = 0.0,
                retQty = 0.0,
                location = item.location,
                issueStore = issueStoreId!!,
                issueStoreCode = StoreCode,
                receiptStore = receiptStoreId!!,
                receiptStoreCode = RecepStoreCode,
                wflowVNo = 0,
                userCode = SharedPreferencesManager.getString("usercode") ?:"",
                deviceId = DeviceUtils.getDeviceId(MyApp.getInstance()) ?: ""
            )
        }

        return SendDeliveryBoxes(deliveryList)
    }

    // Older variant: the quantity is the sum of the box balances, which is also written into the quantity field
    private fun oldcreateDeliveryRequest(enteredQty: Double): SendDeliveryBoxes? {
        val boxes = boxadapter.boxList
        if (boxes.isNullOrEmpty() || receiptStoreId == null || issueStoreId == null) return null
        if (ItemCode.isEmpty() || ItemDesc.isEmpty()) return null

        var totalSumQuantity = 0.0
        boxes.forEach { item ->
            totalSumQuantity += item.balQty
        }
        binding.etQuantity.setText(totalSumQuantity.toString())
        // Each entry gets the summed balance as qty. For example, balances 10 and 15 give qty 25.0
        // on every row, and altQty is 25.0 times that row's convRatio.
        val deliveryList = boxes.map { item ->
            val alternateQty = totalSumQuantity * item.convRatio

            RMDelivery(
                boxNo = item.boxNo,
                itemPKId = item.itemId,
                itemCode = ItemCode,
                itemDesc = ItemDesc,
                convRatio = item.convRatio,
                qty = totalSumQuantity,
                altQty = alternateQty,
                boxQty = item.boxQty,
                boxAltQty = item.boxAltQty,
                balQty = item.balQty,
                balAltQty = item.balAltQty,
                issuedQty = 0.0,
                retQty = 0.0,
                location = item.location,
                issueStore = issueStoreId!!,
                issueStoreCode = StoreCode,
                receiptStore = receiptStoreId!!,
                receiptStoreCode = RecepStoreCode,
                wflowVNo = 0,
                userCode = SharedPreferencesManager.getString("usercode") ?: "",
                deviceId = DeviceUtils.getDeviceId(MyApp.getInstance()) ?: ""
            )
        }
        return SendDeliveryBoxes(deliveryList)
    }

    /**
     * The dialog can't be cancelled; its OK restarts the screen for a new entry.
     */
    private fun showSuccessDialog(message: String?) {
        AlertDialog.Builder(this)
            .setTitle("Success")
            .setMessage(message)
            .setPositiveButton("OK") { dialog, _ ->
                navigateToRefreshActivity()
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Only closes the dialog; every selection and the box list stay as they were.
     */
    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this)
            .setTitle("Error")
            .setMessage(message)
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .show()
    }

    /**
     * The sheet can't be dismissed by tapping outside or pressing back. btnStaySignedIn calls
     * viewModel.logoutUser and closes it, while btnCancel only closes it.
     */
    private fun showLogoutBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.RoundedBottomSheetDialogTheme)
        val bottomSheetBinding = BottomSheetLogoutBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(bottomSheetBinding.root)
        bottomSheetDialog.setCancelable(false)

        with(bottomSheetBinding) {
            txtTitle.text = getString(R.string.msg_fast_login_logout)
            txtSubtitle.text = getString(R.string.msg_fast_login_subtitle_logout)
            btnStaySignedIn.setOnClickListener {
                viewModel.logoutUser()
                bottomSheetDialog.dismiss()
            }
            btnCancel.setOnClickListener { bottomSheetDialog.dismiss() }
        }

        bottomSheetDialog.show()
    }


}
