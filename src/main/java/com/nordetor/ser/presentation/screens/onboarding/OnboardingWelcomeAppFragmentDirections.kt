/*
 * Builds the navigation action from the onboarding welcome screen to the login. The factory wraps
 * the entry in a private data class, whose getArguments packs it into a new Bundle on each call.
 */
package com.nordetor.ser.presentation.screens.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordetor.ser.R
import java.io.Serializable

/**
 * Where the onboarding welcome screen navigates: the login, with the onboarding entry under
 * "onboardingTypeEntry", the extra LoginActivity reads.
 */
object OnboardingWelcomeAppFragmentDirections {

    @JvmStatic
    fun actionOnboardingWelcomeAppFragmentToLoginFragment(onboardingTypeEntry: OnboardingTypeEntry): NavDirections =
        ActionOnboardingWelcomeAppFragmentToLoginFragment(onboardingTypeEntry)

    private data class ActionOnboardingWelcomeAppFragmentToLoginFragment(
        val onboardingTypeEntry: OnboardingTypeEntry
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_onboardingWelcomeAppFragment_to_loginFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The test is on the declared class, so every call takes the same branch. An enum
            // entry takes the Serializable branch, because Java enums implement Serializable.
            if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                result.putParcelable("onboardingTypeEntry", onboardingTypeEntry as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                result.putSerializable("onboardingTypeEntry", onboardingTypeEntry as Serializable)
            } else {
                // Reached only when the type is neither Parcelable nor Serializable, and then on
                // every call.
                throw UnsupportedOperationException(OnboardingTypeEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
}
