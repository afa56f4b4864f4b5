package com.cyrobex.rawmaterialissueentry.bottomsheet

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.databinding.ActivityLoginSettingsBinding
import com.cyrobex.rawmaterialissueentry.utlis.SharedPreferencesManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Server settings from the login screen. A save recreates login, which then hides its settings
 * entry.
 */
class SettingsBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivityLoginSettingsBinding.inflate(inflater, container, false)
        binding.textVersione.text = getString(R.string.app_version, "1.0")
        binding.btnSave.setOnClickListener {
            // Dismissed before recreate so the sheet is not restored along with the recreated
            // activity.
            if (binding.saveServerSettings()) {
                dismiss()
                requireActivity().recreate()
            }
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        return binding.root
    }
}

/**
 * Checks the IP address (a port may follow) and the API name, showing the first fault on its
 * field; when both are valid, saves http://<ip>/<api name>/ as the server URL and returns true.
 */
fun ActivityLoginSettingsBinding.saveServerSettings(): Boolean {
    val context = root.context
    val ip = edtIpaddress.text.toString().trim()
    val apiName = edtApiName.text.toString().trim()
    val port = ip.substringAfter(':', "80").toIntOrNull()
    when {
        ip.isEmpty() -> edtIpaddress.error = context.getString(R.string.error_empty_ip)
        // Only the text before the first ':' must match an IPv4 address, and the port must fall in
        // 1..65535.
        !Patterns.IP_ADDRESS.matcher(ip.substringBefore(':')).matches() || port == null || port !in 1..65535 ->
            edtIpaddress.error = context.getString(R.string.error_invalid_ip)
        apiName.isEmpty() -> edtApiName.error = context.getString(R.string.error_empty_api)
        else -> {
            SharedPreferencesManager.saveString("app_settings_url", "http://$ip/$apiName/")
            Toast.makeText(context, R.string.settings_saved_successfully, Toast.LENGTH_SHORT).show()
            return true
        }
    }
    return false
}
