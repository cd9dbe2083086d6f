/*
 * Holds one programme's id, image URLs, title, presenter and normalized name as a parcelable
 * value.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProgramModel(
    val id: String,
    val urlImage: String,
    val podcastImage: String,
    val title: String,
    val presenter: String,
    val normalizedName: String,
): Parcelable
