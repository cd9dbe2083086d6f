// Stand-in for the Didomi consent SDK: the callback type of Didomi.onReady.
package io.didomi.sdk.functionalinterfaces

/** Work to run once the consent SDK is ready. */
fun interface DidomiCallable {
    @Throws(Exception::class)
    fun call()
}
