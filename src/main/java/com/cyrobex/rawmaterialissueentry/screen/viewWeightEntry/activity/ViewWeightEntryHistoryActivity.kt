/*
 * Shows the raw material weight entry history for a date range and gate entry that arrive as
 * intent extras. onCreate inflates the layout, shows the loader and calls initializeViews, which
 * wires the header buttons and checks the network. When online, it converts both dates, asks the
 * view model to fetch, and observes its result. That result is JSON text, which Gson parses into
 * ViewRawMaterialEntry items and hands to a ParentAdapter; tapping a child row opens
 * ViewImageActivity. The loader, the date fields and the parsed list are activity state shared by
 * these steps.
 */
package com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.bottomsheet.InternetBottomSheet
import com.cyrobex.rawmaterialissueentry.bottomsheet.LogoutBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.bottomsheet.NoDataBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.databinding.AcitvityNewViewWeightentryHistoryBinding
import com.cyrobex.rawmaterialissueentry.modal.RawMaterialWeightEntryItem
import com.cyrobex.rawmaterialissueentry.modal.ViewRawMaterialEntry
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.adpaters.ParentAdapter
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.factory.ViewWeightEntryHistoryModelFactory
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.viewmodel.ViewRawMaterialWeightEntryViewModel
import com.cyrobex.rawmaterialissueentry.util.DateUtils
import com.cyrobex.rawmaterialissueentry.utils.NetworkUtils
import com.cyrobex.rawmaterialissueentry.utlis.LottieLoader

class ViewWeightEntryHistoryActivity : AppCompatActivity() {

