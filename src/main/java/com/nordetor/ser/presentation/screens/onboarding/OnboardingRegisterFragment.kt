/*
 * Shows the onboarding register screen and hands off to login. openLogin sets clickRegister on the
 * fragment's origin entity and wraps it in OnboardingTypeEntry.Origin with showMoreInfo false. It
 * then starts LoginActivity with that entry under the onboardingTypeEntry key and finishes the
 * host activity. initViews wires the buttons only while a binding exists, and renderState and
 * onSuccess do nothing for any value.
 */
package com.nordetor.ser.presentation.screens.onboarding

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import ui.binding.OnboardingRegisterFragmentLayoutBinding
import com.nordetor.ser.presentation.screens.login.LoginActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.onboarding.OnboardingEvent
import app.onboarding.OnboardingRegisterViewModel
import app.screen.SERFragment
import ads.ActionClickListener
import app.detail.audio.ClickDispatcher
import app.ui.handlers.ClickHandler3

class OnboardingRegisterFragment :
	SERFragment<OnboardingRegisterFragmentLayoutBinding, OnboardingRegisterFragmentState, OnboardingEvent>()
{
	/**
	 * Resolved on first read without locking, so read it from the main thread only.
	 */
	override val viewModel: OnboardingRegisterViewModel by lazy(LazyThreadSafetyMode.NONE) {
		getViewModel<OnboardingRegisterViewModel>()
	}

	/**
	 * Mutable and owned by this fragment; moreInfo stays true here, while the extra passes
	 * showMoreInfo false.
	 */
	private val origin = OriginEntity(
		product = "REGAPP",
		origin = "ONB",
		obVersion = "",
		clickRegister = false,
		moreInfo = true
	)

	override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> OnboardingRegisterFragmentLayoutBinding
	{
		return OnboardingRegisterFragmentLayoutBinding::inflate
	}

	override fun initViews()
	{
		binding?.let {
			// button1 opens login with clickRegister false and button2 with true; button2, close and
			// button mark the onboarding done, button then goes home.
			it.button1.setOnClickListener { openLogin(false) }
			it.button2.setOnClickListener(ActionClickListener(this, 12))
			it.topBar.showButton(R.drawable.ic_close_grey, ClickDispatcher(this, 11))
			it.topBar.setUpTopbarLogo(viewModel.menu)
			it.button.setOnClickListener(ClickHandler3(this, 9))
		}
	}

	override fun renderState(state: OnboardingRegisterFragmentState)
	{
		when (state)
		{
			else -> Unit
		}
	}

	fun openLogin(clickRegister: Boolean)
	{
		val intent = Intent(activity, LoginActivity::class.java)
		// Overwrites the field in place, so each call replaces the flag set by the previous one.
		origin.clickRegister = clickRegister

		intent.apply {
			putExtra("onboardingTypeEntry", OnboardingTypeEntry.Origin(origin, false))
		}
		startActivity(intent)
		activity?.finish()
	}

	//region override methods
	override fun onSuccess(transition: OnboardingEvent)
	{
		when (transition)
		{
			else -> Unit
		}
	}
	//endregion
}
