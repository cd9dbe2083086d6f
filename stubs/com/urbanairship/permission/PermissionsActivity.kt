// Stand-in for the Airship push SDK: the screen that asks for a permission. It asks nothing and closes.
package com.urbanairship.permission

import android.app.Activity
import android.os.Bundle

/** Asks the user for a permission on the SDK's behalf. [s] is the instance on screen, or null. */
class PermissionsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        s = this
        finish()
    }

    override fun onDestroy() {
        if (s === this) s = null
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        var s: PermissionsActivity? = null
    }
}
