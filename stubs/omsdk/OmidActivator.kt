// Stand-in for the IAB Open Measurement SDK's activation entry point (com.iab.omid.library.Omid).
package omsdk

import android.content.Context

/** Activation of the Open Measurement SDK: the stand-in only records that it was activated. */
object OmidActivator {
    class Sdk(val version: String)

    /** The SDK as activated; its version is the one the stand-in reports. */
    val current = Sdk("1.4.0")

    var isActive: Boolean = false
        private set

    @JvmStatic
    fun activate(context: Context) {
        isActive = true
    }
}
