/*
 * Parcelable data for one followed-section row: images, title, ids, normalized name and presenter,
 * filled positionally by the view model.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SectionModel(
    val urlImage: String,
    val podcastImage: String,
    val title: String,
    val id: String,
    val programName: String,
    val normalizedName: String,
    val programId: String,
    val presenter: String
): Parcelable
