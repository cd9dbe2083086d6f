// Stand-in for the GfK S2S audience measurement SDK: the callback of its HTTP client.
package com.gfk.s2s.utils

/** The outcome of one request of the SDK's HTTP client. */
interface IHttpClientFullCallback<T> {
    fun onCompletion(response: T)

    fun onFailure(e: Exception)
}
