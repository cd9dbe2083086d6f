/*
 * Shows the first onboarding welcome screen, filling its heading and body from the host activity's
 * origin and turning taps into view-model events. initViews reads the origin from
 * WelcomeAppActivity and jumps straight to the more-info destination when origin.moreInfo is set.
 * It then picks texts by obVersion and wires the click listeners. The view model answers with
 * transitions in onSuccess, which close the activity, go home, or open LoginActivity with the
 * origin attached.
 */
package com.nordetor.ser.presentation.screens.onboarding

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.screen.SERFragment
import base.ui.BaseViewModel
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import ui.binding.WelcomeAppFragmentLayoutBinding
import com.nordetor.ser.presentation.screens.login.LoginActivity
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import navigation.NavigationHelper
import app.ui.handlers.ClickHandler3

class WelcomeAppFragment :
    SERFragment<WelcomeAppFragmentLayoutBinding, WelcomeAppFragmentState, WelcomeAppFragmentTransition>() {

    override val viewModel: WelcomeAppFragmentViewModel by viewModel()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> WelcomeAppFragmentLayoutBinding =
        WelcomeAppFragmentLayoutBinding::inflate

    /**
     * Placeholder until initViews stores the activity's origin; onSuccess reads and updates
     * whatever is stored here.
     */
    var origin: OriginEntity = OriginEntity("", "", "", false)

    override fun initViews() {
        // The cast throws unless the fragment is attached to a WelcomeAppActivity.
        origin = (activity as WelcomeAppActivity).origin
        // With moreInfo set the screen navigates away at once, yet the rest of initViews still
        // runs and binds this fragment's views.
        if (origin.moreInfo) {
            val navController = NavigationHelper.findNavController(this)
            val entryArg = OnboardingTypeEntry.Origin(origin, false)
            val bundle = Bundle()
            // The entry argument goes into the bundle as Parcelable when possible, otherwise as Serializable
            if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                bundle.putParcelable("entryArg", entryArg as Parcelable)
            } else {
                // The check is on the class, not the instance, so it fails the same way every time
                // and before any navigation.
                if (!Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                    throw UnsupportedOperationException(
                        OnboardingTypeEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("entryArg", entryArg as Serializable)
            }
            navController.navigate(R.id.action_welcomeApp_to_welcomeAppMoreInfo, bundle)
        }

        binding?.let {
            // Only V1 to V4 set texts; any other obVersion leaves the heading and body as the
            // layout defines them.
            when (origin.obVersion) {
                "V1" -> {
                    it.heading.text = resources.getString(R.string.welcome_app_heading)
                    it.body.text = resources.getString(R.string.welcome_app)
                }
                "V2" -> {
                    it.heading.text = resources.getString(R.string.welcome_app_heading_v2)
                    it.body.text = resources.getString(R.string.welcome_app_v2)
                }
                "V3" -> {
                    it.heading.text = resources.getString(R.string.welcome_app_heading_v3)
                    it.body.text = resources.getString(R.string.welcome_app_v3)
                }
                "V4" -> {
                    it.heading.text = resources.getString(R.string.welcome_app_heading_v4)
                    it.body.text = resources.getString(R.string.welcome_app_v4)
                }
            }

            it.button.setOnClickListener {
                viewModel.onEvent(Event.OnSkipClick(isPortrait = isPortrait))
            }
            // The next button goes on to the onboarding's last page.
            it.button1.setOnClickListener(ClickHandler3(this@WelcomeAppFragment, 10))
            it.textView1.setOnClickListener {
                viewModel.onEvent(Event.OnLoginClick(isPortrait = isPortrait))
            }
            // image1 and image2 both send OnInfoClick, so the view model cannot tell which icon
            // was tapped.
            it.image1.setOnClickListener {
                viewModel.onEvent(Event.OnInfoClick(isPortrait = isPortrait))
            }
            it.textView2.setOnClickListener {
                viewModel.onEvent(Event.OnRegisterClick(isPortrait = isPortrait))
            }
            it.image2.setOnClickListener {
                viewModel.onEvent(Event.OnInfoClick(isPortrait = isPortrait))
            }
        }
    }

    override fun onSuccess(transition: WelcomeAppFragmentTransition) {
        when (transition) {
            is WelcomeAppFragmentTransition.Start -> {
                // Start closes the activity without navigating.
                activity?.finish()
            }
            is WelcomeAppFragmentTransition.Finish -> {
                // Finish navigates home through the global action, then closes the activity.
                NavigationHelper.findNavController(this).navigate(R.id.action_global_home, Bundle())
                activity?.finish()
            }
            is WelcomeAppFragmentTransition.Loaded -> {
                val intent = Intent(activity, LoginActivity::class.java)
                // The visible flag becomes origin.clickRegister before the origin is wrapped and
                // passed to LoginActivity under onboardingTypeEntry.
                origin.clickRegister = transition.visible
                intent.putExtra("onboardingTypeEntry", OnboardingTypeEntry.Origin(origin, false))
                startActivity(intent)
                activity?.finish()
            }
        }
    }

    /**
     * Empty, so emitted states change nothing on screen.
     */
    override fun renderState(state: WelcomeAppFragmentState) {}
}
