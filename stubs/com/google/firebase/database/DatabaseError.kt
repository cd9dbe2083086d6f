package com.google.firebase.database

/**
 * Stand-in for Firebase Realtime Database's DatabaseError: the reason a read was cancelled. The
 * in-memory database never cancels a read, so nothing makes one yet.
 */
class DatabaseError(val code: Int, val message: String)
