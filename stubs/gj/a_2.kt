// Stand-in for the lifecycle trace's shrunk debug log, handed on to the project's Logger.
package gj

import logging.Logger

/**
 * Debug log of the activity lifecycle trace (ActivityTracker): writes through the project's Logger.
 */
object a_2 {
    fun a(message: String) = Logger.d(message)
}
