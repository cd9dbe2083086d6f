package app.home.calrerio

/**
 * The alert bars of the home cover; a bar without a link does nothing.
 */
interface AlertBarCallback {
    fun onAlertBarClick(url: String?) {
        url?.let { openAlertLink(it) }
    }

    fun openAlertLink(alertLink: String) {}
}
