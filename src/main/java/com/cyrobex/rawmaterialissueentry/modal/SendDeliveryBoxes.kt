package com.cyrobex.rawmaterialissueentry.modal

/**
 * One delivery: a row per issued box.
 */
data class SendDeliveryBoxes(
    val deliveryList: List<RMDelivery>
)
