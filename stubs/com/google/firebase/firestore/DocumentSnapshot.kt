package com.google.firebase.firestore

import com.google.firebase.Timestamp

/**
 * Stand-in for Cloud Firestore's DocumentSnapshot: a copy of one document of the in-memory store
 * ([FirebaseFirestore]) as it was when read; [data] is null when the document does not exist.
 * Field names may be dotted paths into nested maps ("notifications.c1").
 */
open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    open val data: Map<String, Any>?
) {
    val id: String get() = reference.id

    fun exists(): Boolean = data != null

    fun get(field: String): Any? {
        var node: Any? = data
        for (part in field.split('.')) node = (node as? Map<*, *>)?.get(part)
        return node
    }

    /** The field as [valueType]; numbers are converted between their kinds, other types cast. */
    fun <T> get(field: String, valueType: Class<T>): T? {
        val value = get(field) ?: return null
        @Suppress("UNCHECKED_CAST")
        return when {
            value is Number && (valueType == java.lang.Long::class.java || valueType == Long::class.javaPrimitiveType) -> value.toLong() as T
            value is Number && (valueType == java.lang.Integer::class.java || valueType == Int::class.javaPrimitiveType) -> value.toInt() as T
            value is Number && (valueType == java.lang.Double::class.java || valueType == Double::class.javaPrimitiveType) -> value.toDouble() as T
            else -> valueType.cast(value)
        }
    }

    fun getString(field: String): String? = get(field) as? String

    fun getLong(field: String): Long? = (get(field) as? Number)?.toLong()

    fun getTimestamp(field: String): Timestamp? = get(field) as? Timestamp
}

/** A document found by a query: it always exists. */
class QueryDocumentSnapshot internal constructor(
    reference: DocumentReference,
    override val data: Map<String, Any>
) : DocumentSnapshot(reference, data)
