/*
 * Supplies PendingBox entries to a dropdown list view and matches them by box number. The filter
 * builds a new subset of the original list off the UI thread, and publishResults swaps it into
 * filteredList. getCount, getItem and getView all read filteredList, so the visible rows always
 * come from the last published result.
 */
package com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.cyrobex.rawmaterialissueentry.modal.PendingBox

class BoxAdapter(
    context: Context,
    private val boxList: List<PendingBox>
) : ArrayAdapter<PendingBox>(context, android.R.layout.simple_dropdown_item_1line, boxList), Filterable {

    /**
     * Starts as the full list so every box shows before any filter runs; boxList itself is never
     * changed.
     */
    private var filteredList: List<PendingBox> = boxList

    override fun getCount(): Int = filteredList.size

    override fun getItem(position: Int): PendingBox? = filteredList[position]

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Example: the query " B12 " becomes "b12" and matches box numbers "B120" and
                // "XB12" but not "B1-2".
                val query = constraint?.toString()?.lowercase()?.trim().orEmpty()
                // Built apart from filteredList, which only publishResults replaces on the UI thread.
                val filtered = if (query.isEmpty()) {
                    boxList
                } else {
                    boxList.filter { it.boxNo.lowercase().contains(query) }
                }

                val results = FilterResults()
                results.values = filtered
                results.count = filtered.size
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // A null result gives an empty dropdown rather than keeping the previous rows.
                filteredList = results?.values as? List<PendingBox> ?: emptyList()
                notifyDataSetChanged()
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as? TextView)?.text = filteredList[position].boxNo
        return view
    }

    override fun getItemId(position: Int): Long = position.toLong()
}
