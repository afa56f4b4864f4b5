package com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.adpaters

import android.content.Context
import android.widget.ArrayAdapter
import com.cyrobex.rawmaterialissueentry.modal.PurchaseOrderItems

/**
 * Dropdown of purchase order items, shown and filtered by their text.
 */
class PurchaseOrderItemsAdapter(context: Context, items: List<PurchaseOrderItems>) :
    ArrayAdapter<PurchaseOrderItems>(context, android.R.layout.simple_dropdown_item_1line, items)
