/*
 * Shows the onboarding more-info screen, choosing one of two icons and five body texts from the
 * host activity's origin and turning taps into view-model events. initViews takes the origin from
 * WelcomeAppActivity, sets the icons and texts, then wires the listeners. The view model's
 * transitions come back through onSuccess, which closes the activity, goes home, or opens
 * LoginActivity with the origin attached.
 */
package com.nordetor.ser.presentation.screens.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.screen.SERFragment
import base.ui.BaseViewModel
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import ui.binding.WelcomeMoreInfoLayoutBinding
import com.nordetor.ser.presentation.screens.login.LoginActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import navigation.NavigationHelper

class WelcomeAppMoreInfoFragment :
    SERFragment<WelcomeMoreInfoLayoutBinding, WelcomeAppMoreInfoFragmentState, WelcomeAppMoreInfoFragmentTransition>() {

    override val viewModel: WelcomeAppMoreInfoFragmentViewModel by viewModel()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> WelcomeMoreInfoLayoutBinding =
        WelcomeMoreInfoLayoutBinding::inflate

    /**
     * Placeholder until initViews stores the activity's origin; onSuccess later reads and updates
     * it.
     */
    private var origin: OriginEntity = OriginEntity("", "", "", false)

    override fun initViews() {

        // The cast throws unless the host is WelcomeAppActivity.
        origin = (activity as WelcomeAppActivity).origin

        binding?.let { binding ->

            binding.apply {
                // The two lines are opposite, so exactly one of image1 and image2 is shown: image2
                // when moreInfo is true, image1 otherwise.
                image2.visibility = if (origin.moreInfo) View.VISIBLE else View.GONE
                image1.visibility = if (origin.moreInfo) View.GONE else View.VISIBLE
            }

            // Only V1 to V3 are handled here, unlike the welcome screen's V4; for any other
            // obVersion the five texts stay as the layout sets them.
            when (origin.obVersion) {
                "V1" -> {
                    binding.apply {
                        textView1.text = resources.getString(R.string.welcome_app_text_1)
                        textView2.text = resources.getString(R.string.welcome_app_text_2)
                        textView3.text = resources.getString(R.string.welcome_app_text_3)
                        textView4.text = resources.getString(R.string.welcome_app_text_4)
                        textView5.text = resources.getString(R.string.welcome_app_text_5)
                    }
                }

                "V2" -> {
                    binding.apply {
                        textView1.text = resources.getString(R.string.welcome_app_text_v2_1)
                        textView2.text = resources.getString(R.string.welcome_app_text_v2_2)
                        textView3.text = resources.getString(R.string.welcome_app_text_v2_3)
                        textView4.text = resources.getString(R.string.welcome_app_text_v2_4)
                        textView5.text = resources.getString(R.string.welcome_app_text_v2_5)
                    }
                }

                "V3" -> {
                    binding.apply {
                        textView1.text = resources.getString(R.string.welcome_app_text_v3_1)
                        textView2.text = resources.getString(R.string.welcome_app_text_v3_2)
                        textView3.text = resources.getString(R.string.welcome_app_text_v3_3)
                        textView4.text = resources.getString(R.string.welcome_app_text_v3_4)
                        textView5.text = resources.getString(R.string.welcome_app_text_v3_5)
                    }
                }
            }

            binding.apply {
                image2.setOnClickListener {
                    // The image2 login event is sent with moreInfoVisibe set to true.
                    viewModel.onEvent(Event.OnLoginClick(moreInfoVisibe = true, isPortrait))
                }
                image1.setOnClickListener {
                    // image1, shown when moreInfo is false, sends OnHideInfoClick with no
                    // orientation.
                    viewModel.onEvent(Event.OnHideInfoClick)
                }
                button.setOnClickListener {
                    // Both buttons send OnEnterClick and differ only in the boolean: true for
                    // button, false for button1.
                    viewModel.onEvent(Event.OnEnterClick(true, isPortrait))
                }
                button1.setOnClickListener {
                    viewModel.onEvent(Event.OnEnterClick(false, isPortrait))
                }
            }
        }
    }

    override fun onSuccess(transition: WelcomeAppMoreInfoFragmentTransition) {
        when (transition) {
            is WelcomeAppMoreInfoFragmentTransition.Start -> {
                // Start closes the activity without navigating.
                activity?.finish()
            }
            is WelcomeAppMoreInfoFragmentTransition.Finish -> {
                // Finish uses this destination's own action to home, then closes the activity.
                NavigationHelper.findNavController(this).navigate(R.id.action_welcomeAppMoreInfo_to_home, Bundle())
                activity?.finish()
            }
            is WelcomeAppMoreInfoFragmentTransition.Visible -> {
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
    override fun renderState(state: WelcomeAppMoreInfoFragmentState) {}

}
