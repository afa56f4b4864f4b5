package com.cyrobex.rawmaterialissueentry.modal

import java.io.Serializable
import java.math.BigDecimal

/**
 * A weighed item of a stored weight entry; its photo is fetched by pkId.
 */
data class RawMaterialWeightEntryItem(
    val pkId: Int?,
    val itemCode: String?,
    val oldItemCode: String?,
    val itemDesc: String?,
    val itemWeight: BigDecimal?,
    val itemQuantity: BigDecimal?,
    val weightUnit: String?,
    val entryDate: String?
) : Serializable
