package com.nordetor.ser.presentation.screens.passwordremember

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.login.mail.SendMailRepositoryCRCL
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.screens.login.LoginActivity
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.serdata.entities.ErrorEntity
import dialog.GeneralDialogFragment
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import login.SendMail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.nordetor.ser.presentation.screens.login.StandIns
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The forgotten password: from the login's link to the reminder screen, the reminder mail through
 * SendMail and the accounts service, and the confirmation dialog; the mail's error mappings.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordRememberTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule val host = StandIns()

    private fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private fun idle() {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    @Test
    fun reminderMailIsSentAndConfirmed() {
        val intent = Intent(app, LoginActivity::class.java)
            .putExtra("onboardingTypeEntry", OnboardingTypeEntry.Origin(OriginEntity("REGAPP", "ONB", "V1", false), false))
        val activity: FragmentActivity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        all(activity.supportFragmentManager.fragments).filterIsInstance<LoginFragment>().single().binding!!.forgotText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = all(activity.supportFragmentManager.fragments).filterIsInstance<PasswordRememberFragment>().single()
        screen.binding!!.emailInput.binding.editText.setText("oyente@radio.example")
        shadowOf(Looper.getMainLooper()).idle()
        screen.binding!!.sendButton.performClick()
        repeat(80) { if (all(activity.supportFragmentManager.fragments).none { it.tag == "sendMail_ok" }) idle() }
        assertTrue(all(activity.supportFragmentManager.fragments).any { it is GeneralDialogFragment && it.tag == "sendMail_ok" })
    }

    private fun mailError(mail: String): ErrorEntity? {
        val latch = CountDownLatch(1)
        var error: ErrorEntity? = null
        GlobalContext.get().get<SendMail>()(mail, "", "", { error = it; latch.countDown() }, { latch.countDown() })
        repeat(100) { if (!latch.await(50, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle() }
        return error
    }

    @Test
    fun reminderErrorsMapToTheField() {
        assertEquals(ErrorEntity.UserNoExist, mailError("nadie@radio.example"))
        assertEquals(ErrorEntity.InvalidEmail, mailError("nadie-radio.example"))
        val repository = GlobalContext.get().get<SendMailRepositoryCRCL>()
        assertEquals(listOf(2, 12, 0, 0), listOf<Any?>(11.0, 501.1, 11, "KO").map(repository::toErrorCode))
    }
}
