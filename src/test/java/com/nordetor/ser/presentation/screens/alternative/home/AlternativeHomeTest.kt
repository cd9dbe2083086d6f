package com.nordetor.ser.presentation.screens.alternative.home

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import app.media.PlayerHarness
import app.player2.QueueLoader
import com.google.firebase.database.DatabaseReference
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerSignalEntity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioFragment
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.junit.Rule
import testsupport.fingerTap

/**
 * The contingency home: with the live playing from the cover, the Realtime Database stand-in
 * switches contingency mode on, home hands over to AlternativeHomeActivity, which shows the
 * stream its `alternativeHome` node names; its control pauses the live, then plays and pauses
 * that stream. The player service is joined as Android joins it.
 */
@RunWith(RobolectricTestRunner::class)
class AlternativeHomeTest {
    @get:Rule val h = PlayerHarness(connected = false)
    private val app get() = h.app
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        // The database stand-in lives as long as the process: its seed value is put back.
        GlobalContext.get().get<DatabaseReference>().child(CONTINGENCY).setValue(false)
        // Closed so that no observer of the cover outlives this test.
        started.forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun settle() = repeat(30) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    private fun playing(id: String) = h.service.currentItemId == id && h.sessionState == PlaybackStateCompat.STATE_PLAYING

    @Test
    fun contingencyModeWhileTheLivePlaysOpensTheAlternativeHome() {
        // The tutorial of the first home visit is already seen.
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("tutorialCalreRio", true).commit()
        h.connect(home = true)
        settle()
        // The cover's live row plays the station (Bogotá).
        val cover = ZoneHost.shown<CalreRioFragment>(h.activity as HomeActivity)
        fingerTap(ZoneHost.views(cover.binding!!.recycler).first { it.id == R.id.calre_rio_button_play })
        h.idleUntil("the live playing") { playing("013000") }
        assertNull(shadowOf(app).nextStartedActivity)
        GlobalContext.get().get<DatabaseReference>().child(CONTINGENCY).setValue(true)
        settle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(AlternativeHomeActivity::class.java.name, next.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)

        val alternative = Robolectric.buildActivity(AlternativeHomeActivity::class.java, next).setup().also { started += it }.get()
        settle()
        assertEquals("Example Radio", alternative.binding.firstView.text.toString())
        assertEquals(View.GONE, alternative.binding.secondView.visibility)
        val stream = GlobalContext.get().get<QueueLoader>().mediaPlayer.playlist.single() as SERPlayerItemEntity.Streaming
        assertEquals("001000", stream.itemId)
        assertEquals(listOf(SERPlayerSignalEntity.Url("https://radio.example/live")), stream.signals)
        // Its control pauses the live, then plays the stream, then pauses it, and it stays paused.
        h.activity = alternative
        fingerTap(alternative.binding.fourthView)
        h.idleUntil("the live paused") { h.service.currentItemId == "013000" && h.sessionState == PlaybackStateCompat.STATE_PAUSED }
        fingerTap(alternative.binding.fourthView)
        h.idleUntil("the stream playing") { playing("001000") }
        fingerTap(alternative.binding.fourthView)
        h.idleUntil("the stream paused") { h.sessionState == PlaybackStateCompat.STATE_PAUSED }
        settle()
        assertEquals(PlaybackStateCompat.STATE_PAUSED, h.sessionState)
    }

    private companion object {
        const val CONTINGENCY = "settings/constants/contingencyMode"
    }
}
