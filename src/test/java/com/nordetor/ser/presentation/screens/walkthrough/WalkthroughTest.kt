package com.nordetor.ser.presentation.screens.walkthrough

import android.os.Looper
import com.google.firebase.database.FirebaseDatabase
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The walkthrough's steps come from the Realtime Database (settings/walkthroughPlatform/android/);
 * without data there the screen gets the default event.
 */
@RunWith(RobolectricTestRunner::class)
class WalkthroughTest {
    @After
    fun stop() {
        GlobalContext.stopKoin()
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
        assertEquals(listOf<Any>(WalkthroughState2.Default.instance), events)
    }
}
