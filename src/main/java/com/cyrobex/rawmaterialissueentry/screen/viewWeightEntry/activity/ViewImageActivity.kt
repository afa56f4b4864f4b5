/*
 * Reads the weighed item and its entry from the intent extras, fills the header and fields, then
 * asks ViewWeightEntryViewModel for the item photo. Submit sends the edited quantity and weight.
 * Delete removes the item and closes the screen once the server accepts. The bill photo button
 * fetches the Base64 image and, if it decodes, opens ViewBillImageActivity. The photo calls answer
 * with (photo, error) and the others with (error, response). Errors go to a bottom sheet and
 * successes to a toast of the server's Message field.
 */
package com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.cyrobex.rawmaterialissueentry.bottomsheet.ErrorBottomSheet
import com.cyrobex.rawmaterialissueentry.bottomsheet.LogoutBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.databinding.ActivityViewImageBinding
import com.cyrobex.rawmaterialissueentry.modal.RawMaterialWeightEntryItem
import com.cyrobex.rawmaterialissueentry.modal.ViewRawMaterialEntry
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.viewmodel.ViewWeightEntryViewModel
import org.json.JSONObject

/**
 * One weighed item of a stored entry (CHILD_OBJECT of PARENT_OBJECT): its details and photo, with
 * quantity and weight to correct, delete, and the entry's bill photo.
 */
class ViewImageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityViewImageBinding
    private val viewModel: ViewWeightEntryViewModel by viewModels { ViewItemPhotoViewModelFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras must be present with these exact types, or the casts throw and the screen
        // fails to open.
        val child = intent.getSerializableExtra("CHILD_OBJECT") as RawMaterialWeightEntryItem
        val parent = intent.getSerializableExtra("PARENT_OBJECT") as ViewRawMaterialEntry

        binding.headerLayout.txtHeader.text = parent.supplierName
        binding.headerLayout.btnDefaultBack.setOnClickListener { finish() }
        binding.headerLayout.btnHeaderHelp.visibility = View.GONE
        binding.headerLayout.btnHeaderAction.setOnClickListener {
            LogoutBottomSheetFragment().show(supportFragmentManager, "LogoutBottomSheetFragment")
        }
        binding.textGateNo.text = "Gate Entry No: ${parent.gateEntryNo}"
        binding.textBillNo.text = "Bill No: ${parent.billNo}"
        binding.textItemCode.text = "${child.oldItemCode}-${child.itemDesc}"
        // toPlainString avoids scientific notation in the field; for example, 1.5E+3 is shown as
        // 1500.
        binding.edtQty.setText(child.itemQuantity?.toPlainString())
        binding.edtWeight.setText(child.itemWeight?.toPlainString())

        // An item with no pkId asks for the photo of pkId 0.
        viewModel.fetchItemPhoto(child.pkId ?: 0).observe(this) { (photo, error) ->
            if (error != null) showError(error) else decode(photo)?.let { binding.imageView.setImageBitmap(it) }
        }
        binding.btnSubmit.setOnClickListener {
            // Text that is not a number becomes null and is sent that way; for example, "12,5"
            // gives null.
            viewModel.updateRawMaterialEntry(
                parent.gateEntryNo, child.pkId,
                binding.edtQty.text.toString().toBigDecimalOrNull(), binding.edtWeight.text.toString().toBigDecimalOrNull()
            ).observe(this) { (error, response) -> if (error != null) showError(error) else showMessage(response) }
        }
        binding.btnDelete.setOnClickListener {
            viewModel.deleteRawMaterialEntry(parent.gateEntryNo, child.pkId).observe(this) { (error, response) ->
                if (error != null) {
                    showError(error)
                } else {
                    showMessage(response)
                    // The screen closes only after a delete that returned no error.
                    finish()
                }
            }
        }
        binding.btnBillPhoto.setOnClickListener {
            // The bill screen receives the photo inside a copy of the entry. The Bitmap from
            // decode here serves only as a check and is then dropped.
            viewModel.fetchBillPhoto(parent.gateEntryNo ?: 0).observe(this) { (photo, error) ->
                if (error != null) showError(error) else if (decode(photo) != null) startActivity(
                    Intent(this, ViewBillImageActivity::class.java).putExtra("PARENT_OBJECT", parent.copy(billPhoto = photo))
                )
            }
        }
    }

    private fun showError(message: String) {
        ErrorBottomSheet.newInstance(message).show(supportFragmentManager, "ErrorBottomSheet")
    }

    /**
     * The photo's Base64 as an image; null, with a toast, for a text that is no image.
     */
    private fun decode(photo: String): Bitmap? {
        // Invalid Base64 throws IllegalArgumentException, which becomes null. Valid Base64 that is
        // not an image makes decodeByteArray return null, so both cases show the toast.
        val bytes = try { Base64.decode(photo, Base64.DEFAULT) } catch (e: IllegalArgumentException) { null }
        val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        if (bitmap == null) Toast.makeText(this, "No image found", Toast.LENGTH_SHORT).show()
        return bitmap
    }

    private fun showMessage(response: String?) {
        // A null response becomes "{}", so the toast text is empty. A body that is not JSON makes
        // JSONObject throw.
        Toast.makeText(this, JSONObject(response ?: "{}").optString("Message"), Toast.LENGTH_SHORT).show()
    }
}
