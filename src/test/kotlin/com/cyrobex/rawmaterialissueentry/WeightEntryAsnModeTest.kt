/*
 * Covers ASN-mode weight entry end to end. The dashboard opens the ASN screen, a date loads gate
 * entries, a gate entry loads its purchase orders, a bill photo is attached, and the item list
 * builds rows that are submitted to erp. Photo capture is answered by writing bytes where the
 * camera intent asks, or by returning a file uri as a gallery would. FileImageDecoder lets image
 * views decode those files. refusals() walks the same path and checks each validation, a failed
 * submit after erp.stop(), a list opened without its items and an offline date pick.
 */
package com.cyrobex.rawmaterialissueentry

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.cyrobex.rawmaterialissueentry.bottomsheet.ImageViewBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.screen.main.MainActivity
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.ImagePickerBottomSheetFragment
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.activity.WeightEntryAsnModeActivity
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.activity.WeightEntryItemlistActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowImageDecoder
import org.robolectric.shadows.ShadowDatePickerDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.util.Base64

/**
 * Robolectric's legacy ImageDecoder has no file-descriptor source for SDK 35's nCreate, so an
 * ImageView given a file uri (the photo viewers) gets a null decoder; this reads the file as a stream.
 */
@Implements(ImageDecoder::class)
class FileImageDecoder : ShadowImageDecoder() {
    /**
     * The shadow method is static, applies from API 31 up and mirrors the native nCreate signature
     * that takes a FileDescriptor; the stream variant reads the file through an 8 KiB buffer.
     */
    companion object {
        @JvmStatic
        @Implementation(minSdk = 31)
        fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, src: ImageDecoder.Source): ImageDecoder =
            ImageDecoder_nCreateInputStream(FileInputStream(fd), ByteArray(8192), src)
    }
}

/**
 * Weight entry in ASN mode from the dashboard, its item list, and the entry stored
 * by the ERP stand-in.
 */
@Config(shadows = [FileImageDecoder::class])
class WeightEntryAsnModeTest : AppTest() {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /**
     * performCompletion takes the highlighted row only while the popup is showing, so the dropdown
     * is opened and the selection confirmed before completing; idle() then runs whatever the pick
     * posted.
     */
    private fun pick(field: AutoCompleteTextView, i: Int) {
        field.showDropDown()
        waitFor("dropdown") { field.isPopupShowing }
        field.listSelection = i
        waitFor("selection") { field.listSelection == i }
        field.performCompletion()
        idle()
    }

    private fun type(activity: Activity, id: Int, text: String) = activity.view<EditText>(id).setText(text)

