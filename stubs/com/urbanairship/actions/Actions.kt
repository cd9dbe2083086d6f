// Stand-in for the Airship push SDK: the actions the app refers to (rate-app screen, action value).
package com.urbanairship.actions

import android.app.Activity
import android.os.Bundle

/** The rate-the-app prompt. No push asks for it, so the screen closes as soon as it starts. */
class RateAppActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}

/** The value a push hands to an action; empty here. */
class ActionValue
