package app.di

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ser.oembed.AccessTokenInterceptor

/**
 * The app's Retrofit clients, one per backend, each bound in Koin under its qualifier (the
 * module next to each function). All of them come from [buildRetrofit]: Gson converter, an OkHttp
 * client with 10 second timeouts, body logging, the backend's own interceptors and
 * [ApiRedirectInterceptor].
 */

/** System property naming a server that takes every API call instead of its real host. */
const val API_REDIRECT_PROPERTY = "ser.api.redirect"

/**
 * When the system property [API_REDIRECT_PROPERTY] is set (e.g. `http://127.0.0.1:8765`), rewrites
 * each request `https://HOST/PATH?QUERY` to `${ser.api.redirect}/HOST/PATH?QUERY`: the original
 * host becomes the first path segment. The property is read per request; unset, nothing changes.
 */
class ApiRedirectInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = System.getProperty(API_REDIRECT_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: return chain.proceed(request)
        val url = request.url
        val redirected = target.trimEnd('/').toHttpUrl().newBuilder()
            .addPathSegment(url.host)
            .addEncodedPathSegments(url.encodedPath.removePrefix("/"))
            .encodedQuery(url.encodedQuery)
            .build()
        return chain.proceed(request.newBuilder().url(redirected).build())
    }
}

/** The one builder behind every client: [baseUrl] must end in "/", as Retrofit requires. */
fun buildRetrofit(baseUrl: String, vararg interceptors: Interceptor): Retrofit {
    val client = OkHttpClient.Builder()
        .apply { interceptors.forEach { addInterceptor(it) } }
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        // Last, so the other interceptors and the log see the request as the app wrote it.
        .addInterceptor(ApiRedirectInterceptor())
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
}

/** The client of plain file requests (audio downloads and their sizes, images), redirected as the APIs are. */
val fileClient: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .addInterceptor(ApiRedirectInterceptor())
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
}

/** The SER content backend (`ser_retrofit`): audios, live content, stations, schedules. */
fun RadioRetrofitClient(): Retrofit = buildRetrofit("https://api-services.example/api/")

/** The login backend (`auth_retrofit`): `login_check` and the account calls beside it. */
fun RetrofitClient(): Retrofit = buildRetrofit("https://api-services.example/api/")

/** The session backend (`session_retrofit`), authenticated with the user's JWT. */
fun JwtRetrofitInstance(): Retrofit = buildRetrofit("https://mobile.example/")

/** The content API (`content_api`): the home page and the pages of the site. */
fun Retrofit2Client(vararg interceptors: Interceptor): Retrofit =
    buildRetrofit("https://api.example/app/", *interceptors)

/** The platform services API (`nordetor_api`). */
fun PlatformRetrofitClient(): Retrofit = buildRetrofit("https://api.service.example/api/")

/** The SER podcast API (`ser_podcast_retrofit`): the cross-promoted podcasts of MiviRiaService. */
fun RadioPodcastRetrofitClient(): Retrofit = buildRetrofit("https://api-services.example/api/")

/** Google (`google`): the server time read from the response's date. */
fun GoogleRetrofitClient(): Retrofit = buildRetrofit("https://www.google.com/")

/** The Facebook Graph API (`facebook_retrofit`), signed by [AccessTokenInterceptor]. */
fun FacebookRetrofitClient(): Retrofit =
    buildRetrofit("https://graph.facebook.com/v8.0/", AccessTokenInterceptor())

/** Twitter's oEmbed publisher (`twitter_retrofit`). */
fun TwitterRetrofitClient(): Retrofit = buildRetrofit("https://publish.twitter.com/")
