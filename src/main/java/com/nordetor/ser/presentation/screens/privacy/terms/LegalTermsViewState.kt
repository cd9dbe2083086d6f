/*
 * Empty sealed view state that LegalTermsDialog's renderState ignores.
 */
package com.nordetor.ser.presentation.screens.privacy.terms

import com.nordetor.ser.presentation.SERState

sealed class LegalTermsViewState : SERState() {

}
