/*
 * Welcome step inside OnboardingWelcomeActivity that forwards the activity's origin entity to the
 * login fragment. initViews casts the host to OnboardingWelcomeActivity, which throws if a
 * different activity hosts it, and takes that activity's origin instance. The button then
 * navigates with the entity wrapped in an Origin entry with showMoreInfo false.
 */
package com.nordetor.ser.presentation.screens.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.databinding.OnboardingWelcomeAppFragmentLayoutBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.onboarding.OnboardingWelcomeAppFragmentEvent
import app.onboarding.OnboardingWelcomeAppFragmentViewModel
import app.screen.SERFragment

class OnboardingWelcomeAppFragment :
	SERFragment<OnboardingWelcomeAppFragmentLayoutBinding, OnboardingWelcomeAppFragmentState, OnboardingWelcomeAppFragmentEvent>()
{
	override val viewModel: OnboardingWelcomeAppFragmentViewModel by lazy(LazyThreadSafetyMode.NONE) {
		getViewModel<OnboardingWelcomeAppFragmentViewModel>()
	}
	/**
	 * Placeholder until initViews replaces it with the host activity's instance.
	 */
	var origin = OriginEntity(
		product = "",
		origin = "",
		obVersion = "",
		clickRegister = false
	)

	//region override methods
	override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> OnboardingWelcomeAppFragmentLayoutBinding =
		OnboardingWelcomeAppFragmentLayoutBinding::inflate

	override fun initViews()
	{
		origin = (activity as OnboardingWelcomeActivity).origin
		binding?.let {
			// The lambda reads origin at click time, so it sends whatever instance the field holds
			// then.
			it.button.setOnClickListener {
				findNavController()
					.navigate(
						OnboardingWelcomeAppFragmentDirections.actionOnboardingWelcomeAppFragmentToLoginFragment(
							OnboardingTypeEntry.Origin(origin, false)
						)
					)
			}
		}
	}

	override fun renderState(state: OnboardingWelcomeAppFragmentState)
	{
		when (state)
		{
			else -> Unit
		}
	}

	override fun onSuccess(transition: OnboardingWelcomeAppFragmentEvent)
	{
		when (transition)
		{
			else -> Unit
		}
	}
	//endregion
}
