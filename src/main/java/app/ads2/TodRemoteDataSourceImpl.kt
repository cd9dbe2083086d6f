/*
 * Builds an on-demand preroll ad request URL for a podcast and turns the single listener callback
 * into a Flow of either a PodcastUrlResult or TodAdError.Unavailable. get registers a listener on
 * _adLoader and fills adRequest with host, station, distribution, consent and store parameters. It
 * then renders those into a URL, passes it to _adLoader.b and suspends in awaitClose until the
 * listener closes the channel. Exceptions raised while building are turned into Unavailable by
 * catch, and the block runs on Dispatchers.IO. confirmTracking is independent of get and reports
 * one tracking URL to the TrackingService.
 */
package app.ads2

import android.content.Context
import android.os.Bundle
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.tritondigital.ads.a_2
import config.AppConfig
import core.either.Either
import io.didomi.sdk.Didomi
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import settings.player.StreamingPreferences
import app.podcast.url.PodcastUrlResult
import app.tod.TodAdError
import tracking.TrackingService

class TodRemoteDataSourceImpl(
    private val _context: Context,
    private val _adLoader: a_2,
    private val _service: TrackingService,
    private val sharedPreferences: StreamingPreferences
) : TodRemoteDataSource {
    /**
     * Each collection builds a new request. Both listener callbacks send once and then close the
     * channel, so a collection receives a single value.
     */
    override fun get(podcast: SERPlayerItemEntity.Podcast): Flow<Either<TodAdError, PodcastUrlResult>> =
        callbackFlow {
            var gdprConsent = ""
            var gdpr = 0

            val listener = object : a_2.a_3 {
                // A missing or blank "url" entry counts as unavailable. Otherwise the whole
                // bundle, the URL and the impression tracking URLs (an empty list when absent) go
                // into the result.
                override fun a(adLoader: a_2, bundle: Bundle) {
                    val url = bundle.getString("url") ?: ""
                    val trackingUrls: List<String> =
                        bundle.getStringArrayList("impression_tracking_urls") ?: emptyList()
                    if (url.isNotBlank()) {
                        val sendSuccess = PodcastUrlResult(bundle, url, trackingUrls)
                        trySend(Either.Right(sendSuccess))
                    } else {
                        trySend(Either.Left(TodAdError.Unavailable))
                    }
                    channel.close()
                }

                // Every error code, whatever its value, maps to the same Unavailable error.
                override fun b(adLoader: a_2, errorCode: Int) {
                    trySend(Either.Left(TodAdError.Unavailable))
                    channel.close()
                }
            }

            val storeUrl = "https://play.google.com/store/apps/details?id=" + _context.packageName

            Didomi.getInstance().onReady {
                gdprConsent = Didomi.getInstance().userStatus.consentString
                gdpr = if (gdprConsent.isEmpty()) 0 else 1
            }

            val adRequest = Af.b_2(_context)

            // The host has to end in /ondemand/ars
            var host = "https://cmod592.live.streamtheworld.com/ondemand/ars"
            // Normalises the host so it ends in /ondemand/ars. For example "…/ondemand/" loses its
            // slash and gets "/ars", giving "…/ondemand/ars", while "…/base" becomes
            // "…/base/ondemand/ars".
            if (!TextUtils.isEmpty(host)) {
                if (host[host.length - 1] == '/') {
                    host = host.substring(0, host.length - 1)
                }
                if (host.endsWith("/ondemand")) {
                    host += "/ars"
                }
                if (!host.endsWith("/ondemand/ars")) {
                    if (!host.endsWith("/")) {
                        host += "/"
                    }
                    host += "ondemand/ars"
                }
            }
            adRequest.d = Uri.parse(host)
            adRequest.a("type", "preroll")
            adRequest.a("banners", "300x250")
            adRequest.a("stid", podcast.stationId)
            // For example, the main flavor while auto-connected gives "brandone-app-coche", and
            // the other flavor while not auto-connected gives "brandtwo-app-tod".
            adRequest.a(
                "dist",
                (if (AppConfig.isMainFlavor) "brandone-app" else "brandtwo-app") + "-" +
                    (if (sharedPreferences.isAutoConnected()) "coche" else "tod")
            )
            val gdprValue = gdpr
            if (gdprValue < Int.MIN_VALUE || gdprValue > Int.MAX_VALUE) {
                kotlin.jvm.internal.n_2.s(
                    Af.b_2.e,
                    arrayOf<Any>(
                        "Invalid \"gdpr\" value. \"" + gdprValue +
                            "\" not in range [\"-2147483648\", \"2147483647\"]"
                    )
                )
            }
            adRequest.a("gdpr", gdprValue.toString())
            adRequest.a("gdpr_consent", gdprConsent)
            adRequest.a("store-id", _context.packageName)
            adRequest.a("bundle-id", _context.packageName)
            adRequest.a("store-url", storeUrl)
            // Set only when the podcast URL carries a ttag. The single value is appended later as
            // plain text, after the Uri builder has already encoded the other parameters.
            podcast.url.params["ttag"]?.let {
                adRequest.c = arrayOf(it)
            }

            // Builds the ad request url from the host, the query parameters and the ttags
            val urlTod = adRequest.let { request ->
                require(request.d != null) { "The host must be set." }

                val requestParams = request.a
                val stn = requestParams["stn"]
                val stid = requestParams["stid"]
                // A request with neither station parameter throws IllegalArgumentException, which
                // the catch operator below turns into Unavailable.
                require(stn != null || stid != null) { "STATION_NAME or STATION_ID must be set." }

                val baseUrl = request.d
                val urlBuilder = baseUrl.buildUpon()
                if (!requestParams.isEmpty()) {
                    for ((key, value) in requestParams) {
                        urlBuilder.appendQueryParameter(key, value)
                    }
                }

                // type and banners were already set above, so of these three defaults only
                // fmt=vast is actually added on this path.
                val adType = requestParams["type"]
                if (adType == null) {
                    urlBuilder.appendQueryParameter("type", "preroll")
                }

                val format = requestParams["fmt"]
                if (format == null) {
                    urlBuilder.appendQueryParameter("fmt", "vast")
                }

                val banners = requestParams["banners"]
                if (banners == null) {
                    urlBuilder.appendQueryParameter("banners", "none")
                }

                urlBuilder.appendQueryParameter("tdsdk", "android-" + "3.6.0")
                urlBuilder.appendQueryParameter(
                    "lsid",
                    Pf.h.a(request.b)
                )
                urlBuilder.appendQueryParameter("version", "1.5.1")
                val url = urlBuilder.build().toString()

                // With ttag "a" the result is the built URL plus "&ttag=a". With no ttag array, or
                // an empty one, the URL is returned unchanged.
                request.c?.let {
                    if (it.isNotEmpty()) {
                        return@let url + "&ttag=" + TextUtils.join(",", it)
                    }
                    url
                } ?: url
            }

            _adLoader.c = listener
            _adLoader.b(urlTod)

            // Runs when the listener closes the channel or the collector cancels. It detaches the
            // listener so later callbacks no longer reach this channel.
            awaitClose { _adLoader.c = null }
        }.catch { emit(Either.Left(TodAdError.Unavailable)) }.flowOn(Dispatchers.IO)

    /**
     * Only IOException is logged and swallowed here. Any other exception propagates to the caller.
     */
    override suspend fun confirmTracking(trackingUrl: String) {
        try {
            _service.confirm(trackingUrl)
        } catch (exception: IOException) {
            Log.w("IOException error", "Tracking confirmation failed for url: $trackingUrl with error $exception")
        }
    }
}
