/*
 * Click handler for RegisterFragment. Action 0 starts a sign-in through the fragment's
 * signInManager, and any other action posts a Configure event carrying the current consent and
 * opposite lists. The sign-in callback tracks success or failure and then always forwards the
 * result to fragment.onResult. The start event is tracked as soon as startSignIn returns.
 */
package app.register3

import android.view.View
import com.nordetor.ser.presentation.screens.register.RegisterFragment
import com.nordetor.ser.presentation.screens.register.RegisterViewModel2
import com.nordetor.ser.presentation.screens.register.RegisterViewState
import app.signin.SignInResult

class RegisterClickListener(
    private val fragment: RegisterFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = fragment.activity
                val callback: Function1<SignInResult, Unit> = object : Function1<SignInResult, Unit> {
                    override fun invoke(p1: SignInResult) {
                        // A success goes on to the registration with the account; a failure is
                        // tracked. The screen handles both.
                        when (p1) {
                            is SignInResult.Success -> {
                                fragment.viewModel.trackClick("inicio registro", "google", true)
                            }

                            is SignInResult.Failure -> {
                                fragment.viewModel.trackClick("inicio registro", "inicio registro 104", true)
                            }
                        }
                        // Called for both outcomes, after the matching click has been tracked.
                        fragment.onResult(p1)
                    }

                }
                fragment.signInManager.startSignIn(activity, callback)
                // Tracked on every start, independently of the result tracking done in the
                // callback.
                fragment.viewModel.trackEvent("inicio registro", "google", true)
            }

            else -> {
                // The flag is raised before Configure is posted. Both lists are read from the same
                // validationState at this moment.
                fragment.shouldRefreshTitle = true
                val viewModel: RegisterViewModel2 = fragment.viewModel
                val configure = RegisterViewState.Configure(
                    viewModel.validationState().consentList,
                    viewModel.validationState().oppositeList
                )
                viewModel.eventLiveData.setValue(configure)
                fragment.viewModel.trackEvent(
                    "inicio configuración",
                    "inicio configuración",
                    true
                )
            }
        }
    }
}
