/*
 * Shows a fixed screen telling the user their access is disabled, with the installed app version
 * and a static HTML notice; it reads no input and offers no way forward.
 */
package com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyrobex.rawmaterialissueentry.databinding.ActivityAccessBlockedBinding

class AccessBlockedActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAccessBlockedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccessBlockedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Flag 0 asks for no extra package details; if versionName is unset it is null and the
        // label reads "App Version: null".
        val appVersion = packageManager.getPackageInfo(packageName, 0).versionName

        binding.tvDeviceId.text = "App Version: $appVersion"

        val htmlContent = """
<html>
<body style="text-align:justify; color:#555555; font-size:14px;">
    <p>Your access to this application has been temporarily disabled.</p>
    <p>This may be due to security restrictions, account permissions, or recent administrative updates.</p>
    <p>At this time, you are not authorized to proceed further.</p>
    <p>We kindly ask that you avoid attempting access until the issue is resolved.</p>
    <p>Please reach out to your system administrator or the support team for more information.</p>
    <p>They will review your account and help restore access if appropriate.</p>
</body>
</html>
""".trimIndent()

        // The markup loads no relative resources, so null base and history URLs are enough, and
        // loadDataWithBaseURL takes the HTML as-is without percent-encoding.
        binding.webviewInfo.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
    }

}
