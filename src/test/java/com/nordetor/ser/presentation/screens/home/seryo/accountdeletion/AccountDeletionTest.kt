package com.nordetor.ser.presentation.screens.home.seryo.accountdeletion

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.activity.AccountDeletedActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Account deletion: the profile's unsubscribe screen checks the subscription and asks for the
 * deletion mail; the mailed link opens AccountDeletedActivity, which releases the account.
 */
@RunWith(RobolectricTestRunner::class)
class AccountDeletionTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    @Before
    fun pointAtStandIns() {
        server = StubServer.start()
        System.setProperty("ser.api.redirect", "http://127.0.0.1:${server.port}")
        System.setProperty("ser.probe.host", "127.0.0.1")
        System.setProperty("ser.probe.port", server.port.toString())
    }

    @After
    fun stop() {
        server.stop()
        listOf("ser.api.redirect", "ser.probe.host", "ser.probe.port").forEach(System::clearProperty)
        GlobalContext.stopKoin()
    }

    private fun runUntil(done: () -> Boolean) {
        repeat(80) {
            if (done()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        }
    }

    /** The events of the unsubscribe screen's view model for the logged user [email]. */
    private fun unsubscribeEvents(email: String, sendMail: Boolean): List<UnsubscribeEvent> {
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("email", email).commit()
        val viewModel = GlobalContext.get().get<UnsubscribeProfileViewModel>()
        val events = mutableListOf<UnsubscribeEvent>()
        viewModel.eventLiveData.observeForever { (it as? UnsubscribeEvent)?.let(events::add) }
        runUntil { events.isNotEmpty() }
        if (sendMail) {
            events.clear()
            viewModel.sendUnregisterMail()
            runUntil { events.isNotEmpty() }
        }
        return events
    }

    @Test
    fun unsubscribeChecksTheSubscriptionAndSendsTheMail() {
        assertEquals(listOf(UnsubscribeEvent.NoUnsubscribeText(isSubscribed = true)), unsubscribeEvents("suscriptor@radio.example", false))
        // The deletion mail goes out for a known account; an unknown one reports the error.
        assertEquals(emptyList<UnsubscribeEvent>(), unsubscribeEvents("oyente@radio.example", true))
        assertEquals(listOf(UnsubscribeEvent.ErrorState), unsubscribeEvents("nadie@radio.example", true))
    }

    private fun deletionLink(key: String): AccountDeletedActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.radio.com.co/baja?e=oyente@radio.example&c=1001&k=$key&r=app"))
            .setClass(app, AccountDeletedActivity::class.java)
        return Robolectric.buildActivity(AccountDeletedActivity::class.java, intent).setup().get()
    }

    @Test
    fun mailedLinkReleasesTheAccountOnce() {
        val wrong = deletionLink("otra")
        runUntil { wrong.binding.loadingView.visibility != View.VISIBLE }
        assertEquals(View.GONE, wrong.binding.contentDeleted.visibility)
        val activity = deletionLink("k1001")
        runUntil { activity.binding.contentDeleted.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.contentDeleted.visibility)
        // The account is gone: the same link cannot release it again.
        val again = deletionLink("k1001")
        runUntil { again.binding.loadingView.visibility != View.VISIBLE }
        assertEquals(View.GONE, again.binding.contentDeleted.visibility)
    }
}
