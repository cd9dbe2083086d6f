/*
 * Covers the password reminder from two sides. One is the screen flow from the login's forgot link
 * to PasswordRememberFragment and the "sendMail_ok" dialog. The other is direct calls to the
 * SendMail use case and to SendMailRepositoryCRCL's code mapping. The screen steps idle the main
 * looper between actions so navigation and typed text land first, and the send waits with runUntil
 * for the asynchronous reply.
 */
package com.nordetor.ser.presentation.screens.passwordremember

import android.content.Intent
import android.os.Looper
import app.login.mail.SendMailRepositoryCRCL
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.screens.login.LoginActivity
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.serdata.entities.ErrorEntity
import dialog.GeneralDialogFragment
import login.SendMail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import testsupport.StandIns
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
    @get:Rule val host = StandIns()
    private val app = host.app

    @Test
    fun reminderMailIsSentAndConfirmed() {
        val intent = Intent(app, LoginActivity::class.java)
            .putExtra("onboardingTypeEntry", OnboardingTypeEntry.Origin(OriginEntity("REGAPP", "ONB", "V1", false), false))
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        host.shown(activity).filterIsInstance<LoginFragment>().single().binding!!.forgotText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.shown(activity).filterIsInstance<PasswordRememberFragment>().single()
        // The email field is a custom view: the text goes into the EditText inside its own
        // binding.
        screen.binding!!.emailInput.binding.editText.setText("oyente@radio.example")
        shadowOf(Looper.getMainLooper()).idle()
        screen.binding!!.sendButton.performClick()
        // The confirmation is recognized only by its fragment tag, so it is polled until a
        // fragment tagged "sendMail_ok" is shown.
        host.runUntil { host.shown(activity).any { it.tag == "sendMail_ok" } }
        assertTrue(host.shown(activity).any { it is GeneralDialogFragment && it.tag == "sendMail_ok" })
    }

    private fun mailError(mail: String): ErrorEntity? {
        var answer: Any? = null
        // SendMail is called with the address and two empty strings. The error callback stores the
        // ErrorEntity and the success callback stores Unit, so answer is non-null once either has
        // run.
        GlobalContext.get().get<SendMail>()(mail, "", "", { answer = it }, { answer = Unit })
        host.runUntil { answer != null }
        // The safe cast turns a success into null, so a null result means the mail went out.
        return answer as? ErrorEntity
    }

    @Test
    fun reminderErrorsMapToTheField() {
        // An unknown but well-formed address maps to UserNoExist; an address without "@" maps to
        // InvalidEmail.
        assertEquals(ErrorEntity.UserNoExist, mailError("nadie@radio.example"))
        assertEquals(ErrorEntity.InvalidEmail, mailError("nadie-radio.example"))
        val repository = GlobalContext.get().get<SendMailRepositoryCRCL>()
        // toErrorCode takes raw codes of any type: 11.0 gives 2 and 501.1 gives 12, while the Int
        // 11 and the string "KO" both give 0, so the same eleven is not recognized as an Int.
        assertEquals(listOf(2, 12, 0, 0), listOf<Any?>(11.0, 501.1, 11, "KO").map(repository::toErrorCode))
    }
}
