package com.nordetor.ser.presentation.screens.register

import android.content.Intent
import android.os.Looper
import android.widget.DatePicker
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.entities.PreferencePrivacyViewEntity
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import com.nordetor.ser.presentation.screens.login.LoginActivity
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import login.LoginUseCase
import org.junit.Assert.assertEquals
import testsupport.StandIns
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Registration with consents: the consents offered by the service (getPreferencias) for a
 * birthday, the social registration of the data-completion screen (userAddRS), and the form's
 * consent string and flags.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    @get:Rule val host = StandIns()

    @Test
    fun mailRegisterFormLeadsToTheConsentsOfItsBirthday() {
        val intent = Intent(host.app, LoginActivity::class.java)
            .putExtra("onboardingTypeEntry", OnboardingTypeEntry.Origin(OriginEntity("REGAPP", "ONB", "V1", false), false))
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        host.shown(activity).filterIsInstance<LoginFragment>().single().binding!!.registerButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = host.shown(activity).filterIsInstance<RegisterFragment>().single()
        form.onDateSet(DatePicker(activity), 1990, 0, 5)
        host.runUntil { form.viewModel.validationState().consentList.isNotEmpty() }
        form.binding!!.callMail.binding.editText.setText("nueva@radio.example")
        form.binding!!.callPassword.binding.editText.setText("clave123")
        form.binding!!.btnLoginOneStep.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val consents = host.shown(activity).filterIsInstance<PrivacyPreferencesFragment>().single().requireArguments()
            .getParcelable<PreferencePrivacyViewEntity>("entryArg")!!
        assertEquals(listOf("robinson3", "b", "a"), consents.listConsent.map { it.idAuto })
        assertEquals("05/01/1990" to "nueva@radio.example", form.viewModel.validationState().let { it.birthday to it.mail })
    }

    @Test
    fun socialRegistrationWithTheOfferedConsents() {
        val viewModel = GlobalContext.get().get<RegisterViewModel>()
        val events = mutableListOf<Any>()
        viewModel.eventLiveData.observeForever { events.add(it) }
        viewModel.validation.apply {
            mail = "nueva@radio.example"; snuserid = "google-3000"; idSocial = "google.com"; token = "token-social"
            birthday = "05/01/1990"; cbChecked = true
        }
        viewModel.preferencesCrcl.getPreferences("05/01/1990", "REGAPP", viewModel::errorBirthday, viewModel::successPreferences)
        host.runUntil { viewModel.validation.listConst.isNotEmpty() }
        // The service's c (opposition), the robinson entry added, the list reversed, the holder last.
        assertEquals(listOf("robinson", "c", "titular"), viewModel.validation.listOp.map { it.idAuto })
        viewModel.continueAction()
        host.runUntil { ConsentState.Reject in events }
        assertEquals(ConsentState.Reject, events.last())
        // The new account logs in with its provider.
        var error: Any? = "pending"
        GlobalContext.get().get<LoginUseCase>().loginWithSocial("nueva@radio.example", "google-3000", "google.com", "REGAPP", "t",
            { error = it }, { error = null })
        host.runUntil { error != "pending" }
        assertEquals(null, error)
        // The same mail cannot register twice.
        events.clear()
        viewModel.continueAction()
        host.runUntil { viewModel.registerData.value?.registerOK == false }
        assertEquals(false, viewModel.registerData.value?.registerOK)
    }

    @Test
    fun consentsAndFlagsOfTheForm() {
        val viewModel = GlobalContext.get().get<RegisterViewModel2>()
        fun p(id: String, selected: Boolean) = PreferencesPrivacy(idAuto = id, selected = selected)
        viewModel.validationState().consentList = listOf(p("a", true), p("robinson", true), p("b", true), p("titular", false))
        viewModel.validationState().oppositeList = listOf(p("c", true), p("robinson3", false))
        assertEquals("a_b_c", viewModel.selectedConsents())
        assertEquals(listOf("1", "0", "0"), listOf(viewModel.robinsonFlag(), viewModel.robinson3Flag(), viewModel.titularFlag()))
        viewModel.validationState().consentList = listOf(p("ROBINSON", false), p("b", false))
        viewModel.validationState().oppositeList = listOf(p("robinson3", true))
        assertEquals("", viewModel.selectedConsents())
        assertEquals(listOf("0", "1"), listOf(viewModel.robinsonFlag(), viewModel.robinson3Flag()))
    }
}