    /**
     * Built lazily by viewModels through the factory given this activity, so it is first created
     * when initializeViews registers or fetches, after setContentView.
     */
    private val viewModel: ViewRawMaterialWeightEntryViewModel by viewModels {
        ViewWeightEntryHistoryModelFactory(this)
    }
    private lateinit var lottieLoader: LottieLoader
    private lateinit var binding: AcitvityNewViewWeightentryHistoryBinding
    /**
     * Both dates keep the raw extra text, or null when the extra is absent, so
     * navigateToRefreshActivity can pass back exactly what this screen received.
     */
    private var toDate: String? = null
    private var fromDate: String? = null
    /**
     * Replaced on every observer emission that has no error; an unparseable or empty body leaves
     * it as an empty list.
     */
    private var viewHistoryItemList: List<ViewRawMaterialEntry> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AcitvityNewViewWeightentryHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lottieLoader = LottieLoader(this)
        // The loader is visible from here on, and initializeViews either hides it at once or
        // leaves it to the observer.
        lottieLoader.show()
        initializeViews()
    }

    private fun initializeViews() {
        binding.headerLayout.txtHeader.text = getString(R.string.view_weight_entry_asn_mode)
        binding.headerLayout.btnDefaultBack.setOnClickListener { finish() }
        binding.headerLayout.btnHeaderHelp.setOnClickListener { navigateToRefreshActivity() }
        binding.headerLayout.btnHeaderAction.setOnClickListener { showLogoutDialog() }

        binding.rvItems.layoutManager = LinearLayoutManager(this)

        fromDate = intent.getStringExtra("FROM_DATE")
        toDate = intent.getStringExtra("TO_DATE")
        // Defaults to 0 when the launching intent carries no gate entry; the value goes to the
        // fetch unchanged.
        val selectedGateEntryID = intent.getIntExtra("GATE_ENTRY", 0)

        // The network check runs before any request or observer is set up, so when offline only
        // the alert sheet is shown. Each path that starts no fetch hides the loader.
        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            lottieLoader.hide()
            showNoInternetAlert()
        } else if (fromDate != null && toDate != null) {
            lottieLoader.show() // Show loader on start

            // Fetch data from API
            val fromString = DateUtils.convertDateFormat(fromDate!!)
            // A request is sent only when both dates convert; if either conversion gives null, no
            // fetch is started from here and the loader is hidden.
            if (fromString != null) {
                val toString = DateUtils.convertDateFormat(toDate!!)
                if (toString != null) {
                    viewModel.fetchRawMaterialHistory(fromString, toString, selectedGateEntryID)
                } else {
                    lottieLoader.hide()
                }
            } else {
                lottieLoader.hide()
            }

            // Observe the result
            viewModel.weightHistory.observe(this, Observer { result ->
                val history = result.first
                val error = result.second

                if (error != null) {
                    handleEmptyState(getString(R.string.no_data_gate_entry_po))
                } else {
                    viewHistoryItemList = parseHistory(history)
                    if (viewHistoryItemList.isNotEmpty()) {
                        setupViewHistoryAdapter(viewHistoryItemList)
                    } else {
                        handleEmptyState(getString(R.string.no_data_gate_entry_po))
                    }
                }
                lottieLoader.hide()
            })
        } else {
            lottieLoader.hide()
        }
    }

    private fun navigateToRefreshActivity() {
        // Restarts this same screen with the current date and gate entry extras and closes this
        // instance, so the history loads again.
        val intent = Intent(this, ViewWeightEntryHistoryActivity::class.java).apply {
            putExtra("FROM_DATE", fromDate)
            putExtra("TO_DATE", toDate)
            // The label makes this read the activity's own launch intent rather than the Intent
            // being built, so the gate entry id carries over, with the same 0 default.
            putExtra("GATE_ENTRY", this@ViewWeightEntryHistoryActivity.intent.getIntExtra("GATE_ENTRY", 0))
        }
        startActivity(intent)
        // Finishing after the new instance starts keeps the old screen off the back stack.
        finish()
    }

    private fun setupViewHistoryAdapter(viewHistoryItemList: List<ViewRawMaterialEntry>) {
        // A new adapter is built for each non-empty result. Parent clicks are ignored, and child
        // clicks send both the child and its owning parent onward.
        val adapter = ParentAdapter(viewHistoryItemList).apply {
            setOnParentItemClickListener { _, _ ->
                // No action on parent item click
            }
            setOnChildItemClickListener { childObject, parentObject, _, _ ->
                navigateToViewImageActivity(childObject, parentObject)
            }
        }
        binding.rvItems.adapter = adapter
    }

    private fun navigateToViewImageActivity(childObject: RawMaterialWeightEntryItem, parentObject: ViewRawMaterialEntry) {
        val intent = Intent(this, ViewImageActivity::class.java).apply {
            // These putExtra calls compile only if both model types are Parcelable or
            // Serializable, so changing those types affects this navigation.
            putExtra("CHILD_OBJECT", childObject)
            putExtra("PARENT_OBJECT", parentObject)
        }
        startActivity(intent)
    }

    private fun navigateToBillViewImageActivity(parentObject: ViewRawMaterialEntry) {
        val intent = Intent(this, ViewBillImageActivity::class.java).apply {
            putExtra("PARENT_OBJECT", parentObject)
        }
        startActivity(intent)
    }

    private fun showLogoutDialog() {
        LogoutBottomSheetFragment().apply {
            // The fragment is not added yet, so its tag is null when passed here.
            show(supportFragmentManager, tag)
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun handleEmptyState(message: String) {
        val noDataSheet = NoDataBottomSheetFragment.newInstance(message)
        // Each call adds a fresh sheet under the same tag without looking for one already shown.
        noDataSheet.show(supportFragmentManager, "NoDataBottomSheetFragment")
    }

    private fun showNoInternetAlert() {
        val errorMessage = getString(R.string.error_no_internet_title)
        InternetBottomSheet.newInstance(errorMessage).show(supportFragmentManager, "InternetBottomSheet")
    }

    private fun parseHistory(weightHistoryJson: String): List<ViewRawMaterialEntry> {
        // An empty body returns an empty list before Gson is reached, and the caller then shows
        // the empty-state sheet.
        if (weightHistoryJson.isEmpty()) return emptyList()
        return try {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson
            // builds ViewRawMaterialEntry objects instead of generic maps.
            val listType = object : TypeToken<List<ViewRawMaterialEntry>>() {}.type
            gson.fromJson(weightHistoryJson, listType)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            emptyList()
        }
    }
}
