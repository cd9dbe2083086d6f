/*
 * Fetches a news detail by id, then loads ads for it through one of three ad loaders, chosen by
 * station and section. Once the ads succeed, it publishes the rows and the chosen ad to
 * newsDetailLiveData, tracks a page view and observes download progress for each initialized
 * audio. A failed detail load or a failed ad load sets the empty state to true. The reload method
 * sets it back to false and fetches again. Construction also resets failed downloads and starts
 * the state and favourites observers, which onCleared cancels together with the ad flow and the
 * audio observers.
 */
package com.nordetor.ser.presentation.screens.newsdetail

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.ads3.NewsDetailAdsObserver
import app.ads3.NewsDetailSectionAdsObserver
import app.ads3.NewsDetailStationAdsObserver
import app.download3.AudioDownloadObserver
import app.download3.CancelDownload
import app.download3.CheckConfirmAndDeleteDownload
import app.download3.ResetFailedDownloads
import app.download3.StartDownload
import app.favourites.ObserveFavouritesAudios
import app.news2.GetNewsDetail
import app.news2.PlayerInteractor as PlayerInteractorB
import app.player2.MediaPauser
import app.player2.StateObserver
import app.screen.SERViewModel
import audiodialog.AudioDialogController
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.cancel
import org.koin.core.component.inject

