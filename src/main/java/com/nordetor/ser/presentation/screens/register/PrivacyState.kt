package com.nordetor.ser.presentation.screens.register

import com.nordetor.ser.presentation.SERState

/**
 * The fragment only logs this state; navigation is driven by PrivacyTransition.
 */
sealed class PrivacyState : SERState()
