package com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.adpaters

import android.content.Context
import android.widget.ArrayAdapter
import com.cyrobex.rawmaterialissueentry.modal.PurchaseOrders

/**
 * Dropdown of purchase orders, shown and filtered by their text.
 */
class PurchaseOrderNoAdapter(context: Context, items: List<PurchaseOrders>) :
    ArrayAdapter<PurchaseOrders>(context, android.R.layout.simple_dropdown_item_1line, items)
