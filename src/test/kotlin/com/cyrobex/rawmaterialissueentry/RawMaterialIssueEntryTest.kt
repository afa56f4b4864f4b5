package com.cyrobex.rawmaterialissueentry

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister.RawMaterialIssueEntryActivity
import com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister.RawMaterialViewModel
import com.google.zxing.integration.android.IntentIntegrator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast

/**
 * Raw material issue entry: stores, item, stock, quantity checks, boxes for the quantity, a QR scan
 * of each box, submit; the stand-in moves the quantity out of the issue store.
 */
class RawMaterialIssueEntryTest : AppTest() {
    private lateinit var screen: RawMaterialIssueEntryActivity

    /**
     * A missing view fails the test at once.
     */
    private fun <T : View> view(id: Int): T = screen.findViewById<T>(id)!!
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private val boxes get() = view<RecyclerView>(R.id.recyclerViewPendingBoxes)
    private val submit get() = view<Button>(R.id.btn_submit_issues)

    /** Taps the dropdown's row as a person does. */
    private fun pick(id: Int, row: Int) {
        view<AutoCompleteTextView>(id).showDropDown()
        // Idling lets the popup build its list rows. performItemClick then goes through the same
        // selection path as a tap.
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        list.performItemClick(list.getChildAt(row), row, list.adapter.getItemId(row))
    }

    /**
     * Opens the screen, picks the stores (in the given order) and item CRC-080 in RMS; recreated
     * between the stores and the item, as on a rotation, when asked.
     */
    private fun openWithItem(vararg storeFields: Int, recreated: Boolean = false) {
        signedIn()
        val controller = Robolectric.buildActivity(RawMaterialIssueEntryActivity::class.java).setup()
        screen = controller.get()
        // A store field gets an adapter once its list has arrived.
        waitFor("stores") { storeFields.all { view<AutoCompleteTextView>(it).adapter != null } }
        storeFields.forEach { pick(it, 0) }
        if (recreated) {
            // The recreated screen loads both store lists again, and the receipt stores' reply
            // clears the item field: the item is picked once both new lists have been handled.
            val model = ViewModelProvider(screen)[RawMaterialViewModel::class.java]
            // The lists are compared by identity, because each reply sets a new list object even
            // if the content is the same.
            val lists = { listOf(model.issueStores.value, model.receiptStores.value) }
            val before = lists()
            screen = controller.recreate().get()
            waitFor("stores again") { lists().zip(before).all { (now, was) -> now !== was } }
        }
        waitFor("items") { (storeFields + R.id.actv_item_code).all { view<AutoCompleteTextView>(it).adapter != null } }
        pick(R.id.actv_item_code, 0)
        // The balance fills in once the stock reply arrives.
        waitFor("stock") { text(R.id.et_bal_quantity).isNotEmpty() }
    }

    /** Enters the quantity, taps Fetch Boxes; the quantity field's error. */
    private fun fetch(qty: String): CharSequence? = view<EditText>(R.id.et_quantity).run {
        // The error is cleared first, so an error left from the last call is not returned.
        error = null; setText(qty)
        view<Button>(R.id.btn_fetch_boxes).performClick()
        error
    }

