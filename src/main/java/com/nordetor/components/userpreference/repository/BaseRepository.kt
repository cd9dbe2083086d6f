package com.nordetor.components.userpreference.repository

import V7.g_2
import V7.k_2
import V7.y_2
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.a_2
import com.nordetor.components.userpreference.tools.base64Encoded
import com.nordetor.components.userpreference.tools.toTimestamp
import kotlin.math.min

open class BaseRepository {

    val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    private fun String.getUserPath() = "users/".plus(this)

    /**
     * Null when base64Encoded yields null; otherwise "users/" plus the encoded id.
     */
    fun String.getEncodedUserPath() = base64Encoded()?.let { it.getUserPath() }

    fun getCreationDate(firestoreDate: Long, timestamp: Long): Any = when {
        // Zero means absent; when both are set the earlier wins, e.g. 1000 and 900 give 900.
        firestoreDate != 0L && timestamp != 0L -> min(firestoreDate, timestamp).toTimestamp()
        timestamp != 0L -> timestamp.toTimestamp()
        else -> k_2.a
    }
    private fun getV2UserDocument(userAgent: String) =
        hashMapOf<String, Any?>(
            "lastUpdate" to k_2.a,
            "createdFrom" to userAgent,
            "version" to 2
        )

    // Updates the existing document; if it is missing or cannot be read, merges a v2 user document instead.
    fun a_2.setLastUpdate(userAgent: String) {
        d().addOnSuccessListener { document: g_2? ->
            if (document?.b() == true) g(
                k_2.a, "lastUpdate", "createdFrom", userAgent,
                "version", 2
            ) else e(
                getV2UserDocument(userAgent), y_2.b
            )
        }.addOnFailureListener {
            // A failed read takes the same merge path as a missing document.
            e(getV2UserDocument(userAgent), y_2.b)
        }
    }

    /**
     * With encoded id E, type "t" and id "n", this gives "users/E/t/n".
     */
    fun getDocumentPath(userId: String, type: String, notificationId: String): String =
        userId.getEncodedUserPath() + "/" + type + "/" + notificationId
}
