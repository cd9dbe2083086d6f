/*
 * Sealed view state for the legal terms summary, with an empty body.
 */
package com.nordetor.ser.presentation.screens.privacy

import com.nordetor.ser.presentation.SERState

sealed class SummaryLegalTermsState : SERState() {


}
