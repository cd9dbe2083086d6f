/*
 * Tests of the sleep timer run the app through PlayerHarness. Each test starts a podcast, then
 * sets or cancels the timer through AlarmDialogViewModel or the full player's timer card. It then
 * checks the AlarmManager shadow, the saved preference, the card's label or the media session's
 * state. Every wait on the app is an h.idleUntil with a named condition.
 */
package alarm.dialog

import android.app.AlarmManager
import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import alarm.AlarmController
import android.view.View
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.player.PlayerFragment
import app.media.PlayerHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sleep timer set through the dialog's view model stops playback when it runs out. */
@RunWith(RobolectricTestRunner::class)
class SleepTimerTest {
    @get:Rule
    val h = PlayerHarness()

    /**
     * Reading the Robolectric shadow of the system AlarmManager lets the tests see the scheduled
     * alarm without waiting for real time.
     */
    private val alarms get() = shadowOf(h.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Test
    fun timerPausesPlaybackWhenItRunsOut() {
        h.play(0, h.podcast("ref-0201"))
        h.koin<AlarmDialogViewModel>().saveStopMediaAlarm(15)
        val timer = h.koin<AlarmController>().alarmFramework
        // Fifteen minutes are 900 seconds; the range allows for a second that may pass between the
        // save and the read.
        assertTrue(timer.position in 899..900)
        val alarm = alarms.nextScheduledAlarm!!
        // The same 15 minutes in milliseconds, 900_000, measured from now, with the same
        // one-second allowance.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 899_000..900_000)
        // Sending the alarm's PendingIntent by hand stands for the moment AlarmManager would fire
        // it.
        alarm.operation!!.send()
        h.idleUntil("paused by the timer") { h.sessionState == PlaybackStateCompat.STATE_PAUSED }
    }

    @Test
    fun fullPlayersTimerCardSetsTheTimerAndSaysSo() {
        h.play(0, h.podcast("ref-0202"))
        val full = h.activity.supportFragmentManager.findFragmentByTag("max_player_fragment") as PlayerFragment
        val card = full.binding!!
        // The card must first show its off label, so the later change to the on label proves that
        // the accept button set the timer.
        h.idleUntil("the card") { card.alarmText.text == "Apagado automático" }
        card.alarmCard.performClick()
        h.idleUntil("the timer dialog") { full.childFragmentManager.findFragmentByTag("alarm_dialog")?.view != null }
        full.childFragmentManager.findFragmentByTag("alarm_dialog")!!.requireView().findViewById<View>(R.id.acceptButton).performClick()
        h.idleUntil("the card's word") { card.alarmText.text == "Apagado automático activado" }
        assertTrue(alarms.nextScheduledAlarm != null)
    }

    @Test
    fun theTimerDialogMadeAgainAfterATurnStillTellsThePlayer() {
        h.play(0, h.podcast("ref-0203"))
        val full = h.activity.supportFragmentManager.findFragmentByTag("max_player_fragment") as PlayerFragment
        h.idleUntil("the card") { full.binding!!.alarmText.text == "Apagado automático" }
        full.binding!!.alarmCard.performClick()
        h.idleUntil("the timer dialog") { full.childFragmentManager.findFragmentByTag("alarm_dialog")?.view != null }
        // Recreating the activity stands for a device turn, which rebuilds the player fragment and
        // its child dialog.
        val turned = h.screen.recreate().get()
        lateinit var player: PlayerFragment
        h.idleUntil("the timer dialog made again") {
            // Returning false keeps waiting while the new activity has not yet added its player
            // fragment.
            player = turned.supportFragmentManager.findFragmentByTag("max_player_fragment") as? PlayerFragment ?: return@idleUntil false
            player.childFragmentManager.findFragmentByTag("alarm_dialog")?.view != null
        }
        player.childFragmentManager.findFragmentByTag("alarm_dialog")!!.requireView().findViewById<View>(R.id.acceptButton).performClick()
        // The label of the new fragment changes, so the remade dialog reached the player that
        // exists after the turn.
        h.idleUntil("the card's word") { player.binding!!.alarmText.text == "Apagado automático activado" }
    }

    @Test
    fun cancellingClearsTheTimer() {
        val viewModel = h.koin<AlarmDialogViewModel>()
        viewModel.saveStopMediaAlarm(5)
        // Releasing the alarm framework must remove both the scheduled alarm and the saved key in
        // ser_alarms, as the next two checks require.
        viewModel.cancelStopMediaAlarm.alarmRepository.alarmFramework.release()
        assertNull(alarms.nextScheduledAlarm)
        assertFalse(h.app.getSharedPreferences("ser_alarms", Context.MODE_PRIVATE).contains("stop_media_alarm_millis"))
        // A negative time leaves no timer.
        viewModel.saveStopMediaAlarm(-1)
        assertEquals(null, alarms.nextScheduledAlarm)
    }
}
