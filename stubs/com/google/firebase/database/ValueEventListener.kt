package com.google.firebase.database

/**
 * Stand-in for Firebase Realtime Database's ValueEventListener: told the value of a location when
 * it is attached and after every change, on the main thread.
 */
interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
