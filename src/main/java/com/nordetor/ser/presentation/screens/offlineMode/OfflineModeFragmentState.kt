/*
 * Sealed root for the offline-mode fragment's screen states, built on SERState.
 */
package com.nordetor.ser.presentation.screens.offlineMode

import com.nordetor.ser.presentation.SERState

sealed class OfflineModeFragmentState : SERState()
