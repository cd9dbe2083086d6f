/*
 * Adapts PlainFlow values into callback-based flow wrappers.
 */
package flow

import callbacks.CallbackFlow
import callbacks.CallbackUnlessEmpty
import streams.PlainFlow

fun <T> PlainFlow<T>.wrap(): CallbackFlow<T> = CallbackFlow(this)

/**
 * A flow whose info is empty is returned as is, without wrapping.
 */
fun <T> PlainFlow<T>.wrapUnlessEmpty(): PlainFlow<T> = if (info.isEmpty) { this } else { CallbackUnlessEmpty(this) }
