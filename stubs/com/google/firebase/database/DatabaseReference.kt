package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Firebase Realtime Database's DatabaseReference: one location (a slash-separated
 * path) in the in-memory tree of [FirebaseDatabase]. Listeners are kept by location, so another
 * reference to the same path can remove them.
 */
class DatabaseReference internal constructor(
    val database: FirebaseDatabase,
    internal val path: List<String>
) {

    /** A location below this one; [pathString] may hold several segments ("a/b/c"). */
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + FirebaseDatabase.segments(pathString))

    /** Told the current value, then every change, until removed. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.addListener(path, listener, once = false)
        return listener
    }

    /** Told the current value once, then dropped. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        database.addListener(path, listener, once = true)
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.removeListener(path, listener)
    }

    /**
     * Replaces the value here (null deletes it); objects are stored as Gson writes them. The
     * listeners of this location, its parents and children hear of the change.
     */
    fun setValue(value: Any?): Task<Void> {
        database.write(path, value)
        return Tasks.forResult(null)
    }

    override fun toString(): String = database.url + "/" + path.joinToString("/")
}
