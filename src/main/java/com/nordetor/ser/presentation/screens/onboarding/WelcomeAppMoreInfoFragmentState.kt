/*
 * Sealed base, built on SERState, for the more-info screen's states.
 */
package com.nordetor.ser.presentation.screens.onboarding

import com.nordetor.ser.presentation.SERState

sealed class WelcomeAppMoreInfoFragmentState: SERState()
