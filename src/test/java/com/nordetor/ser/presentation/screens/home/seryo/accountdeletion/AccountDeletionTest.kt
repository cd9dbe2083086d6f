package com.nordetor.ser.presentation.screens.home.seryo.accountdeletion

import android.content.Intent
import android.net.Uri
import android.view.View
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.activity.AccountDeletedActivity
import com.nordetor.serdata.entities.ErrorEntity
import app.unregister.UnregisterMailUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import com.nordetor.ser.presentation.screens.login.loginError
import testsupport.StandIns
import testsupport.tapLink
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Account deletion: from Mi SER's profile, the request screen asks for the deletion mail whose
 * link releases the account; the unsubscribe screen checks the subscription and asks for the
 * deletion mail; the mailed link opens AccountDeletedActivity, which releases the account.
 */
@RunWith(RobolectricTestRunner::class)
class AccountDeletionTest {
    @get:Rule val host = StandIns()
    private val app = host.app

    /** The subscription check of the unsubscribe screen's view model for the logged user [email]. */
    private fun subscriptionShown(email: String): List<UnsubscribeEvent> {
        host.preferences.edit().putString("email", email).commit()
        val events = mutableListOf<UnsubscribeEvent>()
        GlobalContext.get().get<UnsubscribeProfileViewModel>().eventLiveData.observeForever { (it as? UnsubscribeEvent)?.let(events::add) }
        host.runUntil { events.isNotEmpty() }
        return events
    }

    /** The first result entry of the deletion mail (sendMailBaja) the screen asks for [email]. */
    private fun deletionMail(email: String): Any? {
        var answer: Any? = null
        CoroutineScope(Dispatchers.IO).launch {
            GlobalContext.get().get<UnregisterMailUseCase>()(email, { answer = it.output.entity.result[0] }, { answer = it })
        }
        host.runUntil { answer != null }
        return answer
    }

    @Test
    fun unsubscribeChecksTheSubscriptionAndSendsTheMail() {
        assertEquals(listOf(UnsubscribeEvent.NoUnsubscribeText(isSubscribed = true)), subscriptionShown("suscriptor@radio.example"))
        assertEquals(listOf(UnsubscribeEvent.NoUnsubscribeText(isSubscribed = false)), subscriptionShown("oyente@radio.example"))
        assertEquals(listOf("ok", "ko"), listOf(deletionMail("oyente@radio.example"), deletionMail("nadie@radio.example")))
    }

    @Test
    fun profileAsksForTheDeletionWhoseMailedLinkCompletesIt() {
        val zone = ZoneHost()
        try {
            val navHost = zone.openProfile()
            navHost.childFragmentManager.fragments.filterIsInstance<EditProfileFragment>().single().binding!!.deleteAccountView.performClick()
            zone.idle()
            val request = navHost.childFragmentManager.fragments.filterIsInstance<UnsubscribeFragment>().single()
            repeat(40) { if (request.binding?.scrollView?.visibility != View.VISIBLE) zone.idle(2) }
            tapLink(request.binding!!.linkText, app.getString(R.string.legal_unsubscribe_here))
            val mails = zone.standIns.server.mailedLinks
            repeat(40) { if (mails.none { "baja" in it }) zone.idle(2) }
            // The mailed link releases the account.
            val link = mails.single { "baja" in it && "oyente@radio.example" in it }
            // The app left for a moment (a link opened in the browser) and come back to: the screen stays.
            zone.homes.last().pause().resume()
            zone.idle()
            assertEquals(request, navHost.childFragmentManager.primaryNavigationFragment)
            val released = Robolectric.buildActivity(AccountDeletedActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, AccountDeletedActivity::class.java)).setup().get()
            repeat(40) { if (released.binding.contentDeleted.visibility != View.VISIBLE) zone.idle(2) }
            assertEquals(View.VISIBLE, released.binding.contentDeleted.visibility)
            assertEquals(ErrorEntity.UserNoExist, zone.standIns.loginError("oyente@radio.example", "escucha123"))
        } finally {
            zone.stop()
        }
    }

    /** The mailed link opened from the mail app: the manifest's link filter leads it to the deletion screen. */
    private fun deletionLink(query: String) = host.openLink("https://www.radio.com.co/baja?$query") as AccountDeletedActivity

    @Test
    fun mailedLinkReleasesTheAccount() {
        // A link without its r makes no call: only the error shows.
        val incomplete = deletionLink("e=oyente@radio.example&c=1001&k=k1001")
        assertEquals(View.GONE to View.GONE, incomplete.binding.contentDeleted.visibility to incomplete.binding.loadingView.visibility)
        val activity = deletionLink("e=oyente@radio.example&c=1001&k=k1001&r=app")
        host.runUntil { activity.binding.contentDeleted.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.contentDeleted.visibility)
        // The account is gone from the service: its mail no longer logs in.
        assertEquals(ErrorEntity.UserNoExist, host.loginError("oyente@radio.example", "escucha123"))
    }
}
