/*
 * Parcelable onboarding entry argument; Origin holds a nullable OriginEntity and a flag the
 * welcome activities copy into moreInfo.
 */
package com.nordetor.ser.presentation.screens.onboarding

import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.ser.common.entities.OriginEntity
import kotlinx.parcelize.Parcelize

@Keep sealed class OnboardingTypeEntry : Parcelable
{
	@Parcelize data class Origin(val origin: OriginEntity?, val showMoreInfo: Boolean) : OnboardingTypeEntry()
}
