package com.nordetor.ser.presentation.screens.walkthrough

import android.os.Looper
import com.google.firebase.database.FirebaseDatabase
import java.time.Duration
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.onboarding.OnboardingWelcomeActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import testsupport.StandIns
import testsupport.follow
import testsupport.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The walkthrough: on a first start the splash shows its steps (their images), whose skip leads to
 * the onboarding welcome. The steps come from the Realtime Database
 * (settings/walkthroughPlatform/android/); without data there the screen gets the default event.
 */
@RunWith(RobolectricTestRunner::class)
class WalkthroughTest {
    @get:Rule val host = StandIns()

    @Test
    fun firstStartShowsTheStepsThenTheWelcome() {
        host.launch()
        val walkthrough = host.follow()
        assertEquals(WalkthroughActivity::class.java, walkthrough.javaClass)
        val pager = walkthrough.findViewById<ViewPager2>(R.id.pager)
        host.runUntil { pager.adapter?.itemCount == 3 }
        assertEquals(3, pager.adapter?.itemCount)
        // The first step's image comes from the stand-in server through the app's image loader.
        host.runUntil { (walkthrough.findViewById<ImageView>(R.id.image)?.width ?: 0) > 1 }
        assertTrue(walkthrough.findViewById<ImageView>(R.id.image).height > 1)
        walkthrough.findViewById<TextView>(R.id.skip_button).performClick()
        val welcome = host.follow()
        assertEquals(OnboardingWelcomeActivity::class.java, welcome.javaClass)
        assertEquals(host.app.getString(R.string.welcome_app), welcome.findViewById<TextView>(R.id.heading).text.toString())
        assertTrue(walkthrough.isFinishing)
    }

    @Test
    fun stepsFollowTheDatabase() {
        val viewModel = GlobalContext.get().get<WalkthroughViewModel>()
        val events = mutableListOf<Any>()
        viewModel.eventLiveData.observeForever { events.add(it) }
        repeat(40) {
            if (viewModel.walkthroughState.value == null) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            }
        }
        assertEquals((1..3).map { "https://static.example/walkthrough/android/$it.png" },
            viewModel.walkthroughState.value!!.data.map { it.imageUrl })
        val steps = GlobalContext.get().get<FirebaseDatabase>().getReference("settings/walkthroughPlatform/android")
        steps.setValue(null)
        repeat(40) {
            if (events.isEmpty()) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            }
        }
        // The database stand-in outlives this test: its steps are put back.
        steps.setValue((1..3).map { mapOf("imageUrl" to "https://static.example/walkthrough/android/$it.png") })
        assertEquals(listOf<Any>(WalkthroughTransition.Default.instance), events)
    }
}
