/*
 * Sealed base of this activity's render states, built on SERState.
 */
package com.nordetor.ser.presentation.screens.onboarding

import com.nordetor.ser.presentation.SERState

sealed class WelcomeAppActivityState : SERState()
