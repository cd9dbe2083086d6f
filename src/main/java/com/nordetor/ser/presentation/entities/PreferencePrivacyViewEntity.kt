/*
 * Holds two lists of privacy preferences, for opposition and for consent, and moves them across a
 * `Parcel`.
 */
package com.nordetor.ser.presentation.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class PreferencePrivacyViewEntity(
    var listOpposition:List<PreferencesPrivacy> = listOf(),
    var listConsent: List<PreferencesPrivacy> = listOf()): Parcelable {

    // Each list is written as its size followed by its items
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(listOpposition.size)
        // Items are written inline without a class marker, so they must be read back through
        // `PreferencesPrivacy.CREATOR`.
        listOpposition.forEach { obj -> obj.writeToParcel(dest, flags) }
        dest.writeInt(listConsent.size)
        listConsent.forEach { obj -> obj.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreferencePrivacyViewEntity> {
        override fun createFromParcel(parcel: Parcel): PreferencePrivacyViewEntity {
            // Reads in exactly the order `writeToParcel` wrote; swapping the lists would attach
            // the items to the wrong list. Empty lists come back as size 0 and stay empty.
            val oppositionSize = parcel.readInt()
            // The stored size presizes the list, and `repeat` reads that many items; for a size of
            // 3, three items are read before the consent size.
            val listOpposition = ArrayList<PreferencesPrivacy>(oppositionSize)
            repeat(oppositionSize) { listOpposition.add(PreferencesPrivacy.CREATOR.createFromParcel(parcel)) }
            val consentSize = parcel.readInt()
            val listConsent = ArrayList<PreferencesPrivacy>(consentSize)
            repeat(consentSize) { listConsent.add(PreferencesPrivacy.CREATOR.createFromParcel(parcel)) }
            return PreferencePrivacyViewEntity(listOpposition, listConsent)
        }

        override fun newArray(size: Int): Array<PreferencePrivacyViewEntity?> {
            return arrayOfNulls(size)
        }
    }

}
