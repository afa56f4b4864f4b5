package com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister

import android.content.Context
import android.widget.ArrayAdapter
import com.cyrobex.rawmaterialissueentry.modal.RawMaterialItem

/**
 * Dropdown of the items that can be issued, shown and filtered by their text.
 */
class ItemAutoCompleteAdapter(context: Context, items: List<RawMaterialItem>) :
    ArrayAdapter<RawMaterialItem>(context, android.R.layout.simple_dropdown_item_1line, items)
