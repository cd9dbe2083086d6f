package annotations

/**
 * Marker the app puts on the response classes of the news detail that Gson builds from JSON. It
 * carries no data and nothing reads it at run time.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class JsonClass
