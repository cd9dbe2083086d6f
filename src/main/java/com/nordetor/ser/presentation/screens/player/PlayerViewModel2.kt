package com.nordetor.ser.presentation.screens.player

import login.IsLoggedUseCase
import alarm2.AlarmSaveUseCase
import analytics2.AnalyticsManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import audiodialog.AudioDialogController
import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import com.nordetor.ser.presentation.entities.player.PlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import app.common.NetworkUtils
import app.download3.AudioDownloadObserver
import app.download3.CancelDownload
import app.download3.CheckConfirmAndDeleteDownload
import app.download3.StartDownload
import app.interest2.SectionListUseCase
import kotlinx.coroutines.Job
import app.library.LibraryStore
import app.live.GetLiveData
import org.koin.core.context.GlobalContext
import app.player2.MediaPauser
import app.player2.MetadataObserver
import app.player2.PlayStreaming
import app.player2.PlayerCommandAction as PlayerComponentT
import app.player2.PlayerControlAction as PlayerComponentU
import app.player2.PlayerHolder
import app.player2.PodcastSeekAction
import app.player2.QueueLoader
import app.player2.StateObserver
import app.progress.ProgressUseCase
import app.radio2.GetCurrentRadioStation
import app.screen.SERViewModel
import app.screen.SERTransition
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import video.live.VideoLiveManager

