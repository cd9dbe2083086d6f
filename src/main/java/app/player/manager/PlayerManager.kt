/*
 * Drives one Triton player for the player service. playItem chooses streaming or podcast playback,
 * and each play path releases the previous TritonPlayer, builds a new one from a Bundle, registers
 * this object as its state and cue listener and starts it. onEvent turns player state codes into
 * service states and metadata, and polls the position each second while playing. onCue switches ad
 * mode through the shared PlaybackQueue flags. startValnora sets up tracking only when
 * isDidomiReady allows it, and reuseAdapter and needsValnoraReset decide whether that call
 * rebinds, swaps adapters or builds a new plugin.
 */
package app.player.manager

import analytics.ValnoraOptions
import analytics.ValnoraPlugin
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import triton.player.TritonAdsPlayerAdapter
import triton.player.TritonPlayerAdapter
import app.ads.cues.BasePlayer
import app.ads.cues.TritonPlayer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.media2.MediaSessionCallback
import app.podcast.url.PodcastUrlResult
import app.playback.PlaybackQueue
import app.repository.UserIdRepository
import settings.player.StreamingPreferences
import utils.DimensionUtils
import app.valnora.ValnoraLog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import com.nordetor.serdata.entities.player.SERPlayerSignalEntity
import com.nordetor.serdata.entities.player.metadata.SERPlayerMetadataEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serplayer.service.SERPlayerService
import io.didomi.sdk.Didomi
import java.io.File
import java.io.StringReader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import app.tod.getTod
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Connects the Triton player to the player service. It turns player state codes and cues into
 * service states and metadata, and sets up Valnora tracking for each item. Its coroutines run on
 * the main dispatcher.
 */
