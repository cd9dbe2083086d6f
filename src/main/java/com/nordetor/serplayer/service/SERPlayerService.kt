package com.nordetor.serplayer.service

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import app.auto.AutoDirectManager
import app.auto.CarRefreshState
import app.auto.ContentManager
import app.auto.NetworkMonitor
import app.auto.PlaylistManager
import app.auto.RadioStationManager
import app.automotive.BrowseTree
import com.nordetor.auto.automotive.managers.AlbumArtContentProvider
import app.media2.MediaSessionCallback
import app.player.handlers.AutoConnectHandler
import app.player.handlers.CategorySelectionHandler
import app.player.handlers.NetworkStreamHandler
import app.player.handlers.StationInfoHandler
import app.media2.PlaybackStatus
import app.notification.PlayerNotificationBuilder
import app.playback.PlaybackQueue
import app.player.manager.PlayerManager
import app.repository.UserIdRepository
import com.nordetor.serdata.entities.network.NetworkStatus
import io.didomi.sdk.Didomi
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.metadata.SERPlayerMetadataEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import settings.player.StreamingPreferences

/**
 * The audio player service. It owns the media session (the transport controls of
 * [MediaSessionCallback]), the player ([PlayerManager] over the Triton player), the audio focus
 * and noisy-audio handling and the player notification. The queue is [PlaybackQueue.items]; a
 * media id is an index into it (or an item id). [updateState] and [updateMetadata] publish what
 * the player reports to the session, where the screens and Android Auto read it: the playback
 * state carries the queue index of the item under the extra "id".
 *
 * As a media browser it answers Android Auto with the [BrowseTree] of the car's playlist: the
 * root "/", podcasts under "__HOME__" and stations under "__STATIONS__" (or the no-connection item
 * when offline). The playlist is built category by category: each manager loads its part and posts
 * the next category on [completedCategory], which [CategorySelectionHandler] follows.
 */
class SERPlayerService : MediaBrowserServiceCompat(), KoinComponent {

    /** Whether the user asked the session to play or to pause. */
    enum class PlayerState { PLAYING, PAUSED }

    /** Whether the stream is playing for the car. */
    enum class PlaybackState { PLAYING, PAUSED }

    lateinit var mediaSessionManager: MediaSessionCallback
    lateinit var tritonManager: PlayerManager
    lateinit var audioNoisyManager: AudioNoisyManager
    lateinit var audioFocusManager: AudioFocusManager

    /** Built at the first play: building it posts the notification and goes foreground. */
    val notificationManager: PlayerNotificationBuilder by lazy {
        PlayerNotificationBuilder(this, mediaSessionManager)
    }
    private var notificationShown = false

    var state: PlayerState = PlayerState.PAUSED
    var playbackState: PlaybackState = PlaybackState.PAUSED
    var playing = false
    var stopped = true
    /** While true, play requests are ignored. */
    var playBlocked = false
    /** When true, a play request plays the queue's current item again instead of resuming. */
    var reloadOnPlay = false
    var stopRequested = false
    var releaseRequested = false
    /** The package of the client that asked for playback (Android Auto's, or "" for the app). */
    var playbackSource: String = ""
    var currentItemId: String = ""
    var currentItem: SERPlayerItemEntity? = null

    // Android Auto's browse tree: the categories and the lists loaded for them.
    var carConnected = false
    var streamingObtained = false
    var streamStarted = false
    var inBackground = false
    var networkLost = false
    var retryScheduled = false
    var ignoreRefreshEvent = false
    var ignoreWorkEvent = false
    var directPending = false
    var directReload = false
    var bulletinRequested = false
    var currentCategory: String? = ""
    var radioStationId: String = ""
    var connectionStatus: String = ""
    var playlist: MutableList<SERPlayerItemEntity> = mutableListOf()
    var favouriteItems: List<SERPlayerItemEntity> = emptyList()
    var stationItems: List<SERPlayerItemEntity> = emptyList()
    var currentStationItems: List<SERPlayerItemEntity> = emptyList()
    var alternativeItems: List<SERPlayerItemEntity> = emptyList()
    var bulletinItems: List<SERPlayerItemEntity> = emptyList()
    /** The items to publish again once the network is back. */
    val pendingItems: MutableList<SERPlayerItemEntity> = mutableListOf()
    /** The last playlist published. */
    var lastItems: List<SERPlayerItemEntity> = emptyList()
    var playerItems: List<*> = emptyList<Any>()
    var queue: List<SERPlayerItemEntity> = emptyList()
    /** Extras added to every station item built for the car. */
    val extras: HashMap<String, String> = hashMapOf()
    var retryHandler: Handler? = null
    /** Retries loading the content after an empty answer. */
    val retryRunnable: Runnable = Runnable {
        retryScheduled = false
        reloadContent()
    }

