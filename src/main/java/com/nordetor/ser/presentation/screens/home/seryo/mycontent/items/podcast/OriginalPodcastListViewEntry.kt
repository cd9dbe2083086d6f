/*
 * Parcelable navigation entry read from the fragment's arguments, whose PodcastList case supplies
 * the header title as a string resource id.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class OriginalPodcastListViewEntry : Parcelable {

    @Parcelize
    data class PodcastList(
        val title: Int
    ) : OriginalPodcastListViewEntry()
}
