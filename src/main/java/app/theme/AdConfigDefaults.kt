package app.theme

/**
 * The app's ad settings, set once by SERApplication at start: the root ad unit of every slot,
 * the APS (Amazon bidding) app key (empty skips APS) and the test mode flag.
 */
object AdConfigDefaults {
    var adUnitId: String = ""
    var apsAppKey: String = ""
    var testMode: Boolean = false

    /** The root ad unit that slots resolve their own unit against. */
    val adUnitIdValue: String
        get() = adUnitId
}
