// Stand-in for the Didomi consent SDK: initialization parameters, the user's consent status and the SDK's log.
package io.didomi.sdk

/**
 * What the app passes to [Didomi.initialize]. The stand-in keeps them but reads no remote or local
 * configuration.
 */
class DidomiInitializeParameters(
    val apiKey: String,
    val localConfigurationPath: String?,
    val remoteConfigurationUrl: String?,
    val providerId: String?,
    val disableRemoteConfig: Boolean,
)

/**
 * The user's consent choices: purposes and vendors, each with the ids consented to and refused,
 * and the encoded consent string.
 */
class UserStatus {
    val purposes = Purposes()
    val vendors = Vendors()
    val consentString: String = ""

    /** Ids the user agreed to and ids the user refused. */
    class Ids {
        val enabled: MutableSet<String> = LinkedHashSet()
        val disabled: MutableSet<String> = LinkedHashSet()
    }

    class Purposes {
        val consent = Ids()
    }

    class Vendors {
        val consent = Ids()
    }
}

/** The SDK's log, written to the Android log under the "Didomi" tag. */
object Log {
    @JvmStatic
    fun i(message: String) {
        android.util.Log.i("Didomi", message)
    }
}
