// Stand-in for the ad SDK's Open Measurement session wrapper (partner, configuration, session).
package app.dispatch

import omcontext.SessionContext
import omsession.SessionConfig

/**
 * The stand-in measures nothing: creating a session keeps its configuration and context, and
 * starting it marks it started.
 */
class OmidSession(var partner: Any? = null) {
    /** The measurement session once created; views over the ad that are not part of it. */
    class AdSession {
        val friendlyObstructions = mutableListOf<android.view.View>()

        fun addFriendlyObstruction(view: android.view.View) {
            friendlyObstructions.add(view)
        }
    }

    var adSession: AdSession? = null
    var config: SessionConfig? = null
    var context: SessionContext? = null
        private set
    var started = false
        private set

    fun createSession(config: SessionConfig?, context: SessionContext) {
        this.config = config
        this.context = context
    }

    fun start() {
        started = context != null
    }
}
