/*
 * Drives the splash fragment: it fetches config and adjusts the layout, then acts on each
 * FakeSplashTransition passed to onSuccess. Most transitions start the next activity (login,
 * walkthrough, home or offline mode) and finish the host so the splash is left behind. A login
 * error instead shows a dialog whose callbacks finish the host. Didomi's onReady gates a repeat of
 * the config and layout setup, and SplashAds hands an ad image load to SplashAdsCallback.
 */
package com.nordetor.ser.presentation.screens.fakeSplash

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import coil.load

import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.databinding.FragmentFakeSplashBinding
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.login.LoginActivity
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivity
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.onboarding.OnboardingWelcomeActivity
import com.nordetor.ser.presentation.screens.walkthrough.WalkthroughActivity

import io.didomi.sdk.Didomi

import app.screen.SERFragment

import dialog.GeneralDialogFragment

import extensions.showDialog

import app.config2.BottomNavigationConfig

import splash.SplashAdsCallback

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FakeSplashFragment : SERFragment<FragmentFakeSplashBinding, FakeSplashFragmentState, FakeSplashTransition>(),
        GeneralDialogFragment.GeneralDialogListener {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentFakeSplashBinding =
            FragmentFakeSplashBinding::inflate

    override val viewModel: FakeSplashViewModel by viewModel()

    /**
     * Injected lazily without locking, so it is resolved the first time initViews calls
     * fetchConfig.
     */
    private val syncManager: BottomNavigationConfig by inject(mode = LazyThreadSafetyMode.NONE)

    override fun initViews() {

        viewModel.log("initViews splashfragment")
        // The block runs when Didomi reports ready. If binding is null by then, the safe calls
        // skip the logo and layout changes while fetchConfig still runs.
        Didomi.getInstance().onReady {
            syncManager.fetchConfig()
            binding?.logo?.visibility = View.GONE

            val params = binding?.background?.layoutParams
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding?.background?.layoutParams = params
        }
        // The same setup also runs right away without waiting for Didomi, so fetchConfig and the
        // layout change happen now and again once Didomi is ready.
        syncManager.fetchConfig()
        binding?.logo?.visibility = View.GONE

        // Setting both dimensions to MATCH_PARENT makes the background fill its parent once the
        // logo is gone; reassigning layoutParams applies the change.
        val params = binding?.background?.layoutParams
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding?.background?.layoutParams = params
    }

    override fun onSuccess(transition: FakeSplashTransition) {
        // Built for every transition, but only the UnexpectedError and Welcome branches put it
        // into an intent.
        val originEntity = OriginEntity("REGAPP", "ONB", "V1", false)
        when (transition) {

            is FakeSplashTransition.AnonymousLoginError -> {
                viewModel.log("manageTransition AnonymousLoginError")
                // The title is passed by name and the rest positionally: the message, the close
                // and OK texts, then a false flag.
                val errorDialog = GeneralDialogFragment(
                        title = getString(R.string.cuenta_general_error_dialog_title),
                        getString(R.string.cuenta_general_error_dialog_message),
                        getString(R.string.general_close_button_text),
                        getString(R.string.general_ok),
                        false)
                // Shown with an empty tag; the screen then waits for one of the dialog callbacks
                // below, each of which finishes the activity.
                showDialog(errorDialog, "")

            }
            FakeSplashTransition.UnexpectedError -> {
                viewModel.log("manageTransition UnexpectedError")
                // The origin goes under "onboardingTypeEntry", while the Welcome branch uses
                // "entryArg"; each key must match what its target activity reads.
                startActivity(Intent(activity, LoginActivity::class.java).apply {
                    putExtra("onboardingTypeEntry",
                            OnboardingTypeEntry.Origin(originEntity, false))
                })
                // Finishing the host drops the splash from the back stack, so Back from the next
                // screen does not return here.
                requireActivity().finish()
            }
            FakeSplashTransition.Didomi -> {
                // runCatching only covers logging and registering the callback; if onReady runs
                // the block later, exceptions thrown there are not caught.
                runCatching {
                    viewModel.log("manageTransition Didomi")
                    Didomi.getInstance().onReady {
                        syncManager.fetchConfig()
                        binding?.logo?.visibility = View.GONE
                        val params = binding?.background?.layoutParams
                        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
                        binding?.background?.layoutParams = params
                    }
                }
            }
            FakeSplashTransition.Welcome -> {
                viewModel.log("manageTransition Welcome")
                startActivity(
                        Intent(activity, WalkthroughActivity::class.java).apply {
                            putExtra("entryArg",
                                    OnboardingTypeEntry.Origin(originEntity, false))
                        })
                requireActivity().finish()
            }
            FakeSplashTransition.Home -> {
                viewModel.log("manageTransition Home")
                // The launch intent's link (a push's "deeplink" extra, a VIEW intent's data) goes on
                // to the home, which opens the screen it names.
                val launch = requireActivity().intent
                // setData with null launch data leaves the new intent without data, and putExtras
                // copies every extra the launch intent has.
                startActivity(
                        Intent(activity, HomeActivity::class.java).setData(launch.data).putExtras(launch))
                requireActivity().finish()
            }
            is FakeSplashTransition.OfflineMode -> {
                viewModel.log("manageTransition OfflineMode")
                // No origin or launch extras are attached for the offline screen.
                startActivity(Intent(activity, OfflineModeActivity::class.java))
                requireActivity().finish()
            }
            is FakeSplashTransition.SplashAds -> {
                viewModel.log("manageTransition SplashAds")
                // With no binding, the ad image is not loaded. Otherwise Coil loads value.image
                // and reports the result to a SplashAdsCallback holding this fragment and the
                // transition.
                binding?.let {
                    it.image.load(transition.value.image) {
                        listener(SplashAdsCallback(this@FakeSplashFragment, transition))
                    }
                }
            }
            else -> {
                viewModel.log("manageTransition else")
            }
        }
    }

    override fun renderState(state: FakeSplashFragmentState) {
        when (state) {
            else -> {}
        }
    }

    /**
     * Both dialog callbacks finish the host activity, so the splash closes whichever one fires;
     * activity is null if the fragment is already detached, and then nothing finishes.
     */
    override fun onDialogClosed(dialog: GeneralDialogFragment) {
        viewModel.log("onButtonKoClicked")
        activity?.finish()
    }

    override fun onDialogOpened(dialog: GeneralDialogFragment) {
        viewModel.log("onButtonOkClicked")
        activity?.finish()
    }

}