class PlayerViewModel2(
    analyticsManager: AnalyticsManager
) : SERViewModel<PlayerState, PlayerTransition>(analyticsManager) {

    // Dependencies are resolved from the global Koin container on first use
    val audioDialogController: AudioDialogController by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<AudioDialogController>() }
    private val metadataObserver: MetadataObserver by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<MetadataObserver>() }
    private val stateObserver: StateObserver by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<StateObserver>() }
    private val mediaPauser: MediaPauser by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<MediaPauser>() }
    private val queueLoader: QueueLoader by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<QueueLoader>() }
    private val playerComponentT: PlayerComponentT by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<PlayerComponentT>() }
    private val playerComponentU: PlayerComponentU by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<PlayerComponentU>() }
    private val podcastSeekAction: PodcastSeekAction by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<PodcastSeekAction>() }
    private val playerHolder: PlayerHolder by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<PlayerHolder>() }
    private val context: Context by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<Context>() }
    private val audioDownloadObserver: AudioDownloadObserver by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<AudioDownloadObserver>() }
    private val startDownload: StartDownload by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<StartDownload>() }
    private val cancelDownload: CancelDownload by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<CancelDownload>() }
    private val checkConfirmAndDeleteDownload: CheckConfirmAndDeleteDownload by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<CheckConfirmAndDeleteDownload>() }
    private val videoLiveManager: VideoLiveManager by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<VideoLiveManager>() }
    private val progressUseCase: ProgressUseCase by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<ProgressUseCase>() }
    private val getCurrentRadioStation: GetCurrentRadioStation by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<GetCurrentRadioStation>() }
    private val getLiveData: GetLiveData by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<GetLiveData>() }
    private val playStreaming: PlayStreaming by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<PlayStreaming>() }
    private val alarmSaveUseCase: AlarmSaveUseCase by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<AlarmSaveUseCase>() }
    private val isLoggedUseCase: IsLoggedUseCase by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<IsLoggedUseCase>() }
    private val sectionListUseCase: SectionListUseCase by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<SectionListUseCase>() }

    private var job: Job? = null
    var currentItem: SERPlayerItemEntity? = null
    private var isEnabled: Boolean = false
    var downloadStatus: DownloadProgressEntity.DownloadStatus? = null

    private val setPlayerInfo = MutableLiveData<PlayerState.SetPlayerInfo>()
    private val playState = MutableLiveData<PlayerState.PlayState>()
    private val pauseState = MutableLiveData<PlayerState.PauseState>()
    private val connectingState = MutableLiveData<PlayerState.ConnectingState>()
    private val setTrackList = MutableLiveData<PlayerState.SetTrackList>()
    private val showOptions = MutableLiveData<PlayerState.ShowOptions>()
    private val progress = MutableLiveData<PlayerState.Progress>()
    val progressLive = MutableLiveData<PlayerState.ProgressLive>()
    val alarmState = MutableLiveData<PlayerState.AlarmState>()
    private val speedState = MutableLiveData<PlayerState.SpeedState>()
    val suscriptionState = MutableLiveData<PlayerState.SuscriptionState>()
    private val participeState = MutableLiveData<PlayerState.ParticipeState>()
    private val showParticipeState = MutableLiveData<PlayerState.ShowParticipeState>()
    private val lastPodcastPlayedState = MutableLiveData<PlayerState.LastPodcastPlayedState>()
    val setMorePodcast = MutableLiveData<PlayerState.SetMorePodcast>()
    private val downloadProgressMetadata = MutableLiveData<PlayerState.DownloadProgressMetadata>()
    private val downloadProgress = MutableLiveData<PlayerState.DownloadProgress>()

    private val serStateEntity = MutableLiveData<SERStateEntity>()

    val downloadProgressMap = MutableLiveData<Map<String, DownloadProgressEntity.DownloadStatus>>()

    private val booleanState = MutableLiveData<Boolean>()

    var playlist: List<SERPlayerItemEntity> = emptyList()

    /** Loads a queue into the player (a tap on the queue starts from the item tapped). */
    val playPlayer: QueueLoader
        get() = queueLoader

    /** The id of the item playing, or "" when nothing is. */
    val currentItemId: String
        get() = currentItem?.itemId.orEmpty()
    private val libraryStore: LibraryStore by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<LibraryStore>() }
    private var pendingPlaylist: List<SERPlayerItemEntity> = emptyList()

    private val downloadObservers = mutableListOf<AudioDownloadObserver>()
    val downloadProgressCache = mutableMapOf<String, DownloadProgressEntity.DownloadStatus>()

    /**
     * This is read once, at construction, and never refreshed. It reads context through its lazy
     * delegate, so it must stay declared after that delegate. Moved above it, the delegate would
     * not exist yet when this initializer runs.
     */
    private val networkAvailable: Boolean = NetworkUtils.isNetworkAvailable(appContext())

    private var playerStateEntity: SERPlayerStateEntity = SERPlayerStateEntity.None
    private var lastTitle: String = ""
    private var lastArtist: String = ""
    private var lastAlbum: String = ""
    private var lastCoverUrl: String = ""
    private var lastProgramId: String = ""

    /**
     * Only the holders added here go into liveDataSources. serStateEntity, downloadProgressMap and
     * booleanState are left out.
     */
    init {
        liveDataSources.apply {
            add(setPlayerInfo)
            add(playState)
            add(pauseState)
            add(connectingState)
            add(showOptions)
            add(setTrackList)
            add(progress)
            add(progressLive)
            add(downloadProgressMetadata)
            add(downloadProgress)
            add(alarmState)
            add(speedState)
            add(suscriptionState)
            add(participeState)
            add(showParticipeState)
            add(setMorePodcast)
            add(lastPodcastPlayedState)
        }
    }

    override fun isEnabled() = false

    /**
     * podcastId wins over cuentoId. If podcastId is empty, cuentoId is checked, and if both are
     * empty nothing is posted. The second flag is true for the podcast branch and false for the
     * cuento branch.
     */
    private fun updateSubscriptionState(podcastId: String, cuentoId: String, list: List<String>) {
        when {
            podcastId.length > 0 -> {
                if (list.isNotEmpty() && list.contains(podcastId)) {
                    // One state is posted per matching entry, so a list holding the id twice posts
                    // the same value twice.
                    list.forEach { code ->
                        if (code == podcastId) {
                            suscriptionState.setValue(PlayerState.SuscriptionState(true, true))
                        }
                    }
                } else {
                    suscriptionState.setValue(PlayerState.SuscriptionState(false, true))
                }

            }
            cuentoId.length > 0 -> {
                if (list.isNotEmpty() && list.contains(cuentoId)) {
                    list.forEach { code ->
                        if (code == cuentoId) {
                            suscriptionState.setValue(PlayerState.SuscriptionState(true, false))
                        }
                    }

                } else {
                    suscriptionState.setValue(PlayerState.SuscriptionState(false, false))
                }
            }
        }
    }

    fun appContext(): Context = context

    private fun audioDialog(): AudioDialogController = audioDialogController

    private fun pauseMedia() {
        mediaPauser.pause()
    }

    fun showActionMessage(messageRes: Int, flag: Boolean) {
        // String resource ids of the message to show
        val resId = if (messageRes == 2131952303) {
            if (flag) 2131951670 else 2131951672
        } else if (flag) {
            2131951673
        } else {
            2131951668
        }
        // The chosen resource id travels as a top message event, not as a state.
        eventLiveData.setValue(PlayerTransition.ShowTopMessage(resId))
    }

    /** The player's states, which the track rows follow. */
    val playerStatus: MutableLiveData<SERStateEntity> get() = serStateEntity

    /** Index in the track list of the item playing now, so the screen keeps it in view. */
    val currentTrackPosition = MutableLiveData<Int>()

    /** The player's states, followed while the screen is started. */
    val playerStatusUseCase: StateObserver get() = stateObserver

    val isLoggedIn: Boolean get() = isLoggedUseCase.repository.isLogged()

    /** The transport controls of the connected media session, null while none is connected. */
    private val controls get() = mediaPauser.playerManager.player.session.activeManager?.mediaController?.transportControls

    /** Whether a sleep timer is set: the alarm player reports the seconds left, 0 when none. */
    fun hasAlarm(): Boolean = alarmSaveUseCase.alarmRepository.alarmFramework.getPosition() > 0

    fun closePressed() {
        eventLiveData.setValue(PlayerTransition.Close)
    }

    fun showMenuPressed() {
        currentItem?.let { showOptions.value = PlayerState.ShowOptions(it) }
    }

    fun playPressed() {
        controls?.play()
    }

    fun pausePressed() {
        pauseMedia()
    }

    fun playNextPressed() {
        controls?.skipToNext()
    }

    fun playPreviousPressed() {
        controls?.skipToPrevious()
    }

    /** Jumps 15 seconds ahead in a podcast, not past its end. */
    fun forwardPressed() {
        val item = currentItem ?: return
        val duration = item.itemDuration.toLongOrNull() ?: Long.MAX_VALUE
        seekTo((playerPosition() + SKIP_MS).coerceAtMost(duration).toInt())
    }

    /** Jumps 15 seconds back in a podcast, not before its start. */
    fun rewindPressed() {
        seekTo((playerPosition() - SKIP_MS).coerceAtLeast(0L).toInt())
    }

    /** Shows the current list again, with the playing track first. */
    fun showTrackListPressed() {
        val item = currentItem ?: return
        setTrackList.value = PlayerState.SetTrackList(
            item.lowDelaySel,
            item.itemDuration,
            markCurrentItem("enable", item, playlist),
            item is SERPlayerItemEntity.Streaming,
        )
    }

    fun showAlarmPressed() {
        currentItem?.let { eventLiveData.setValue(PlayerTransition.ShowAlarmDialog(it)) }
    }

    /** Cycles the speed 1.0, 1.25, 1.5 and back to 1.0. */
    fun speedPressed() {
        val speed = when (speedState.value?.speed) {
            1.0f, null -> 1.25f
            1.25f -> 1.5f
            else -> 1.0f
        }
        controls?.setPlaybackSpeed(speed)
        speedState.value = PlayerState.SpeedState(speed)
    }

    fun sharePressed() {
        currentItem?.let { eventLiveData.setValue(PlayerTransition.ShareAudio(it)) }
    }

    /** Following needs a login; a guest is asked to log in first. */
    fun showSubscribePressed() {
        val item = currentItem ?: return
        eventLiveData.setValue(if (isLoggedIn) PlayerTransition.ToggleSubscription(item) else PlayerTransition.ShowLoginDialog)
    }

    fun lowDelayPressed() {
        eventLiveData.setValue(PlayerTransition.ShowLowDelayDialog(currentItem?.lowDelaySel ?: 0))
    }

    /** The item's video opens in the YouTube screen, which takes a link or a video id. */
    fun videoPressed() {
        val item = currentItem ?: return
        if (item.videoUrl.isBlank()) return
        eventLiveData.setValue(PlayerTransition.OpenYoutube(YoutubeEntry(item.videoUrl, item.itemTitle)))
    }

    /** The programme's WhatsApp and mail to take part, from the item playing. */
    fun participatePressed() {
        val item = currentItem ?: return
        participeState.value = PlayerState.ParticipeState(item.itemMail, item.itemPhone)
    }

    /** Downloads the podcast playing now. */
    fun downloadPressed() {
        val item = currentItem as? SERPlayerItemEntity.Podcast ?: return
        startDownload.startDownload(downloadEntry(item).toDomain())
    }

    fun cancelDownloadPressed() {
        val item = currentItem as? SERPlayerItemEntity.Podcast ?: return
        cancelDownload.cancel(downloadEntry(item).toDomain())
    }

    /** The audio a download refers to: the item's id, title, cover, urls and publication date. */
    fun downloadEntry(item: SERPlayerItemEntity) = ContextualDialogViewEntry(
        sectionId = item.itemId,
        id = item.itemId,
        idProgram = item.itemProgramId,
        title = item.itemTitle,
        urlImage = item.itemCoverUrl,
        duration = item.itemDuration,
        audioUrl = item.itemPodcastUrl.url,
        tfpUrl = item.itemExtras["tfp"].orEmpty(),
        audioPublicationDate = item.itemExtras["publication_date"].orEmpty(),
    )

    /** A card of the more-podcasts strip opens its programme. */
    fun onProgramClick(card: Card) {
        eventLiveData.setValue(PlayerTransition.OpenProgramDetails(card.cardId))
    }

    /** The more-podcasts header opens the section or programme of the item playing. */
    fun goToHomeSectionPressed() {
        val item = currentItem ?: return
        if (item.sectionId.isNotEmpty()) {
            eventLiveData.setValue(PlayerTransition.OpenSection(item.sectionId))
        } else {
            eventLiveData.setValue(PlayerTransition.OpenProgramDetails(item.itemProgramId))
        }
    }

    /** Picks the low delay signal of the live stream. */
    fun setLowDelay(signalId: Int) {
        playStreaming.setLowDelay(signalId)
    }

    fun seekTo(positionMs: Int) {
        podcastSeekAction.seekPodcast(positionMs.toLong())
    }

    private fun playerPosition(): Long = playerStateEntity.getStatePosition().coerceAtLeast(0L)

    /**
     * A new state: the track list when the item changes, then play, pause, connecting and the
     * podcast's position.
     */
    fun onPlayerStatusChanged(state: SERStateEntity) {
        serStateEntity.value = state
        val item = state.playerItem
        playerStateEntity = state.statePlayer
        if (currentItem?.itemId != item.itemId || playlist != state.trackList) {
            currentItem = item
            playlist = state.trackList
            val isStreaming = item is SERPlayerItemEntity.Streaming
            setPlayerInfo.value = PlayerState.SetPlayerInfo(
                item.itemAlbum,
                item.itemArtist,
                item.itemTitle,
                item.itemCoverUrl,
                isStreaming,
                if (isStreaming || item.itemDuration.isEmpty()) "-1" else item.itemDuration,
                item.sectionId,
                item.itemProgramId,
                item.lowDelay,
            )
            showTrackListPressed()
            currentTrackPosition.value = playlist.indexOfFirst { it.itemId == item.itemId }.coerceAtLeast(0)
            alarmState.value = PlayerState.AlarmState(hasAlarm())
            libraryStore.fetchProgramIds { ids -> updateSubscriptionState(item.sectionId, item.itemProgramId, ids) }
            observeDownload(item)
        }
        when (val playerState = state.statePlayer) {
            is SERPlayerStateEntity.Playing -> {
                playState.value = PlayerState.PlayState(playerPosition(), emptyList())
                if (item !is SERPlayerItemEntity.Streaming) progress.value = PlayerState.Progress(playerState.getStatePosition())
            }
            is SERPlayerStateEntity.Connecting -> connectingState.value = PlayerState.ConnectingState(emptyList())
            else -> pauseState.value = PlayerState.PauseState(emptyList())
        }
    }

    /** Follows the download of the podcast playing, for the download control. */
    private fun observeDownload(item: SERPlayerItemEntity) {
        audioDownloadObserver.cancelAll()
        if (item !is SERPlayerItemEntity.Podcast) return
        audioDownloadObserver.observePlayerItem(item) { onDownloadProgress(it) }
    }

    fun onDownloadProgress(progressEntity: DownloadProgressEntity) {
        downloadStatus = progressEntity.status
        currentItem?.let { downloadProgressCache[it.itemId] = progressEntity.status }
        downloadProgressMap.value = downloadProgressCache.toMap()
        downloadProgress.value = PlayerState.DownloadProgress(progressEntity)
    }

    /** The size of the download being prepared, e.g. "12 MB". */
    fun onDownloadMetadata(size: String) {
        downloadProgressMetadata.value = PlayerState.DownloadProgressMetadata(size)
    }

    /** The station whose live programme was asked for last; its stream plays under this name. */
    var radioStationName: String = ""

    /** The broadcasts of a station at a given time: the live programme to play. */
    val liveProgramUseCase: GetLiveData get() = getLiveData

    /**
     * The live programme of the station asked for arrived: its stream plays under the station's
     * name, unless the player is still connecting to another one.
     */
    fun successDirect(list: List<LiveDataEntity>) {
        if (playerStateEntity !is SERPlayerStateEntity.Connecting) {
            playStreaming.playStationList(list, radioStationName)
        }
    }

    /** The item playing, null before anything has played. */
    val playerItem: SERPlayerItemEntity? get() = currentItem

    /** The podcast's position, which a rewind starts from. */
    val progressLiveData: MutableLiveData<PlayerState.Progress> get() = progress

    /** The player info shown now, which holds how far back a rewind may go. */
    val playerInfoLiveData: MutableLiveData<PlayerState.SetPlayerInfo> get() = setPlayerInfo

    /** The participate state, which shows the programme's mail and WhatsApp. */
    val playerStateLiveData: MutableLiveData<PlayerState.ParticipeState> get() = participeState

    /** Seeks in the podcast playing. */
    val seekPlayer: Lazy<PodcastSeekAction> = lazy(LazyThreadSafetyMode.NONE) { podcastSeekAction }

    /** Reaches the media session's controls to start playback. */
    val playerLoader: Lazy<PlayerComponentT> = lazy(LazyThreadSafetyMode.NONE) { playerComponentT }

    /** Reaches the media session's controls to move in the queue. */
    val transportLoader: Lazy<PlayerComponentU> = lazy(LazyThreadSafetyMode.NONE) { playerComponentU }

    /** Finds the listener's station, whose live programme then plays. */
    val favouriteLoader: Lazy<GetCurrentRadioStation> = lazy(LazyThreadSafetyMode.NONE) { getCurrentRadioStation }

    /** The station or its live programme could not be found: the screen shows the error. */
    fun failureFavourite(error: ErrorEntity) {
        eventLiveData.setValue(SERTransition.Failure(error))
    }

    /** Plays the live programme of the listener's station, under the station's name. */
    fun successFavourite(station: RadioStationEntity) {
        radioStationName = station.name
        getLiveData.execute(station.id, null, ::failureFavourite, ::successDirect)
    }

    /**
     * Follows the metadata of the item playing (a live stream's programme, presenter and cover
     * change while it plays) and shows the player info again when any of them changes.
     */
    fun updateMetadata() {
        metadataObserver.observe { bundle ->
            val metadata = bundle.playerMetadata
            val item = bundle.playerItem
            if (metadata.title != lastTitle || metadata.artist != lastArtist || metadata.album != lastAlbum ||
                metadata.coverUrl != lastCoverUrl || metadata.programId != lastProgramId
            ) {
                lastTitle = metadata.title
                lastArtist = metadata.artist
                lastAlbum = metadata.album
                lastCoverUrl = metadata.coverUrl
                lastProgramId = metadata.programId
                val isStreaming = item is SERPlayerItemEntity.Streaming
                setPlayerInfo.value = PlayerState.SetPlayerInfo(
                    metadata.album,
                    metadata.artist,
                    metadata.title,
                    metadata.coverUrl.ifEmpty { item.itemCoverUrl },
                    isStreaming,
                    if (isStreaming || item.itemDuration.isEmpty()) "-1" else item.itemDuration,
                    metadata.sectionId.ifEmpty { item.sectionId },
                    metadata.programId.ifEmpty { item.itemProgramId },
                    item.lowDelay,
                )
            }
        }
    }

    /** Stops following the player and the downloads, when the screen stops. */
    fun stopObserving() {
        stateObserver.cancel()
        metadataObserver.cancel()
        audioDownloadObserver.cancelAll()
    }

    override fun onCleared() {
        super.onCleared()
        // Observers are cancelled so no download callback reaches this view model once it is
        // cleared. Touching audioDownloadObserver here resolves it from Koin if it was never used
        // before.
        audioDownloadObserver.cancelAll()
        downloadObservers.forEach { it.cancelAll() }
    }

    companion object {
        /** How far forward and rewind jump, in ms. */
        private const val SKIP_MS = 15_000L

        /**
         * Every item starts as "disable", and only items matching the selection get status. The
         * selected item's place then decides which list is returned.
         */
        fun markCurrentItem(
            status: String,
            podcastSelected: SERPlayerItemEntity,
            podcastList: List<SERPlayerItemEntity>
        ): List<PlayerItemEntity> {
            val itemsEntitiesList = mutableListOf<PlayerItemEntity>()
            podcastList.forEach { podcast ->
                val itemEntity = PlayerItemEntity(
                    podcast.itemId,
                    podcast.itemProgramId,
                    podcast.itemTitle,
                    podcast.itemArtist,
                    podcast.itemAlbum,
                    podcast.itemCoverUrl,
                    podcast.itemDuration,
                    podcast.itemPodcastUrl,
                    podcast.videoUrl,
                    "disable"
                )
                // This match is by id. Only the item with the selected id gets status, even
                // when others share its title.
                if (podcast.itemId == podcastSelected.itemId) {
                    itemEntity.state = status
                }
                itemsEntitiesList.add(itemEntity)
            }
            val itemsEntities = itemsEntitiesList.toList()
            // indexOfFirst gives -1 when no item has the selected id.
            val position = itemsEntities.indexOfFirst {
                podcastSelected.itemId == it.id
            }
            // This is also true for -1. So a selection missing from podcastList still goes through
            // moveToFirst, with -1 as the position, and comes back in its order. Only a selection
            // already at index 0 returns the copied list unchanged.
            val moveFirst =
                position != 0
            return if (moveFirst) itemsEntitiesList.moveToFirst(position) else itemsEntities
        }

        /**
         * The list with the item at [position] moved to the front, the others keeping their
         * order; a position outside the list leaves it as it is.
         */
        private fun <T> List<T>.moveToFirst(position: Int): List<T> =
            if (position !in indices) toList()
            else listOf(this[position]) + filterIndexed { index, _ -> index != position }
    }
}
