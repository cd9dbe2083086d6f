package network

import app.tod.SERNordetorTodInterceptor

/**
 * The application's TOD interceptor, set once the dependency container has started: the player
 * asks it for a podcast's pre-roll and confirms the pre-roll's impressions when playback ends.
 */
object TodInterceptorHolder {
    @JvmStatic
    var interceptor: SERNordetorTodInterceptor? = null
}