    private fun row(i: Int): View = boxes.run {
        // A layout is forced so the rows exist before a view holder is looked up.
        measure(0, 0); layout(0, 0, 1000, 2000)
        findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun rowText(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()

    /** Taps Scan on the row and answers the scanner's intent as the scanner app does (null: cancelled). */
    private fun scan(i: Int, text: String?) {
        row(i).findViewById<TextView>(R.id.tvscan).performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", started.intent.component?.className)
        // IntentIntegrator opens the zxing CaptureActivity with its own REQUEST_CODE.
        assertEquals(IntentIntegrator.REQUEST_CODE, started.requestCode)
        if (text == null) shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        else shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun issuesScannedBoxesFromStoreToStore() {
        openWithItem(R.id.actv_issue_from, R.id.actv_issue_to)
        assertEquals("Raw material store", text(R.id.actv_issue_from))
        assertEquals("Press shop", text(R.id.actv_issue_to))
        assertEquals("CRC-080 - CR coil 0.8 mm", text(R.id.actv_item_code))
        assertEquals("1250.0", text(R.id.et_bal_quantity))

        // 1250.5 is just over the 1250.0 balance.
        assertEquals("Entered quantity exceeds available quantity", fetch("1250.5"))
        assertEquals("Quantity must be greater than 0", fetch("0"))
        assertEquals(null, fetch("600"))
        waitFor("boxes") { boxes.adapter!!.itemCount > 0 }
        // B1002 holds 350, which alone is short of 600, so B1001 with 500 is listed too, making
        // 850.
        assertEquals(listOf("B1002 350.0", "B1001 500.0"), (0 until boxes.adapter!!.itemCount).map {
            rowText(it, R.id.tvBoxNo) + " " + rowText(it, R.id.tvBalQty)
        })
        // The quantity is locked once the boxes are fetched.
        assertFalse(view<EditText>(R.id.et_quantity).isEnabled)

        // The QR text is box~lot~qty.
        scan(0, "B1002~LOT7~350")
        assertEquals("Box scanned successfully", ShadowToast.getTextOfLatestToast())
        // Submit stays off until every listed box is scanned.
        assertFalse(submit.isEnabled)
        // B1003 on a row that expects B1001 opens the mismatch dialog and leaves the row
        // unscanned.
        scan(1, "B1003~LOT9~400")
        assertEquals("Scan Mismatch", dialog()!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Scanned BoxNo (B1003) doesn't match expected: B1001", dialogMessage())
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Scan", rowText(1, R.id.tvscan))
        assertFalse(submit.isEnabled)
        // Lower case, with no lot or quantity, still matches B1001.
        scan(1, "b1001")
        assertEquals("Scanned ✓", rowText(1, R.id.tvscan))
        assertTrue(submit.isEnabled)

        submit.performClick()
        assertTrue(dialogMessage()!!.startsWith("Please confirm that all information is correct"))
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The server moves 600: RMS goes from 1250 to 650 and PRS from 0 to 600.
        waitFor("success") { dialogMessage() == "Delivered 600.0 to PRS" }
        assertEquals(650.0, erp.stock("RMS", "CRC-080"), 0.0)
        assertEquals(600.0, erp.stock("PRS", "CRC-080"), 0.0)
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("refreshed screen") { screen.isFinishing }
        // The screen restarts itself to refresh.
        assertEquals(RawMaterialIssueEntryActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    /**
     * Receipt store picked first, the screen recreated before the item; a cancelled scan; deleting
     * the last box leaves too little to submit.
     */
    @Test
    fun receiptStoreFirstCancelledScanAndDeletedBox() {
        // The receipt store is picked first here.
        openWithItem(R.id.actv_issue_to, R.id.actv_issue_from, recreated = true)
        assertEquals("1250.0", text(R.id.et_bal_quantity))
        fetch("600")
        waitFor("boxes") { boxes.adapter!!.itemCount == 2 }

        // null is answered as RESULT_CANCELED, and the row stays unscanned.
        scan(0, null)
        assertEquals("Scan cancelled", ShadowToast.getTextOfLatestToast())
        assertEquals("Scan", rowText(0, R.id.tvscan))
        // Deleting B1001 leaves only B1002 with 350, short of 600, so submit stays off even with
        // every row scanned.
        row(1).findViewById<TextView>(R.id.tvDelete).performClick()
        assertEquals(1, boxes.adapter!!.itemCount)
        scan(0, "B1002")
        assertEquals("Scanned ✓", rowText(0, R.id.tvscan))
        assertFalse(submit.isEnabled)
        // Nothing was submitted, so the stock is unchanged.
        assertEquals(1250.0, erp.stock("RMS", "CRC-080"), 0.0)
    }
}
