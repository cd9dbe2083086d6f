package com.nordetor.ser.presentation.screens.focusViewsIndicators

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.nordetor.ser.R
import org.junit.After
import android.content.ComponentName
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.serplayer.service.SERPlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import testsupport.StandIns
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The tutorial overlay: opened by home on its first visit only, one step for each of three links of
 * the bottom menu; three steps of one showcase group, resumed from the progress stored in the
 * default preferences (`showcase_progress_map`).
 */
@RunWith(RobolectricTestRunner::class)
class FocusIndicatorsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() {
        GlobalContext.stopKoin()
    }

    @Suppress("DEPRECATION")
    @Test
    fun homeOpensTheTutorialOnItsFirstVisitOnly() {
        val standIns = StandIns().start()
        try {
            // The home shell as the splash opens it; its player service stays unbound here.
            shadowOf(app).declareComponentUnbindable(ComponentName(app, SERPlayerService::class.java))
            standIns.preferences.edit().putBoolean("firstLaunch", true).commit()
            val first = Robolectric.buildActivity(HomeActivity::class.java).setup()
            standIns.runUntil { shadowOf(app).peekNextStartedActivity() != null }
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(FocusIndicatorsActivity::class.java.name, intent.component?.className)
            val steps = intent.getParcelableArrayListExtra<FocusIndicatorsModel>("EXTRAS_SHOWCASES")!!
            // Each step highlights its link of the bottom menu.
            assertTrue(steps.all { !it.rect.isEmpty })
            val tutorial = Robolectric.buildActivity(FocusIndicatorsActivity::class.java, intent).setup().get()
            fun shown(id: Int) = tutorial.layout.findViewById<TextView>(id).text.toString()
            assertEquals("1 de 3", shown(R.id.stepsTutorial))
            assertEquals("Escucha tu emisora en directo", shown(R.id.titleTutorial))
            // The step draws the dimmed screen with its hole on the first link.
            val screen = tutorial.window.decorView
            screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
            assertEquals(steps[0].rect.width(), tutorial.layout.findViewById<View>(R.id.focusView).layoutParams.width)
            tutorial.layout.findViewById<TextView>(R.id.tutorialNext).performClick()
            assertEquals("Descubre los podcasts", shown(R.id.titleTutorial))
            tutorial.layout.findViewById<TextView>(R.id.tutorialNext).performClick()
            assertEquals("3 de 3", shown(R.id.stepsTutorial))
            // On the last step the control named "Cerrar" closes the tutorial.
            val close = ArrayList<View>().also { screen.findViewsWithText(it, app.getString(R.string.close_button_text), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
            close.single().performClick()
            assertTrue(tutorial.isFinishing)
            first.pause().stop().destroy()
            // The next visit opens no tutorial.
            val second = Robolectric.buildActivity(HomeActivity::class.java).setup()
            var steps2 = 0
            standIns.runUntil { ++steps2 > 10 }
            assertNull(shadowOf(app).nextStartedActivity)
            second.pause().stop().destroy()
        } finally {
            standIns.stop()
        }
    }

    @Suppress("DEPRECATION")
    @Test
    fun resumesAtTheStoredStepAndSavesProgress() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        preferences.edit().putString("showcase_progress_map", """{"home":1}""").commit()
        val steps = arrayListOf("Directo", "Podcast", "Tu zona").mapIndexed { i, title ->
            FocusIndicatorsModel(title, R.layout.focus_indicator_step, "home", null, null, Rect(0, 0, 10 * (i + 1), 10), i)
        }
        val intent = Intent(app, FocusIndicatorsActivity::class.java).putParcelableArrayListExtra("EXTRAS_SHOWCASES", ArrayList(steps))
        val activity = Robolectric.buildActivity(FocusIndicatorsActivity::class.java, intent).setup().get()
        fun shown(id: Int) = activity.layout.findViewById<TextView>(id).text.toString()
        assertEquals("2 de 3", shown(R.id.stepsTutorial))
        assertEquals("Podcast", shown(R.id.titleTutorial))
        assertTrue(preferences.getBoolean("showcase_already_showing", false))
        // Next, then next again on the last step (which stays), then back.
        activity.layout.findViewById<TextView>(R.id.tutorialNext).performClick()
        activity.layout.findViewById<TextView>(R.id.tutorialNext).performClick()
        assertEquals("3 de 3", shown(R.id.stepsTutorial))
        assertEquals("""{"home":2}""", preferences.getString("showcase_progress_map", null))
        activity.layout.findViewById<TextView>(R.id.tutorialBack).performClick()
        assertEquals("Podcast", shown(R.id.titleTutorial))
        // Skip closes the overlay and marks the group as done.
        activity.layout.findViewById<android.view.View>(R.id.tutorialSkip).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(false, preferences.getBoolean("home", true))
    }
}
