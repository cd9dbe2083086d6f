package app.net

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Watches the answers of the client it is added to: a server error (5xx) or a failed call marks
 * the service [unavailable], the next successful answer marks it available again. Other answers
 * (redirects, 4xx) leave the state as it was.
 */
class UnavailableInterceptor : Interceptor {

    private val state = MutableStateFlow(false)

    /** True while the last answer said the service is down; starts false. */
    val unavailable: StateFlow<Boolean> get() = state

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            state.value = true
            throw e
        }
        when {
            response.code >= 500 -> state.value = true
            response.isSuccessful -> state.value = false
        }
        return response
    }
}
