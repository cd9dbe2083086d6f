/*
 * Parcelable navigation argument for this screen; its only case carries a string resource id used
 * as title.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Keep
sealed class SectionListViewEntry : Parcelable {

    @Parcelize
    data class SectionList(
        @StringRes val title: Int
    ) : SectionListViewEntry()
}
