/*
 * Binds each Items entry to a row showing code with description, net weight with unit and invoice
 * quantity, and quantity. The constructor list is used as given, so deletes change the caller's
 * list. updateItems swaps in a mutable copy and redraws. The delete icon edits the held list,
 * redraws every row, then reports to onDelete.
 */
package com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.adpaters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.modal.Items

/**
 * The items added to a weight entry; deleting a row tells onDelete the item and how many remain.
 */
class CustomItemListAdapter(
    private val context: Context,
    private var items: MutableList<Items>,
    private val onDelete: (Items, Int) -> Unit
) : RecyclerView.Adapter<CustomItemListAdapter.ItemViewHolder>() {

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textItemCode: TextView = itemView.findViewById(R.id.text_item_code)
        val textWeight: TextView = itemView.findViewById(R.id.text_weight)
        val textQuantity: TextView = itemView.findViewById(R.id.text_quantity)
        val iconDelete: View = itemView.findViewById(R.id.icon_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.textItemCode.text = "${item.ItemCode} - ${item.ItemDesc}"
        holder.textWeight.text = "Weight: ${item.NetWt} ${item.WUnitQual}, Invoice: ${item.InvoiceQty}"
        holder.textQuantity.text = "Qty: ${item.Qty}"
        holder.iconDelete.setOnClickListener {
            // remove drops the first element equal to the bound item. onDelete then gets the
            // remaining count; for example, deleting from 3 rows passes 2, and 0 means the list is
            // now empty.
            items.remove(item)
            notifyDataSetChanged()
            onDelete(item, items.size)
        }
    }

    override fun getItemCount() = items.size

    fun updateItems(newItems: List<Items>) {
        items = newItems.toMutableList()
        notifyDataSetChanged()
    }
}
