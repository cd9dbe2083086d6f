/*
 * Sealed base of the register fragment's render states, built on SERState.
 */
package com.nordetor.ser.presentation.screens.onboarding

import com.nordetor.ser.presentation.SERState

sealed class OnboardingRegisterFragmentState : SERState()
