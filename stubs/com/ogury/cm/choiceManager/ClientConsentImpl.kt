// Stand-in for the Ogury consent manager: the client consent. Nothing is stored or sent.
package com.ogury.cm.choiceManager

import android.content.Context

/** The Ogury consent of this app's user. The stand-in has nothing to refresh. */
class ClientConsentImpl {
    companion object {
        @JvmStatic
        fun b(consent: ClientConsentImpl, context: Context) {}
    }
}
