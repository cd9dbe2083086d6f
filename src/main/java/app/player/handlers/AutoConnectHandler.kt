/*
 * Routes one of two event types by kind. Kind 0 takes a list of player items and stores it as the
 * service's favourites. Any other kind takes the auto-connect flag and persists it under
 * "autoConnected". If the preference then reads false while carConnected is still true, it tears
 * down car playback: it pauses, clears retry and category state, logs a diagnostic summary,
 * records a non-fatal report, ends the "auto" session and cancels the current stations job. Each
 * flag event also sets the car_user analytics property from "auto_connected_first".
 */
package app.player.handlers

import android.content.pm.PackageManager
import android.util.Log
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serplayer.service.SERPlayerService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.playback.PlaybackQueue
import tracking.SessionTracker

class AutoConnectHandler(
    val service: SERPlayerService,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val list = p0 as List<SERPlayerItemEntity>
                // An item is dropped only when PlaybackQueue.defaultItems is non-empty and its
                // itemProgramId equals the itemId of the first currentStationItems entry. For
                // example, with defaults present and a current station whose itemId is "7", an
                // item with itemProgramId "7" is removed and all others are kept. With no current
                // station, firstOrNull gives null.
                service.favouriteItems = list.mapIndexedNotNull { index, programNews ->
                    if (PlaybackQueue.defaultItems.isNotEmpty() && programNews.itemProgramId == service.currentStationItems.firstOrNull()?.itemId) null
                    else programNews
                }
            }
            else -> {
                val isAutoConnected = p0 as Boolean
                val editor = service.preferences().localDataSource.editor
                editor.putBoolean("autoConnected", isAutoConnected)
                editor.apply()
                if (service.preferences().isAutoConnected().not() && service.carConnected) {
                    service.streamingObtained = false
                    service.tritonManager.log("auto desconnected")
                    service.playbackState = SERPlayerService.PlaybackState.PAUSED
                    service.tritonManager.pause()
                    service.analytics.value.setUserProperty("car_active", "false")
                    Log.d("SERPlayerService", "car_active - false")
                    service.carConnected = false
                    service.retryScheduled = false
                    service.currentCategory = ""
                    // Clearing retryScheduled and removing retryRunnable stops a stream retry
                    // posted by NetworkStreamHandler from running after disconnect.
                    service.retryHandler?.removeCallbacks(service.retryRunnable)
                    val playOnInit =
                        service.preferences().localDataSource.preferences.getBoolean("playOnInit", true)
                    // A missing package raises NameNotFoundException and a null versionName is
                    // replaced. Both give the same fallback text.
                    val versionName: String = try {
                        service.packageManager.getPackageInfo("com.google.android.projection.gearhead", 0).versionName ?: "Desconocida"
                    } catch (e: PackageManager.NameNotFoundException) {
                        "Desconocida"
                    }
                    val dataConnection = service.connectionStatus
                    val managerStatus = service.playlist
                    val playerMetadata = service.currentItem
                    val backgroundConfig = if (service.inBackground) "En segundo plano" else "En primer plano"
                    val autoPlayConfig = if (playOnInit) "Habilitado" else "Deshabilitado"
                    val streamState = if (service.streamStarted) "Stream iniciado" else "Stream pausado"
                    service.tritonManager.log(
                        "Android Auto está desconectado, información: \n" +
                                "Versión Android Auto: $versionName" +
                                "\nEstado de la conexión de datos cada minuto: $dataConnection " +
                                "\nInformación resumida: $managerStatus" +
                                " \nMetadatos del stream: $playerMetadata" +
                                " \nSegundo plano: $backgroundConfig" +
                                " \nAutoplay: $autoPlayConfig" +
                                "\nInicio y stop del stream: $streamState"
                    )
                    // The exception is only created and reported as non-fatal, never thrown, so
                    // each teardown adds one Crashlytics entry.
                    FirebaseCrashlytics.getInstance().recordException(Exception("Registro logs Auto"))
                    SessionTracker.end("auto")
                    val stationsManager = service.currentStationsManager()
                    stationsManager.job?.cancel(null)
                    stationsManager.job = null
                }
                // This runs on every flag event, not only on teardown. A missing
                // "auto_connected_first" key reads as false and gives car_user "false".
                if (service.preferences().localDataSource.preferences.getBoolean("auto_connected_first", false).not()) {
                    service.analytics.value.setUserProperty("car_user", "false")
                    Log.d("SERPlayerService", "car_user - false")
                } else {
                    service.analytics.value.setUserProperty("car_user", "true")
                    Log.d("SERPlayerService", "car_user - true")
                }
            }
        }
    }
}
