package com.nordetor.ser.presentation.screens.home.calrerio

import app.repository.UserIdRepository
import ads.CallbackDispatcher as TimerCallbackDispatcher
import ads.SwitchCallbackFunction
import app.ads3.CalreRioAdsStartCoroutine
import app.ads3.ObserveCalreRioAds
import app.audiocard.GetAudioCardByAudio
import app.bradenia.FeaturedItemSelector
import app.bradenia.SerTellsYouContentHandler
import app.bradenia.VideoCarruselContentHandler
import app.elrino.domain.ElriNoFetcher
import app.featured.GetFeaturedCrossPodcasts
import app.live.SerTellsYouLoader
import app.result.Result
import app.timer.NowAudioCardsTimerFlow
import app.timer.NowLiveTimerFlow
import app.zipline.SwitchLambda
import audio.service.AudioItemsApi
import com.nordetor.ser.common.entities.CoverAlertBarEntity
import com.nordetor.serdata.entities.specialfeat.SerSpecialFeaturedEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import video.carousel.VideoContentCollector
import video.carousel.VideoContentErrorCollector
import userpreferences.RemoteUserPreferencesManager
import app.bradenia.setUpPlayerPositionCoroutine
import analytics2.AnalyticsManager
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bradenia.AudiosDiaImageTracker
import app.bradenia.AudiosDiaPlayButtonTracker
import app.bradenia.CantMissContentHandler
import app.bradenia.ContentCollectorCoroutine
import app.bradenia.HomeDirectoTracker
import app.bradenia.NewsContentHandler
import app.bradenia.PlayerPositionUpdater
import app.bradenia.PlayerStateHandler
import app.bradenia.PodcastDiaImageTracker
import app.bradenia.PodcastDiaPlayButtonTracker
import app.bradenia.PodcastDiaTitleTracker
import app.bradenia.VideosDestacadosPlayButtonTracker
import app.bradenia.VideosDestacadosTitleTracker
import app.cover.GetCover
import app.download3.CancelDownload
import app.download3.StartDownload
import app.library.LibraryStore
import app.live.GetLiveData
import app.live.GetSerNews
import app.player2.MediaPauser
import app.player2.PlayStreaming
import app.player2.QueueLoader
import app.player2.StateObserver
import app.radio2.GetCurrentRadioStation
import app.audio.NewsIn3MinutesViewModel
import app.callbacks2.CallbackDispatcher
import app.podcast.GetMiviRiaUrl
import app.podcast.GetMiviRia
import favourites.FavouritesRepository
import org.koin.core.context.GlobalContext
import app.podcast.GetOmniStudioPodcast
import app.screen.SERTransition
import app.screen.SERViewModel
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.NewsIn3MinutesEntity
import com.nordetor.ser.common.entities.OmniStudioPodcastEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.CoverContent
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.SerCoverEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import galrerel.CompassTrackingRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.get
import video.live.VideoLiveManager

/**
 * View model of the home "now" cover (CalreRioFragment). It loads the cover page, splits its
 * contents into the cover sections (live module, news, can't miss, featured and tells-you audios,
 * video carousel, alert bars), refreshes the live module on a timer for the current station,
 * follows the player state to mark what is playing, and plays live signals and audio queues.
 */
