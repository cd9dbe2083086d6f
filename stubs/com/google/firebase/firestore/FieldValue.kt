package com.google.firebase.firestore

/**
 * Stand-in for Cloud Firestore's FieldValue: only the server timestamp, which the in-memory store
 * replaces with the time of the write.
 */
class FieldValue private constructor() {
    companion object {
        private val SERVER_TIMESTAMP = FieldValue()

        @JvmStatic
        fun serverTimestamp(): FieldValue = SERVER_TIMESTAMP
    }
}
