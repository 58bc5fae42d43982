/*
 * Covers the tutorial pager on its two routes. On a first run (tutorial not complete, game account
 * token present) it is the only back stack entry, as BackStackEntry(true). Skipping it or
 * finishing its last page marks the tutorial complete and leaves NavAreaState alone on the stack.
 * Opened from the profile's info button, it is pushed as BackStackEntry(false) over
 * ProfileLayoutSpec and hides the skip button. From there, back or the last page's action returns
 * to the profile, and close finishes the window.
 */
package app.ui.tutorial

import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.auth.NavAreaState
import app.childViews
import app.login.callbacks.ProfileLayoutSpec
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.titan.TestGame
import com.sellerex.titan.engine.TitanEngineAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    private val game = TestGame()

    @After
    fun close() = game.close()

    @Test
    fun firstRunShowsFourPagesWithParallaxUntilSkipped() {
        TitanEngineAccounts.tutorialComplete = false
        game.config(hasGameAccountToken = true)
        val window = game.openWindow()
        assertEquals(listOf(BackStackEntry(true)), window.getBackStackEntries())
        val pager = window.findViewById<ViewPager>(R.id.pager)!!
        assertEquals(4, pager.adapter!!.count)

        // A swipe past half a page: the next page's image grows from 0.7 toward full size and
        // comes down, the others stay small and lifted by 20 dp.
        pager.beginFakeDrag()
        // Drags left by 0.625 of a page width.
        pager.fakeDragBy(-0.625f * pager.width)
        val images = window.findViewById<ViewGroup>(R.id.imagePager)!!.childViews.map { it.findViewById<View>(R.id.image)!! }
        // The values 0.775 and -15 lie a quarter of the way from the resting values 0.7 and -20
        // toward full size 1 and no lift 0.
        assertEquals(listOf(0.7f, 0.775f, 0.7f, 0.7f), images.map { it.scaleX })
        assertEquals(listOf(-20f, -15f, -20f, -20f), images.map { it.translationY })
        pager.endFakeDrag()
        // Idling lets the released drag settle on the next page.
        game.idle()
        assertEquals(1, pager.currentItem)
        // A ViewPager keeps neighbouring pages as children too, so the test only checks that page
        // 1's title is among them.
        val titles = pager.childViews.mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }
        assertTrue(SupercellId.sharedServices.localization.getText("tutorial_title_page_1") in titles)
        assertTrue(window.findViewById<View>(R.id.contentSkipButton)!!.isShown)

        game.click(window.findViewById(R.id.skip_button)!!)
        assertTrue(TitanEngineAccounts.tutorialComplete)
        assertTrue(window.getBackStackEntries().single() is NavAreaState)
    }

    /** The action button of the content page the pager shows (content page n at position n). */
    private fun actionButton(pager: ViewPager): Button = game.fragments().filterIsInstance<TutorialContentPage>()
        .single { it.arguments!!.getString("actionKey") == "tutorial_action_btn_page_${pager.currentItem}" }
        .view!!.findViewById(R.id.button)!!

    @Test
    fun actionButtonWalksTheFirstRunToItsEnd() {
        TitanEngineAccounts.tutorialComplete = false
        game.config(hasGameAccountToken = true)
        val window = game.openWindow()
        val pager = window.findViewById<ViewPager>(R.id.pager)!!
        // Jumps to page 1, then idles so that page's content fragment exists before its button is
        // looked up.
        pager.currentItem = 1
        game.idle()
        // Pages 1 and 2 show Next and move forward one page; page 3 shows Got it and ends the
        // first run.
        for ((page, text) in listOf(1 to "Next", 2 to "Next", 3 to "Got it")) {
            assertEquals(page, pager.currentItem)
            assertEquals(text, actionButton(pager).text.toString())
            game.click(actionButton(pager))
        }
        assertTrue(TitanEngineAccounts.tutorialComplete)
        assertTrue(window.getBackStackEntries().single() is NavAreaState)
    }

    @Test
    fun fromTheProfileItGoesBackOrClosesTheWindow() {
        game.signIn(game.account(email = "a@example.com"))
        val window = game.openWindow()
        // Each call opens the second tab and its tutorial button, then checks that the tutorial
        // was pushed as a non-first-run entry.
        val openTutorial = {
            game.click(window.findViewById<ViewGroup>(R.id.tabBarView)!!.getChildAt(1))
            game.click(window.findViewById(R.id.infoButtonTutorial)!!)
            assertEquals(BackStackEntry(false), window.getBackStackEntries().last())
        }
        openTutorial()
        // The skip button stays hidden on this route.
        assertFalse(window.findViewById<View>(R.id.skip_button)!!.isShown)
        game.click(window.findViewById(R.id.contentBackButton)!!)
        assertTrue(window.getBackStackEntries().single() is ProfileLayoutSpec)

        openTutorial()
        val pager = window.findViewById<ViewPager>(R.id.pager)!!
        // On the last page the action button pops back to the profile.
        pager.currentItem = 3
        game.idle()
        game.click(actionButton(pager))
        assertTrue(window.getBackStackEntries().single() is ProfileLayoutSpec)

        openTutorial()
        game.click(window.findViewById(R.id.close_button)!!)
        assertTrue(window.isFinishing)
        assertFalse(TitanEngineAccounts.windowOpen)
    }
}
