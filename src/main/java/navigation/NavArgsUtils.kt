package navigation

import android.os.Bundle

/**
 * The first step of every generated-style `fromBundle`: checks the bundle, gives it the class
 * loader of the Args class (so the app's own Parcelable entries can be read back) and says
 * whether it holds the argument.
 */
object NavArgsUtils {

    /**
     * Sets [argsClass]'s class loader on [bundle] and returns whether it holds [key].
     * [parameterName] names the bundle in the message thrown when Java callers pass null.
     */
    @JvmStatic
    fun hasArgument(bundle: Bundle?, parameterName: String, argsClass: Class<*>, key: String): Boolean {
        requireNotNull(bundle) { "Parameter specified as non-null is null: $parameterName" }
        bundle.classLoader = argsClass.classLoader
        return bundle.containsKey(key)
    }
}
