package annotations

/**
 * Marker the app puts on its plain entity classes (user profile, favourites, notifications, news
 * cover). It carries no data and nothing reads it at run time.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class EntityMarker
