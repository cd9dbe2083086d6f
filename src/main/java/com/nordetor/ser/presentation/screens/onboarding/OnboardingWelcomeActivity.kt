/*
 * Hosts the onboarding welcome flow and keeps the origin entity its fragments read. When the
 * navigation argument is an Origin entry, initViews unwraps the entity and overwrites its moreInfo
 * with the entry's showMoreInfo. It then calls fetchConfig on a BottomNavigationConfig pulled
 * lazily from the dependency container's scope. OnboardingWelcomeAppFragment reads origin by
 * casting its activity, so origin has to be set before that read.
 */
package com.nordetor.ser.presentation.screens.onboarding

import android.view.LayoutInflater
import androidx.navigation.navArgs
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.databinding.OnboardingWelcomeActivityLayoutBinding
import app.config2.BottomNavigationConfig
import di.DependencyResolver
import app.tasks.DependencyContainer
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.onboarding.OnboardingWelcomeActivityArgs
import app.onboarding.OnboardingWelcomeActivityEvent
import app.onboarding.OnboardingWelcomeActivityViewModel
import app.screen.BaseScreenActivity

class OnboardingWelcomeActivity :
	BaseScreenActivity<OnboardingWelcomeActivityLayoutBinding, OnboardingWelcomeActivityState, OnboardingWelcomeActivityEvent>()
{
	override val viewModel: OnboardingWelcomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
		getViewModel<OnboardingWelcomeActivityViewModel>()
	}
	private val args: OnboardingWelcomeActivityArgs by navArgs()
	/**
	 * Stays unset when the entry argument is not an Origin; reading it then throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var origin: OriginEntity

	private val eventTracker: BottomNavigationConfig by lazy(LazyThreadSafetyMode.NONE) {
		(DependencyResolver.from(this).container as DependencyContainer).scope()
			.get(null, BottomNavigationConfig::class, null)
	}

	//region override methods
	override fun getBindingInflater(): (LayoutInflater) -> OnboardingWelcomeActivityLayoutBinding =
		OnboardingWelcomeActivityLayoutBinding::inflate

	override fun initViews()
	{
		if (args.entryArg is OnboardingTypeEntry.Origin)
		{
			// The !! throws NullPointerException when the entry carries a null origin.
			origin = (args.entryArg as OnboardingTypeEntry.Origin).origin!!
			origin.moreInfo = (args.entryArg as OnboardingTypeEntry.Origin).showMoreInfo
		}
		eventTracker.fetchConfig()
	}

	override fun renderState(state: OnboardingWelcomeActivityState)
	{
		when (state)
		{
			else -> Unit
		}
	}

	override fun onScreenTransition(transition: OnboardingWelcomeActivityEvent)
	{
		when (transition)
		{
			else -> Unit
		}
	}
	//endregion
}
