/*
 * Drives the two weighment screens through their pending-box dropdown, measurement fields and
 * end-piece adder, and checks derived fields, refusals and what erp records. open() signs in and
 * waits until the box dropdown has rows. pick() calls the screen's item listener with a row index
 * found by its rendered text, so a value only counts as chosen through that path. pickAndMeasure()
 * fills the fields both screens share, and then each test adds its own. A submit removes the box
 * from erp's pending list, which the tests check in erp and, for the register, by reopening the
 * screen.
 */
package com.cyrobex.rawmaterialissueentry

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister.RawMaterialWeighmentRegister
import com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister.VerifiedCoilWeightEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * RM weighment register and verified coil weight entry. A pending box is picked,
 * measurements entered, end pieces added and the weighment submitted to the stand-in.
 */
class WeighmentTest : AppTest() {

    /**
     * The box list arrives asynchronously, so every test starts only once the dropdown shows at
     * least one row.
     */
    private fun <T : Activity> open(screen: Class<T>): T = signedIn().let { launch(screen) }.also { a ->
        waitFor("pending boxes") { shown(a.box()).isNotEmpty() }
    }

    private fun Activity.box() = findViewById<AutoCompleteTextView>(R.id.actvBoxNo)
    private fun Activity.text(id: Int) = findViewById<EditText>(id).text.toString()

    /** The rows of a dropdown as a person sees them. */
    private fun shown(v: AutoCompleteTextView): List<String> = v.adapter?.let { a ->
        (0 until a.count).map { (a.getView(it, null, v.parent as ViewGroup) as TextView).text.toString() }
    }.orEmpty()

    /** Taps a dropdown row, as a person's tap does. */
    private fun pick(v: AutoCompleteTextView, row: String) =
        v.onItemClickListener.onItemClick(null, null, shown(v).indexOf(row).also { assertTrue(row, it >= 0) }, 0)

    private fun Activity.type(vararg fields: Pair<Int, String>) = fields.forEach { (id, s) -> findViewById<EditText>(id).setText(s) }

