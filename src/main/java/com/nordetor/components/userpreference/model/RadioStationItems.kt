/*
 * Immutable radio station record with a Firebase Timestamp creation date, names, frequency and
 * flags.
 */
package com.nordetor.components.userpreference.model

import com.google.firebase.Timestamp

data class RadioStationItems(
    val creationDate: Timestamp,
    val id: String,
    val name: String,
    val normalizedname: String,
    val frequency: String,
    val superfavorite: Boolean,
    val version: Number
)
