package ser.oembed

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import android.text.Html
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

class AccessTokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Replaces the "url" query parameter with its decoded form and appends the access token.
        val param = request.url.queryParameter("url")?.let {
            // The post link is the value after the first "="; a value without one is kept whole.
            URLDecoder.decode(Html.fromHtml(it, 0).toString(), StandardCharsets.UTF_8.name())
                .let { decoded -> decoded.substringAfter("=", decoded) }
        } ?: ""
        // All existing url values are removed before the decoded one is added, so exactly one url
        // parameter is sent. A missing url parameter is sent as an empty value.
        val url = request.url.newBuilder()
            .removeAllQueryParameters("url")
            .addQueryParameter("url", param)
            .addQueryParameter("access_token", "${FacebookAppCredentials.applicationId}|${FacebookAppCredentials.clientToken}")
            .build()
        Logger.d("SERApplication ::  appId = ${FacebookAppCredentials.applicationId}")
        // redact() drops the path and query, which keeps the access token out of the log.
        Logger.d("SERApplication ::  url = ${url.redact()}")
        // Only the URL is replaced; the request's other properties are kept.
        return chain.proceed(request.newBuilder().url(url).build())
    }

}
