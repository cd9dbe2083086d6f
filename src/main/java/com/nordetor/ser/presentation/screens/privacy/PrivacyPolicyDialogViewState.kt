/*
 * Sealed view state for the privacy policy dialog, with an empty body.
 */
package com.nordetor.ser.presentation.screens.privacy

import com.nordetor.ser.presentation.SERState

sealed class PrivacyPolicyDialogViewState : SERState() {

}
