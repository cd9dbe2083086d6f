package com.google.firebase.database

/**
 * Stand-in for Firebase Realtime Database's Logger: only the levels that
 * FirebaseDatabase.setLogLevel takes.
 */
interface Logger {
    enum class Level { DEBUG, INFO, WARN, ERROR, NONE }
}
