// Stand-in for the Didomi consent SDK: the error of a call made before the SDK is ready.
package io.didomi.sdk.exceptions

/** Thrown by consent calls that need an initialized SDK. */
class DidomiNotReadyException(message: String = "Didomi SDK is not ready") : Exception(message)
