/*
 * Sealed state root for the location screen; its renderState ignores every state.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.permissions

import com.nordetor.ser.presentation.SERState

sealed class LocationState : SERState()
