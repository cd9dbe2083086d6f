/*
 * Onboarding host activity set up like OnboardingWelcomeActivity but reading
 * WelcomeAppActivityArgs. initViews unwraps an Origin entry argument into origin and overwrites
 * the entity's moreInfo with showMoreInfo. It then asks the lazily resolved BottomNavigationConfig
 * to fetchConfig. renderState and onScreenTransition do nothing for any value.
 */
package com.nordetor.ser.presentation.screens.onboarding

import android.view.LayoutInflater
import androidx.navigation.navArgs
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.databinding.WelcomeAppActivityBinding
import app.config2.BottomNavigationConfig
import di.DependencyResolver
import app.tasks.DependencyContainer
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.onboarding.WelcomeAppActivityArgs
import app.onboarding.WelcomeAppActivityEvent
import app.onboarding.WelcomeAppActivityViewModel
import app.screen.BaseScreenActivity

class WelcomeAppActivity : BaseScreenActivity<WelcomeAppActivityBinding, WelcomeAppActivityState, WelcomeAppActivityEvent>()
{
	override val viewModel: WelcomeAppActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
		getViewModel<WelcomeAppActivityViewModel>()
	}
	private val args: WelcomeAppActivityArgs by navArgs()
	/**
	 * Looked up on first use from the resolver's container, which must be a DependencyContainer or
	 * the cast throws ClassCastException.
	 */
	private val eventTracker: BottomNavigationConfig by lazy(LazyThreadSafetyMode.NONE) {
		(DependencyResolver.from(this).container as DependencyContainer).scope()
			.get(null, BottomNavigationConfig::class, null)
	}
	/**
	 * Left unset unless the entry argument is an Origin; reads before that throw.
	 */
	lateinit var origin: OriginEntity

	//region override methods
	override fun getBindingInflater(): (LayoutInflater) -> WelcomeAppActivityBinding =
		WelcomeAppActivityBinding::inflate

	override fun initViews()
	{
		if (args.entryArg is OnboardingTypeEntry.Origin)
		{
			// Throws NullPointerException when the entry carries a null origin.
			origin = (args.entryArg as OnboardingTypeEntry.Origin).origin!!
			origin.moreInfo = (args.entryArg as OnboardingTypeEntry.Origin).showMoreInfo
		}
		eventTracker.fetchConfig()
	}

	override fun renderState(state: WelcomeAppActivityState)
	{
		when (state)
		{
			else -> Unit
		}
	}

	override fun onScreenTransition(transition: WelcomeAppActivityEvent)
	{
		when (transition)
		{
			else -> Unit
		}
	}
	//endregion
}
