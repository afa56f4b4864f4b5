package com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.cyrobex.rawmaterialissueentry.bottomsheet.ErrorBottomSheet
import com.cyrobex.rawmaterialissueentry.databinding.ActivityViewImageBinding
import com.cyrobex.rawmaterialissueentry.modal.RawMaterialWeightEntryItem
import com.cyrobex.rawmaterialissueentry.modal.ViewRawMaterialEntry
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.viewmodel.ViewWeightEntryViewModel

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
        val child = intent.getSerializableExtra("CHILD_OBJECT") as RawMaterialWeightEntryItem
        val parent = intent.getSerializableExtra("PARENT_OBJECT") as ViewRawMaterialEntry

        binding.headerLayout.txtHeader.text = parent.supplierName
        binding.headerLayout.btnDefaultBack.setOnClickListener { finish() }
        binding.textGateNo.text = "Gate Entry No: ${parent.gateEntryNo}"
        binding.textBillNo.text = "Bill No: ${parent.billNo}"
        binding.textItemCode.text = "${child.oldItemCode}-${child.itemDesc}"
        binding.edtQty.setText(child.itemQuantity?.toPlainString())
        binding.edtWeight.setText(child.itemWeight?.toPlainString())

        // The photo call answers the photo or, on failure, the error in the same slot.
        viewModel.fetchItemPhoto(child.pkId ?: 0).observe(this) { (photo, _) ->
            val bytes = try { Base64.decode(photo, Base64.DEFAULT) } catch (e: IllegalArgumentException) { null }
            val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (bitmap != null) binding.imageView.setImageBitmap(bitmap) else showToast(photo)
        }
        binding.btnSubmit.setOnClickListener {
            viewModel.updateRawMaterialEntry(
                parent.gateEntryNo, child.pkId,
                binding.edtQty.text.toString().toBigDecimalOrNull(), binding.edtWeight.text.toString().toBigDecimalOrNull()
            ).observe(this) { (error, response) -> if (error != null) showError(error) else showToast(response) }
        }
        binding.btnDelete.setOnClickListener {
            viewModel.deleteRawMaterialEntry(parent.gateEntryNo, child.pkId).observe(this) { (error, response) ->
                if (error != null) {
                    showError(error)
                } else {
                    showToast(response)
                    finish()
                }
            }
        }
        binding.btnBillPhoto.setOnClickListener {
            viewModel.fetchBillPhoto(parent.gateEntryNo ?: 0).observe(this) { (photo, _) ->
                startActivity(
                    Intent(this, ViewBillImageActivity::class.java).putExtra("PARENT_OBJECT", parent.copy(billPhoto = photo))
                )
            }
        }
    }

    private fun showError(message: String) {
        ErrorBottomSheet.newInstance(message).show(supportFragmentManager, "ErrorBottomSheet")
    }

    private fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
