package com.nordetor.ser.presentation.screens.home

import com.nordetor.ser.presentation.SERState

/**
 * Sealed root for the home fragment's render states, built on SERState.
 */
sealed class HomeFragmentState : SERState()
