/*
 * Declares a sealed subtype of SERState with no members of its own.
 */
package com.nordetor.ser.presentation.loading

import com.nordetor.ser.presentation.SERState

sealed class LoadingViewState : SERState()
