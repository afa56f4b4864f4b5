/*
 * Renders a fixed list of raw material weight entry items as rows, each showing code and
 * description, weight, quantity and entry date, and reports row taps through one optional
 * callback. The list is taken once in the constructor and never changed here, so the row count
 * always equals its size.
 */
package com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.adpaters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrobex.rawmaterialissueentry.databinding.ItemChildBinding
import com.cyrobex.rawmaterialissueentry.modal.RawMaterialWeightEntryItem

class ChildAdapter(private val childItems: List<RawMaterialWeightEntryItem>) : RecyclerView.Adapter<ChildAdapter.ChildViewHolder>() {

    private var onChildItemClickListener: ((RawMaterialWeightEntryItem, Int) -> Unit)? = null

    inner class ChildViewHolder(private val binding: ItemChildBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(childItem: RawMaterialWeightEntryItem) {
            binding.textPartNo.text = "${childItem.oldItemCode}-${childItem.itemDesc}"
            binding.textWeight.text = childItem.itemWeight.toString()
            binding.textQuantity.text = childItem.itemQuantity.toString()
            binding.textUnit.text = childItem.entryDate.toString()

            binding.root.setOnClickListener {
                // The listener field is read when the tap happens, so a listener set after binding
                // still fires; adapterPosition is read then too and can be
                // RecyclerView.NO_POSITION (-1) while a layout change is pending.
                onChildItemClickListener?.invoke(childItem, adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val binding = ItemChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        holder.bind(childItems[position])
    }

    override fun getItemCount(): Int = childItems.size

    fun setOnChildItemClickListener(listener: (RawMaterialWeightEntryItem, Int) -> Unit) {
        this.onChildItemClickListener = listener
    }
}
