/*
 * Shows one collapsible row per raw material entry with supplier, bill, gate entry, purchase order
 * and vehicle details, and nests a ChildAdapter list of that entry's items inside each row.
 * Binding always starts a row collapsed; tapping the expand icon flips a per-holder flag that
 * shows or hides the child list, the detail layout and the header together and swaps the icon.
 * Taps on the row and on a child item go out through two optional callbacks, the child one also
 * carrying the parent entry and both positions.
 */
package com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.adpaters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.databinding.ItemParentBinding
import com.cyrobex.rawmaterialissueentry.modal.RawMaterialWeightEntryItem
import com.cyrobex.rawmaterialissueentry.modal.ViewRawMaterialEntry

class ParentAdapter(private val data: List<ViewRawMaterialEntry>) :
    RecyclerView.Adapter<ParentAdapter.ParentViewHolder>() {


    private var onParentItemClickListener: ((ViewRawMaterialEntry, Int) -> Unit)? = null
    private var onChildItemClickListener: ((RawMaterialWeightEntryItem, ViewRawMaterialEntry, Int, Int) -> Unit)? = null

    inner class ParentViewHolder(private val binding: ItemParentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Lives on the holder, not on the data, so bind resets it and a row scrolled away and
         * rebound comes back collapsed.
         */
        private var isExpanded: Boolean = false // Track if parent item is expanded or collapsed

        fun bind(parentItem: ViewRawMaterialEntry) {
            binding.groupNameTextView.text = parentItem.supplierName

            binding.childItemsRecyclerView.visibility = View.GONE // Hide child items initially
            isExpanded = false
            binding.expandCollapseImageView.setImageResource(R.drawable.baseline_expand_more_40)
            binding.textBillNo.text = "Bill No: ${parentItem.billNo}"
            binding.textGateNo.text = "Gate Entry No: ${parentItem.gateEntryNo}"
            binding.textPoNo.text = "P.O No: ${parentItem.poNo}"
            binding.textVehicleNo.text = "Vehicle No: ${parentItem.vehicleNo}"

            binding.root.setOnClickListener {
                // The position is read at tap time, so it follows item moves, and it may be
                // RecyclerView.NO_POSITION (-1) while a change is pending.
                onParentItemClickListener?.invoke(parentItem, adapterPosition)
            }
            // The detail and header layouts also start hidden and follow the same expansion flag
            // as the child list.
            binding.parentlayout.visibility = View.GONE
            binding.lytHeader.visibility = View.GONE
            // Toggle visibility of child items when the expand/collapse icon is clicked
            binding.expandCollapseImageView.setOnClickListener {
                isExpanded = !isExpanded // Toggle expansion state

                toggleChildVisibility(isExpanded)
                binding.expandCollapseImageView.setImageResource(
                    if (isExpanded) R.drawable.baseline_expand_less_40 else R.drawable.baseline_expand_more_40
                )

                // Example: the first tap after bind makes isExpanded true, so both layouts become
                // visible along with the child list; a second tap hides all three again.
                if(isExpanded == false){
                    binding.parentlayout.visibility = View.GONE
                    binding.lytHeader.visibility = View.GONE
                }else{
                    binding.parentlayout.visibility = View.VISIBLE
                    binding.lytHeader.visibility = View.VISIBLE
                }


            }

            // Set up child items RecyclerView
            parentItem.items.orEmpty().let { childItems ->
                if (childItems.isNotEmpty()) {
                    // A new ChildAdapter is built on every bind, so a recycled holder never shows
                    // the previous entry's items.
                    val childAdapter = ChildAdapter(childItems)
                    // Forwards child taps with the parent's adapterPosition, read when the child
                    // is tapped, and the child's own position; for example, the third item under
                    // the second entry gives 1 and 2.
                    childAdapter.setOnChildItemClickListener { childItem,position ->
                        onChildItemClickListener?.invoke(childItem, parentItem, adapterPosition,position)
                    }
                    // A new layout manager and adapter are set only when items is non-empty.
                    binding.childItemsRecyclerView.layoutManager =
                        LinearLayoutManager(binding.root.context)
                    binding.childItemsRecyclerView.adapter = childAdapter
                } else {
                    // If there are no child items, hide the RecyclerView and drop a recycled row's list
                    binding.childItemsRecyclerView.visibility = View.GONE
                    binding.childItemsRecyclerView.adapter = null
                }
            }
        }

        /**
         * Affects only the child list; the detail and header layouts are switched separately in
         * the click handler.
         */
        fun toggleChildVisibility(isVisible: Boolean) {
            binding.childItemsRecyclerView.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val binding = ItemParentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ParentViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    fun setOnParentItemClickListener(listener: (ViewRawMaterialEntry, Int) -> Unit) {
        this.onParentItemClickListener = listener
    }

    fun setOnChildItemClickListener(listener: (RawMaterialWeightEntryItem, ViewRawMaterialEntry,Int,Int) -> Unit) {
        this.onChildItemClickListener = listener
    }
}
