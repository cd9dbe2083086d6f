package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp

/**
 * Stand-in for Cloud Firestore's Query over one collection of the in-memory store: ascending
 * order by one field, a cursor after a value of that field, and a limit. Documents without the
 * ordering field are left out, as Firestore does.
 */
open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val orderField: String? = null,
    private val after: Any? = null,
    private val limit: Long? = null
) {

    fun orderBy(field: String): Query = Query(firestore, collectionPath, field, after, limit)

    /** Only with orderBy: keeps the documents whose ordering field sorts after [fieldValues][0]. */
    fun startAfter(vararg fieldValues: Any?): Query =
        Query(firestore, collectionPath, orderField, fieldValues.firstOrNull(), limit)

    fun limit(limit: Long): Query = Query(firestore, collectionPath, orderField, after, limit)

    fun get(): Task<QuerySnapshot> {
        var found = firestore.documentsOf(collectionPath).map { (path, data) ->
            QueryDocumentSnapshot(DocumentReference(firestore, path), data)
        }
        orderField?.let { field ->
            found = found.filter { it.get(field) != null }
                .sortedWith { a, b -> compareValues(a.get(field), b.get(field)) }
            if (after != null) found = found.filter { compareValues(it.get(field), after) > 0 }
        }
        limit?.let { found = found.take(it.toInt()) }
        return Tasks.forResult(QuerySnapshot(found))
    }

    private fun compareValues(a: Any?, b: Any?): Int = when {
        a is Timestamp && b is Timestamp ->
            compareBy<Timestamp>({ it.seconds }, { it.nanoseconds }).compare(a, b)
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a is Boolean && b is Boolean -> a.compareTo(b)
        else -> a.toString().compareTo(b.toString())
    }
}

/** Stand-in for Cloud Firestore's CollectionReference: a query over all of a collection. */
class CollectionReference internal constructor(
    firestore: FirebaseFirestore,
    path: String
) : Query(firestore, path) {

    val path: String get() = collectionPath

    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, "$collectionPath/${documentPath.trim('/')}")
}
