package com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.adpaters

import android.content.Context
import android.widget.ArrayAdapter
import com.cyrobex.rawmaterialissueentry.modal.GateEntryMaterialInwardView

/**
 * Dropdown of gate entries, shown and filtered by their text.
 */
class GateEntryAdapter(context: Context, items: List<GateEntryMaterialInwardView>) :
    ArrayAdapter<GateEntryMaterialInwardView>(context, android.R.layout.simple_dropdown_item_1line, items)
