package com.google.firebase.firestore

/**
 * Stand-in for Cloud Firestore's SetOptions: whether DocumentReference.set merges the given fields
 * into the stored document or replaces it.
 */
class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        private val MERGE = SetOptions(true)

        @JvmStatic
        fun merge(): SetOptions = MERGE
    }
}
