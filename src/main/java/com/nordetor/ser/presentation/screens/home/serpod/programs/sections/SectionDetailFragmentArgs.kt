/*
 * Converts the section detail screen's one argument, a required ProgramEntry, to and from a Bundle
 * under the key "entryArg". toBundle stores it as a Parcelable when ProgramEntry implements
 * Parcelable and otherwise as a Serializable. fromBundle reads it back and throws on a missing
 * key, a null value, or a type that is neither.
 */
package com.nordetor.ser.presentation.screens.home.serpod.programs.sections

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import java.io.Serializable

/**
 * Navigation arguments of the section detail screen: the required, non-null program entry it
 * shows, under "entryArg".
 */
data class SectionDetailFragmentArgs(
    val entryArg: ProgramEntry
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            result.putParcelable("entryArg", entryArg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            result.putSerializable("entryArg", entryArg as Serializable)
        } else {
            throw UnsupportedOperationException(ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SectionDetailFragmentArgs {
            // The bundle unparcels its values with this loader, so it must be set before the first
            // read.
            bundle.classLoader = SectionDetailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("entryArg")) {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java) &&
                !Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)
            ) {
                throw UnsupportedOperationException(ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key holding null gets past the containsKey check, so the elvis rejects it here.
            val entryArg = bundle.get("entryArg") as ProgramEntry?
                ?: throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
            return SectionDetailFragmentArgs(entryArg)
        }
    }
}