class NewsDetailViewModel(
    private val entry: SerNewsDetailViewEntry,
    analyticsManager: AnalyticsManager
) : SERViewModel<SerNewsDetailState, NewsDetailAction>(analyticsManager) {
    val newsRepository: AudioDialogController by inject()
    private val loadNewsDetailUseCase: GetNewsDetail by inject()
    val playerInteractor: PlayerInteractorB by inject()
    val mediaPauser: MediaPauser by inject()
    private val subscriptionManager: StateObserver by inject()
    private val adsController: NewsDetailAdsObserver by inject()
    private val audioPlayer: AudioDownloadObserver by inject()
    val startDownload: StartDownload by inject()
    /** The download use case as the audio row's download callback (LambdaCallback kind 15) reaches it. */
    val playbackManager: Lazy<StartDownload> = lazy(LazyThreadSafetyMode.NONE) { startDownload }
    private val audioCache: CancelDownload by inject()
    val checkConfirmAndDeleteDownload: CheckConfirmAndDeleteDownload by inject()
    private val playerService: ResetFailedDownloads by inject()
    private val adsBannerLoader: NewsDetailStationAdsObserver by inject()
    private val adsSectionLoader: NewsDetailSectionAdsObserver by inject()
    private val adsManager: ObserveFavouritesAudios by inject()

    val newsDetailLiveData = MutableLiveData<SerNewsDetailState.NewsDetail>()
    val emptyStateLiveData = MutableLiveData<SerNewsDetailState.NewsDetailEmptyState>()
    val playStateLiveData = MutableLiveData<SerNewsDetailState.PlayState>()
    val pauseStateLiveData = MutableLiveData<SerNewsDetailState.PauseState>()
    /** Ids of the audios the user saved; null until the favourites have been read. */
    var newsNames: List<String>? = null
    lateinit var currentTitle: String

    /**
     * Created on first use. Only the NewsId entry fills in its section and station tabs.
     */
    private val newsDetailState by lazy { SerNewsDetailState.NewsDetail() }
    /**
     * Ad key stamped onto ad rows and the advertisement. It stays empty until init derives it.
     */
    private var pbsKey: String = ""

    init {
        analyticsManager.section = "Actualidad"
        when (entry) {
            is SerNewsDetailViewEntry.NewsId -> {
                // Station id 001000 is handled differently from every other station when choosing
                // both the ad key and the ad loader.
                val isNordetorAudios = entry.stationTab.id == "001000"

                // For example, station 001000 with section Portada gives an empty key; station
                // 001000 with another section gives that section's normalizedName; any other
                // station gives the station's normalizedName.
                pbsKey = if (isNordetorAudios) {
                    if (entry.sectionTab.name != "Portada") {
                        entry.sectionTab.normalizedName
                    } else {
                        ""
                    }
                } else {
                    entry.stationTab.normalizedName
                }

                newsDetailState.sectionTab = entry.sectionTab
                newsDetailState.stationTab = entry.stationTab

                // On success the rows go to newsDetailSuccess, which starts the ad load; on
                // failure failureDetail shows the empty state.
                loadNewsDetailUseCase.fetch(entry.id, ::failureDetail, ::newsDetailSuccess)
            }
            is SerNewsDetailViewEntry.Deeplink -> {
                loadNewsDetailUseCase.fetch(entry.id, ::failureDetail, ::newsDetailSuccess)
            }
        }

        // Registered with the base class's liveDataSources list, alongside the base class's own
        // state handling.
        liveDataSources.add(newsDetailLiveData)
        liveDataSources.add(emptyStateLiveData)
        liveDataSources.add(playStateLiveData)
        liveDataSources.add(pauseStateLiveData)

        // Failed downloads are reset before any audio row is observed.
        playerService.reset()
        subscriptionManager.observe({ settingsI -> settingsSuccess(settingsI) }, null)
        // Each favourites update replaces newsNames with the list of saved ids. Errors go to
        // failureFavoriteAudios.
        adsManager.start({ errorI -> failureFavoriteAudios(errorI) }) { favouritesI -> updateFavouritesAudios(favouritesI) }
    }

    /** The ads key (pbskey) the video player gets: the same one the detail's ads are built with. */
    val playerTitle: String get() = pbsKey

    /** The section and station the detail was opened from. */
    @JvmName("newsDetailStateValue")
    fun getNewsDetailState(): SerNewsDetailState.NewsDetail = newsDetailState

    /** Asks for the detail again (the error button), with the same id as the first load. */
    fun reload() {
        // False clears the error state shown by a previous failure before the fetch runs again.
        emptyStateLiveData.value = SerNewsDetailState.NewsDetailEmptyState(false)
        when (entry) {
            is SerNewsDetailViewEntry.NewsId -> loadNewsDetailUseCase.fetch(entry.id, ::failureDetail, ::newsDetailSuccess)
            is SerNewsDetailViewEntry.Deeplink -> loadNewsDetailUseCase.fetch(entry.id, ::failureDetail, ::newsDetailSuccess)
        }
    }

    private fun failureDetail(error: ErrorEntity) {
        emptyStateLiveData.value = SerNewsDetailState.NewsDetailEmptyState(true)
    }

    /**
     * An ad load failure also switches to the empty state, even though the detail itself loaded.
     */
    private fun failure(error: ErrorEntity) {
        emptyStateLiveData.value = SerNewsDetailState.NewsDetailEmptyState(true)
    }

    private fun settingsSuccess(settingsI: Any?) {
    }

    private fun updateFavouritesAudios(favouritesI: List<String>) {
        newsNames = favouritesI
    }

    private fun failureFavoriteAudios(errorI: ErrorEntity) {
    }

    private fun newsDetailSuccess(newsDetailI: List<NewsDetailEntity>) {
        // Uses the same station and section rules as the pbsKey choice in init, so the key and the
        // loader always match.
        if (newsDetailState.stationTab.id == "001000") {
            if (newsDetailState.sectionTab.name == "Portada") {
                // Portada under station 001000 uses the plain NewsDetailAdsObserver and passes no
                // placeholder map.
                adsController.loadAds(
                    newsDetailI as MutableList<NewsDetailEntity>,
                    ::failure,
                    ::successAds
                )
            } else {
                // The section's normalized name is passed to the loader under the [SECCION] key.
                val params = mutableMapOf(
                    "[SECCION]" to newsDetailState.sectionTab.normalizedName
                )
                adsSectionLoader.loadAds(
                    newsDetailI as MutableList<NewsDetailEntity>,
                    params,
                    ::failure,
                    ::successAds
                )
            }
        } else {
            // Any other station passes its own normalized name under the [EMISORA] key.
            val params = mutableMapOf(
                "[EMISORA]" to newsDetailState.stationTab.normalizedName
            )
            adsBannerLoader.loadAds(
                newsDetailI as MutableList<NewsDetailEntity>,
                params,
                ::failure,
                ::successAds
            )
        }
    }

    /**
     * Entry of the ad function references (app/ser/navargs): they hand over the ads list and the
     * chosen ad; the ad goes with the rows on screen (none yet: nothing to place it in).
     */
    internal fun successAds2(ads: List<AdvertismentEntity>, advertisment: AdvertismentEntity) {
        // Rows come from the last published detail, so this has no effect before successAds has
        // run once.
        val rows = newsDetailLiveData.value?.detail
        if (ads.isNotEmpty() && !rows.isNullOrEmpty()) successAds(rows, advertisment)
    }

    private fun successAds(
        newsDetailI: List<NewsDetailEntity>,
        advertisment: AdvertismentEntity
    ) {
        // The filtered list itself is dropped; the pbskey is set on the shared row objects, which
        // then go out in the published state.
        newsDetailI.filter {
            it.type == "ads_type"
        }.onEach {
            it.pbskey = pbsKey
        }
        // A new NewsDetail is built on each ad success, and the advertisement carries the same
        // pbskey as its rows.
        newsDetailLiveData.value = SerNewsDetailState.NewsDetail(
            newsDetailI,
            newsDetailState.sectionTab,
            newsDetailState.stationTab,
            advertisment.apply { pbskey = pbsKey }
        )
        // The page view uses the first row's title and url, so this step needs at least one row.
        analyticsManager.trackPageView(
            nameOfScreen = newsDetailI[0].title,
            sectionName = newsDetailState.sectionTab.name,
            pageUrl = newsDetailI[0].url
        )
        newsDetailI.forEach { newsDetail ->
            newsDetail.audio.also {
                // Only initialized audio is observed. Each download progress of that audio goes
                // to its row through progressDownload.
                if (it.isInitialized) {
                    // progressDownload receives values through postValue, so progress may arrive
                    // from any thread.
                    audioPlayer.observeAudio(it.toDomain()) { progress ->
                        it.progressDownload.postValue(progress)
                    }
                }
            }
        }
    }

    // The page view is tracked here once the detail has loaded.
    override fun isEnabled(): Boolean {
        return false
    }

    override fun onCleared() {
        super.onCleared()
        subscriptionManager.cancel()
        // The ad flow is nullable, so it is cancelled only when the controller has one.
        adsController.adStateFlow?.cancel()
        adsManager.cancel()
        audioPlayer.cancelAll()
    }

}