    /**
     * Taps the photo icon and Camera (or Gallery) in the picker sheet, and answers as that app does:
     * the camera writes the photo to the EXTRA_OUTPUT uri, the gallery returns a picked file's uri.
     */
    private fun attachPhoto(activity: AppCompatActivity, icon: Int, camera: Boolean = true, bytes: ByteArray = jpeg()) {
        activity.view<View>(icon).performClick()
        waitFor("image picker") { activity.supportFragmentManager.fragments.any { it is ImagePickerBottomSheetFragment } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ImagePickerBottomSheetFragment>().last()
        sheet.requireView().findViewById<View>(if (camera) R.id.btn_capture_image else R.id.btn_pick_image).performClick()
        // The sheet's intent is started for a result from the activity, so the request is taken
        // from the activity's shadow and answered there.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        val result = Intent()
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.action)
            @Suppress("DEPRECATION")
            val output = started.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // Writing through the content resolver fills the uri the screen gave the camera before
            // the result arrives.
            app.contentResolver.openOutputStream(output)!!.use { it.write(bytes) }
        } else {
            assertEquals(Intent.ACTION_PICK, started.action)
            result.data = Uri.fromFile(File(app.filesDir, "picked.jpg").apply { writeBytes(bytes) })
        }
        // receiveResult delivers RESULT_OK with the prepared intent, matched to the request that
        // was started.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result)
        idle()
    }

    /** Dashboard, ASN screen, a picked date with gate entries, entry 101 and its first PO. */
    private fun asnScreenWithPo(): WeightEntryAsnModeActivity {
        signedIn()
        val main = launch(MainActivity::class.java)
        main.view<View>(R.id.weight_entry_asn_mode).performClick()
        val asn = launch(WeightEntryAsnModeActivity::class.java, shadowOf(main).nextStartedActivity)
        val entryNo = asn.view<AutoCompleteTextView>(R.id.actv_gate_entry_no)
        // Today may have no gate entries, so either a toast or a loaded adapter ends the wait; the
        // adapter kept below tells the picked date's list apart from today's.
        waitFor("today's gate entries") { ShadowToast.getTextOfLatestToast() != null || entryNo.adapter != null }

        val todays = entryNo.adapter
        // updateDate takes a zero-based month, so 11 means December, giving 12/12/2026.
        asn.view<View>(R.id.iv_select_date).performClick()
        (ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 11, 12) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // !== compares references, so the wait ends only once a new adapter with that date's two
        // gate entries replaces today's.
        waitFor("gate entries of 12/12/2026") { entryNo.adapter !== todays && entryNo.adapter?.count == 2 }
        pick(entryNo, 0)
        assertEquals("101", entryNo.text.toString())
        val poNo = asn.view<AutoCompleteTextView>(R.id.actv_po_no)
        // Picking gate entry 101 loads two purchase orders and shows the bill number and party
        // name.
        waitFor("purchase orders of ASN 9001") { poNo.adapter?.count == 2 }
        assertTrue(screenText(asn.window.decorView).contains("INV-5521\nParty Name\nShree Steel Traders"))
        pick(poNo, 0)
        // Proceed becomes visible only after the chosen PO's items have loaded.
        waitFor("PO items") { asn.view<View>(R.id.btn_Proceed).visibility == View.VISIBLE }
        assertEquals("PO/26/0141", poNo.text.toString())
        return asn
    }

    /** Proceed, Confirm: the item list, started with the intent the screen started. */
    private fun itemList(asn: WeightEntryAsnModeActivity): WeightEntryItemlistActivity {
        asn.view<View>(R.id.btn_Proceed).performClick()
        waitFor("confirmation") { dialog()?.isShowing == true }
        assertTrue(dialogMessage()!!.contains("PO No: PO/26/0141"))
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The item list is launched from the intent the ASN screen started, so it gets the extras
        // that screen put in.
        return launch(WeightEntryItemlistActivity::class.java, shadowOf(asn).nextStartedActivity)
    }

    private fun addItem(list: WeightEntryItemlistActivity, index: Int, weight: String, qty: String, unit: Int) {
        pick(list.view(R.id.actvItems), index)
        // Unit spinner position 0 ends up stored as Kg and position 1 as Ton, as the stored entry
        // asserts.
        list.view<Spinner>(R.id.spinnerWeightUnit).setSelection(unit)
        idle()
        type(list, R.id.edtWeight, weight)
        type(list, R.id.edtinvoice_Weight, weight)
        type(list, R.id.edtQty, qty)
        attachPhoto(list, R.id.ivCapturePhoto)
        list.view<View>(R.id.btnAddItem).performClick()
    }

    @Test
    fun entryWithTwoItemsIsStored() {
        val asn = asnScreenWithPo()
        assertFalse(asn.view<View>(R.id.tv_photo_attched_label).isEnabled)
        attachPhoto(asn, R.id.iv_capture_photo)
        // The bill photo the screen kept is the one its viewer shows, with bill number and party.
        asn.view<View>(R.id.tv_photo_attched_label).performClick()
        waitFor("image view") { asn.supportFragmentManager.fragments.any { it is ImageViewBottomSheetFragment } }
        // The viewer's image is decoded from a file uri, which relies on FileImageDecoder.
        val viewer = asn.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
        assertEquals("INV-5521\nShree Steel Traders", screenText(viewer))
        assertNotNull(viewer.findViewById<ImageView>(R.id.popup_image_view).drawable)

        val list = itemList(asn)

        assertEquals("INV-5521", list.view<TextView>(R.id.tvBillNoValue).text.toString())
        // The PO label joins the PO number and the PO date as dd/MM/yyyy.
        assertEquals("PO/26/0141-05/12/2026", list.view<TextView>(R.id.tvPoNoValue).text.toString())
        addItem(list, 0, "120.5", "2", 0)
        addItem(list, 1, "0.75", "1", 1)
        waitFor("two rows") { list.view<RecyclerView>(R.id.rvItems).adapter?.itemCount == 2 }
        list.view<View>(R.id.btnSubmit).performClick()
        waitFor("confirm submit") { dialog()?.isShowing == true }
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("saved message") { ShadowToast.getTextOfLatestToast() == "Weight entry saved for gate entry 101" }
        val entry = erp.entries.single()
        assertEquals(101, entry.gateEntryNo)
        assertEquals("PO/26/0141", entry.poNo)
        assertEquals("INV-5521", entry.billNo)
        assertEquals(
            listOf("CRC-080 120.5 Kg 2.0", "CRC-120 0.75 Ton 1.0"),
            entry.items.map { "${it.itemCode} ${it.itemWeight} ${it.weightUnit} ${it.itemQuantity}" }
        )
        // Bill and item photos arrive as Base64 JPEGs.
        (entry.items.map { it.photo } + entry.billPhoto).forEach {
            val bytes = Base64.getDecoder().decode(it)
            // 0xFF 0xD8 is the JPEG start-of-image marker, so each Base64 string, the bill photo's
            // included, decodes to JPEG data.
            assertEquals(0xFF.toByte() to 0xD8.toByte(), bytes[0] to bytes[1])
        }
        assertTrue(list.isFinishing)
        // After saving, the list closes and starts the ASN screen again.
        assertEquals(WeightEntryAsnModeActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusals() {
        val asn = asnScreenWithPo()
        val poNo = asn.view<AutoCompleteTextView>(R.id.actv_po_no)
        val proceed = asn.view<View>(R.id.btn_Proceed)
        // A PO number typed, not picked from the list.
        poNo.setText("PO/26/0999", false)
        proceed.performClick()
        assertEquals("Please select a PO number from the list", poNo.error)
        // The PO picked but no bill photo.
        pick(poNo, 0)
        proceed.performClick()
        assertEquals("Please capture the bill photo", ShadowToast.getTextOfLatestToast())

        // The gallery is used this time, so the bill photo also works from a picked file uri.
        attachPhoto(asn, R.id.iv_capture_photo, camera = false)
        val list = itemList(asn)
        val item = list.view<AutoCompleteTextView>(R.id.actvItems)
        val add = list.view<View>(R.id.btnAddItem)
        type(list, R.id.edtWeight, "10")
        type(list, R.id.edtinvoice_Weight, "10")
        type(list, R.id.edtQty, "1")
        // Weight, invoice weight and quantity are valid, so only the typed item code is refused.
        item.setText("CRC-999", false)
        add.performClick()
        assertEquals("Please select an item from the list", item.error)
        pick(item, 0)
        type(list, R.id.edtWeight, "0")
        add.performClick()
        assertEquals("Weight must be greater than zero", list.view<EditText>(R.id.edtWeight).error)
        type(list, R.id.edtWeight, "10")
        add.performClick()
        // With item and weight accepted, the missing photo is what stops the add.
        assertEquals("Please capture the item photo", ShadowToast.getTextOfLatestToast())
        // A picked file that is no image (which decodes to nothing, as on a device) gives no photo either.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        attachPhoto(list, R.id.ivCapturePhoto, camera = false, bytes = "no image".toByteArray())
        add.performClick()
        // Submit stays hidden, and the later count of one row shows that the undecodable photo
        // added nothing.
        assertEquals(View.GONE, list.view<View>(R.id.btnSubmit).visibility)

        // A submit the server does not take keeps the screen and its item.
        attachPhoto(list, R.id.ivCapturePhoto)
        add.performClick()
        // stop() is called only after a valid item is added, so the list holds a row and just the
        // submit fails.
        erp.stop()
        list.view<View>(R.id.btnSubmit).performClick()
        waitFor("confirm submit") { dialog()?.isShowing == true }
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("failed submit") { ShadowToast.getTextOfLatestToast() == "Could not save the entry" }
        assertFalse(list.isFinishing)
        // The one valid row stays in the list after the failure.
        assertEquals(1, list.view<RecyclerView>(R.id.rvItems).adapter!!.itemCount)
        assertTrue(erp.entries.isEmpty())

        // Opened without PO items, the list shows the no-data sheet and puts its loader away.
        val empty = launch(WeightEntryItemlistActivity::class.java, Intent(list.intent).apply { removeExtra("PURCHASE_ORDER_ITEMS") })
        waitFor("the no-data sheet") { sheetText(empty, "NoDataBottomSheetFragment") != null }
        assertFalse(loading())
        // A date picked offline shows the no-internet sheet without a loader.
        offline()
        // The picker's OK with its preset date sends the gate-entry request again, this time while
        // offline.
        asn.view<View>(R.id.iv_select_date).performClick()
        (ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the no-internet sheet") { sheetText(asn, "InternetBottomSheet") != null }
        assertFalse(loading())
    }
}