class CalreRioViewModel(
    val serCoverUseCase: GetCover,
    private val getLiveData: GetLiveData,
    private val getSerNews: GetSerNews,
    val playStreamingUseCase: PlayStreaming,
    val pausePlayerUseCase: MediaPauser,
    val playPlayerUseCase: QueueLoader,
    val playerStateUseCase: StateObserver,
    val omniStudioUseCase: GetOmniStudioPodcast,
    val miviRiaUseCase: GetMiviRiaUrl,
    val downloadAudioUseCase: StartDownload,
    private val cancelDownload: CancelDownload,
    val libraryStore: LibraryStore,
    val videoLiveManager: VideoLiveManager,
    val compassTrackingRepository: CompassTrackingRepository,
    analyticsManager: AnalyticsManager
) : SERViewModel<CalreRioState, SERTransition.Success>(analyticsManager) {

    /** Plays a list of items starting at one of them, through the shared player queue. */
    class PlayQueueUseCase(val player: QueueLoader)

    /** Whether the cover is loading, shown by the host while the first request runs. */
    class LoadingNotifier {
        val isLoading = MutableLiveData<Boolean>()
    }

    /** How the user reached the live tab the last time it was shown. */
    class RefreshLive {
        var navigatedFromBottomBar: Boolean = false
    }

    /** The job that forwards player positions to the playing cards; cancelled when hidden. */
    class PlayerProgress {
        var job: Job? = null
    }

    val playAudioCardsUseCase = PlayQueueUseCase(playPlayerUseCase)
    val playZalvoTraUseCase = PlayQueueUseCase(playPlayerUseCase)
    val playNewsIn3MinutesUseCase = PlayQueueUseCase(playPlayerUseCase)
    val playerProgressUseCase = PlayerProgress()
    val loadingNotifier = LoadingNotifier()
    val refreshLive = RefreshLive()

    /** Same manager as the base class; the analytics trackers register on it. */
    val analytics: AnalyticsManager get() = analyticsManager

    /** Live-video visibility of the current live programme, followed by the live row. */
    val videoLiveLiveData = MutableLiveData<Boolean>()
    val liveLoading: MutableLiveData<Boolean> get() = videoLiveLiveData

    /** Actions for the fragment; the base event stream. */
    val liveDataEvent get() = eventLiveData

    val coverLiveData = MutableLiveData<CalreRioState>()
    val directsLiveData = MutableLiveData<CalreRioState>()
    val newsLiveData = MutableLiveData<CalreRioState>()
    val newIn3MinutesLiveData = MutableLiveData<CalreRioState>()
    val specialFeaturedLiveData = MutableLiveData<CalreRioState>()
    val elriNoLiveData = MutableLiveData<CalreRioState>()
    val cantMissLiveData = MutableLiveData<CalreRioState>()
    val serTellsYouContentLiveData = MutableLiveData<CalreRioState>()
    val featuredLiveData = MutableLiveData<CalreRioState>()
    val videoCarruselLiveData = MutableLiveData<CalreRioState>()
    val alertBarLiveData = MutableLiveData<CalreRioState>()
    val playerStateLiveData = MutableLiveData<CalreRioState>()
    val playStateLiveData = MutableLiveData<CalreRioState>()
    val pauseStateLiveData = MutableLiveData<CalreRioState>()
    val connectingStateLiveData = MutableLiveData<CalreRioState>()
    val errorLiveData = MutableLiveData<CalreRioState>()
    val adsLiveData = MutableLiveData<CalreRioState>()

    /** Station whose live programmes and news the cover shows. */
    @set:JvmName("assignRadioStation")
    var radioStation: RadioStationEntity? = null
    val directStationName: String get() = radioStation?.name ?: ""

    var playerState: SERPlayerStateEntity? = null
    var playerItem: SERPlayerItemEntity? = null
    /** Low-delay signal chosen in the dialog; 0 is the normal signal. */
    var playingIndex: Int = 0
    /** Whether the item playing is live (its metadata duration under two seconds); set from the player metadata. */
    var autoPlayEnabled: Boolean = false

    var coverLoaded: Boolean = false
    var coverContents: List<CoverContent> = listOf()
    var lives: List<LiveDataEntity> = listOf()

    var tellsYouContents: ArrayList<CalreRioRecyclerModel.SerTellsYou.Content> = ArrayList()
    var zalvoTraContents: ArrayList<CalreRioRecyclerModel.SerZalvoTra.Content> = ArrayList()
    var cantMissContents: ArrayList<CalreRioRecyclerModel.SerCantMiss.Content> = ArrayList()
    var specialFeaturedContents: ArrayList<CalreRioRecyclerModel.SerSpecialFeatured.Content> = ArrayList()
    var videoCarruselContents: ArrayList<CalreRioRecyclerModel.VideoCarrusel.Content> = ArrayList()
    var alertBarContents: ArrayList<CalreRioRecyclerModel.AlertBar.Content> = ArrayList()
    var newsContents: ArrayList<CalreRioRecyclerModel.SerNews.Content> = ArrayList()
    val serTellsYouContents: ArrayList<CalreRioRecyclerModel.SerTellsYou.Content> get() = tellsYouContents

    /** Cross-podcast parameters of a "tells you" card's podcast. */
    val getMiviRiaUseCase: GetMiviRia by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<GetMiviRia>() }

    /** Ids of the audios saved in the listener's playlist: their cards show as added. */
    val selectedSectionIds: List<String>
        get() = FavouritesRepository.toArrayList(libraryStore.audioHolder.repository.audioIds)
    var newsIn3Minutes: List<NewsIn3MinutesEntity>? = null
    var crossPodcasts: List<MiviRiaEntity> = listOf()

    /** The listening history, where the saved position of each cover audio is read. */
    val errorViewState: RemoteUserPreferencesManager by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<RemoteUserPreferencesManager>() }

    /** The signed-in user, whose listening history is read. */
    val userSession: UserIdRepository by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<UserIdRepository>() }

    /** Cross-podcast ids of the last card whose parameters arrived (podcast id and account). */
    var lastPodcastId: String = ""
    var lastLiveId: String = ""

    /** Reads where [userId] left the audio [cardId]; [callback] gets the seconds played or null. */
    suspend fun fetchLastPosition(userId: String, cardId: String, callback: (Number?) -> Unit) =
        setUpPlayerPositionCoroutine(this, userId, cardId, callback)

    /** Cross-podcast account of the cover audios, sent with every audio played from it. */
    var miviRiaId: String = ""
    var miviRiaAccountName: String = ""
    val idMiviRia: String get() = miviRiaId
    val m2account: String get() = miviRiaAccountName

    private var liveTimer: Job? = null

    /** The cover's ad settings, followed from the last load or refresh. */
    private val observeCalreRioAds: ObserveCalreRioAds by lazy(LazyThreadSafetyMode.NONE) { get<ObserveCalreRioAds>() }
    private var adsJob: Job? = null

    init {
        liveDataSources.add(coverLiveData)
        liveDataSources.add(directsLiveData)
        liveDataSources.add(newsLiveData)
        liveDataSources.add(newIn3MinutesLiveData)
        liveDataSources.add(specialFeaturedLiveData)
        liveDataSources.add(elriNoLiveData)
        liveDataSources.add(cantMissLiveData)
        liveDataSources.add(serTellsYouContentLiveData)
        liveDataSources.add(featuredLiveData)
        liveDataSources.add(videoCarruselLiveData)
        liveDataSources.add(alertBarLiveData)
        liveDataSources.add(playerStateLiveData)
        liveDataSources.add(playStateLiveData)
        liveDataSources.add(pauseStateLiveData)
        liveDataSources.add(connectingStateLiveData)
        liveDataSources.add(errorLiveData)
        liveDataSources.add(adsLiveData)
        viewModelScope.launch { ContentCollectorCoroutine(this@CalreRioViewModel).invoke() }
        // The cover shows the listener's current station (the default one without a user).
        GlobalContext.get().get<GetCurrentRadioStation>().fetchCurrentStation({ }, ::setRadioStation)
        // The realtime update flags: a new value reloads the live module or the audio cards.
        viewModelScope.launch { NowLiveTimerFlow(get(), ::failureTimer, { if (coverLoaded) liveTimerUseCase(::failureTimer, ::observerTimerLiveSuccess) }).invoke(this) }
        viewModelScope.launch { NowAudioCardsTimerFlow(get(), TimerCallbackDispatcher(this@CalreRioViewModel, 27), SwitchCallbackFunction(this@CalreRioViewModel, 28)).invoke(this) }
    }

    /** The cover's station; once the cover is in, the live module restarts for a new one. */
    fun setRadioStation(station: RadioStationEntity) {
        val changed = radioStation?.id != station.id
        radioStation = station
        if (changed && coverLoaded) loadStationContent()
    }

    /**
     * What the cover shows for its station: the live module on its timer and, when the cover has
     * the modules, the news in 3 minutes (kind 23 of CallbackDispatcher publishes them) and the
     * station's podcasts.
     */
    private fun loadStationContent() {
        liveTimerUseCase(::failureTimer, ::observerTimerLiveSuccess)
        val station = radioStation ?: return
        val stationId = station.id
        if (coverContents.any { it.active && it.subType == "news-three-minutes" }) {
            viewModelScope.launch {
                GlobalContext.get().get<NewsIn3MinutesViewModel>().fetchNewsIn3Minutes(stationId, CallbackDispatcher(this@CalreRioViewModel, 23))
            }
        }
        if (coverContents.any { it.active && it.subType == "local-podcast" }) {
            val logged = userSession.getUserId().isNotEmpty()
            viewModelScope.launch {
                ElriNoFetcher(get(), stationId, SwitchLambda(4)) { cards ->
                    elriNoLiveData.postValue(CalreRioState.ElriNoState(cards, station, logged))
                }.invoke(this)
            }
        }
    }

    /**
     * Requests what one module of the cover shows, each published to the section that the cover
     * lays out for its subtype: alert bar and featured content from the module itself, can't-miss
     * podcasts, audios by tag, the audio card and video playlists from their APIs. A module that
     * fails to load is left out.
     */
    private fun loadModule(content: CoverContent) {
        val elements = content.elements.orEmpty().associate { it.clave to it.valor.orEmpty() }
        fun ids(key: String) = elements[key].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        when {
            content.type == "alertBar" -> {
                val alert = CoverAlertBarEntity(content.description ?: "", content.title ?: "", content.url ?: "",
                    content.alertType ?: "", content.id == 0, content.additionalProperties?.color ?: "")
                alertBarContents.add(CalreRioRecyclerModel.AlertBar.Content(content.id, alert))
                alertBarLiveData.postValue(CalreRioState.AlertBarState(alertBarContents))
            }
            content.subType == "featured-content" -> {
                val featured = SerSpecialFeaturedEntity(id = content.id.toString(), title = content.title ?: "",
                    type = content.subType, headline = content.headerTitle ?: "", lead = content.title ?: "",
                    description = content.description ?: "", image = content.photo?.image?.uri ?: "",
                    url = content.url ?: "", active = content.active)
                val item = CalreRioRecyclerModel.SerSpecialFeatured.Content(content.id, featured, elements["buttonText"].orEmpty())
                specialFeaturedContents.add(item)
                specialFeaturedLiveData.postValue(CalreRioState.SerFeaturedContent(item))
            }
            content.subType == "featured-podcasts" || content.subType == "podcast" ->
                get<GetFeaturedCrossPodcasts>().execute(content.id, ids("podcasts"), ids("primary"), { }, CantMissContentHandler(this))
            content.subType == "audios-by-tag" -> viewModelScope.launch {
                SerTellsYouLoader(get(), content.id, TELLS_YOU_SIZE, ids("tag"), SerTellsYouContentHandler(this@CalreRioViewModel), { }).invoke()
            }
            content.subType == "audio-card" -> loadAudioCard(content)
            content.subType == "video-playlist" -> viewModelScope.launch {
                flow { VideoContentCollector(get(), content.url ?: "").collect(this) }
                    .catch { VideoContentErrorCollector().collect(this, it) }
                    .flowOn(Dispatchers.IO)
                    .collect { result ->
                        if (result is Result.Success) {
                            VideoCarruselContentHandler(this@CalreRioViewModel)(CalreRioRecyclerModel.VideoCarrusel.Content(content.id, result.data.data))
                        }
                    }
            }
        }
    }

    /** The audio card of a module: the audio its element names, shown as its featured audio. */
    private fun loadAudioCard(content: CoverContent) {
        val audioId = content.elements?.firstOrNull { it.clave == "audioId" }?.valor ?: return
        viewModelScope.launch {
            val audios = runCatching { get<AudioItemsApi>().fetchAudioItems(audioId, "13").body() }.getOrNull().orEmpty()
            get<GetAudioCardByAudio>().handleValue(content.id, { }, FeaturedItemSelector(this@CalreRioViewModel), audios)
        }
    }

    /** The audio cards flag changed: the cover's audio cards are requested again. */
    fun reloadAudioCards() {
        coverContents.filter { it.active && it.subType == "audio-card" }.forEach(::loadAudioCard)
    }

    /**
     * The cover arrived: its contents, in page order, fix the order of the sections. Each active
     * content gets its position as id, which the section models carry as elementId. News sections
     * are requested here; then the station's content (live module, news in 3 minutes).
     */
    fun serCoverSuccess(cover: SerCoverEntity) {
        val contents = cover.areas.flatMap { area -> area.groups.flatMap { it.contents } }
        contents.forEachIndexed { index, content -> content.id = index }
        coverContents = contents
        coverLoaded = true
        loadingNotifier.isLoading.postValue(false)
        coverLiveData.postValue(CalreRioState.SerCoverState(ArrayList<Parcelable?>(contents)))
        contents.filter { it.active && it.subType == "cover-news" }.forEach { content ->
            getSerNews.load(content.id, ::failureTimer, NewsContentHandler(this), content.url ?: "")
        }
        alertBarContents.clear()
        contents.filter { it.active }.forEach(::loadModule)
        loadStationContent()
    }

    /**
     * Reloads the live programmes of the current station now and then every minute, until
     * stopTimers. Without a station nothing is requested.
     */
    fun liveTimerUseCase(onError: (ErrorEntity) -> Unit, onSuccess: (List<LiveDataEntity>) -> Unit) {
        liveTimer?.cancel()
        val stationId = radioStation?.id ?: return
        liveTimer = viewModelScope.launch {
            while (isActive) {
                getLiveData.execute(stationId, null, onError, onSuccess)
                delay(LIVE_REFRESH_MS)
            }
        }
    }

    fun failureTimer(error: ErrorEntity) {
        errorLiveData.postValue(CalreRioState.DirectError(error))
    }

    /**
     * The first programme is the main live row with the whole list; every other "Alternativa"
     * emission gets its own row.
     */
    fun observerTimerLiveSuccess(items: List<LiveDataEntity>) {
        lives = items
        val rows = ArrayList<Parcelable?>()
        items.firstOrNull()?.let { rows.add(CalreRioRecyclerModel.Live.Main(directStationName, it, items)) }
        items.drop(1).filter { it.emissionType.equals("alternativa", ignoreCase = true) }
            .forEach { rows.add(CalreRioRecyclerModel.Live.Alternative(it)) }
        videoLiveManager.checkIsVisible(items.firstOrNull())
        directsLiveData.postValue(CalreRioState.DirectsPrograms(rows))
    }

    /**
     * Reads the cover's ads anew, on a load and on a pull to refresh: SerAdvertisment hands them
     * to the cover's ad rows and the sticky ad, and ends the refresh.
     */
    fun loadAds() {
        adsJob?.cancel()
        adsJob = observeCalreRioAds.launch {
            CalreRioAdsStartCoroutine(observeCalreRioAds, { }, { adsLiveData.value = CalreRioState.SerAdvertisment(it) }).start()
        }
    }

    fun stopTimers() {
        liveTimer?.cancel()
        liveTimer = null
    }

    /** Follows the player: states go to PlayerStateHandler, positions to the playing cards. */
    fun startObservingPlayerState() {
        val positions = PlayerPositionUpdater(this, 0)
        playerStateUseCase.observe({ PlayerStateHandler(this, 0).invoke(it) }, { positions.invoke(it) })
    }

    /** A live item that starts playing is remembered so the live row can show it. */
    fun handlePlayerState(state: SERStateEntity) {
        if (state.statePlayer is SERPlayerStateEntity.Playing && state.playerItem is SERPlayerItemEntity.Streaming) {
            playingIndex = state.playerItem.lowDelaySel
        }
    }

    fun updateTellsYouPlayingState(state: SERStateEntity) {
        val playing = state.statePlayer is SERPlayerStateEntity.Playing
        tellsYouContents.forEach { content ->
            content.sTyContent.forEach { it.card.isPlaying = playing && it.card.cardId == state.playerItem.itemId }
        }
    }

    fun updateFeaturedPlayingState(state: SERStateEntity) {
        val playing = state.statePlayer is SERPlayerStateEntity.Playing
        zalvoTraContents.forEach { content ->
            content.content.forEach { it.isPlaying = playing && it.audioId == state.playerItem.itemId }
        }
    }

    /** Featured audios of a module (a newer load replaces its section): published for the cover. */
    fun openSelectedAudio(content: CalreRioRecyclerModel.SerZalvoTra.Content) {
        zalvoTraContents.removeAll { it.elementId == content.elementId }
        zalvoTraContents.add(content)
        featuredLiveData.postValue(CalreRioState.FeaturedPodcastState(zalvoTraContents))
    }

    fun addCantMiss(content: CalreRioRecyclerModel.SerCantMiss.Content) = CantMissContentHandler(this).invoke(content)

    fun omniStudioSuccess(podcast: OmniStudioPodcastEntity) {
        eventLiveData.value = CalreRioAction.OpenExternalPodcast(podcast.socialWeb)
    }

    fun crossPodcartUrlSuccess(podcast: MiviRiaEntity) {
        eventLiveData.value = CalreRioAction.OpenExternalPodcast(podcast.webUrl)
    }

    /** A downloaded audio unchecked in the menu: its download is cancelled and removed. */
    fun checkSegmentedDownload(audio: AudioEntity) {
        cancelDownload.cancel(audio)
    }

    fun trackingLive(item: LiveDataEntity) {
        trackButtonEvent(
            name = "directo",
            component = "directo",
            action = item.programName,
            id = item.id() ?: "",
            type = "audio",
            eventoId = "nordetor.clickboton",
            streaming = "streaming"
        )
    }

    /**
     * One button event of the cover. eventoId names the kind of event (click, audio start,
     * favourites, downloads, share); the other values go to the fields of the same name.
     */
    fun trackButtonEvent(
        name: String,
        component: String,
        action: String = "",
        id: String = "",
        type: String = "",
        length: String = "",
        eventoId: String = "",
        streaming: String = "",
        program: String = "",
        url: String = "",
        contentId: String = ""
    ) {
        analyticsManager.trackButtonClick(
            nameOfButton = name,
            dataButton = component,
            valueButton = true,
            programName = program,
            audioName = action,
            multimediaId = id,
            multimediaType = type,
            audioLength = length,
            action = eventoId,
            mediaType = url,
            playerType = streaming,
            externalId = contentId
        )
    }

    // The audio or video about to start gets the cover button that started it.
    fun homeDirectoTracker(id: String) = analyticsManager.addListener(HomeDirectoTracker(this, id))
    fun audiosDiaImageTracker(id: String) = analyticsManager.addListener(AudiosDiaImageTracker(this, id))
    fun audiosDiaPlayButtonTracker(id: String) = analyticsManager.addListener(AudiosDiaPlayButtonTracker(this, id))
    fun podcastDiaImageTracker(id: String) = analyticsManager.addListener(PodcastDiaImageTracker(this, id))
    fun podcastDiaTitleTracker(id: String) = analyticsManager.addListener(PodcastDiaTitleTracker(this, id))
    fun podcastDiaPlayButtonTracker(id: String) = analyticsManager.addListener(PodcastDiaPlayButtonTracker(this, id))
    fun calreRioVideoTracker(id: String) = analyticsManager.addListener(VideosDestacadosPlayButtonTracker(this, id))
    fun videosDestacadosTitleTracker(id: String) = analyticsManager.addListener(VideosDestacadosTitleTracker(this, id))

    override fun onCleared() {
        super.onCleared()
        stopTimers()
        playerStateUseCase.cancel()
        playerProgressUseCase.job?.cancel()
        adsJob?.cancel()
    }

    companion object {
        const val LIVE_REFRESH_MS = 60_000L
        /** How many audios an audios-by-tag module shows. */
        const val TELLS_YOU_SIZE = 10
    }
}

