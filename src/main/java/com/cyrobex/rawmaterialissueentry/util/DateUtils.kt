package com.cyrobex.rawmaterialissueentry.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Screens show dates as dd/MM/yyyy (picked dates as d/M/yyyy); the server takes dd-MMM-yyyy.
 */
object DateUtils {
    fun getCurrentDateFormatted(): String = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date())

    /**
     * Returns null for text that is not a d/M/yyyy date.
     */
    fun convertDateFormat(date: String): String? {
        // Strict parsing, so "31/2/2026" or "5/13/2026" gives null instead of rolling over into
        // the next month or year.
        val input = SimpleDateFormat("d/M/yyyy", Locale.US).apply { isLenient = false }
        return try {
            // For example, "5/3/2026" becomes "05-Mar-2026". Locale.US keeps the month names in
            // English on any device.
            SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(input.parse(date.trim())!!)
        } catch (e: Exception) {
            null
        }
    }
}