    private val subscribers = mutableSetOf<String>()

    /** The category to load next for the car, posted by the managers as their loads complete. */
    val completedCategory = MutableLiveData<String>()
    /** The car's station list (category "Stations"). */
    val stationsManager: Lazy<RadioStationManager> = lazy(ProfileDependencyProvider(0))
    /** The alternative emissions of the station (category "Alternatives"). */
    val alternativesManager: Lazy<PlaylistManager> = lazy(PlayerDependencyProvider(0))
    /** The podcasts of the station (categories "Direct" and "Favourite"). */
    val favouritesManager: Lazy<ContentManager> = lazy(StorageDependencyProvider(0))
    private val currentStations: Lazy<AutoDirectManager> = lazy(TrackingDependencyProvider(0))
    val networkMonitor: Lazy<NetworkMonitor> = lazy(ContentDependencyProvider(0))
    val analytics = lazy(FirebaseAnalyticsProvider(0))
    /** Resolved before the live stream item is built, so its session is ready for the signal. */
    val streamingMapper = lazy(SessionDependencyProvider(0))
    private val carRefreshState = CarRefreshState()
    /** The car's observers on the monitor's and the stations' data, which outlive the service. */
    private val carObservers = mutableListOf<Pair<LiveData<*>, DelegateObserver>>()

    fun preferences(): StreamingPreferences = get()

    /** What is live on the station now, with its signal mounts (category "Current Stations"). */
    fun currentStationsManager(): AutoDirectManager = currentStations.value

    /** The car's reconnect and resume requests. */
    fun refreshState(): CarRefreshState = carRefreshState

    /** The player's options: skipping back through podcasts is enabled while in the car. */
    fun options(): StreamingPreferences = preferences()

