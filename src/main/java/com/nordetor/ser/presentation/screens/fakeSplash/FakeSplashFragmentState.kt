/*
 * Declares an empty sealed SERState family for the splash fragment, with no subclasses.
 */
package com.nordetor.ser.presentation.screens.fakeSplash

import com.nordetor.ser.presentation.SERState

sealed class FakeSplashFragmentState : SERState() {
}
