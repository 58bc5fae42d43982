/*
 * Opens the FAQ from the start screen and checks its back-stack entry, its ten items, the
 * description that changes with SMS, how items expand, the link inside a description, and the nav
 * buttons. Back returns to a single NavAreaState. Close finishes the window and clears the
 * engine's open-window flag. navButton looks up FaqNavAreaFragment on every call, so it reads the
 * fragment that is present after each click.
 */
package app.faq

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.auth.NavAreaState
import app.faq.ui.BackStackEntry
import app.faq.ui.FaqNavAreaFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.ExpandableFrameLayout
import com.sellerex.titan.TestGame
import com.sellerex.titan.engine.TitanEngineAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FaqTest {
    private val game = TestGame()

    @After
    fun close() = game.close()

    @Test
    fun faqFromTheStartScreen() {
        game.config(hasGameAccountToken = true)
        // With SMS enabled, item 7 uses the "_7_phone" variant of its description.
        game.flags(smsEnabled = true)
        val window = game.openWindow()
        val navButton = { id: Int -> window.supportFragmentManager.findFragmentByTag(FaqNavAreaFragment::class.java.toString())!!.view!!.findViewById<View>(id)!! }
        game.click(window.findViewById(R.id.faqButton)!!)
        assertEquals(BackStackEntry(false), window.getBackStackEntries().last())
        val items = window.findViewById<LinearLayout>(R.id.faq_content)!!
        assertEquals(10, items.childCount)
        // Items are counted from zero, so item 7 is index 6 and item 4 is index 3.
        val description = { i: Int -> items.getChildAt(i).findViewById<TextView>(R.id.descriptionTextView)!! }
        // With SMS on, item 7 tells about phone numbers too.
        assertEquals(SupercellId.sharedServices.localization.getText("faq_topics_item_description_7_phone"), description(6).text.toString())

        // Opening the last item turns its arrow and scrolls the list down to it.
        val last = items.getChildAt(9)
        game.click(last.findViewById(R.id.titleRow)!!)
        assertTrue(last.findViewById<ExpandableFrameLayout>(R.id.descriptionContainer)!!.isExpanded)
        // -90 degrees is the arrow's turned position for an open item.
        assertEquals(-90f, last.findViewById<View>(R.id.titleArrow)!!.rotation)
        assertTrue(window.findViewById<View>(R.id.faqScrollView)!!.scrollY > 0)

        // Item 4's link opens the tutorial video.
        val text = description(3).text as Spanned
        // single() fails the test unless the description holds exactly one clickable span; the
        // span is clicked directly rather than through a touch.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(description(3))
        // Robolectric records the started activity instead of launching it, and dataString is the
        // intent's URI.
        assertEquals("https://youtu.be/VymLtGx_itc", shadowOf(window).nextStartedActivity.dataString)

        game.click(navButton(R.id.back_button))
        assertTrue(window.getBackStackEntries().single() is NavAreaState)
        // The FAQ is opened a second time so that close can be tested too.
        game.click(window.findViewById(R.id.faqButton)!!)
        game.click(navButton(R.id.close_button))
        assertTrue(window.isFinishing)
        assertFalse(TitanEngineAccounts.windowOpen)
    }
}
