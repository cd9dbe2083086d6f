package app.dalrira

/**
 * The DalriRa notice read from the remote settings (settings/constants/dalriRa): the text the
 * bottom sheet shows.
 */
data class DalriRa(val messageText: String)
