package com.cyrobex.rawmaterialissueentry.modal

import com.google.gson.annotations.SerializedName

/**
 * The server's answer body, success or error: its "Message" field.
 */
data class DeliveryResponse(
    @SerializedName("Message") val message: String?
)
