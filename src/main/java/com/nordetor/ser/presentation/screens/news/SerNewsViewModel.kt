/*
 * Builds the news feed screen's state. On creation it asks for the current radio station, the news
 * sections and the covers of the given station, and it starts observing the player. The covers
 * become a mutable list of feed items, and the most listened block is appended to it when there is
 * one. One of three ad flows then runs, chosen by selectedStation and selectedSection, and its ads
 * are spliced into that list before it is published on newsContentLiveData. Stations, sections,
 * content and cover errors each have their own LiveData, and all four are registered with the base
 * class's liveDataSources.
 */
package com.nordetor.ser.presentation.screens.news

import app.ads3.ObserveSerNewsAds
import app.ads3.ObserveSerNewsSectionAds
import app.ads3.ObserveSerNewsStationAds
import app.ads3.SerNewsAdsStartCoroutine
import app.ads3.SerNewsSectionAdsStartCoroutine
import app.ads3.SerNewsStationAdsStartCoroutine
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.MostListenedNewsEntity
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import app.config2.BottomNavigationConfig
import app.news3.MostListenedStateUpdate
import app.news3.SectionsSuccessSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import usecase.CoroutineLauncher
import app.news2.GetNewsSectionsSuspend
import app.news2.NewsHomeViewModel
import app.news2.NewsSectionsUseCase
import audiocard.PlayerViewModel as PlayNewsAudioUseCase
import org.koin.core.context.GlobalContext
import app.player2.MediaPauser
import app.player2.StateObserver
import login.IsLoggedUseCase
import app.radio2.GetCurrentRadioStation
import app.screen.SERViewModel

