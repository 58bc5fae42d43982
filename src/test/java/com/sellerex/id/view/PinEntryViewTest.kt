/*
 * Checks that PinEntryView spreads its text over six digit cells and notifies its listener on each
 * accepted change. A typed value and two clipboard pastes are tried, and only one paste is
 * accepted.
 */
package com.sellerex.id.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PinEntryViewTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun typedAndPastedDigitsFillTheCells() {
        val view = PinEntryView(context, null)
        val pins = ArrayList<String>()
        view.setOnPinChangedListener { _, pin -> pins.add(pin.toString()) }

        view.editText.setText("12")
        assertEquals(listOf("1", "2", "", "", "", ""), view.digitViews.map { it.text.toString() })
        assertFalse(view.isFull())

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("pin", "12a 456"))
        // A paste containing a letter is rejected: the text stays 12 and the listener is not
        // called, so pins holds only two entries.
        view.pasteFromClipboard()
        assertEquals("12", view.getText().toString())
        clipboard.setPrimaryClip(ClipData.newPlainText("pin", "[123 456]"))
        // The brackets and the space are dropped, and the six digits fill every cell.
        view.pasteFromClipboard()
        assertTrue(view.isFull())
        assertEquals(listOf("12", "123456"), pins)
        assertEquals("6", view.digitViews[5].text.toString())
    }
}
