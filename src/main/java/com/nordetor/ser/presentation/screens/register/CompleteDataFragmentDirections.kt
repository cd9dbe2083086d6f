/*
 * Builds the navigation actions out of the complete-data screen. Both factories return the same
 * private EntryDirections, which differ only in the action id. getArguments packs the entry into a
 * new Bundle when navigation asks for it.
 */
package com.nordetor.ser.presentation.screens.register

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordetor.ser.R
import com.nordetor.ser.presentation.entities.PreferencePrivacyViewEntity
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import java.io.Serializable

/**
 * Where the complete-data screen navigates: the privacy preferences screen and the station
 * selector. Each passes its entry under "entryArg".
 */
object CompleteDataFragmentDirections {

    @JvmStatic
    fun actionGoToPreferencePrivacy(entryArg: PreferencePrivacyViewEntity): NavDirections =
        EntryDirections(R.id.action_go_to_preference_privacy, entryArg)

    @JvmStatic
    fun actionCompleteDataFragmentToStationSelectorFragment(entryArg: RadioStationSelectorViewEntry): NavDirections =
        EntryDirections(R.id.action_completeDataFragment_to_stationSelectorFragment, entryArg)

    /** An action that carries one entry under "entryArg". */
    private data class EntryDirections(private val action: Int, val entryArg: Any) : NavDirections {

        override fun getActionId(): Int = action

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The branch is chosen by the entry's runtime type. Parcelable is tried first, so an
            // entry that is both goes in as Parcelable. An enum falls into the Serializable
            // branch, and any other type throws when the arguments are read.
            when (entryArg) {
                is Parcelable -> result.putParcelable("entryArg", entryArg)
                is Serializable -> result.putSerializable("entryArg", entryArg)
                else -> throw UnsupportedOperationException(entryArg.javaClass.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
}
