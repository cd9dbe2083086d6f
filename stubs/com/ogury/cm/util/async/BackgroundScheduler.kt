// Stand-in for the Ogury consent manager: its background scheduler. Jobs are dropped.
package com.ogury.cm.util.async

/** Runs the consent manager's background jobs; the stand-in has none to run. */
object BackgroundScheduler {
    @JvmStatic
    fun a(job: Any?) {}
}
