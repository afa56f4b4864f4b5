/*
 * Backs a dropdown of stores that narrows as the user types, matching on store code or
 * description. The Filter builds matches from the full storeList on a worker thread.
 * publishResults then swaps filteredList on the UI thread and notifies. getCount, getItem and
 * getView all read filteredList, so they see the same snapshot. Rows show "code - description",
 * but picking a row puts only the description into the text.
 */
package com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import com.cyrobex.rawmaterialissueentry.modal.IssueStore

class StoreAutoCompleteAdapter(
    context: Context,
    private val storeList: List<IssueStore>
) : ArrayAdapter<IssueStore>(context, android.R.layout.simple_dropdown_item_1line, storeList), Filterable {

    /**
     * Starts as the whole list, so every store shows before anything is typed.
     */
    private var filteredList: List<IssueStore> = storeList

    override fun getCount(): Int = filteredList.size
    override fun getItem(position: Int): IssueStore = filteredList[position]
    /**
     * Ids are positions in the current filtered list and shift whenever the filter changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Example: "  AB " becomes "ab"; a null constraint becomes "" and brings back the
                // full list.
                val query = constraint?.toString()?.lowercase()?.trim().orEmpty()
                val filtered = if (query.isEmpty()) {
                    storeList
                } else {
                    // Match on either store code or description, case-insensitively
                    storeList.filter {
                        // The == true test treats a null code or description as no match; query
                        // "main" matches a description "Main Store".
                        it.storeCode?.lowercase()?.contains(query) == true ||
                                it.storeDesc?.lowercase()?.contains(query) == true
                    }
                }
                val results = FilterResults()
                // The field is left alone on the filtering thread; publishResults sets it from the
                // results on the UI thread before notifying.
                results.values = filtered
                results.count = filtered.size
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // A null result falls back to an empty list, which empties the dropdown.
                filteredList = results?.values as? List<IssueStore> ?: emptyList()
                notifyDataSetChanged()
            }

            override fun convertResultToString(resultValue: Any?): CharSequence {
                // A null description yields an empty string.
                return (resultValue as? IssueStore)?.storeDesc ?: ""
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val store = filteredList[position]
        if (view is TextView) {
            // Example: code "S01" with a null description shows "S01 - ".
            view.text = "${store.storeCode ?: ""} - ${store.storeDesc ?: ""}"
        }
        return view
    }
}
