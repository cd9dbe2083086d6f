/*
 * Sealed base, built on SERState, for the welcome screen's states.
 */
package com.nordetor.ser.presentation.screens.onboarding

import com.nordetor.ser.presentation.SERState

sealed class WelcomeAppFragmentState: SERState()
