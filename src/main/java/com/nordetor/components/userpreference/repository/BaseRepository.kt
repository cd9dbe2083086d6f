/*
 * Shared helpers for per-user Firestore data: paths are built under users/ from the Base64-encoded
 * id, a creation date value is chosen, and user documents are stamped with lastUpdate, createdFrom
 * and version 2, all through the one db instance.
 */
package com.nordetor.components.userpreference.repository

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.DocumentReference
import com.nordetor.components.userpreference.tools.base64Encoded
import com.nordetor.components.userpreference.tools.toTimestamp
import kotlin.math.min

open class BaseRepository {

    val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    private fun String.getUserPath() = "users/".plus(this)

    /**
     * "users/" plus the Base64 of the id ("abc" gives "users/YWJj").
     */
    fun getEncodedUserPath(userId: String): String = userId.base64Encoded().getUserPath()

    /**
     * Returns Any because the result is either a converted timestamp or the serverTimestamp
     * sentinel; a zero argument counts as absent.
     */
    fun getCreationDate(firestoreDate: Long, timestamp: Long): Any = when {
        // When both are present the earlier one wins, so 500 and 300 give 300 converted.
        firestoreDate != 0L && timestamp != 0L -> min(firestoreDate, timestamp).toTimestamp()
        // Only timestamp is checked here, so a nonzero firestoreDate with a zero timestamp still
        // falls through to the server timestamp.
        timestamp != 0L -> timestamp.toTimestamp()
        else -> FieldValue.serverTimestamp()
    }
    /**
     * Map merged when an update cannot be made; lastUpdate is a sentinel that Firestore fills with
     * server time on write.
     */
    private fun getV2UserDocument(userAgent: String) =
        hashMapOf<String, Any?>(
            "lastUpdate" to FieldValue.serverTimestamp(),
            "createdFrom" to userAgent,
            "version" to 2
        )

    // Updates the existing document; if it is missing or cannot be read, merges a v2 user document instead.
    fun setLastUpdate(document: DocumentReference, userAgent: String) = with(document) {
        get().addOnSuccessListener { document: DocumentSnapshot? ->
            if (document?.exists() == true) update(
                "lastUpdate", FieldValue.serverTimestamp(), "createdFrom", userAgent,
                "version", 2
            ) else set(
                getV2UserDocument(userAgent), SetOptions.merge()
            )
        }.addOnFailureListener {
            set(getV2UserDocument(userAgent), SetOptions.merge())
        }
    }

    /**
     * Example: "abc", "alerts", "n1" give "users/YWJj/alerts/n1"; type and notificationId are
     * joined as given, without encoding.
     */
    fun getDocumentPath(userId: String, type: String, notificationId: String): String =
        getEncodedUserPath(userId) + "/" + type + "/" + notificationId
}
