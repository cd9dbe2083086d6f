package annotations

/**
 * Marker the app puts on its model classes that are read from JSON and passed between screens
 * (categories, interests, news sections and blocks). It carries no data and nothing reads it at
 * run time.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class AudioLongClickListener
