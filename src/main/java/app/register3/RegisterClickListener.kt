package app.register3

import android.view.View
import com.nordetor.ser.presentation.screens.register.RegisterFragment
import com.nordetor.ser.presentation.screens.register.RegisterViewModel
import com.nordetor.ser.presentation.screens.register.RegisterViewState

/**
 * Action 0 starts Google sign-in. Any other action opens privacy configuration.
 */
class RegisterClickListener(
    private val fragment: RegisterFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = fragment.activity
                val callback: Function1<Int, Unit> = object : Function1<Int, Unit> {
                    override fun invoke(p1: Int) {
                        // Only sign-in results 3 and 33 are handled. Any other code is ignored.
                        when (p1) {
                            3 -> {
                                fragment.trackAction("inicio registro", "google", true)
                                fragment.viewModel.completeProfileNeeded()
                            }

                            33 -> {
                                fragment.trackError("inicio registro", 104, "inicio registro 104")
                            }
                        }
                    }

                }
                fragment.signInManager.signIn(activity, callback)
                // This is tracked on the click, before the sign-in result arrives.
                fragment.viewModel.trackEvent("inicio registro", "google", true)
            }

            else -> {
                // The flag is set before the Configure state is pushed, so the title refresh
                // applies to the new state.
                fragment.shouldRefreshTitle = true
                val viewModel: RegisterViewModel = fragment.viewModel
                // Configure is built from the current privacy options and consent in the form.
                val configure = RegisterViewState.Configure(
                    viewModel.formState().privacyOptions,
                    viewModel.formState().privacyConsent
                )
                viewModel.viewState.setValue(configure)
                fragment.viewModel.trackEvent(
                    "inicio configuración",
                    "inicio configuración",
                    true
                )
            }
        }
    }
}
