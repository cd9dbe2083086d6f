package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Cloud Firestore's DocumentReference: one document path of the in-memory store
 * ([FirebaseFirestore]). Every call completes at once; its task holds the result or the failure.
 */
class DocumentReference internal constructor(
    internal val firestore: FirebaseFirestore,
    val path: String
) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, "$path/${collectionPath.trim('/')}")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(this, firestore.read(path)))

    fun set(data: Any): Task<Void> = set(data, null)

    fun set(data: Any, options: SetOptions?): Task<Void> {
        firestore.set(path, data, merge = options?.merge == true)
        return Tasks.forResult(null)
    }

    /** Fails when the document does not exist, as Firestore's update does. */
    fun update(data: Map<String, Any?>): Task<Void> = try {
        firestore.update(path, data)
        Tasks.forResult(null)
    } catch (e: IllegalStateException) {
        Tasks.forException(e)
    }

    /** Field, value, then more field and value pairs. */
    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        val fields = linkedMapOf(field to value)
        moreFieldsAndValues.toList().chunked(2).forEach { fields[it[0] as String] = it.getOrNull(1) }
        return update(fields)
    }

    fun delete(): Task<Void> {
        firestore.delete(path)
        return Tasks.forResult(null)
    }
}
