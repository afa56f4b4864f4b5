package com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.cyrobex.rawmaterialissueentry.bottomsheet.LogoutBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.databinding.ActivityViewBillImageBinding
import com.cyrobex.rawmaterialissueentry.modal.ViewRawMaterialEntry
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.viewmodel.ViewWeightEntryViewModel

/**
 * Shows the bill photo and bill details of the entry passed in the intent, with pinch zoom and 90
 * degree rotation.
 */
class ViewBillImageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityViewBillImageBinding
    private var scaleFactor = 1.0f
    private var rotationAngle = 0f // Track rotation angle
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    /**
     * The factory builds the view model with a repository that needs a Context.
     */
    private val viewModel: ViewWeightEntryViewModel by viewModels {
        ViewItemPhotoViewModelFactory(this)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewBillImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initializeViews()

        // Retrieve the object from intent
        val parentObject = intent.getSerializableExtra("PARENT_OBJECT") as? ViewRawMaterialEntry
        // With no object under "PARENT_OBJECT" the image and all text fields stay as laid out.
        parentObject?.let {
            // Get Base64 image from the object
            it.billPhoto?.let { base64Image ->
                val bitmap = decodeBase64ToBitmap(base64Image)
                binding.imageView.setImageBitmap(bitmap) // Set bitmap to ImageView
            } ?: run {
                // Only a null billPhoto reaches here; an empty or undecodable string still goes
                // through the decode above.
                showToast("No image found")
            }

            // Set additional data to respective TextViews
            binding.textBillNo.text = "Bill No: ${it.billNo}"
            binding.textGateNo.text = "Gate Entry No: ${it.gateEntryNo}"
            binding.textPoNo.text = "P.O No: ${it.poNo}"
            binding.textVehicleNo.text = "Vehicle No: ${it.vehicleNo}"

        }

        // Initialize ScaleGestureDetector
        scaleGestureDetector = ScaleGestureDetector(this, ScaleListener())

        // Rotate image to the right
        binding.btnRotateRight.setOnClickListener {
            rotateImage(90f)
        }

        // Rotate image to the left
        binding.btnRotateLeft.setOnClickListener {
            rotateImage(-90f)
        }
    }

    private fun initializeViews() {
        binding.headerLayout.txtHeader.text = "View Bill No Image"
        binding.headerLayout.btnDefaultBack.setOnClickListener { finish() }
        binding.headerLayout.btnHeaderHelp.setOnClickListener { navigateToRefreshActivity() }
        binding.headerLayout.btnHeaderAction.setOnClickListener { showLogoutDialog() }
    }

    private fun rotateImage(degrees: Float) {
        // Kotlin's % keeps the sign of the left side, so the angle stays in (-360, 360); three
        // left turns give -270, which draws the same as 90.
        rotationAngle = (rotationAngle + degrees) % 360 // Update the rotation angle
        binding.imageView.rotation = rotationAngle // Apply rotation to the ImageView
    }

    // Decode Base64 string to Bitmap; null for text that is no Base64
    private fun decodeBase64ToBitmap(base64Image: String): Bitmap? {
        val decodedBytes = try { Base64.decode(base64Image, Base64.DEFAULT) } catch (e: IllegalArgumentException) { return null }
        // BitmapFactory returns null when the bytes are not a supported image, so the view may be
        // left blank.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }

    /**
     * Gestures are fed to the detector from the activity, so only touches not consumed by child
     * views reach it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            scaleGestureDetector.onTouchEvent(it)
        }
        // Returning true claims every event so the detector keeps receiving the rest of the
        // gesture.
        return true
    }

    // ScaleListener for handling scale gestures
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
            // Update the scale factor
            scaleFactor *= scaleGestureDetector.scaleFactor
            // The factor is cumulative across gestures; clamping at 0.1 to 5 keeps the image from
            // vanishing or growing without limit, e.g. 4 × 1.5 = 6 becomes 5.
            scaleFactor = scaleFactor.coerceIn(0.1f, 5.0f) // Set limits for zoom

            // Apply the scale to the ImageView
            binding.imageView.scaleX = scaleFactor
            binding.imageView.scaleY = scaleFactor
            return true
        }
    }

    // Restarts this screen
    private fun navigateToRefreshActivity() {
        // The new instance gets this one's extras, so it shows the same entry afresh.
        startActivity(Intent(this, ViewBillImageActivity::class.java).putExtras(intent))
        finish() // Finish current activity
    }

    private fun showLogoutDialog() {
        val bottomSheetDialog = LogoutBottomSheetFragment()
        bottomSheetDialog.show(supportFragmentManager, bottomSheetDialog.tag)
    }

    private fun showToast(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
