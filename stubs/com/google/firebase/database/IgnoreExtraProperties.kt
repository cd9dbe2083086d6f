package com.google.firebase.database

/**
 * Stand-in for Firebase Realtime Database's IgnoreExtraProperties: marks a class whose stored
 * value may hold more keys than the class has properties. The stand-in's mapping (Gson) always
 * ignores them.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class IgnoreExtraProperties
