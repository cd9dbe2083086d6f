package com.nordetor.ser.presentation.screens.home.seryo.accountdeletion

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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Account deletion: the profile's unsubscribe screen checks the subscription and asks for the
 * deletion mail; the mailed link opens AccountDeletedActivity, which releases the account.
 */
@RunWith(RobolectricTestRunner::class)
class AccountDeletionTest {
    @get:Rule val host = StandIns()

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
