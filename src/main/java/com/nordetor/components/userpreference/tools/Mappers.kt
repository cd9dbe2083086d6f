/*
 * Converts between Firestore documents and the user-preference model objects, in both directions.
 * The read side pulls typed fields out of a DocumentSnapshot. The write side flattens models into
 * string-keyed HashMaps. Keys must match on both sides; for example, the property idref is stored
 * under "idRef".
 */
package com.nordetor.components.userpreference.tools

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.nordetor.components.userpreference.model.CurrentRadioStationItem
import com.nordetor.components.userpreference.model.ListeningHistoryItems
import com.nordetor.components.userpreference.model.UserDocument
import java.util.HashMap

/**
 * Returns null when the field is absent or is not a HashMap. Inner values that are missing or of
 * another type become null instead of throwing, because every cast is a safe cast.
 */
fun getCurrentRadioStation(document: DocumentSnapshot): CurrentRadioStationItem? {
    // Reads the field value from the document as plain Java objects
    return document.get("currentRadioStation")?.let { map ->
        (map as? HashMap<*, *>)?.let { it ->
            CurrentRadioStationItem(
                creationDate = it["creationDate"] as? Timestamp,
                id = it["id"] as? String,
                name = it["name"] as? String,
                normalizedName = it["normalizedName"] as? String,
                frequency = it["frequency"] as? String,
                version = it["version"] as? Number
            )
        }
    }
}

/**
 * A missing field gives null. fullPlayed is read through the boxed Boolean class, so an absent
 * value stays null instead of becoming false.
 */
fun toListeningHistory(document: DocumentSnapshot): ListeningHistoryItems = with(document) {
    return ListeningHistoryItems(
        creationDate = getTimestamp("creationDate"),
        version = getLong("version"),
        createdFrom = getString("createdFrom"),
        lastPlayed = getTimestamp("lastPlayed"),
        fullPlayed = get("fullPlayed", Boolean::class.javaObjectType) as Boolean?,
        timePlayed = getLong("timePlayed"),
        idMiviRia = getString("idMiviRia"),
        idref = getString("idRef"),
        m2account = getString("m2Account")
    )
}

/** The subcollection holding a user document's listening history items. */
fun DocumentReference.listeningHistoryCollection(): CollectionReference = collection("listeningHistory")

/**
 * Uses the same keys that toListeningHistory reads, such as "m2Account" for m2account. Null
 * properties stay in the map as entries with a null value.
 */
fun ListeningHistoryItems.toMap(): HashMap<String, Any?> {
    return hashMapOf(
        "creationDate" to creationDate,
        "version" to version,
        "createdFrom" to createdFrom,
        "lastPlayed" to lastPlayed,
        "fullPlayed" to fullPlayed,
        "timePlayed" to timePlayed,
        "idMiviRia" to idMiviRia,
        "idRef" to idref,
        "m2Account" to m2account
    )
}

/**
 * Same as toMap except that currentRadioStation is left out of the map.
 */
fun UserDocument.toMapListening(): HashMap<String, Any?> {
    return hashMapOf(
        "lastUpdate" to lastUpdate,
        "createdFrom" to createdFrom,
        "version" to version
    )
}

/**
 * currentRadioStation is put in as the UserDocument holds it, with no conversion in this function.
 */
fun UserDocument.toMap(): HashMap<String, Any?> {
    return hashMapOf(
        "lastUpdate" to lastUpdate,
        "createdFrom" to createdFrom,
        "version" to version,
        "currentRadioStation" to currentRadioStation
    )
}
