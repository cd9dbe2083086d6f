/*
 * Reads the required entryArg from a navigation Bundle into PrivacyPreferencesFragmentArgs. It
 * throws when the argument is absent, null or of an unsupported type.
 */
package app.register3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.entities.PreferencePrivacyViewEntity
import java.io.Serializable

data class PrivacyPreferencesFragmentArgs(
    val entryArg: PreferencePrivacyViewEntity
) : NavArgs {
    companion object {
        @JvmStatic

        fun fromBundle(bundle: Bundle): PrivacyPreferencesFragmentArgs {
            // Set first so that a Parcelable PreferencePrivacyViewEntity stored in the bundle can
            // be loaded with this app's class loader.
            bundle.classLoader = PrivacyPreferencesFragmentArgs::class.java.classLoader
            val entry: PreferencePrivacyViewEntity?
            if (!bundle.containsKey("entryArg")) {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            if (!(Parcelable::class.java.isAssignableFrom(PreferencePrivacyViewEntity::class.java)) && !(Serializable::class.java.isAssignableFrom(
                    PreferencePrivacyViewEntity::class.java
                ))
            ) {
                throw UnsupportedOperationException(
                    PreferencePrivacyViewEntity::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key stored with a null value gets past containsKey and is rejected on the next
            // line.
            entry = bundle["entryArg"] as PreferencePrivacyViewEntity?
            if (entry == null) {
                throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
            } else {
                return PrivacyPreferencesFragmentArgs(entry)
            }
        }
    }
}
