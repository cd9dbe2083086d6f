/*
 * Every field defaults to null, so the class can be built with no arguments; creationDate uses
 * Firebase's Timestamp.
 */
package com.nordetor.components.userpreference.model

import com.google.firebase.Timestamp

data class CurrentRadioStationItem(
    val creationDate: Timestamp? = null,
    val id: String? = null,
    val name: String? = null,
    val normalizedName: String? = null,
    val frequency: String? = null,
    val version: Number? = null
)