/** The cover's calls to its use cases, in the form the screen uses them. */
fun GetCover.execute(onError: (ErrorEntity) -> Unit, onSuccess: (SerCoverEntity) -> Unit) = fetchCover(onError, onSuccess)

fun GetOmniStudioPodcast.execute(id: String, onError: (ErrorEntity) -> Unit, onSuccess: (OmniStudioPodcastEntity) -> Unit) =
    invoke(id, onError, onSuccess)

fun GetMiviRiaUrl.execute(id: String, onError: (ErrorEntity) -> Unit, onSuccess: (MiviRiaEntity) -> Unit) =
    invoke(id, onError, onSuccess)

fun StartDownload.download(audio: AudioEntity) = startDownload(audio)

fun StateObserver.stop() = cancel()

fun LibraryStore.addItem(id: String, type: String) = add(id, type)

fun LibraryStore.removeItem(id: String, type: String) = remove(id, type)

/**
 * Plays the live list from the tapped programme: it becomes the first entry, and the one after it
 * is queued as its special programme when it has one. The streams start on the normal signal; a
 * low-delay choice is applied afterwards with setLowDelay, once the new playlist is in the player.
 */
operator fun PlayStreaming.invoke(lives: List<LiveDataEntity>, stationName: String, lowDelay: Int, position: Int) {
    playStationList(lives.drop(position.coerceIn(0, lives.size)), stationName)
}
