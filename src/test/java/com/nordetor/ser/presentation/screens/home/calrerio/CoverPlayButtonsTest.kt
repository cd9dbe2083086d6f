package com.nordetor.ser.presentation.screens.home.calrerio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media.PlayerHarness
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.fingerTap

/**
 * The cover's round play buttons on the drawn screen: the live row's and a news-in-3-minutes
 * audio's are seen on their ground, and show another shape once a finger has played them. The
 * player service is joined as Android joins it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class CoverPlayButtonsTest {
    @get:Rule val h = PlayerHarness(connected = false)

    /** The window drawn, as the screen shows it; the pixels where [view] is. */
    private fun drawn(view: View): List<Int> {
        val root = view.rootView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val at = IntArray(2).also(view::getLocationInWindow)
        return IntArray(view.width * view.height).also { screen.getPixels(it, 0, view.width, at[0], at[1], view.width, view.height) }.toList()
    }

    /** [button] differs from its ground (more than one colour), and a finger's play draws it anew. */
    private fun tapShowsTheOtherState(button: ButtonPlay) {
        val paused = drawn(button)
        assertTrue(paused.distinct().size > 1)
        fingerTap(button)
        h.idleUntil("the button playing") { button.getState() == ButtonPlay.State.Play }
        val playing = drawn(button)
        assertTrue(playing.distinct().size > 1)
        assertNotEquals(paused, playing)
    }

    @Test
    fun theLiveAndTheNewsIn3ButtonsAreSeenAndChangeShapeWhenPlayed() {
        h.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("tutorialCalreRio", true).commit()
        h.connect(home = true)
        val list = ZoneHost.shown<CalreRioFragment>(h.activity as HomeActivity).binding!!.recycler
        h.idleUntil("the live row") { ZoneHost.views(list).any { it.id == R.id.calre_rio_button_play } }
        tapShowsTheOtherState(ZoneHost.views(list).first { it.id == R.id.calre_rio_button_play } as ButtonPlay)
        // Scrolled to the news in 3 minutes, its first audio's button.
        h.idleUntil("the news in 3 minutes") {
            list.scrollToPosition(list.getAdapterElements().indexOfFirst { it is CalreRioRecyclerModel.NewsIn3Minutes.Content })
            (h.activity.findViewById<RecyclerView>(R.id.calre_rio_recycler_3)?.childCount ?: 0) > 0
        }
        val row = h.activity.findViewById<RecyclerView>(R.id.calre_rio_recycler_3)
        tapShowsTheOtherState(row.getChildAt(0).findViewById(R.id.contentGroup))
    }
}
