package com.nordetor.components.userpreference.tools

import V7.C_2
import V7.g_2
import V7.j_2
import com.google.firebase.Timestamp
import com.nordetor.components.userpreference.model.CurrentRadioStationItem
import com.nordetor.components.userpreference.model.ListeningHistoryItems
import com.nordetor.components.userpreference.model.UserDocument
import java.util.HashMap

/**
 * Returns null when the field is absent or its converted value is not a HashMap. Each property
 * uses a safe cast, so a field of the wrong type becomes null instead of throwing.
 */
fun g_2.getCurrentRadioStation(): CurrentRadioStationItem? {
    val key = j_2.a("currentRadioStation")
    // Reads the raw field value from the document and converts it to plain Java objects
    return c?.f(key.a)?.let {
        C_2(a).b(it)
    }?.let { map ->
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
 * Keys must match the ones ListeningHistoryItems.toMap writes, including the "idRef" and
 * "m2Account" spellings, so a saved record reads back into the same properties.
 */
fun g_2.toListeningHistory(): ListeningHistoryItems {
    return ListeningHistoryItems(
        creationDate = g("creationDate"),
        version = e("version"),
        createdFrom = f("createdFrom"),
        lastPlayed = g("lastPlayed"),
        fullPlayed = h(Boolean::class.javaObjectType, "fullPlayed") as Boolean?,
        timePlayed = e("timePlayed"),
        idMiviRia = f("idMiviRia"),
        idref = f("idRef"),
        m2account = f("m2Account")
    )
}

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
 * Unlike toMap, this leaves out currentRadioStation.
 */
fun UserDocument.toMapListening(): HashMap<String, Any?> {
    return hashMapOf(
        "lastUpdate" to lastUpdate,
        "createdFrom" to createdFrom,
        "version" to version
    )
}

fun UserDocument.toMap(): HashMap<String, Any?> {
    return hashMapOf(
        "lastUpdate" to lastUpdate,
        "createdFrom" to createdFrom,
        "version" to version,
        "currentRadioStation" to currentRadioStation
    )
}
