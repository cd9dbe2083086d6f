/*
 * Defines a player with a protected constructor, built with no service or arguments.
 */
package app.ads.cues

import kotlin.jvm.internal.n_2

class RemotePlayer protected constructor() : BasePlayer(null, null) {

    companion object {
        val TAG = n_2.n("RemotePlayer")
        const val TYPE = 0
    }

}