    override fun onCreate() {
        super.onCreate()
        retryHandler = Handler(Looper.getMainLooper())
        // Whether the user must give privacy consent selects the streams' "dist" value.
        Didomi.getInstance().onReady { PlaybackQueue.consentRequired = Didomi.getInstance().isConsentRequired() }
        val controller = { if (::mediaSessionManager.isInitialized) mediaSessionManager.session.controller else null }
        audioNoisyManager = AudioNoisyManager(this, controller)
        audioFocusManager = AudioFocusManager(this, controller)
        mediaSessionManager = MediaSessionCallback(this).also { it.service = this }
        tritonManager = PlayerManager(this, preferences(), get<UserIdRepository>()).also {
            it.playerService = this
            it.metadataService = this
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media buttons (the notification's actions) arrive here and go to the session.
        MediaButtonReceiver.handleIntent(mediaSessionManager.session, intent)
        return START_NOT_STICKY
    }

    /**
     * A car's media browser connects: the first connection marks the car as connected, starts
     * following the network and the loaded categories, and loads the content. The app's own
     * screens connect too (for the session's controller): they load no car content.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        playbackSource = if (clientPackageName == packageName) "" else clientPackageName
        if (!carConnected && clientPackageName != packageName) {
            // A car's browser connecting is the car connection: the categories load only then.
            AutoConnectHandler(this, 1).invoke(true)
            carConnected = true
            startCarContent()
        }
        return BrowserRoot(BrowseTree.ROOT, null)
    }

    /** The children of [parentId] in the browse tree of the current playlist. */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        subscribers.add(parentId)
        val offline = networkMonitor.value.networkStatus.value == NetworkStatus.NONE
        // A podcast whose cover is in the cache shows it through the album art provider.
        val items = playlist.ifEmpty { PlaybackQueue.items }.map { item ->
            if (item is SERPlayerItemEntity.Podcast && AlbumArtContentProvider.fileOf(this, item.itemCoverUrl).exists()) {
                item.copy(coverUrl = AlbumArtContentProvider.uriOf(this, item.itemCoverUrl).toString())
            } else item
        }
        val tree = BrowseTree(this, items, PlaybackQueue.useAlternateIcon, offline)
        result.sendResult(tree.mediaIdToChildren[parentId] ?: mutableListOf())
    }

    private fun startCarContent() {
        val categoryHandler = DelegateObserver(CategorySelectionHandler(this, 1))
        completedCategory.observeForever(categoryHandler)
        carRefreshState.reconnectRequested.observeForever(DelegateObserver(CategorySelectionHandler(this, 0)))
        carRefreshState.resumeRequested.observeForever(DelegateObserver(NetworkStreamHandler(this, 1)))
        follow(networkMonitor.value.networkStatus, DelegateObserver(NetworkStreamHandler(this, 0)))
        follow(networkMonitor.value.networkStatus, DelegateObserver(StationInfoHandler(this, 1)))
        networkMonitor.value.start()
        follow(stationsManager.value.selectedStation, DelegateObserver(StationInfoHandler(this, 0)))
        reloadContent()
    }

    /** Observes [data] until the service is destroyed. */
    private fun follow(data: LiveData<*>, observer: DelegateObserver) {
        data.observeForever(observer)
        carObservers.add(data to observer)
    }

    /**
     * Plays the item of [mediaId]: a queue index, or else the id of a queued item. An id that
     * matches nothing is ignored.
     */
    fun playFromMediaId(mediaId: String, callback: MediaSessionCallback) {
        // An item of the car's browse tree that is not queued yet makes the playlist the queue.
        if (PlaybackQueue.items.none { it.itemId == mediaId } && playlist.any { it.itemId == mediaId } && !PlaybackQueue.isLocked) {
            PlaybackQueue.items = playlist.toList()
        }
        val items = PlaybackQueue.items
        val index = mediaId.toIntOrNull()?.takeIf { it in items.indices }
            ?: items.indexOfFirst { it.itemId == mediaId }
        val item = items.getOrNull(index) ?: return
        if (playBlocked) return
        PlaybackQueue.currentIndex = index
        callback.currentMediaId = index.toString()
        callback.lastMediaId = index.toString()
        currentItemId = item.itemId
        currentItem = item
        state = PlayerState.PLAYING
        stopped = false
        reloadOnPlay = false
        if (audioFocusManager.requestFocus() != 1) return
        startService(Intent(this, SERPlayerService::class.java))
        audioNoisyManager.register()
        callback.session.isActive = true
        tritonManager.playItem(item)
        playing = true
    }

    /** Plays the next item of the queue, wrapping round to the first. */
    fun skipToNext(callback: MediaSessionCallback) {
        val items = PlaybackQueue.items
        if (items.isEmpty()) return
        val next = (PlaybackQueue.currentIndex + 1).let { if (it >= items.size) 0 else it }
        PlaybackQueue.currentIndex = next
        playFromMediaId(next.toString(), callback)
    }

    /**
     * Publishes the player's [state] for [item] on the session. Connecting and playing show the
     * notification; stopping, completing and errors make the session offer play again.
     */
    fun updateState(state: SERPlayerStateEntity, item: SERPlayerItemEntity, list: List<SERPlayerItemEntity>) {
        currentItem = item
        currentItemId = item.itemId
        val index = PlaybackQueue.items.indexOfFirst { it.itemId == item.itemId }
        val extras = Bundle().apply {
            putInt("id", index)
            if (state is SERPlayerStateEntity.GeoBlocked) putBoolean(EXTRA_GEOBLOCKED, true)
        }
        val (code, position) = toPlaybackState(state)
        streamStarted = code == PlaybackStateCompat.STATE_PLAYING
        val actions = PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY_PAUSE or
            PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_REWIND
        // The callback's own state (what it offers and its paused flag) goes first: the state
        // published after it carries the player's code and position.
        when (code) {
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_CONNECTING ->
                mediaSessionManager.updatePlaybackState(PlaybackStatus.PLAYING)
            PlaybackStateCompat.STATE_PAUSED -> {}
            else -> mediaSessionManager.updatePlaybackState(PlaybackStatus.STOPPED)
        }
        mediaSessionManager.session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(code, position, if (code == PlaybackStateCompat.STATE_PLAYING) 1f else 0f)
                .setActions(actions)
                .setExtras(extras)
                .build()
        )
        if (code == PlaybackStateCompat.STATE_PLAYING || code == PlaybackStateCompat.STATE_CONNECTING ||
            code == PlaybackStateCompat.STATE_PAUSED) showNotification()
    }

