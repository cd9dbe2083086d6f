package com.google.firebase.firestore

/**
 * Stand-in for Cloud Firestore's QuerySnapshot: the documents a query found, in its order.
 */
class QuerySnapshot internal constructor(
    val documents: List<QueryDocumentSnapshot>
) : Iterable<QueryDocumentSnapshot> {

    override fun iterator(): Iterator<QueryDocumentSnapshot> = documents.iterator()

    fun size(): Int = documents.size
}
