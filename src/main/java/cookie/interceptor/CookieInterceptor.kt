/*
 * Sends the stored cookie strings on every request and keeps the Set-Cookie values of responses in
 * shared preferences under the "cookies" key.
 */
package cookie.interceptor

import android.util.Log
import cookie.storage.CookieStorage
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CookieInterceptor(
    private val _cookies: CookieStorage
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        //Mensaje saliente (Request) del Interceptor anterior o del servicio

        val requestBuilder = chain.request().newBuilder()

        // Each stored string becomes its own Cookie header. A null set is treated as empty.
        val storedCookies = _cookies.preferences.getStringSet("cookies", emptySet())
        (storedCookies ?: emptySet()).forEach { cookie ->
            requestBuilder.addHeader("Cookie", cookie)
        }
        val request: Request = requestBuilder.build()

        //Mensaje generado de respuesta entrante (Responses) al mensaje Request este Interceptor
        val response: Response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            Log.w("IOException error", "Network error $e calling ${request.url}")
            // The failure is only logged and then rethrown, so the caller still sees it.
            throw e
        }

        // A response without Set-Cookie leaves the store alone. Any Set-Cookie values replace the
        // whole stored set, and duplicates collapse into one.
        if (response.headers.values("Set-Cookie").isNotEmpty()) {
            val editor = _cookies.preferences.edit()
            editor.putStringSet("cookies", response.headers.values("Set-Cookie").toMutableSet())
            // apply() writes in the background, so a request made right after may still read the
            // old set.
            editor.apply()
        }
        return response
    }
}