    /** Publishes the item's title, artist, album, cover and duration on the session. */
    fun updateMetadata(metadata: SERPlayerMetadataEntity, item: SERPlayerItemEntity, list: List<SERPlayerItemEntity>) {
        mediaSessionManager.session.setMetadata(
            MediaMetadataCompat.Builder()
                // The media id is the index of the item in the playback queue.
                .putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    PlaybackQueue.items.indexOfFirst { it.itemId == item.itemId }.toString()
                )
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, metadata.artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, metadata.album)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, metadata.coverUrl)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, metadata.duration)
                .build()
        )
        if (notificationShown) notificationManager.showNotification()
    }

    /**
     * Publishes [items] as the car's playlist. With [direct], the first item becomes the queue's
     * current one.
     */
    fun updatePlaylist(items: List<SERPlayerItemEntity>, direct: Boolean) {
        lastItems = items
        playlist = items.toMutableList()
        if (direct && items.isNotEmpty() && !PlaybackQueue.isLocked) {
            PlaybackQueue.items = items
            PlaybackQueue.currentIndex = 0
        }
        subscribers.forEach { notifyChildrenChanged(it) }
        // The podcasts' covers are copied into the cache, then the car is told to read the tree again.
        Thread {
            items.filterIsInstance<SERPlayerItemEntity.Podcast>().filter { it.itemCoverUrl.startsWith("http") }
                .forEach { AlbumArtContentProvider.cache(this, it.itemCoverUrl) }
            retryHandler?.post { subscribers.forEach { notifyChildrenChanged(it) } }
        }.start()
    }

    /**
     * Loads the browse tree again from its root category: the current station first, whose
     * manager then posts "Current Stations".
     */
    fun reloadContent() {
        currentCategory = ""
        bulletinRequested = false
        stationsManager.value.loadCurrentStation(completedCategory)
        subscribers.forEach { notifyChildrenChanged(it) }
    }

    /** Stops playback, gives up focus and the foreground, and ends the service. */
    fun shutdown() {
        if (stopRequested) mediaSessionManager.onStop()
        if (releaseRequested) tritonManager.player?.release()
        stopForeground(STOP_FOREGROUND_REMOVE)
        notificationShown = false
        stopSelf()
    }

    private fun showNotification() {
        if (notificationShown) notificationManager.showNotification() else notificationManager
        notificationShown = true
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        if (!playing) stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        tritonManager.player?.release()
        retryHandler?.removeCallbacks(retryRunnable)
        mediaSessionManager.session.release()
        carObservers.forEach { (data, observer) -> data.removeObserver(observer) }
        if (carConnected) networkMonitor.value.stop()
        super.onDestroy()
    }

    companion object {
        const val ROOT_ID = "root"
        const val EXTRA_GEOBLOCKED = "geoblocked"

        /** The session's state code and position (ms) for a player state. */
        fun toPlaybackState(state: SERPlayerStateEntity): Pair<Int, Long> = when (state) {
            is SERPlayerStateEntity.Connecting -> PlaybackStateCompat.STATE_CONNECTING to state.position
            is SERPlayerStateEntity.Playing -> PlaybackStateCompat.STATE_PLAYING to state.position
            is SERPlayerStateEntity.Paused -> PlaybackStateCompat.STATE_PAUSED to state.position
            is SERPlayerStateEntity.Stopped -> PlaybackStateCompat.STATE_STOPPED to state.position
            is SERPlayerStateEntity.Completed -> PlaybackStateCompat.STATE_SKIPPING_TO_NEXT to state.position
            is SERPlayerStateEntity.GeoBlocked -> PlaybackStateCompat.STATE_ERROR to state.position
            SERPlayerStateEntity.Error -> PlaybackStateCompat.STATE_ERROR to 0L
            SERPlayerStateEntity.None -> PlaybackStateCompat.STATE_NONE to 0L
        }
    }
}
