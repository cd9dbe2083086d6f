/*
 * Shape of a user document; every field is nullable and defaults to null, so an instance can be
 * built with no arguments, and it carries lastUpdate, createdFrom and version metadata.
 */
package com.nordetor.components.userpreference.model

import com.google.firebase.Timestamp

class UserDocument(
    val uid: String? = null,
    val tags: TagsItems? = null,
    val favorites: FavoriteItems? = null,
    val listeningHistory: List<ListeningHistoryItems>? = null,
    val currentRadioStation: CurrentRadioStationItem? = null,
    val radioStations: RadioStationItems? = null,
    val mediaFavorite: MediaFavoriteItems? = null,
    val lastUpdate: Timestamp? = null,
    val createdFrom: String? = null,
    val version: Number? = null,
)