class SerNewsViewModel(
    private val id: String,
    private val station: RadioStationEntity,
    logged: IsLoggedUseCase,
    analyticsManager: AnalyticsManager,
    observePlay: StateObserver,
    val playNewsAudio: PlayNewsAudioUseCase,
    val pausePlayer: MediaPauser,
    private val observeSerNewsAds: ObserveSerNewsAds,
    private val observeSerNewsSectionAds: ObserveSerNewsSectionAds,
    private val observeSerNewsStationAds: ObserveSerNewsStationAds,
    getCurrentRadioStation: GetCurrentRadioStation
) : SERViewModel<SerNewsState, NewsEvent>(analyticsManager) {

    /**
     * Holds the latest player state, set by onPlayerState and read by coverSuccess and
     * onStationChanged to refresh the most listened rows. It is null until the first player
     * callback, and until then those refreshes are skipped.
     */
    @Volatile
    var currentState: SERStateEntity? = null
    var mostListenedNews: List<MostListenedNewsEntity>? = null
    /**
     * These are resolved from the global Koin context on first access, and that first access
     * happens inside init. LazyThreadSafetyMode.NONE adds no locking, so the first access must
     * happen on a single thread.
     */
    private val sectionsUseCase by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<NewsSectionsUseCase>() }
    private val coverUseCase by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<NewsHomeViewModel>() }
    private val stationAdsUseCase by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<BottomNavigationConfig>() }

    private val favouriteStationsLiveData = MutableLiveData<SerNewsState.FavouriteStations>()
    private val newsSectionsLiveData = MutableLiveData<SerNewsState.NewsSections>()
    val newsContentLiveData = MutableLiveData<SerNewsState.NewsContent>()
    private val coverErrorLiveData = MutableLiveData<SerNewsState.ErrorCover>()

    /**
     * coverSuccess replaces this list, and successAds inserts into the same instance it then
     * publishes.
     */
    private var newsItems = mutableListOf<SerNewsViewEntity>()
    private val sectionsList = ArrayList<NewsSectionEntity>()
    /**
     * The id "013000" is compared throughout. It decides the stations list, the sections row,
     * which ad flow runs and which pbskey the ads get.
     */
    var selectedStation = RadioStationEntity("013000", "Caracol", "", "caracol", true)
    var selectedSection = NewsSectionEntity("", "Portada", "", true)

    /**
     * The four LiveData are registered before any loader is started, so each result has a
     * registered source to post to.
     */
    init {
        analyticsManager.section = "Actualidad"

        liveDataSources.add(favouriteStationsLiveData)
        liveDataSources.add(newsSectionsLiveData)
        liveDataSources.add(newsContentLiveData)
        liveDataSources.add(coverErrorLiveData)

        //Obtener las emisoras
        getCurrentRadioStation.fetchCurrentStation(::stationFailure, ::successStations)

        // Loading stays visible until coverSuccess or failureCover hides it.
        eventLiveData.setValue(NewsEvent.ShowLoading(true))
        observePlay.observe(::onPlayerState, null)

        sectionsUseCase.launch { GetNewsSectionsSuspend(sectionsUseCase, ::failure, ::sectionsSuccess).invoke() }

        coverUseCase.loadNews(
            stationId = station.id,
            failure = ::failureCover,
            success = ::coverSuccess
        )

        // The OpenNews event is sent at once with the default section and station, without waiting
        // for any load to finish.
        if (id.isNotEmpty()) {
            // Open the requested news with the current section and station
            eventLiveData.setValue(NewsEvent.OpenNews(selectedSection, selectedStation, id))
        }
    }

    private fun stationFailure(error: ErrorEntity) {
        favouriteStationsLiveData.setValue(SerNewsState.FavouriteStations(emptyList()))
    }

    /**
     * The list always starts with selectedStation, and currentStation is appended only when its id
     * differs from "013000", so it holds one or two entries. All flags are cleared, then the entry
     * whose id matches station.id is marked selected, falling back to "013000" when station.id is
     * blank. For example, station "X" and current "X" give [default, X] with X selected, while
     * station "Y" gives no selected entry.
     */
    private fun successStations(currentStation: RadioStationEntity) {
        val list = arrayListOf(selectedStation)

        if (currentStation.id != "013000")
            list.add(currentStation)

        list.forEach { entity ->
            entity.isSelected = false
        }

        list.find {
            it.id == if (station.id.isBlank()) "013000" else station.id
        }?.isSelected = true

        favouriteStationsLiveData.setValue(SerNewsState.FavouriteStations(list))
    }

    fun failure(error: ErrorEntity) {
        // Errors while loading the sections are ignored
    }

    /**
     * The full list is always kept in sectionsList. For a station other than "013000", the row
     * shows only a single selected "Portada" section.
     */
    private fun sectionsSuccess(sections: List<NewsSectionEntity>) {
        sectionsList.clear()
        sectionsList.addAll(sections)

        //Sections Live Data
        if (station.id != "013000") {
            val section = NewsSectionEntity(name = "Portada")
            section.isSelected = true
            newsSectionsLiveData.setValue(SerNewsState.NewsSections(listOf(section)))
        } else newsSectionsLiveData.setValue(SerNewsState.NewsSections(sections))
        viewModelScope.launch(Dispatchers.Default) { SectionsSuccessSelection(sections, this@SerNewsViewModel)() }
    }

    /**
     * The middle parameter is not read.
     */
    fun coverSuccess(newsList: List<NewsCoverEntity>, ignored: List<*>, mostListened: List<MostListenedNewsEntity>) {
        //Generate items list
        newsItems = newsList.map { SerNewsViewEntity.Cover(it) }.toMutableList()

        mostListenedNews = mostListened
        // The most listened block goes after every cover. If the player state is already known,
        // the rows are told which audio plays right away.
        if (mostListened.isNotEmpty()) {
            newsItems.add(SerNewsViewEntity.MostListened(mostListened))
            this.currentState?.let {
                viewModelScope.launch(Dispatchers.Default) { MostListenedStateUpdate(this@SerNewsViewModel, it)() }
            }
        }

        // The ad flow is chosen in three cases: the cover section of the default station gets the
        // plain ads; any other section gets ads keyed by the section's normalized name under
        // "[SECCION]"; any other station gets ads keyed by its normalized name under "[EMISORA]".
        if (selectedStation.id == "013000") {
            if (selectedSection.name == "Portada")
                observeSerNewsAds.launch { SerNewsAdsStartCoroutine(observeSerNewsAds, ::failureAds, ::successAds).start() }
            else {

                val destiny = linkedMapOf<String, String>()
                destiny["[SECCION]"] = selectedSection.normalizedName

                observeSerNewsSectionAds.launch { SerNewsSectionAdsStartCoroutine(observeSerNewsSectionAds, destiny, ::failureAds, ::successAds).start() }
            }
        } else {
            val destiny = linkedMapOf<String, String>()
            destiny["[EMISORA]"] = selectedStation.normalizedName

            observeSerNewsStationAds.launch { SerNewsStationAdsStartCoroutine(observeSerNewsStationAds, destiny, ::failureAds, ::successAds).start() }
        }

        // Loading is hidden as soon as the ad flow starts, before any ads arrive.
        eventLiveData.setValue(NewsEvent.ShowLoading(false))
    }

    /** The feed's ads could not be loaded: the news show without them. */
    fun onNewsError() = failureAds(ErrorEntity.Unknown)

    /**
     * The items are published without ad rows, together with an empty AdvertismentEntity.
     */
    fun failureAds(error: ErrorEntity) {
        newsContentLiveData.setValue(SerNewsState.NewsContent(newsItems, AdvertismentEntity()))
    }

    fun failureCover(error: ErrorEntity) {
        coverErrorLiveData.setValue(SerNewsState.ErrorCover)
        eventLiveData.setValue(NewsEvent.ShowLoading(false))
    }

    /**
     * Each ad gets its pbskey before it is inserted. An ad is inserted only when its position is
     * below the current size, and each insertion grows the list. For example, with 3 items and ads
     * at positions 1 and 3, the first goes to index 1 (size becomes 4) and the second to index 3.
     * An ad at a position equal to the size is dropped.
     */
    fun successAds(ads: List<AdvertismentEntity>) {
        ads.forEach {
            // pbskey by section or by station
            if (selectedStation.id == "013000") {
                if (selectedSection.name != "Portada")
                    it.pbskey = selectedSection.normalizedName
            } else it.pbskey = selectedStation.normalizedName

            if (it.position < newsItems.size)
                // Each ad becomes a placeholder cover whose type is "advertisment" and whose last
                // fields carry the ad's android, type, size and pbskey.
                newsItems.add(it.position, SerNewsViewEntity.Cover(NewsCoverEntity("", "", "", "", "", "", "", "", "", "", false, "advertisment", false, it.android, it.type, it.size, it.pbskey)))
        }

        // SEND TO SUBSCRIBERS
        newsContentLiveData.setValue(SerNewsState.NewsContent(newsItems, ads.firstOrNull() ?: AdvertismentEntity()))
    }

    override fun isEnabled() = false

    /**
     * A null value is sent as an empty string.
     */
    fun trackButtonClick(value: String?, dataButton: String, sectionNewName: String, buttonContent: Boolean) {
        analyticsManager.trackButtonClick(value.orEmpty(), dataButton, buttonContent, sectionNewName = sectionNewName)
    }

    /** The feed's transitions (loading, open a news item): the base class's event stream. */
    val transition get() = eventLiveData

    /** The sections row as the screen shows it. */
    val state get() = newsSectionsLiveData

    /** The sections last loaded for the SER station. */
    val newsSections: List<NewsSectionEntity> get() = sectionsList

    /** The station the feed was opened for (its covers load when a section is chosen). */
    val radioStation: RadioStationEntity get() = station

    /** Loads the covers of a station or of a section. */
    val newsCoverUseCase: NewsHomeViewModel get() = coverUseCase

    val analytics: AnalyticsManager get() = analyticsManager

    /** The player's state: kept, and the most listened rows are told which audio plays. */
    fun onPlayerState(state: SERStateEntity) {
        // The state is stored before the refresh is launched, so a later coverSuccess or
        // onStationChanged can reuse it.
        currentState = state
        viewModelScope.launch(Dispatchers.Default) { MostListenedStateUpdate(this@SerNewsViewModel, state)() }
    }

    /** Another station was chosen: the most listened rows are told the player state again. */
    suspend fun onStationChanged() {
        // This runs in the caller's coroutine and does nothing until a player state has arrived.
        currentState?.let { MostListenedStateUpdate(this, it)() }
    }

    /** Covers and most listened audios given as plain lists (the middle list is not used). */
    fun coverSuccessFromLists(newsList: List<*>, mostListened: List<*>) {
        // Elements of any other type are dropped silently.
        coverSuccess(
            newsList.filterIsInstance<NewsCoverEntity>(),
            emptyList<Any>(),
            mostListened.filterIsInstance<MostListenedNewsEntity>()
        )
    }

    /**
     * The three ad use cases are cancelled, so their ad flows stop calling back into this cleared
     * view model.
     */
    override fun onCleared() {
        super.onCleared()

        //Cancel the coroutines
        observeSerNewsAds.cancel()
        observeSerNewsSectionAds.cancel()
        observeSerNewsStationAds.cancel()
    }
}
