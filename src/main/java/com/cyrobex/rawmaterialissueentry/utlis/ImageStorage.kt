package com.cyrobex.rawmaterialissueentry.utlis

/**
 * Hands the bill photo (Base64) from the weight entry screen to the item list.
 */
object ImageStorage {
    /**
     * Held in memory for the whole process and lost if the process dies. A new photo replaces the
     * last one.
     */
    private var base64: String? = null

    fun setBase64String(value: String?) {
        base64 = value
    }

    fun getBase64String(): String? = base64
}
