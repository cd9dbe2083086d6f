package prefs

import java.util.Date

/**
 * The clock the live services are asked about: [current] is the device's time now, which the
 * player's live-programme fetch sends as the programme's date.
 */
object Preferences {
    @JvmStatic
    fun current(): Date = Date()
}