class PlayerManager(
    val context: SERPlayerService,
    val preferences: StreamingPreferences,
    val userIdRepository: UserIdRepository
) : CoroutineScope, BasePlayer.Listener, BasePlayer.CueListener {

    /**
     * Built on first use. Every launch in this class runs on the main thread, and the
     * SupervisorJob keeps one failed child, such as the ad timer or a polling loop, from
     * cancelling the others.
     */
    override val coroutineContext: CoroutineContext by lazy { Dispatchers.Main + SupervisorJob() }

    /**
     * Replaced on every play call, and the previous instance is released first.
     */
    var player: TritonPlayer? = null
    /**
     * Reports Playing with the position each second. It is cancelled by pause, stop and completion
     * events, and replaced on every playing event.
     */
    var playbackJob: Job? = null
    /**
     * Logs a streaming item's position each second after connecting. Any state event other than
     * connecting cancels it.
     */
    var streamJob: Job? = null
    /**
     * Ends ad mode once a break's cue duration has passed. Each new break cancels the previous
     * timer.
     */
    private var adTimerJob: Job? = null
    var isMetadataPending: Boolean = true
    /**
     * The collector sets this when a resolved URL plays. While it is true, the server index is
     * reported as -1, completion restarts the current item, and the next playPodcast plays the
     * item's own URL directly. playItem clears it.
     */
    var isReplaying: Boolean = false
    /**
     * True when the last playPodcastUrl ran while an ad was flagged, which makes the next
     * playPodcastUrl reset Valnora.
     */
    var isValnoraPending: Boolean = false
    /**
     * When set, the next startValnora only rebinds the existing adapter to the new player and then
     * clears the flag.
     */
    var reuseAdapter: Boolean = false
    /**
     * When set, the next startValnora stops the ads adapter and attaches a new content adapter to
     * the existing plugin instead of building one, then clears the flag.
     */
    var needsValnoraReset: Boolean = false
    /**
     * Assigned to each signal as its params before the dist entry is added.
     */
    var targetingParams: HashMap<String, String> = hashMapOf()

    /**
     * Last ad break cue, or an empty Bundle once the break has ended.
     */
    var adBundle = Bundle()
    /**
     * Receives state updates. While it is null, state updates are skipped.
     */
    var playerService: SERPlayerService? = null
    var metadataService: SERPlayerService? = null
    /**
     * The mount or URL played last. It is compared with the next one to detect the same stream
     * playing again.
     */
    var currentStream: String = "null"
    /**
     * Set by playItem. It must be set before any player event arrives, because every event branch
     * reads it.
     */
    lateinit var currentItem: SERPlayerItemEntity
    /**
     * When true, a paused event resumes playback instead of reporting Paused.
     */
    var isPaused = false
    /**
     * Content adapter of the current Valnora plugin. It is null while an ads adapter is attached
     * instead.
     */
    var adapter: TritonPlayerAdapter? = null
    val valnoraData: ValnoraOptions = ValnoraOptions()
    var valnoraPlugin: ValnoraPlugin? = null
    /**
     * Must be set, by the connecting event or by setAdMode, before onCue or the playing event
     * reads it.
     */
    lateinit var metadata: SERPlayerMetadataEntity

    /**
     * The podcast URL being resolved before it plays ([playPodcast]), null before the first one.
     * The media session flags its task cancelled when it stops, which cancels the resolution so a
     * late answer does not start the player again.
     */
    var loader: UrlLoader? = null

    /** One resolution of a podcast URL, run by [task]. */
    class UrlLoader(val task: Task?)

    /** Setting [cancelled] cancels the resolution's coroutine. */
    class Task(private val job: Job?) {
        /**
         * Reads true only once the job is cancelled. Setting false has no effect.
         */
        var cancelled: Boolean
            get() = job?.isCancelled == true
            set(value) {
                if (value) job?.cancel()
            }
    }

    /**
     * Track cues leave ad mode. Ad cues of type break enter ad mode and forward the cue, and
     * endbreak leaves ad mode. Every other cue type is ignored.
     */
    override fun onCue(player: BasePlayer, cue: Bundle?) {
        val cueType = cue?.getString("cue_type")
        if (cueType == "track") {

            val title = metadata.title
            val artist = metadata.artist
            val cover = metadata.coverUrl
            log("metadata 2 update title: $title, presenter: $artist, cover: $cover")

            // Restores the item's own title, artist and cover in place of the ad label.
            setAdMode(false)

        } else if (cue != null && cueType == "ad") {

            when (cue.getString("ad_type")) {

                "break" -> {
                    log("ad start")
                    setAdMode(true)

                    // Kept so the break cue is still available after it has been forwarded.
                    adBundle = cue
                    app.player3.TritonCueObserverCoroutine.listener?.onTritonCue(cue)
                    // The value is in milliseconds, so 30000 ends ad mode 30 s later.
                    // Bundle.getInt gives 0 when the key is missing, and such a break stays in ad
                    // mode until an endbreak or track cue arrives.
                    val duration = cue.getInt("cue_time_duration")

                    // Cancelled first so that an earlier break's timer cannot end this break
                    // early.
                    adTimerJob?.cancel()
                    if (duration > 0) {
                        adTimerJob = launch {
                            delay(duration.toLong())
                            setAdMode(false)
                        }
                    }

                }

                "endbreak" -> {
                    log("ad finish")
                    adBundle = Bundle()
                    setAdMode(false)
                    // Observers receive an empty Bundle to show that the break has ended.
                    app.player3.TritonCueObserverCoroutine.listener?.onTritonCue(adBundle)
                }
            }
        }
    }

    /**
     * Maps each player state code to a service state. The log message in each branch names what
     * the code means.
     */
    override fun onEvent(player: BasePlayer, state: Int) {

        // Only the connecting code keeps the streaming position logger running, and that branch
        // restarts it.
        if ((state != 201)) {
            streamJob?.cancel()
        }

        // Every state and metadata update in this handler passes this empty list.
        val list = emptyList<Nothing>()

        when (state) {
            202 -> {

                // Unwraps the underlying player to read its last error code.
                val exception = (player as TritonPlayer).player

                log("error ${exception.getLastErrorCode()}")

                val item = currentItem

                when {

                    // A streaming item is retried from its first signal whatever the error. Code
                    // 213 is checked only for other items.
                    item is SERPlayerItemEntity.Streaming -> playStreaming(item)

                    exception.getLastErrorCode() == 213 -> {
                        // Asks for the current item to be repeated, records the geoblock together
                        // with the item id and the Didomi consent string, and then reports
                        // GeoBlocked.
                        MediaSessionCallback.repeatCurrent = true
                        val eventLogger = FirebaseCrashlytics.getInstance()
                        val itemId = currentItem.itemId
                        eventLogger.setCustomKey("itemID", itemId)
                        val consentString = Didomi.getInstance().getUserStatus().consentString
                        eventLogger.setCustomKey("consentString", consentString)
                        eventLogger.recordException(Exception("Triton code 213, audio geoblocked"))
                        playerService?.updateState(SERPlayerStateEntity.GeoBlocked(player.getPosition().toLong()), currentItem, list)
                    }

                    else -> playerService?.updateState(SERPlayerStateEntity.Error, item, list)
                }


            }

            201 -> {


                log("connecting")
                playerService?.updateState(SERPlayerStateEntity.Connecting(player.getPosition().toLong()), currentItem, list)

                val title = currentItem.itemTitle
                val artist = currentItem.itemArtist
                val album = currentItem.itemAlbum
                val article = currentItem.itemCoverUrl


                val serverIndex = (player.getServerIndex())

                // Integer.MAX_VALUE means there is no server index, and a replay also gives -1.
                // For example, index 2 outside a replay gives 2.
                val index = if (((serverIndex != Integer.MAX_VALUE) && !isReplaying)) {
                    serverIndex.toLong()
                } else {
                    -1L
                }

                val sectionId = currentItem.sectionId
                val programId = currentItem.itemProgramId

                // Built from the item's own fields, and stored because onCue and the playing event
                // read it later.
                val metadata = SERPlayerMetadataEntity(title, artist, album, article, index, sectionId, programId)
                this.metadata = metadata
                metadataService?.updateMetadata(metadata, currentItem, list)
                (currentItem as? SERPlayerItemEntity.Streaming)?.let { item ->
                    streamJob?.cancel()
                    streamJob = launch {
                        do {
                            Log.v("Triton", "player ${item.title} ${player.getPosition()}")
                            delay(1000)
                        } while (isActive)
                    }
                }

            }


            206 -> {

                log("paused")
                PlaybackQueue.isAdPlaying = false

                // When isPaused is set, the pause is undone instead of reported.
                if (isPaused) {
                    resumePlayback(this, false)
                } else {
                    playerService?.updateState(SERPlayerStateEntity.Paused(player.getPosition().toLong()), currentItem, list)
                }
                // Stops the Playing poll so that it cannot overwrite the Paused state.
                playbackJob?.cancel()
            }

            205 -> {
                log("stopped")
                PlaybackQueue.isAdPlaying = false
                playerService?.updateState(SERPlayerStateEntity.Stopped(player.getPosition().toLong()), currentItem, list)
                // An empty Bundle tells ad observers that no ad data is left.
                app.player3.TritonAdObserverCoroutine.listener?.onAdData(Bundle())
                playbackJob?.cancel()
            }

            200 -> {

                log("completed")

                // Outside a replay the item is reported Completed. During a replay the same item
                // starts again, and podcasts also get a Valnora reset.
                if (!isReplaying) {

                    playerService?.updateState(SERPlayerStateEntity.Completed(player.getPosition().toLong()), currentItem, list)

                } else {
                    launch {
                        Log.v("Triton", "completed, replaying")
                    }
                    // For a podcast, playPodcast sees isReplaying and plays the item's own URL.
                    // This is how a resolved URL that has just completed hands over to the podcast
                    // itself.
                    when (val item = currentItem) {
                        is SERPlayerItemEntity.Streaming -> playStreaming(item)
                        is SERPlayerItemEntity.Podcast -> {
                            this@PlayerManager.needsValnoraReset = true
                            playPodcast(item)
                        }
                    }
                }
                playbackJob?.cancel()
            }

            203 -> {
                log("playing")

                playerService?.updateState(SERPlayerStateEntity.Playing(player.getPosition().toLong()), currentItem, list)

                val title = metadata.title
                val artist = metadata.artist
                val album = metadata.album
                val cover = metadata.coverUrl


                val serverIndex = player.getServerIndex()
                val index = if (((serverIndex != Integer.MAX_VALUE) && !isReplaying)) {
                    serverIndex.toLong()
                } else {
                    -1L
                }

                val sectionId = metadata.sectionId
                val programId = metadata.programId

                // Rebuilt from the stored metadata with a fresh server index, so the title and
                // cover set by connecting or setAdMode carry over.
                metadata = SERPlayerMetadataEntity(title, artist, album, cover, index, sectionId, programId)

                log("connecting")

                val title2 = metadata.title
                val artist2 = metadata.artist
                val cover2 = metadata.coverUrl
                log("metadata update title: $title2, presenter: $artist2, cover: $cover2")
                metadataService?.updateMetadata(metadata, currentItem, list)

                isMetadataPending = true
                playbackJob?.cancel()
                // Reports the position every second until a pause, stop, completion or the next
                // playing event cancels it.
                playbackJob = launch {
                    do {
                        playerService?.updateState(SERPlayerStateEntity.Playing(player.getPosition().toLong()), currentItem, list)
                        delay(1000)
                    } while (isActive)
                }
            }

            204 -> {
                log("release")
                // Release clears the repeat request set by the geoblock error.
                MediaSessionCallback.repeatCurrent = false
                playerService?.updateState(SERPlayerStateEntity.None, currentItem, list)
            }
        }
    }

    /**
     * Picks one of three paths by flag: rebind the adapter, reset the adapter, or build a new
     * plugin. It does nothing when there is no player.
     */
    fun startValnora(isLive: Boolean) {

        val player = player ?: return

        when {

            reuseAdapter -> {
                reuseAdapter = false
                adapter?.updatePlayer(player)
                adapter?.registerListeners()
            }
            needsValnoraReset -> {
                needsValnoraReset = false
                // Stops the old plugin's ads adapter, if there is one, before a content adapter
                // takes its place.
                valnoraPlugin?.let { plugin -> plugin.adsAdapter?.let { it.fireStop() } }
                val podcastAdapter = TritonPlayerAdapter(player, true)
                podcastAdapter.stateListener = this
                podcastAdapter.cueListener = this

                valnoraPlugin?.attachAdapter(podcastAdapter)
                flushValnora()
            }
            else -> {

                adapter?.unregisterListeners()

                // Ends an active session on the old plugin before it is replaced.
                valnoraPlugin?.let { plugin ->
                    val params = LinkedHashMap<String, String>()
                    if (plugin.isActive) {
                        plugin.stopSession(params)
                        plugin.isActive = false
                    }
                }
                ValnoraLog.level = 6

                valnoraData.accountCode = "YOUR_VALNORA_ACCOUNT_CODE"
                valnoraData.playerName = "demoplayer"
                // The station name falls back to the item title when the extras do not have one.
                valnoraData.stationName = (currentItem.itemExtras["stationName"] as String?) ?: currentItem.itemTitle
                valnoraData.radioStationName = currentItem.radioStationNameNormalized
                // Only non-live items with a program name use it, with underscores turned into
                // spaces, so news_morning becomes news morning. All other cases use the item
                // title.
                valnoraData.programName = if (!isLive && currentItem.programNameNormalized.isNotEmpty())
                    currentItem.programNameNormalized.replace("_", " ")
                else currentItem.itemTitle
                valnoraData.sectionName = currentItem.sectionNameNormalized
                valnoraData.deviceType = if (preferences.isAndroidAuto()) "Android Auto" else ""
                valnoraData.contentType = "audio"
                valnoraData.contentChannel = currentItem.radioStationNameNormalized
                // Items without a podcast URL report the TRITON CDN and no resource. Otherwise the
                // podcast URL is reported as the resource.
                if (currentItem.itemPodcastUrl.url.isEmpty()) {
                    valnoraData.cdn = "TRITON"
                    valnoraData.resource = null
                } else {
                    valnoraData.cdn = null
                    valnoraData.resource = currentItem.itemPodcastUrl.url
                }
                valnoraData.userId = userIdRepository.getUserId()
                valnoraData.appName = "App - Example Radio - Android"
                valnoraData.appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                valnoraData.isLive = isLive

                val tempValnoraPlugin = ValnoraPlugin(valnoraData, context)

                // A non-live item that starts while an ad is flagged gets only an ads adapter.
                // Clearing this.adapter makes flushValnora and pause skip it.
                if (!isLive && PlaybackQueue.isAdPlaying) {
                    val adapter = TritonAdsPlayerAdapter(player)
                    adapter.cueListener = this
                    tempValnoraPlugin.attachAdsAdapter(adapter)
                    this.adapter = null
                    valnoraPlugin = tempValnoraPlugin
                } else {
                    val contentAdapter = TritonPlayerAdapter(player, false).apply {
                        stateListener = this@PlayerManager
                        cueListener = this@PlayerManager
                    }
                    tempValnoraPlugin.attachAdapter(contentAdapter)
                    adapter = contentAdapter
                    valnoraPlugin = tempValnoraPlugin
                }
            }
        }
    }

    /**
     * This resumes the Valnora view only when it has started and is marked paused; otherwise it
     * does nothing.
     */
    fun flushValnora() {
        adapter?.let { adapter ->
            if (adapter.flags.isStarted && adapter.flags.isPaused) adapter.fireResume(LinkedHashMap())
        }
    }

    /** The item being played. */
    fun getItem(): SERPlayerItemEntity = currentItem

    /**
     * Ignored while an ad is flagged, so the ad is not cut off. Clearing isReplaying means a
     * podcast goes through URL resolution unless a local file exists.
     */
    fun playItem(item: SERPlayerItemEntity) {

        if (PlaybackQueue.isAdPlaying) {
            return
        }
        currentItem = item
        isReplaying = false

        when (item) {
            is SERPlayerItemEntity.Streaming -> playStreaming(item)
            is SERPlayerItemEntity.Podcast -> playPodcast(item)
        }
    }


    fun playStreaming(streaming: SERPlayerItemEntity.Streaming) {

        log("play streaming, radio station: ${preferences.storage.sharedPreferences.getString("radioStationName", "")}")

        // Only the first signal is used. An item with no signals is reported as Error.
        when (val signalEntity = streaming.signals.getOrNull(0)) {

            is SERPlayerSignalEntity.Mount -> {

                val title = streaming.title
                val signal = signalEntity
                val off = streaming.lowDelaySelected

                log("playMount ${signal.mount}")

                val bundle = Bundle()

                signal.params = targetingParams

                // dist combines the consent mode and the device. For example, consent required on
                // Android Auto gives exampleradio-app-coche.
                signal.params?.put(
                    "dist", (if (PlaybackQueue.consentRequired) "exampleradio-app" else "sampleradio-app") + "-" +
                            (if (preferences.isAndroidAuto()) "coche" else "tod")
                )

                bundle.putString(
                    "station_broadcaster",
                    context.getString(2131952652)
                )
                bundle.putString("station_name", title)
                bundle.putString("station_mount", signal.mount)

                // low_delay is sent only for values above zero.
                if (off > 0) {
                    bundle.putInt("low_delay", off)
                }

                if (PlaybackQueue.isEuRegion) {
                    bundle.putString("PlayerServicesRegion", "EU")
                }

                signal.params?.let {
                    bundle.putSerializable("targeting_params", it)
                }

                // The old player is released before its replacement is built.
                player?.release()
                player = TritonPlayer(context, bundle)

                player?.stateListener = this
                player?.cueListener = this

                // This must run before currentStream is overwritten. Playing the same mount again
                // makes the next startValnora take the reset path.
                needsValnoraReset = currentStream == signal.mount
                currentStream = signal.mount

                // Valnora starts only when consent is required and Didomi's ready callback has
                // already run during the check.
                if (isDidomiReady()) {
                    log("valnora activated")
                    // Tracking is set up as live before playback starts.
                    startValnora(true)
                }
                player?.play(false)
                flushValnora()

            }

            is SERPlayerSignalEntity.Url -> {

                val url = signalEntity

                log("playUrl ${url.url}")
                val bundle = Bundle()

                url.params = targetingParams

                url.params?.put(
                    "dist",
                    (if (PlaybackQueue.consentRequired) "exampleradio-app" else "sampleradio-app") + "-" +
                            (if (preferences.isAndroidAuto()) "coche" else "tod")
                )

                // Each param is appended as a query parameter, so a URL with x=1 plus dist gains
                // &dist= followed by its value.
                val streamUrl = url.params?.let {
                    Uri.parse(url.url).buildUpon().apply {
                        it.forEach { param -> appendQueryParameter(param.key, param.value) }
                    }.toString() ?: url.url
                } ?: url.url

                bundle.putString("stream_url", streamUrl)
                player?.release()
                player = TritonPlayer(context, bundle)

                player?.stateListener = this@PlayerManager
                player?.cueListener = this@PlayerManager

                // This path leaves currentStream and needsValnoraReset as they were.
                if (isDidomiReady()) {
                    log("valnora activated")
                    startValnora(true)
                }
                player?.play(false)

            }

            null -> playerService?.updateState(
                SERPlayerStateEntity.Error,
                streaming,
                emptyList()
            )
        }
    }

    /**
     * A replay, or a local file that exists, plays at once. Otherwise the URL is resolved first.
     */
    fun playPodcast(podcast: SERPlayerItemEntity.Podcast) {

        log("play podcast, radio station: ${preferences.storage.sharedPreferences.getString("radioStationName", "")}")

        if (isReplaying || (!podcast.url
                .localUrl.isBlank() && File(podcast.url.localUrl).exists())
        ) {

            isReplaying = false
            // Clears the ad flag, because the URL played directly is not treated as an ad.
            PlaybackQueue.isAdPlaying = false
            playPodcastUrl(podcast.url)

        } else {

            // Outside an ad, the current player stops and the Valnora view is marked paused while
            // the URL resolves.
            if (!PlaybackQueue.isAdPlaying) {
                adapter?.let { it.flags.isPaused = true }
                player?.stop()
            }

            launch {
                // Inside launch, coroutineContext belongs to this coroutine, so the Task cancels
                // only this resolution.
                loader = UrlLoader(Task(coroutineContext[Job]))
                playerService?.updateState(SERPlayerStateEntity.Connecting(-1L), currentItem, emptyList())
                // Without an interceptor, the coroutine ends after reporting Connecting and
                // nothing plays.
                val repository = network.TodInterceptorHolder.interceptor ?: return@launch

                // Resolves the playable URL off the main thread; on failure null falls back to the podcast's own URL
                val podcastFlow = flow<PodcastUrlResult?> { emit(repository.getTod(podcast).firstOrNull()) }
                    .catch { emit(null) }
                    .flowOn(Dispatchers.IO)
                // Collection runs on the main thread, where the collector starts playback.
                podcastFlow.collect(PodcastFlowCollector(this@PlayerManager, podcast))

            }
        }
    }

    /**
     * Prefers the local file when it exists, appends the params as query parameters and forces
     * https.
     */
    fun playPodcastUrl(podcastUrl: SERPlayerPodcastUrlEntity) {

        log("play url podcast $podcastUrl")

        val url = if (podcastUrl.localUrl
                .isBlank() || !File(podcastUrl.localUrl).exists()
        ) {
            podcastUrl.url
        } else {
            podcastUrl.localUrl
        }

        val streamUrl = podcastUrl.params.let {
            Uri.parse(url).buildUpon().apply {
                it.forEach { param -> appendQueryParameter(param.key, param.value) }
            }.toString() ?: url
        }

        val bundle = bundleOf(
            "stream_url" to if (!streamUrl.startsWith("https")) streamUrl.replaceFirst("http", "https") else streamUrl
        )

        // Valnora is reset when an earlier call left it pending or the same URL plays again. A
        // call made during an ad marks the next call as pending.
        needsValnoraReset = isValnoraPending || currentStream == url
        isValnoraPending = PlaybackQueue.isAdPlaying
        currentStream = url

        player?.release()
        player = TritonPlayer(context, bundle)

        player?.stateListener = this@PlayerManager
        player?.cueListener = this@PlayerManager

        if (isDidomiReady()) {
            log("valnora activated")
            startValnora(false)
        }
        player?.play(false)
        flushValnora()


    }

    /**
     * A pending resetAdOnPause clears ad mode first, so this pause goes through. Otherwise pausing
     * does nothing during an ad.
     */
    fun pause() {

        if (PlaybackQueue.resetAdOnPause) {
            PlaybackQueue.isAdPlaying = false
            PlaybackQueue.resetAdOnPause = false
        }

        if (PlaybackQueue.isAdPlaying) {
            return
        }

        player?.pause()
        isPaused = false

        // This keeps the Valnora view in step with the player.
        adapter?.firePause(LinkedHashMap())
    }

    /**
     * Sets the shared ad flag and swaps the metadata. Ads show a fixed string resource with the
     * current cover, while leaving ad mode brings back the item's fields. Both keep the stored
     * duration.
     */
    fun setAdMode(state: Boolean) {

        PlaybackQueue.isAdPlaying = state

        val entity = when (state) {
            true -> {
                SERPlayerMetadataEntity(
                    context.getString(2131952644),
                    "",
                    "",
                    metadata.coverUrl,
                    metadata.duration
                )
            }
            else -> {
                SERPlayerMetadataEntity(
                    currentItem.itemTitle,
                    currentItem.itemArtist,
                    currentItem.itemAlbum,
                    currentItem.itemCoverUrl,
                    metadata.duration
                )
            }
        }
        metadataService?.updateMetadata(entity, currentItem, emptyList())
        metadata = entity
    }

    /** Logs [info] to the crash reporter's log. */
    fun log(info: String) = Companion.log(info)

    companion object {

        // Gives true only if onReady runs its callback before it returns. It gives false when
        // consent is not required, and an exception from Didomi is logged and also gives false.
        fun isDidomiReady(): Boolean {
            var isDidomiReady = false
            if (PlaybackQueue.consentRequired) {
                try {
                    Didomi.getInstance().onReady { isDidomiReady = true }
                } catch (e: Exception) {
                    Log.v("Valnora_log", "Exception: $e")
                }
            }
            return isDidomiReady
        }

        fun log(info: String) {
            FirebaseCrashlytics.getInstance().log(info)
        }

        // Does nothing while an ad is flagged. Otherwise it tries, in order, to resume the
        // existing player, play the queue's current item, or rebuild a streaming item from the
        // stored firstElement JSON.
        fun resumePlayback(
            manager: PlayerManager, launchPlayback: Boolean = true, clientPackage: String = ""
        ) {

            if (PlaybackQueue.isAdPlaying) {
                return
            }

            when {

                // A player whose settings hold a stream_url is resumed in place.
                manager.player != null && (manager.player?.player?.getSettings()?.getString("stream_url") != null) -> {
                    log("play manager 1")
                    manager.player?.play(false)
                    if (launchPlayback) {
                        // Connecting is reported from a coroutine, after this call has returned.
                        manager.launch {
                            manager.playerService?.updateState(
                                SERPlayerStateEntity.Connecting(-1L),
                                manager.currentItem,
                                emptyList()
                            )
                        }
                    }
                }
                else -> {
                    val item = PlaybackQueue.items.getOrNull(PlaybackQueue.currentIndex)

                    when {

                        item != null -> {
                            log("play manager 2")
                            manager.playItem(item)
                        }

                        else -> {
                            var streaming: SERPlayerItemEntity.Streaming? = null
                            val firstEpisode =
                                manager.preferences.storage.sharedPreferences.getString("firstElement", "")
                            if (firstEpisode != null) {
                                // An empty stored string does not parse to an object, so it is
                                // only logged and nothing plays.
                                val json = JsonParser.parseReader(StringReader(firstEpisode))
                                if (json !is JsonObject) {
                                    Log.e("error", "El JSON no es un objeto válido: $firstEpisode")
                                } else {
                                    val jsonObject = json.asJsonObject.deepCopy()
                                    // signals is removed before Gson maps the rest, because each
                                    // signal's subtype is chosen by hand below.
                                    val jsonArray = jsonObject.remove("signals")?.asJsonArray
                                    val element = Gson().fromJson(
                                        jsonObject,
                                        TypeToken.get(SERPlayerItemEntity.Streaming::class.java)
                                    )
                                    val list = when (jsonArray) {
                                        null -> {
                                            emptyList()
                                        }
                                        else -> {
                                            val destination: ArrayList<SERPlayerSignalEntity> = ArrayList()

                                            for (item2 in jsonArray) {
                                                val jsonObject2 = item2.asJsonObject
                                                when {
                                                    // An object with mount becomes a Mount, otherwise
                                                    // one with url becomes a Url, and any other object
                                                    // is dropped.
                                                    jsonObject2.has("mount") -> {
                                                        Gson().fromJson(
                                                            jsonObject2,
                                                            TypeToken.get(SERPlayerSignalEntity.Mount::class.java)
                                                        )
                                                    }
                                                    jsonObject2.has("url") -> {
                                                        Gson().fromJson(
                                                            jsonObject2,
                                                            TypeToken.get(SERPlayerSignalEntity.Url::class.java)
                                                        )
                                                    }
                                                    else -> null
                                                }?.let { item3 ->
                                                    destination.add(item3)
                                                }
                                            }
                                            destination
                                        }
                                    }
                                    streaming = element.copy(signals = list)
                                }
                            }

                            // The rebuilt item plays only for the Android Auto client package or
                            // when Android Auto is set in preferences.
                            if (streaming != null && (clientPackage == "com.google.android.projection.gearhead" ||
                                        manager.preferences.isAndroidAuto())
                            ) {
                                log("play manager 3")
                                manager.playItem(streaming)
                            }
                        }
                    }
                }
            }
            // Runs after every path except the early return during an ad.
            manager.flushValnora()
        }
    }
}
