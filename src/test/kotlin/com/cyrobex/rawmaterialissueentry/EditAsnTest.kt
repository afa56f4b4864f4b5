/*
 * Drives the edit-ASN screen through Robolectric against the ERP server that AppTest starts. The
 * shared helper picks a date, the first gate entry and its second PO, then opens the confirmation
 * dialog. One test accepts it and checks the link the server stored and the move to the dashboard.
 * Another removes the gate entry before accepting and then checks the error sheet and the offline
 * path. A third recreates the screen while the camera is open.
 */
package com.cyrobex.rawmaterialissueentry

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.activity.EditWeightEntryAsnModeActivity
import com.cyrobex.rawmaterialissueentry.databinding.ActivityEditWeightEntryAsnModeBinding
import com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode.ImagePickerBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDatePickerDialog

/**
 * Edit ASN: pick a date, a gate entry and one of its POs, confirm; the server links the PO to the
 * gate entry and answers with a message.
 */
class EditAsnTest : AppTest() {

    /** Picks 12/12/2026, gate entry 101 and its second PO, proceeds and returns the confirmation's text. */
    private fun pickAndProceed(screen: EditWeightEntryAsnModeActivity): String {
        // The binding is built over the content view's first child, so its fields are the views
        // the activity inflated.
        val b = ActivityEditWeightEntryAsnModeBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        b.ivSelectDate.performClick()
        (ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog).apply {
            // Months are zero-based, so 11 selects the twelfth month; the server then has to
            // return two gate entries for that day.
            updateDate(2026, 11, 12)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitFor("gate entries of 12/12/2026") { b.actvGateEntryNo.adapter?.count == 2 }
        // Calls the item listener directly with position 0, the first gate entry; the party name
        // is filled without waiting.
        b.actvGateEntryNo.onItemClickListener.onItemClick(null, null, 0, 0)
        assertEquals("Shree Steel Traders", b.tvPartyNameValue.text.toString())
        waitFor("purchase orders of ASN 9001") { b.actvPoNo.adapter?.count == 2 }
        b.actvPoNo.onItemClickListener.onItemClick(null, null, 1, 0)
        // Proceed becomes visible only after the PO's items load, so the wait has to come before
        // the click.
        waitFor("items of the PO") { b.btnProceed.visibility == View.VISIBLE }
        b.btnProceed.performClick()
        return dialogMessage()!!
    }

    @Test
    fun confirmLinksThePoToTheGateEntryAndOpensTheDashboard() {
        signedIn()
        val screen = launch(EditWeightEntryAsnModeActivity::class.java)
        val confirmation = pickAndProceed(screen)
        // Date, party, gate entry, invoice, PO number, PO date and ASN number must all appear in
        // the confirmation text.
        listOf("12/12/2026", "Shree Steel Traders", "101", "INV-5521", "PO/26/0152", "08/12/2026", "9001")
            .forEach { assertTrue("$it in: $confirmation", confirmation.contains(it)) }
        val confirm = dialog()!!
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A new dialog that is showing, rather than the confirmation, marks the arrival of the
        // server's reply.
        waitFor("the server's answer") { dialog() !== confirm && dialog()?.isShowing == true }
        assertTrue(dialogMessage()!!, dialogMessage()!!.contains("ASN 9001 updated for gate entry 101"))

        // The server's gate entry 101 now holds ASN 9001 and the PO's number, date, amendment 1
        // and schedule 2, while entry 102 stays unlinked.
        val gate = erp.gateEntries.first { it.srNo == 101 }
        assertEquals(9001, gate.ASNNo)
        gate.order!!.apply {
            assertEquals(listOf("PO/26/0152", "08/12/2026", 1, 2), listOf(PONo, PODate, POAmendNo, ScheduleNo))
        }
        assertEquals(null, erp.gateEntries.first { it.srNo == 102 }.order)

        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // OK on the success dialog finishes the screen and starts the main activity.
        waitFor("the dashboard") { screen.isFinishing }
        assertEquals(".screen.main.MainActivity", nextScreen())
    }

    @Test
    fun aGateEntryGoneFromTheServerShowsItsMessageInTheErrorSheet() {
        signedIn()
        val screen = launch(EditWeightEntryAsnModeActivity::class.java)
        pickAndProceed(screen)
        // The entry is removed after the confirmation is built but before it is accepted, so the
        // server answers with its not-found message.
        erp.gateEntries.removeIf { it.srNo == 101 }
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the error sheet") { sheetText(screen, "ErrorBottomSheet") != null }
        // The sheet reads as title, server message and button, one per line.
        assertEquals("Error\nGate entry 101 not found\nOK", sheetText(screen, "ErrorBottomSheet"))
        // No screen is started after the error.
        assertEquals(null, nextScreen())

        // A date picked offline shows the no-internet sheet without a loader.
        offline()
        // With the network gone, picking a date shows the no-internet sheet and must never show
        // the loading dialog.
        screen.findViewById<View>(R.id.iv_select_date).performClick()
        (ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the no-internet sheet") { sheetText(screen, "InternetBottomSheet") != null }
        assertFalse(loading())
    }

    /** The camera's photo reaches the screen when it was recreated while the camera was open. */
    @Test
    fun cameraPhotoReachesTheScreenRecreatedMeanwhile() {
        signedIn()
        val controller = Robolectric.buildActivity(EditWeightEntryAsnModeActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.iv_capture_photo).performClick()
        waitFor("image picker") { controller.get().supportFragmentManager.fragments.any { it is ImagePickerBottomSheetFragment } }
        controller.get().supportFragmentManager.fragments.filterIsInstance<ImagePickerBottomSheetFragment>().single()
            .requireView().findViewById<View>(R.id.btn_capture_image).performClick()
        // The camera intent carries the output URI, and a real JPEG is written there before the
        // screen is recreated.
        val camera = shadowOf(controller.get()).nextStartedActivityForResult
        @Suppress("DEPRECATION")
        app.contentResolver.openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(jpeg()) }
        val screen = controller.recreate().get()
        // The result goes to the new instance, and an enabled photo label means that instance took
        // the photo.
        shadowOf(screen).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, Intent())
        assertTrue(screen.findViewById<View>(R.id.tv_photo_attched_label).isEnabled)
    }
}
