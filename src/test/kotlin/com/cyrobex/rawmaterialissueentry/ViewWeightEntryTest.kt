/*
 * Exercises the weight-entry viewing screens against one entry that each test inserts first
 * through UserRepository, the same call path the app uses. The filter screen's dates and gate
 * number decide what the history screen lists. A history row expands to its items, and an item
 * opens a detail screen whose edits and delete reach erp's stored entries. The bill photo screen
 * receives its entry through the PARENT_OBJECT extra. Helpers drive the date pickers, relaunch
 * each started intent and poll the looper until rows lay out.
 */
package com.cyrobex.rawmaterialissueentry

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyrobex.rawmaterialissueentry.modal.Items
import com.cyrobex.rawmaterialissueentry.modal.POCustomItemList
import com.cyrobex.rawmaterialissueentry.modal.ViewRawMaterialEntry
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.adpaters.ParentAdapter
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.activity.ViewBillImageActivity
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.activity.ViewImageActivity
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.activity.ViewWeightEntryActivity
import com.cyrobex.rawmaterialissueentry.screen.viewWeightEntry.activity.ViewWeightEntryHistoryActivity
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Base64
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDatePickerDialog
import org.robolectric.shadows.ShadowToast

/**
 * View weight entries: filter, history with expandable rows, an item's detail with its photo
 * (update, delete, bill photo), against an entry stored in the stand-in as the app stores it.
 */
class ViewWeightEntryTest : AppTest() {
    /**
     * An 8 × 8 RGB image, JPEG-encoded and then Base64-encoded; showsPhoto recognises it by its
     * decoded width of 8.
     */
    private val photo = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        .toByteArray().let { Base64.getEncoder().encodeToString(it) }

    @Before
    fun storeEntry() {
        signedIn()
        val item = Items(1, "CRC-080", "CR coil 0.8 mm", "", photo, "KG", 120.5, 3.0, "", "", "", "", "")
        // The entry sits on 12-Dec-2026 with gate entry 101, which the first test's December range
        // and its expected texts rely on.
        val entry = POCustomItemList(
            "PO/26/0141", "05-Dec-2026", 0, 1, 101, "12-Dec-2026", "MH12AB1234", "INV-5521", "12-Dec-2026 09:15",
            "Shree Steel Traders", "Sunil", "", "IN", "ASN", 501, 9001, "12-Dec-2026", "7f3a9c2e1b4d5a60", photo,
            "", "", "", "", "", listOf(item)
        )
        var answer: String? = null
        // The callback gets either a body or an error, and either one ends the wait; the size
        // check then tells success from failure.
        UserRepository(app).insertRawMaterialEntry(entry) { body, error -> answer = body ?: error }
        waitFor("the entry to be stored") { answer != null }
        assertEquals(1, erp.entries.size)
    }

    /** Picks the dates (day, month, year; null keeps today's as set), types the gate entry and taps Proceed. */
    private fun proceed(from: List<Int>?, to: List<Int>?, gate: String = "") {
        val filter = launch(ViewWeightEntryActivity::class.java)
        // Each picker icon is paired with its date; a null date skips that picker, so the field
        // keeps what the screen set.
        for ((icon, date) in listOf(R.id.iv_select_from_date to from, R.id.iv_select_to_date to to)) date?.let { (d, m, y) ->
            filter.findViewById<View>(icon).performClick()
            val picker = ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog
            // DatePickerDialog months count from zero, hence m - 1: (31, 12, 2026) sets month 11,
            // which is December.
            picker.updateDate(y, m - 1, d)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Idling runs anything the date listener posted to the main looper before the next
            // field is touched.
            shadowOf(Looper.getMainLooper()).idle()
        }
        filter.findViewById<EditText>(R.id.edt_gate_entry_no).setText(gate)
        filter.findViewById<View>(R.id.btn_Proceed).performClick()
    }

    private fun history(from: List<Int>?, to: List<Int>?, gate: String = "") =
        proceed(from, to, gate).let { launch(ViewWeightEntryHistoryActivity::class.java, shadowOf(app).nextStartedActivity) }

    /** Lets a frame pass, so that recycler views lay out their rows. */
    private fun rows(list: RecyclerView): Boolean {
        // Advancing the clock by 20 ms lets queued layout passes run; the caller keeps polling
        // through waitFor until rows appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return list.childCount > 0
    }

    /** The image shows the 8 x 8 photo decoded. */
    private fun showsPhoto(image: ImageView) = (image.drawable as? BitmapDrawable)?.bitmap?.width == 8

