package com.cyrobex.rawmaterialissueentry.utlis

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device's ANDROID_ID, which the server knows the device by.
 */
object DeviceUtils {
    /**
     * Returns null if the setting has no value.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
