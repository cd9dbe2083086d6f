/*
 * Parcelable data for one saved video: id, image and playback URLs, title, author, and the
 * normalized program, section and station names.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoModel(
    val id: String,
    val urlImage: String,
    val title: String,
    val author: String,
    val urlViewVideo: String,
    val programNormalized: String,
    val sectionNormalized: String,
    val radioStationNormalized: String
) : Parcelable
