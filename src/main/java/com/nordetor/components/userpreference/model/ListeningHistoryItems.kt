/*
 * Value record that mixes defaulted fields with three nullable strings that have no default, so
 * idMiviRia, idref and m2account must always be passed.
 */
package com.nordetor.components.userpreference.model

import com.google.firebase.Timestamp

data class ListeningHistoryItems(
    val creationDate:Timestamp? = null,
    val version: Number? = 0,
    val createdFrom: String? = "",
    val lastPlayed: Timestamp? = null,
    val fullPlayed: Boolean? = false,
    val timePlayed: Number? = null,
    val idMiviRia:String?,
    val idref:String?,
    val m2account:String?
)