    @Test
    fun listsOpensUpdatesAndDeletesAnEntry() {
        val history = history(listOf(1, 12, 2026), listOf(31, 12, 2026))
        val list = history.findViewById<RecyclerView>(R.id.rvItems)
        waitFor("the history") { rows(list) }
        val row = list.getChildAt(0)
        // While collapsed, the row shows only the supplier name.
        assertEquals("Shree Steel Traders", screenText(row))

        row.findViewById<View>(R.id.expandCollapseImageView).performClick()
        val items = row.findViewById<RecyclerView>(R.id.childItemsRecyclerView)
        waitFor("the expanded row") { rows(items) }
        // Once expanded, the row adds bill, gate entry, PO and vehicle, then a header and one item
        // line with weight, quantity and the date as dd/MM/yyyy.
        assertEquals(
            "Shree Steel Traders\nBill No: INV-5521\nGate Entry No: 101\nP.O No: PO/26/0141\nVehicle No: MH12AB1234\n" +
                "Item\nWeight\nQty\nDate\nRM0801-CR coil 0.8 mm\n120.5\n3.0\n12/12/2026",
            screenText(row)
        )

        items.getChildAt(0).performClick()
        val detail = launch(ViewImageActivity::class.java, shadowOf(app).nextStartedActivity)
        waitFor("the item photo") { showsPhoto(detail.findViewById(R.id.imageView)) }
        assertTrue(screenText(detail.window.decorView).startsWith("Back\nShree Steel Traders\nLogout"))
        assertTrue(screenText(detail.window.decorView).contains("Gate Entry No: 101\nBill No: INV-5521\nRM0801-CR coil 0.8 mm\n3.0\n120.5"))

        detail.findViewById<EditText>(R.id.edtQty).setText("4")
        detail.findViewById<EditText>(R.id.edtWeight).setText("130.25")
        detail.findViewById<View>(R.id.btnSubmit).performClick()
        val stored = erp.entries.single().items.single()
        // Polling waits for the asynchronous update, and both quantity 4 and weight 130.25 must
        // arrive.
        waitFor("the update") { stored.itemQuantity == 4.0 && stored.itemWeight == 130.25 }
        waitFor("the update's toast") { ShadowToast.getTextOfLatestToast()?.contains("Item ${stored.pkId} updated") == true }

        detail.findViewById<View>(R.id.btnBillPhoto).performClick()
        // The wait covers a start that does not follow the tap immediately; only then is the
        // started intent taken.
        waitFor("the bill photo screen") { shadowOf(app).peekNextStartedActivity() != null }
        val bill = launch(ViewBillImageActivity::class.java, shadowOf(app).nextStartedActivity)
        assertTrue(showsPhoto(bill.findViewById(R.id.imageView)))
        assertTrue(screenText(bill.window.decorView).contains("Bill No: INV-5521\nGate Entry No: 101\nP.O No: PO/26/0141"))
        // A bill photo that is no image (which decodes to nothing, as on a device) leaves the picture blank.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        // The extra is read back as the serialized ViewRawMaterialEntry, and copy() changes one
        // field for each launch.
        val parent = bill.intent.getSerializableExtra("PARENT_OBJECT") as ViewRawMaterialEntry
        for (broken in listOf("", "x")) {
            val blank = launch(ViewBillImageActivity::class.java, Intent().putExtra("PARENT_OBJECT", parent.copy(billPhoto = broken)))
            // The cast shows the screen still sets a BitmapDrawable for both the empty and the
            // one-character photo; only its bitmap is null.
            assertNull((blank.findViewById<ImageView>(R.id.imageView).drawable as BitmapDrawable).bitmap)
        }
        // A row reused for an entry without items keeps none of the last entry's.
        val adapter = ParentAdapter(listOf(parent, parent.copy(items = null)))
        // One holder bound to position 0 and then to position 1 mimics recycling: the second bind
        // must clear the child adapter that the first one set.
        val holder = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 0); adapter.bindViewHolder(it, 1) }
        assertNull(holder.itemView.findViewById<RecyclerView>(R.id.childItemsRecyclerView).adapter)

        detail.findViewById<View>(R.id.btn_delete).performClick()
        // Delete finishes the detail screen, and erp is then left with no entries, so the whole
        // entry with its single item is gone.
        waitFor("the delete") { detail.isFinishing }
        assertEquals(emptyList<Any>(), erp.entries)
    }

    @Test
    fun refusesAReversedRangeAndShowsNoDataForNone() {
        // A From date of 1 Jan 2100 with To left at today gives From > To, which is refused before
        // any screen starts.
        proceed(listOf(1, 1, 2100), null)
        assertEquals("From date should not be greater than To date.", ShadowToast.getTextOfLatestToast())
        assertNull(nextScreen())

        // Today's dates as set, for a gate entry with nothing stored.
        val none = history(null, null, "102")
        waitFor("the no-data sheet") { sheetText(none, "NoDataBottomSheetFragment") != null }
        assertEquals("No Data\nNo data found\nOK", sheetText(none, "NoDataBottomSheetFragment"))

        // Offline, the history shows the no-internet sheet without a loader.
        offline()
        // Relaunching with the same intent repeats the same query with the network off.
        val offlineHistory = launch(ViewWeightEntryHistoryActivity::class.java, none.intent)
        waitFor("the no-internet sheet") { sheetText(offlineHistory, "InternetBottomSheet") != null }
        assertFalse(loading())
    }
}
