/*
 * Parcelable podcast row holding identifiers, image addresses, title and presenter, as carried
 * inside the DataLoaded state.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OriginalPodcastModel(
    val id: String,
    val urlImage: String,
    val podcastImage: String,
    val title: String,
    val presenter: String,
    val normalizedName: String
) : Parcelable
