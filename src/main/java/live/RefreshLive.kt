package live

/**
 * Remembers the station the live cover was last loaded for, shared by every holder. The splash
 * resets it to "NO_STATION" so the first live tab after a start always loads.
 */
class RefreshLive {
    companion object {
        var station: String = "NO_STATION"
    }
}
