/*
 * Parcelable argument for LegalTermsDialog. Its one variant carries the consent and opposition
 * lists, which the dialog merges for display.
 */
package com.nordetor.ser.presentation.screens.privacy.terms

import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import kotlinx.parcelize.Parcelize

@Keep
sealed class LegalTermsViewEntry : Parcelable {
    @Parcelize
    data class PrivacyPreferencesTerms(
        @JvmField var listConsent: java.util.ArrayList<PreferencesPrivacy>,
        @JvmField var listOpposition: java.util.ArrayList<PreferencesPrivacy>
    ) : LegalTermsViewEntry()
}
