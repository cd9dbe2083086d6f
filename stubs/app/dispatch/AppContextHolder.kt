// Stand-in for the ad SDK's holder of the application context (set when the SDK starts).
package app.dispatch

import android.content.Context

object AppContextHolder {
    lateinit var context: Context
}
