package com.nordetor.ser.presentation.screens.home.serpod

import app.podcast.GetMiviRiaUrl
import app.podcast.GetOmniStudioPodcast
import app.cover2.CoverPageLoader
import app.ads3.ObserveSerPodAds
import analytics2.AnalyticsManager
import app.screen.SERViewModel
import util.ClassNameHelper
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.cancel
import app.di.ComponentProvider
import app.tasks.DependencyContainer
import app.config2.BottomNavigationConfig
import com.nordetor.ser.common.entities.CoverPageEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.common.entities.OmniStudioPodcastEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaEntity
import android.util.Log

class SerPodViewModel(
        val getSections: CoverPageLoader,
        private val observeSerPodAds: ObserveSerPodAds,
        val getOSMelvaTra: GetOmniStudioPodcast,
        analyticsManager: AnalyticsManager,
        val getMiviRiaUrl: GetMiviRiaUrl
) : SERViewModel<SerPodState, SerPodListEffect>(analyticsManager) {

    /**
     * This screen never reports its own screen view through the base class.
     */
    override fun isEnabled() = false

    /**
     * Resolved from the root dependency scope on first access; the unsynchronized lazy assumes it
     * is only read from one thread.
     */
    private val service: BottomNavigationConfig by lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Holder.get().container as DependencyContainer).rootScope()
                .get(null, BottomNavigationConfig::class, null)
    }

    val uiState = androidx.lifecycle.MutableLiveData<SerPodState.InitialState>()

    private val sectionItems = ArrayList<Any>()

    var adsEnabled: Boolean = false
    private var coverPage: CoverPageEntity? = null

    /** The sections of the cover page shown, null until it has loaded. */
    val sections: List<SectionEntity>?
        get() = coverPage?.sections

    private var pendingItems: List<Any> = emptyList()

    init {
        liveDataSources.add(uiState)
    }

    override fun onCleared() {
        super.onCleared()
        // Ads observation runs in its own scope, so it is cancelled together with this view model.
        observeSerPodAds.scope.cancel()
    }

    // Clicks are always reported as clickable.
    fun trackClick(buttonName: String, dataButton: String, isClickable: Boolean) {
        analyticsManager.trackButtonClick(buttonName, dataButton, true, ClassNameHelper.nameOf(SerPodViewModel::class))
    }

    /** The cover page could not be loaded: the loading dialog closes and the error is shown. */
    fun errorGetSection(error: ErrorEntity) {
        eventLiveData.setValue(SerPodListEffect.Loading(false))
        eventLiveData.setValue(app.screen.SERTransition.Failure(error))
    }

    /** Shows the sections of the cover page under its name, and closes the loading dialog. */
    fun successGetSections(coverPage: CoverPageEntity) {
        this.coverPage = coverPage
        uiState.setValue(SerPodState.InitialState(coverPage.sections, coverPage.name, null))
        eventLiveData.setValue(SerPodListEffect.Loading(false))
    }

    /** A failed cross podcast or Omny Studio request leaves the screen as it is. */
    fun failure(error: ErrorEntity) {
        Log.e("SerPod", "request failed: $error")
    }

    /** A cross podcast's web page opens outside the app. */
    fun crossPodcartUrlSuccess(miviRia: MiviRiaEntity) {
        eventLiveData.setValue(SerPodListEffect.OpenExternalUrl(miviRia.webUrl))
    }

    /** An Omny Studio program's social web page opens outside the app. */
    fun omniStudioSuccess(podcast: OmniStudioPodcastEntity) {
        eventLiveData.setValue(SerPodListEffect.OpenExternalUrl(podcast.socialWeb))
    }
}
