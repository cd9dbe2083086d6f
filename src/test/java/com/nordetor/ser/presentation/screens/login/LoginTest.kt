/*
 * Drives the login flows end to end. It covers login by mail from an onboarding intent, activation
 * and new-password links opened as VIEW intents, and Google sign-in launched from the login and
 * register screens. It also calls LoginViewModel and UserSessionRepository directly. Each flow
 * ends by checking the next started activity and the user data written to host.preferences.
 * Asynchronous steps are awaited with host.runUntil or by idling the main looper before asserting.
 */
package com.nordetor.ser.presentation.screens.login

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.repository.UserSessionRepository
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorActivity
import com.nordetor.ser.presentation.screens.register.RegisterFragment
import com.nordetor.serdata.entities.ErrorEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandIns
import testsupport.idle
import testsupport.loginScreen
import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status

/**
 * The login by mail from the welcome's intent, through LoginActivity, LoginFragment, LoginViewModel,
 * LoginUseCase and UserSessionRepository to the accounts service of the stand-in server; from the
 * start, the login with the Google button (login by social provider).
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * The JUnit rule supplies the app, the preferences, runUntil and the screen helpers used
     * throughout.
     */
    @get:Rule val host = StandIns()
    private val app = host.app

    /**
     * Builds the LoginActivity intent with an Origin entry carrying the given version. It idles
     * the main looper so the fragment is attached, then requires exactly one LoginFragment.
     */
    private fun loginScreen(version: String): Pair<FragmentActivity, LoginFragment> {
        val intent = Intent(app, LoginActivity::class.java)
            .putExtra("onboardingTypeEntry", OnboardingTypeEntry.Origin(OriginEntity("REGAPP", "ONB", version, false), false))
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to host.shown(activity).filterIsInstance<LoginFragment>().single()
    }

    @Test
    fun mailLoginStoresTheUserAndOpensTheStationChoice() {
        val (activity, fragment) = loginScreen("V1")
        fragment.binding!!.apply {
            mailField.binding.editText.setText("oyente@radio.example")
            passwordField.binding.editText.setText("escucha123")
            rememberBox.isChecked = true
            // Idling lets the text and checkbox changes be processed before the button reads them.
            shadowOf(Looper.getMainLooper()).idle()
            loginButton.performClick()
        }
        // The activity finishing marks the end of the login. Only after that is the next started
        // activity checked.
        host.runUntil { activity.isFinishing }
        assertEquals(RadioStationSelectorActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        val preferences = host.preferences
        // The checked remember box shows up here as the stored "remember" flag being true.
        assertEquals(listOf("1001", "Oyente de prueba", "oyente@radio.example", "1990-05-17", true),
            listOf(preferences.getString("userid", null), preferences.getString("name", null),
                preferences.getString("email", null), preferences.getString("birthday", null), preferences.getBoolean("remember", false)))
    }

    /** The mailed link opened from the mail app: the manifest's link filter leads it to the login. */
    private fun linkScreen(link: String): FragmentActivity = host.openLink(link) as LoginActivity

    @Test
    fun activationLinkActivatesAndLogsIn() {
        // The pending account cannot log in until its mailed link is opened.
        val activity = linkScreen("https://www.radio.com.co/activacion?x&e=pendiente@radio.example&c=1002&k=k1002")
        host.runUntil { activity.isFinishing }
        assertEquals(RadioStationSelectorActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals("1002", host.preferences.getString("userid", null))
        // After activation, the same password "x" gives ActivateWithoutPwd. Without the link,
        // refusedLoginsMapToTheirErrors gets ActivationPending for this mail.
        assertEquals(ErrorEntity.ActivateWithoutPwd, host.loginError("pendiente@radio.example", "x"))
        // A link whose key is not the account's: the login shows its error.
        val wrong = linkScreen("https://www.radio.com.co/activacion?x&e=oyente@radio.example&c=1001&k=otra")
        // Waits until the error text appears anywhere in the window's view tree.
        host.runUntil { "El correo o la contraseña no son correctos, revisa los datos introducidos" in host.texts(wrong.window.decorView) }
        assertTrue("El correo o la contraseña no son correctos, revisa los datos introducidos" in host.texts(wrong.window.decorView))
    }

    @Test
    fun newPasswordLinkChangesThePassword() {
        // The BROWSABLE category is set so the intent matches the activity's link filter, the same
        // way a browser or mail app would launch it.
        val screen = host.launch(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.radio.com.co/modcontrasena?e=oyente@radio.example&c=1001&k=k1001")).addCategory(Intent.CATEGORY_BROWSABLE))
        shadowOf(Looper.getMainLooper()).idle()
        // The phone turned with the dialog open: the system makes it again, with the link's entry.
        val activity = screen.recreate().get() as FragmentActivity
        shadowOf(Looper.getMainLooper()).idle()
        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<NewPasswordDialog>()
        // Recreation can leave more than one NewPasswordDialog, so every one is checked to carry
        // key "k1001".
        assertTrue(dialogs.isNotEmpty() && dialogs.all { it.entry.key == "k1001" })
        val dialog = activity.supportFragmentManager.findFragmentByTag("newPwdDialog") as NewPasswordDialog
        assertEquals(NewPasswordEntry("oyente@radio.example", "1001", "k1001"), dialog.entry)
        dialog.binding.etPass.binding.editText.setText("nueva456")
        dialog.binding.etRepeatPass.binding.editText.setText("nueva456")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.btSave.performClick()
        // The dialog removes itself once the save finishes.
        host.runUntil { !dialog.isAdded }
        // The new password now logs in, and the old one is refused with PwdInvalid.
        assertEquals(null, host.loginError("oyente@radio.example", "nueva456"))
        assertEquals(ErrorEntity.PwdInvalid, host.loginError("oyente@radio.example", "escucha123"))
    }

    @Test
    fun googleSignInOpensFromTheRegisterForm() {
        val (activity, fragment) = loginScreen("V1")
        fragment.binding!!.registerButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        host.shown(activity).filterIsInstance<RegisterFragment>().single().binding!!.btnSocialLogin.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Play services takes the app (its version is declared) and asks for its sign-in screen, which the app declares.
        val signIn = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
            app.packageManager.resolveActivity(signIn, 0)?.activityInfo?.name)
    }

    @Test
    fun googleButtonLogsInWithTheProvidersAccount() {
        val (activity, login) = host.loginScreen()
        login.binding!!.googleButton.performClick()
        host.idle()
        // The sign-in screen of Google answers with the account the user picked.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // The result must come back under request code 101 for the screen to handle it.
        assertEquals(101, signIn.requestCode)
        val account = GoogleSignInAccount.zaa("google-1003", "token-social", "suscriptor@radio.example", "Suscriptor",
            null, null, null, 4102444800L, "suscriptor", emptySet<Scope>())
        // The result intent carries the account and a success status as extras, completing the
        // social login.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        host.runUntil { activity.isFinishing }
        assertEquals(RadioStationSelectorActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals("1003", host.preferences.getString("userid", null))
    }

    /** The events of one social login through LoginViewModel (the sign-in stand-in's result). */
    private fun socialLogin(mail: String, providerUserId: String): List<Any> {
        // Each call fetches LoginViewModel from Koin. Observers are added before login() and are
        // never removed.
        val viewModel = GlobalContext.get().get<LoginViewModel>()
        val seen = mutableListOf<Any>()
        // Loading events are skipped, so the wait below ends on the first real outcome. Callers
        // then use single() to require that only one arrived.
        viewModel.eventLiveData.observeForever { if (it !is LoginEvent.Loading) seen.add(it) }
        viewModel.loginLiveData.observeForever { seen.add(it) }
        viewModel.login("", mail, providerUserId, "token-social", "google.com", "REGAPP", "ONB")
        host.runUntil { seen.isNotEmpty() }
        return seen
    }

    @Test
    fun socialLoginAttachesTheProviderOrAsksForTheData() {
        assertTrue(socialLogin("suscriptor@radio.example", "google-1003").single() is LoginState.Login)
        assertEquals("1003", host.preferences.getString("userid", null))
        // A mail account without this provider: the provider is attached (userAttachRS), then it logs in.
        assertTrue(socialLogin("oyente@radio.example", "google-1001").single() is LoginState.Login)
        // Once the provider is attached, the same social login succeeds again.
        assertTrue(socialLogin("oyente@radio.example", "google-1001").single() is LoginState.Login)
        // No account: the data-completion screen gets what the provider gave.
        val missing = socialLogin("nuevo@radio.example", "google-2000").single() as LoginEvent.NotRegisteredData
        assertEquals(listOf("nuevo@radio.example", "google-2000", "google.com"), listOf(missing.email, missing.userId, missing.idSocial))
    }

    @Test
    fun refusedLoginsMapToTheirErrors() {
        assertEquals(ErrorEntity.UserNoExist, host.loginError("nadie@radio.example", "x"))
        assertEquals(ErrorEntity.PwdInvalid, host.loginError("oyente@radio.example", "mala"))
        assertEquals(ErrorEntity.ActivationPending, host.loginError("pendiente@radio.example", "x"))
        assertEquals(ErrorEntity.InvalidEmail, host.loginError("no-es-un-correo", "x"))
        val repository = GlobalContext.get().get<UserSessionRepository>()
        // mapErrorCode takes Any? and the value's type matters. For example, 87.0 as a Double maps
        // to 1, but 87 as an Int maps to 0. Strings such as "TKREQ" are mapped too.
        assertEquals(listOf(1, 2, 3, 4, 5, 7, 8, 15, 16, 0),
            listOf<Any?>(87.0, 14.0, 80.0, 0.0, "TKREQ", "AddRS", "AttRS", 703.0, 120.0, 87).map(repository::mapErrorCode))
    }
}
