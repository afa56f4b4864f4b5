/*
 * Lists BoxItem rows with scan and delete actions and keeps them in sequence: only the first
 * unscanned row can be scanned, and only the last row can be deleted. Each bind works out those
 * states from the whole list. Clicks are passed to the listener, and the adapter changes its own
 * list only through updateData and deleteLastItem.
 */
package com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.modal.BoxItem

class BoxItemAdapter(
    boxList: MutableList<BoxItem>,
    private val listener: OnItemActionListener  // interface for scan/delete callback
) : RecyclerView.Adapter<BoxItemAdapter.BoxItemViewHolder>() {

    /**
     * Callers can read this list, but only updateData replaces it, and only deleteLastItem changes
     * it in place.
     */
    var boxList: MutableList<BoxItem> = boxList
        private set

    interface OnItemActionListener {
        fun onScanClicked(position: Int)
        fun onDeleteClicked()
    }

    inner class BoxItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBoxNo: TextView = itemView.findViewById(R.id.tvBoxNo)
        val tvBoxQty: TextView = itemView.findViewById(R.id.tvBoxQty)
        val tvBalQty: TextView = itemView.findViewById(R.id.tvBalQty)
        val tvIssueQty: TextView = itemView.findViewById(R.id.tvIssueQty)
        val tvAltQty: TextView = itemView.findViewById(R.id.tvAltQty)
        val tvScan: TextView = itemView.findViewById(R.id.tvscan)
        val tvDelete: TextView = itemView.findViewById(R.id.tvDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoxItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.boxes_item_row, parent, false)
        return BoxItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: BoxItemViewHolder, position: Int) {
        val item = boxList[position]
        holder.tvBoxNo.text = item.boxNo
        holder.tvBoxQty.text = item.boxQty.toString()
        holder.tvBalQty.text = item.balQty.toString()
        holder.tvIssueQty.text = item.boxQty.toString()
        holder.tvAltQty.text = item.boxAltQty.toString()

        // Determine active scan box
        val activeIndex = boxList.indexOfFirst { !it.isBoxScanned }
        val isScanEnabled = (position == activeIndex)

        // Scanned rows stay fully opaque but disabled, so they cannot be scanned again.
        if (item.isBoxScanned) {
            holder.tvScan.text = "Scanned ✓"
            holder.tvScan.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.green))
            holder.tvScan.isEnabled = false
            holder.tvScan.alpha = 1.0f
        } else {
            holder.tvScan.text = "Scan"
            holder.tvScan.isEnabled = isScanEnabled
            holder.tvScan.alpha = if (isScanEnabled) 1.0f else 0.5f
            holder.tvScan.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    if (isScanEnabled) R.color.colorPrimary else R.color.colorGrey
                )
            )
        }

        // Scan button click
        holder.tvScan.setOnClickListener {
            // The guard repeats the enabled check, and position is the value captured at this
            // bind.
            if (isScanEnabled) listener.onScanClicked(position)
        }

        // Delete button enabled only for the last item
        val isLastItem = position == boxList.size - 1
        holder.tvDelete.isEnabled = isLastItem
        holder.tvDelete.alpha = if (isLastItem) 1.0f else 0.5f
        holder.tvDelete.setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                if (isLastItem) R.color.colorPrimary else R.color.colorGrey
            )
        )
        holder.tvDelete.setOnClickListener {
            if (isLastItem) listener.onDeleteClicked()
        }
    }

    override fun getItemCount(): Int = boxList.size

    fun updateData(newList: List<BoxItem>) {
        // Copies into a new mutable list so deleteLastItem never removes items from the caller's
        // list.
        boxList = newList.toMutableList()
        notifyDataSetChanged()
    }
    fun deleteLastItem() {
        if (boxList.isNotEmpty()) {
            val lastIndex = boxList.size - 1
            boxList.removeAt(lastIndex)
            // The new last row must rebind so its delete button turns on; when the only row is
            // removed, that step is skipped.
            notifyItemRemoved(lastIndex)
            if (boxList.isNotEmpty()) {
                notifyItemChanged(boxList.size - 1)
            }
        }
    }
}