    /** Types an end piece and taps the + at the right edge of the field. */
    private fun Activity.addEndPiece(value: String) {
        val f = findViewById<EditText>(R.id.edt_EndPieceLength)
        f.setText(value)
        // Before layout the width is 0, and the tap would land left of the field instead of on its
        // right edge.
        waitFor("laid out") { f.width > 0 }
        val at = IntArray(2).also { f.getLocationOnScreen(it) }
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The point is 2 px inside the right edge at mid-height, in screen coordinates taken
            // from getLocationOnScreen.
            val e = MotionEvent.obtain(t, t, action, at[0] + f.width - 2f, at[1] + f.height / 2f, 0)
            // dispatchTouchEvent expects view-local coordinates, so the screen offset is
            // subtracted again, leaving x at width - 2.
            e.offsetLocation(-at[0].toFloat(), -at[1].toFloat())
            f.dispatchTouchEvent(e)
        }
    }

    private fun Activity.proceed() = findViewById<TextView>(R.id.btn_Proceed).performClick()

    /**
     * Picks B1003 and checks the fields it fills; enters measurements common to both screens, each
     * before another that it is derived with.
     */
    private fun Activity.pickAndMeasure() {
        pick(box(), "B1003")
        assertEquals(
            listOf("B1003", "CRC-080", "CR coil 0.8 mm", "200.0", "200"),
            listOf(box().text.toString(), text(R.id.edtItemCode), text(R.id.edtCoilDesc), text(R.id.edtSupplierWeight), text(R.id.edtBoxStickerWeight))
        )
        type(R.id.edtCoilThickness to "2", R.id.edtCoilWidth to "1000", R.id.edt_RejectionQty to "1",
            R.id.edt_PartLength to "2500", R.id.edt_PartQuantity to "4", R.id.edt_PartWeight to "9.5")
        // The expected values fit part length × quantity (2500 × 4 = 10000.0), part weight ×
        // quantity (9.5 × 4 = 38.0) and rejection quantity × part length (1 × 2500 = 2500.0).
        assertEquals(listOf("12722.65", "10000.0", "38.0", "2500.0"), listOf(text(R.id.edt_TheoreticalLength),
            text(R.id.edt_TotalLength), text(R.id.edt_TotalPartWeight), text(R.id.edt_TotalRejectedLength)))
    }

    @Test
    fun registerSubmitsWeighmentAndRestartsWithoutTheBox() {
        val a = open(RawMaterialWeighmentRegister::class.java)
        assertEquals(listOf("B1003", "B2001", "B3001"), shown(a.box()))
        a.pickAndMeasure()
        a.type(R.id.edtMeplWeight to "201", R.id.edt_NetWeigh to "199", R.id.edt_FlatBeltWeight to "1.2",
            R.id.edt_TotalDiffernce to "22.65")
        a.addEndPiece("120"); a.addEndPiece("80")
        // After each add the entry field clears, the list keeps both values with one decimal
        // joined by ", ", and the total 120 + 80 = 200 shows with two decimals.
        assertEquals(listOf("", "120.0, 80.0", "200.00"),
            listOf(a.text(R.id.edt_EndPieceLength), a.text(R.id.edt_TotalEndPieceValues), a.text(R.id.edt_TotalEndPieceLength)))
        a.proceed()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "Weighment of box B1003 saved" }
        assertEquals(listOf("B2001", "B3001"), erp.pendingBoxes())
        val w = erp.weighments.single()
        // The stored weighment keeps the end pieces as the same joined text, along with user code
        // OP01.
        assertEquals(listOf("B1003", "CRC-080", "120.0, 80.0", "12722.65", "OP01"),
            listOf("boxNo", "itemCode", "endPieceLength", "theoreticalLength", "userCode").map { w.get(it).asString })
        // After saving, the register restarts itself instead of going to the dashboard, and the
        // fresh copy no longer offers B1003.
        assertEquals(".screen.rawMaterialWeighmentRegister.RawMaterialWeighmentRegister", nextScreen())
        val again = open(RawMaterialWeighmentRegister::class.java)
        assertEquals(listOf("B2001", "B3001"), shown(again.box()))
    }

    @Test
    fun registerRefusesUnpickedBoxAndEmptyOrZeroFields() {
        val a = open(RawMaterialWeighmentRegister::class.java)
        // Typing the box number without picking it is refused, even though B1003 is a real pending
        // box.
        a.box().setText("B1003")
        a.proceed()
        assertEquals("Invalid Box No!", ShadowToast.getTextOfLatestToast())
        a.pickAndMeasure()
        a.type(R.id.edt_NetWeigh to "199", R.id.edt_FlatBeltWeight to "0", R.id.edt_TotalDiffernce to "22.65")
        a.addEndPiece("120")
        a.proceed()
        // One Proceed reports both the empty MEPL weight, as a field error, and the zero flat belt
        // weight, as a toast, and nothing reaches erp.
        assertEquals("MEPL Weight is required!", a.findViewById<EditText>(R.id.edtMeplWeight).error)
        assertEquals("Flat Belt Weight must be greater than zero!", ShadowToast.getTextOfLatestToast())
        assertTrue(erp.weighments.isEmpty())
        assertEquals(listOf("B1003", "B2001", "B3001"), erp.pendingBoxes())
    }

    /** On a device whose numbers take a decimal comma, as the derived lengths must read back. */
    @Test
    @Config(qualifiers = "de")
    fun coilEntryRejectsWithReasonsAndComputesTheDifference() {
        // The German locale formats numbers with a decimal comma, yet pickAndMeasure still expects
        // the derived fields to read with a dot.
        val a = open(VerifiedCoilWeightEntryActivity::class.java)
        a.pickAndMeasure()
        // Position 1 of the approval spinner is the reject choice here: erp records appstatus "R"
        // below, and the reason dropdowns fill in.
        a.findViewById<Spinner>(R.id.spn_approval_status).setSelection(1)
        waitFor("reasons") { listOf(R.id.auto_rejectionCoilReasons, R.id.auto_rejectionPartReasons).all { shown(a.findViewById(it)).isNotEmpty() } }
        pick(a.findViewById(R.id.auto_rejectionCoilReasons), "Rust")
        pick(a.findViewById(R.id.auto_rejectionPartReasons), "Dent")
        a.addEndPiece("120"); a.addEndPiece("80")
        // This screen fills the difference, and the expected -22.65 matches 10000 + 2500 + 200 -
        // 12722.65: total, rejected and end-piece lengths minus the theoretical length.
        assertEquals(listOf("120.0, 80.0", "200.00", "-22.65"),
            listOf(a.text(R.id.edt_TotalEndPieceValues), a.text(R.id.edt_TotalEndPieceLength), a.text(R.id.edt_TotalDiffernce)))
        a.proceed()
        waitFor("answer") { dialogMessage() == "Weighment of box B1003 saved" }
        assertEquals(listOf("B2001", "B3001"), erp.pendingBoxes())
        val w = erp.weighments.single()
        // Rust and Dent are stored as reason ids 2 and 2, and the end-piece total as 200.0.
        assertEquals(listOf("B1003", "R", "2", "2", "-22.65", "200.0"),
            listOf("boxNo", "appstatus", "coilReasonId", "partReasonId", "totalDiffLength", "totalEndPieceLength").map { w.get(it).asString })
        // Unlike the register, this screen confirms with a dialog, and OK leads to the dashboard.
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(".screen.main.MainActivity", nextScreen())
    }

    @Test
    fun coilEntryRefusesUnpickedBoxAndRejectWithoutCoilReason() {
        val a = open(VerifiedCoilWeightEntryActivity::class.java)
        a.box().setText("B1003")
        a.proceed()
        assertEquals("Invalid Box Number! Please enter a valid one.", ShadowToast.getTextOfLatestToast())
        a.pickAndMeasure()
        a.addEndPiece("120")
        a.findViewById<Spinner>(R.id.spn_approval_status).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        // With reject chosen and no coil reason given, Proceed stops at the reason check.
        a.proceed()
        assertEquals("Please enter the Rejection Coil Reason!", ShadowToast.getTextOfLatestToast())
        // A reason typed, not picked, is refused; a backspace in it clears only the reason.
        val reason = a.findViewById<AutoCompleteTextView>(R.id.auto_rejectionCoilReasons)
        reason.setText("Rust")
        a.proceed()
        assertEquals("Invalid Rejection Coil Reason! Please enter a valid one.", ShadowToast.getTextOfLatestToast())
        // One DEL clears the whole reason text, not just one character, and leaves the coil width
        // untouched.
        reason.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals(listOf("", "1000"), listOf(reason.text.toString(), a.text(R.id.edtCoilWidth)))
        assertTrue(erp.weighments.isEmpty())
        assertEquals(listOf("B1003", "B2001", "B3001"), erp.pendingBoxes())
    }
}
