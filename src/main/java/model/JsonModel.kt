package model

/** Marks an entity that the app reads from JSON answers; it changes nothing at run time. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class JsonModel
