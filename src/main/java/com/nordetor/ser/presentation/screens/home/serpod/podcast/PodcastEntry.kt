/*
 * Parcelable, @Keep-marked sealed type; its one variant, Podcast, holds a program id and
 * normalized name, both defaulting to empty.
 */
package com.nordetor.ser.presentation.screens.home.serpod.podcast

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class PodcastEntry : Parcelable {

    @Parcelize
    data class Podcast(
        val programId: String = "",
        val programNameNormalized: String = "",
    ) : PodcastEntry()
}
