package com.nordetor.ser.presentation.screens.register

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import com.nordetor.ser.presentation.screens.login.LoginActivity
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.privacy.terms.LegalTermsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import privacy.InfoDialogFragment
import privacy.PrivacyPolicyWebFragment
import privacy.PrivacySummaryFragment
import testsupport.StandIns

/**
 * The privacy screens of the registration: the terms dialog and the privacy summary from the
 * register form, then a consent's extra information and the privacy policy page from the
 * consents screen that the form leads to.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyScreensTest {
    @get:Rule val host = StandIns()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tapLink(view: TextView, link: String) {
        val text = view.text as Spanned
        val start = text.toString().indexOf(link)
        text.getSpans(start, start + link.length, ClickableSpan::class.java).single().onClick(view)
        idle()
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun privacyScreensOfTheRegistration() {
        val intent = Intent(host.app, LoginActivity::class.java)
            .putExtra("onboardingTypeEntry", OnboardingTypeEntry.Origin(OriginEntity("REGAPP", "ONB", "V1", false), false))
        val controller = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        val activity = controller.get()
        idle()
        host.shown(activity).filterIsInstance<LoginFragment>().single().binding!!.registerButton.performClick()
        idle()
        val form = host.shown(activity).filterIsInstance<RegisterFragment>().single()

        // The terms under the form: the title link and the privacy preferences button open the terms dialog.
        tapLink(form.binding!!.termsAdvise, activity.getString(R.string.login_title))
        val terms = form.childFragmentManager.findFragmentByTag("legal_terms") as LegalTermsDialog
        assertTrue(terms.dialog!!.isShowing)
        assertEquals(activity.getString(R.string.preference_description), terms.binding.textView.text.toString())
        terms.binding.switchView.performClick()
        idle()
        assertEquals(null, form.childFragmentManager.findFragmentByTag("legal_terms"))
        form.binding!!.btnRegisterMail.performClick()
        idle()
        assertTrue(form.childFragmentManager.findFragmentByTag("legal_terms") is LegalTermsDialog)
        (form.childFragmentManager.findFragmentByTag("legal_terms") as LegalTermsDialog).binding.switchView.performClick()
        idle()

        // "Cambiar preferencias" opens the privacy summary page; its close button hands it back to the form.
        form.binding!!.btnDeleteSingOut.performClick()
        idle()
        val summary = form.childFragmentManager.findFragmentByTag("privacy_summary") as PrivacySummaryFragment
        assertTrue(summary.dialog!!.isShowing)
        val summaryPage = summary.requireView().findViewById<android.webkit.WebView>(R.id.webview)
        assertEquals("https://news.example/especiales/2022/app_news/privacidad/privacidad-resumen.html", shadowOf(summaryPage).lastLoadedUrl)
        summary.requireView().findViewById<View>(R.id.close_button).performClick()
        idle()
        assertEquals(null, form.childFragmentManager.findFragmentByTag("privacy_summary"))

        // The consents of the birthday.
        form.onDateSet(DatePicker(activity), 1990, 0, 5)
        host.runUntil { form.viewModel.validationState().consentList.isNotEmpty() }
        form.binding!!.btnPrivacyPrefDef.performClick()
        idle()
        val consents = host.shown(activity).filterIsInstance<PrivacyPreferencesFragment>().single()
        idle()

        // A consent's name with its info icon opens its extra information.
        texts(consents.binding!!.recyclerView).first { it.text.startsWith("Comunicaciones de terceros") }.performClick()
        idle()
        val info = consents.childFragmentManager.findFragmentByTag("additionalInfo") as InfoDialogFragment
        assertTrue(info.dialog!!.isShowing)
        assertEquals("Recibir ofertas de empresas del grupo", info.itemDescription)
        assertEquals(activity.getString(R.string.info_dialog_title), info.binding.headerTitle.text.toString())
        info.binding.headerImageView.performClick()
        idle()
        assertEquals(null, consents.childFragmentManager.findFragmentByTag("additionalInfo"))

        // The policy link of the description opens the privacy policy page.
        tapLink(consents.binding!!.descriptionView, activity.getString(R.string.copypoint_0_txt_policy_link))
        val policy = consents.childFragmentManager.findFragmentByTag("privacyPolicy") as PrivacyPolicyWebFragment
        assertTrue(policy.dialog!!.isShowing)
        assertEquals("https://news.example/politica-privacidad/", shadowOf(policy.binding.webview).lastLoadedUrl)
        policy.binding.closeButton.performClick()
        idle()
        assertEquals(null, consents.childFragmentManager.findFragmentByTag("privacyPolicy"))

        // The terms dialog's choices come back to the form, each list in its own place.
        form.onConsentsChanged(arrayListOf(PreferencesPrivacy(idAuto = "robinson", selected = true)), arrayListOf(PreferencesPrivacy(idAuto = "robinson3", selected = false)))
        assertEquals(listOf("1", "0"), listOf(form.viewModel.robinsonFlag(), form.viewModel.robinson3Flag()))

        // The phone turned with a consent's information open: the system makes it again, with its text.
        texts(consents.binding!!.recyclerView).first { it.text.startsWith("Comunicaciones de terceros") }.performClick()
        idle()
        val turned = controller.recreate().get()
        idle()
        val again = host.shown(turned).filterIsInstance<InfoDialogFragment>().single()
        assertEquals("Recibir ofertas de empresas del grupo", again.itemDescription)
        assertTrue(again.dialog!!.isShowing)
    }
}
