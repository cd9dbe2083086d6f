/*
 * Tests registration across the screens, the view models and the server. The first test goes
 * through the UI in order: the login's register button, the form, a birthday that loads the
 * consents, the consents screen, then the filled form. It waits for the confirmation dialog and
 * replays the mailed activation link into a new LoginActivity. The second drives RegisterViewModel
 * directly with social account data and registers the same mail twice. The third sets consent and
 * opposition lists on RegisterViewModel2 and reads its consent string and flags. host.runUntil
 * covers every step whose result arrives asynchronously.
 */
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
import testsupport.idle
import testsupport.loginScreen
import testsupport.pickDate
import testsupport.screen
import android.net.Uri
import org.junit.Assert.assertTrue
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Registration with consents: from the start, a registration by mail (the consents offered for the
 * birthday, userAdd, the activation mail whose link logs the account in); the social registration
 * of the data-completion screen (userAddRS), and the form's consent string and flags.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    @get:Rule val host = StandIns()

    @Test
    fun mailRegistrationIsSentAndItsMailedLinkLogsIn() {
        val (activity, login) = host.loginScreen()
        login.binding!!.registerButton.performClick()
        host.idle()
        val form = host.screen<RegisterFragment>(activity)
        form.binding!!.callBirthday.binding.editText.performClick()
        pickDate(1990, 0, 5)
        // The consents for a birthday are fetched asynchronously, so the consents button is only
        // tapped once the list is filled.
        host.runUntil { form.viewModel.validationState().consentList.isNotEmpty() }
        // The consents offered for the birthday, all accepted.
        form.binding!!.btnPrivacyPrefDef.performClick()
        host.idle()
        val consents = host.screen<PrivacyPreferencesFragment>(activity)
        // The consents reach the screen through its navigation arguments, in this order.
        assertEquals(listOf("robinson3", "b", "a"), consents.navArgs.entryArg.listConsent.map { it.idAuto })
        consents.binding!!.button.performClick()
        host.idle()
        // The form is looked up again after coming back from the consents screen instead of
        // reusing the earlier reference.
        host.screen<RegisterFragment>(activity).binding!!.apply {
            callMail.binding.editText.setText("nueva@radio.example")
            callPassword.binding.editText.setText("clave123")
            callPasswordRepeat.binding.editText.setText("clave123")
            checkBoxPrivacy.isChecked = true
            btnLoginOneStep.performClick()
        }
        // userAdd, then the activation mail: the form tells to confirm it.
        host.runUntil { host.shown(activity).any { it.tag == "dialog_register_confirmation" } }
        assertTrue(host.shown(activity).any { it.tag == "dialog_register_confirmation" })
        // single() fails unless exactly one mailed link mentions both the activation path and the
        // new address.
        val link = host.server.mailedLinks.single { "activacion" in it && "nueva@radio.example" in it }
        // The mailed link activates the account and logs it in.
        val linked = Robolectric.buildActivity(LoginActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(host.app, LoginActivity::class.java)).setup().get()
        host.runUntil { linked.isFinishing }
        assertEquals(RadioStationSelectorActivity::class.java.name, shadowOf(host.app).nextStartedActivity?.component?.className)
        // The stored userid must equal the link's c parameter. For example, a link containing
        // "&c=42&t=x" gives "42".
        assertEquals(link.substringAfter("&c=").substringBefore("&"), host.preferences.getString("userid", null))
    }

    @Test
    fun socialRegistrationWithTheOfferedConsents() {
        val viewModel = GlobalContext.get().get<RegisterViewModel>()
        val events = mutableListOf<Any>()
        // Observing forever records every value posted, not just the latest one, so the test can
        // wait for Reject among them.
        viewModel.eventLiveData.observeForever { events.add(it) }
        viewModel.validation.apply {
            mail = "nueva@radio.example"; snuserid = "google-3000"; idSocial = "google.com"; token = "token-social"
            birthday = "05/01/1990"; cbChecked = true
        }
        // The view model's own callbacks are passed, so the answer fills validation exactly as the
        // screen would.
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
        // The second attempt is judged by registerOK on registerData rather than by the events,
        // which were cleared.
        host.runUntil { viewModel.registerData.value?.registerOK == false }
        assertEquals(false, viewModel.registerData.value?.registerOK)
    }

    @Test
    fun consentsAndFlagsOfTheForm() {
        val viewModel = GlobalContext.get().get<RegisterViewModel2>()
        fun p(id: String, selected: Boolean) = PreferencesPrivacy(idAuto = id, selected = selected)
        viewModel.validationState().consentList = listOf(p("a", true), p("robinson", true), p("b", true), p("titular", false))
        viewModel.validationState().oppositeList = listOf(p("c", true), p("robinson3", false))
        // Traced: a, b and c are selected. robinson is selected too but is left out, and titular
        // and robinson3 are unselected, giving "a_b_c".
        assertEquals("a_b_c", viewModel.selectedConsents())
        // robinson selected gives "1"; robinson3 and titular unselected give "0".
        assertEquals(listOf("1", "0", "0"), listOf(viewModel.robinsonFlag(), viewModel.robinson3Flag(), viewModel.titularFlag()))
        viewModel.validationState().consentList = listOf(p("ROBINSON", false), p("b", false))
        viewModel.validationState().oppositeList = listOf(p("robinson3", true))
        // Nothing selected gives an empty string, not a lone separator.
        assertEquals("", viewModel.selectedConsents())
        // The flags follow the new lists: robinson3 is now selected and gives "1".
        assertEquals(listOf("0", "1"), listOf(viewModel.robinsonFlag(), viewModel.robinson3Flag()))
    }
}
