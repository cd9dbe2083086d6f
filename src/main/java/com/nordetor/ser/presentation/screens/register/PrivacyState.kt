package com.nordetor.ser.presentation.screens.register

import com.nordetor.ser.presentation.SERState

/**
 * The fragment only logs this state; navigation is driven by PrivacyState2.
 */
sealed class PrivacyState : SERState()
