package com.nordetor.components.userpreference

// Nodos colecciones
const val pathUsers = "users"
/**
 * These strings are the stored collection names. Changing a value makes reads and writes target a
 * different collection, and documents already stored under the old name are no longer reached.
 */
const val pathListening = "listeningHistory"
const val pathFavorites = "favorites"
const val pathTag = "tags"
const val pathAuthors = "authors"
// Collection User -----------------------------------------------------------------------
const val versionUser = 2

// Document
// Campos base para collection User
const val fieldId = "id"
const val fieldArcId = "idArc"
const val fieldMiviRiaId = "idMiviRia"
const val fieldRefId = "idRef"
const val fieldM2Account = "m2Account"
//Campo mapa de Notifications
const val fieldNotificacions = "notifications"

// Collection ListeningHistory -----------------------------------------------------------------------
const val versionListeningHistory = 1

// DocumentUser id
// Campos base para collection lisntening hisotory
const val fieldVersion = "version"
const val fieldFullPlayed = "fullPlayed"
const val fieldTimePlayed = "timePlayed"
const val fieldCreationDate = "creationDate"
const val fieldLastPlayed = "lastPlayed"
const val fieldCreatedFrom = "createdFrom"

// Collection Favorites (CurrentRadioStation)-----------------------------------------------------------------------
const val versionCurrentRadioStation = 1

// DocumentUser id
// camps base per collection Favorites
const val fieldStationId = "id"
/**
 * This holds the same key as fieldName, just as fieldStationId holds the same key as fieldId. If
 * one value changes and its twin does not, the same stored field ends up under two names.
 */
const val fieldStationName = "name"
//Campo mapa de current radio station
const val fieldCurrentStation = "currentRadioStation"
const val fieldLastUpdate = "lastUpdate"
const val fieldFrequency = "frequency"


// Collection ReadLater -----------------------------------------------------------------------
const val versionReadLater = 1
// DocumentUser id

// Collection Tags -----------------------------------------------------------------------
const val versionTag = 1
// DocumentUser id

//Campo Genérico para todas las colecciones
const val fieldUrl = "url"
const val fieldNormalizedName = "normalizedName"
const val fieldName = "name"
const val fieldType = "type"
const val fieldActive = "active"
const val fieldDevice = "device"
const val fieldSystem = "system"
const val fieldSite = "site"

//campos para tag,author
const val TAG = "tag"
/**
 * The value is spelled "autor", while pathAuthors is "authors". Stored values must keep this exact
 * spelling.
 */
const val AUTHOR = "autor"
