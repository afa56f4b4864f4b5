/*
 * Shows the server settings form. A save that succeeds opens the login screen and closes this one,
 * while cancel only closes it.
 */
package com.cyrobex.rawmaterialissueentry.screen.appSettings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.bottomsheet.saveServerSettings
import com.cyrobex.rawmaterialissueentry.databinding.ActivityLoginSettingsBinding
import com.cyrobex.rawmaterialissueentry.screen.login.LoginActivity

/**
 * Server settings on first start: once saved, the login screen opens.
 */
class AppSettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textVersione.text = getString(R.string.app_version, "1.0")
        binding.btnSave.setOnClickListener {
            // When saveServerSettings returns false, nothing else happens and the form stays open
            // for another try.
            if (binding.saveServerSettings()) {
                startActivity(Intent(this, LoginActivity::class.java))
                // Finishing removes this screen, so pressing Back on the login screen does not
                // return here.
                finish()
            }
        }
        binding.btnCancel.setOnClickListener { finish() }
    }
}
