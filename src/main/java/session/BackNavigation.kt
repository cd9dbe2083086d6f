package session

/**
 * Process-wide navigation flags. backFromHome is set when the user leaves the app with back from
 * the home graph's start destination.
 */
object BackNavigation {
    var backFromHome: Boolean = false
}
