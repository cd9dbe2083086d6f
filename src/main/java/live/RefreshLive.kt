package live

/**
 * Whether the live module must load afresh: station is the station its live data was loaded for,
 * and "NO_STATION" (set by the splash) makes the next live tab reload.
 */
class RefreshLive {
    companion object {
        @JvmStatic
        var station: String = "NO_STATION"
    }
}
