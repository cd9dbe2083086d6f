/*
 * Runs the login screen. On start it either takes the onboarding origin from the launching intent
 * or, when opened from a link, uses a default V1 origin and handles password-reset or
 * account-activation links. The same link parsing runs again in onNewIntent when a link arrives
 * while the screen is already open. View-model states and events come back through renderState and
 * onScreenTransition: a Register state becomes a Success event, and Success routes on
 * origin.obVersion either to closing the screen or to the radio station selector. Facebook and
 * Google sign-in results come back through onActivityResult.
 */
package com.nordetor.ser.presentation.screens.login

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.databinding.LoginActivityBinding
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.HomeViewEntry
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorActivity
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.screen.BaseScreenActivity
import app.signin.GoogleSignInFragment
import com.facebook.CallbackManager
import util.className

class LoginActivity : BaseScreenActivity<LoginActivityBinding, LoginState, LoginEvent>(), NewPasswordDialog.Listener {

    override fun getBindingInflater(): (LayoutInflater) -> LoginActivityBinding =
        LoginActivityBinding::inflate

    /**
     * Resolved from Koin on first access, with no locking around the lazy initializer.
     */
    override val viewModel: LoginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LoginViewModel>()
    }

    /**
     * Created once per activity instance; it gets Facebook login results forwarded from
     * onActivityResult.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Must be assigned before a Success event is handled, because onScreenTransition reads
     * obVersion from it. initViews assigns it on the Origin-entry path and on the link path.
     */
    lateinit var origin: OriginEntity

    /** The onboarding origin this login was opened with; read by LoginFragment. */
    @JvmName("originEntity")
    fun getOrigin(): OriginEntity = origin

    override fun initViews() {
        if (intent.hasExtra(KEY_ONB_ENTRY)) {
            val onboardingEntry = intent?.extras?.get(KEY_ONB_ENTRY) as OnboardingTypeEntry
            if (onboardingEntry is OnboardingTypeEntry.Origin) {
                origin = onboardingEntry.origin!!
            } else {
                // Entries other than Origin skip the login form and go straight to the Success
                // transition.
                viewModel.eventLiveData.setValue(LoginEvent.Success)
            }
        } else {
            // Takes the path segment after "com.co/" up to "?". For ".../com.co/activacion?e=..."
            // this gives "activacion". Without that marker, getOrNull returns null and no link
            // branch matches.
            val resultActivation = intent.data?.toString()?.split("com.co/")?.getOrNull(1)?.split("?")?.get(0)
            // Plain and link launches get a fixed origin whose obVersion "V1" sends a later
            // Success to the radio station selector.
            origin = OnboardingTypeEntry.Origin(OriginEntity("REGAPP", "ONB", "V1", false), false).origin!!
            intent?.data?.let { uri ->
                when (resultActivation) {
                    RESULT_NEW_PASS -> NewPasswordDialog(
                        getNewPasswordEntry(
                            uri
                        )
                    ).show(
                        supportFragmentManager,
                        "newPwdDialog"
                    )
                    RESULT_ACTIVACION -> {
                        // The block runs only when all three values are found in the link.
                        uri.onBactivation { email, socialId, snuserid ->
                            viewModel.activateAccount(email, socialId, snuserid)
                        }
                    }
                }
            }
        }
    }

    override fun renderState(state: LoginState) {
        when (state) {
            is LoginState.Register -> {
                // A Register state is sent on as a Success event, so it follows the same routing
                // as a completed login.
                viewModel.eventLiveData.setValue(LoginEvent.Success)
            }
            else -> Unit
        }
    }

    override fun onScreenTransition(transition: LoginEvent) {
        when (transition) {
            is LoginEvent.Dismissed -> {
                val intent = Intent(
                    this,
                    HomeActivity::class.java
                )
                intent.putExtra("homeEntry", HomeViewEntry.HomeDotStart(1))
                startActivity(intent)
                // Closing the login screen means Back from Home does not return here.
                finish()
            }
            is LoginEvent.Success -> {
                // Versions other than the four listed match no branch and leave the screen open.
                when (origin.obVersion) {
                    "V2", "V4" -> {
                        finish()
                    }
                    "V1", "V3" -> {
                        val intent = Intent(
                            this,
                            RadioStationSelectorActivity::class.java
                        )
                        // The selector gets the origin and the view model's class name, which tell
                        // it where it was started from.
                        intent.putExtra(
                            "radioStationSelectorEntry",
                            RadioStationSelectorViewEntry.Origin(
                                origin,
                                viewModel::class.className(),
                                true
                            )
                        )
                        startActivity(intent)
                        finish()
                    }
                }
            }
            is LoginEvent.ShowError -> {
                showMessage(
                    2131099834,
                    "El correo o la contraseña no son correctos, revisa los datos introducidos"
                )
            }
            else -> Unit
        }
    }

    fun showMessage(color: Int, message: String) {
        binding.messageTop.show(color, message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 101 reach the Facebook callback manager and the Google
        // sign-in fragment.
        if (requestCode == 101) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
            // The Google sign-in that the login and register screens start comes back here.
            GoogleSignInFragment.getInstance().onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Uses the same segment parsing as initViews, for links delivered while this activity
        // already exists. origin is not reassigned here.
        val resultActivation = intent?.data?.toString()?.split("com.co/")?.getOrNull(1)?.split("?")?.get(0)
        intent?.data?.let { uri ->
            when (resultActivation) {
                RESULT_NEW_PASS -> NewPasswordDialog(
                    getNewPasswordEntry(
                        uri
                    )
                ).show(supportFragmentManager, "newPwdDialog")
                RESULT_ACTIVACION -> {
                    uri.onBactivation { email, socialId, snuserid ->
                        viewModel.activateAccount(email, socialId, snuserid)
                    }
                }
            }
        }
    }

    override fun onNewPasswordAccepted(dialog: NewPasswordDialog) {
        dialog.dismiss()
        showMessage(
            2131099834,
            "El correo o la contraseña no son correctos, revisa los datos introducidos"
        )
    }

    companion object {
        private const val KEY_ONB_ENTRY = "onboardingTypeEntry"
        private const val RESULT_NEW_PASS = "modcontrasena"
        private const val RESULT_ACTIVACION = "activacion"

        // Activation link: the e=, c= and k= values follow the path in the second to fourth "&" parts
        private fun Uri.onBactivation(block: (String, String, String) -> Unit) {
            // Example: "…activacion?x&e=a@b&c=7&k=9" splits so that index 1 is "e=a@b", giving
            // email "a@b". A missing part, or one without its key, returns without calling block.
            this.toString().split("&").run {
                val email = linkValue(this, 1, "e=") ?: return
                val socialId = linkValue(this, 2, "c=") ?: return
                val snuserid = linkValue(this, 3, "k=") ?: return
                block(email, socialId, snuserid)
            }
        }

        /**
         * Returns the text after the first occurrence of key, up to any second occurrence. Returns
         * null when the part or the key is absent.
         */
        private fun linkValue(parts: List<String>, index: Int, key: String): String? =
            parts.getOrNull(index)?.split(key)?.getOrNull(1)

        // New password link: the e=, c= and k= values are in the first three "&" parts
        private fun getNewPasswordEntry(uri: Uri): NewPasswordEntry {
            var newPasswordEntry: NewPasswordEntry

            uri.toString().split("&").run {
                // Missing values become empty strings instead of stopping, so the dialog still
                // opens. Index 0 also holds the path, so "…modcontrasena?e=a@b" still yields
                // "a@b".
                val email = linkValue(this, 0, "e=") ?: ""
                val code = linkValue(this, 1, "c=") ?: ""
                val key = linkValue(this, 2, "k=") ?: ""
                newPasswordEntry = NewPasswordEntry(
                    email,
                    code,
                    key
                )
            }
            return newPasswordEntry
        }
    }
}
