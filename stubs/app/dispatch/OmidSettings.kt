// Stand-in for the ad SDK's Open Measurement settings (the OM SDK version it reports).
package app.dispatch

/** The version of the activated Open Measurement SDK, empty until activation. */
object OmidSettings {
    @JvmStatic
    var sdkVersion: String = ""
}
