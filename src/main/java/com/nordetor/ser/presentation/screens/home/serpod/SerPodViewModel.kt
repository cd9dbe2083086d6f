package com.nordetor.ser.presentation.screens.home.serpod

import app.podcast.GetMiviRiaUrl
import app.podcast.GetOmniStudioPodcast
import app.cover2.CoverPageLoader
import app.ads3.ObserveSerPodAds
import analytics2.AnalyticsManager
import app.screen.SERViewModel
import naming.name
import app.di.ComponentProvider
import app.tasks.DependencyContainer
import app.config2.BottomNavigationConfig
import com.nordetor.ser.common.entities.CoverPageEntity

class SerPodViewModel(
        private val getSections: CoverPageLoader,
        private val observeSerPodAds: ObserveSerPodAds,
        private val getOSMelvaTra: GetOmniStudioPodcast,
        private val analyticsManager: AnalyticsManager,
        private val getMiviRiaUrl: GetMiviRiaUrl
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

    private var pendingItems: List<Any> = emptyList()

    init {
        liveDataSources.add(uiState)
    }

    override fun onCleared() {
        super.onCleared()
        // Ads observation runs in its own scope, so its job is cancelled together with this view
        // model; with no scope there is nothing to cancel.
        val scope = observeSerPodAds.scope
        if (scope != null) {
            scope.job().cancel(null)
        }
    }

    // Clicks are always reported as clickable.
    fun trackClick(buttonName: String, dataButton: String, isClickable: Boolean) {
        analyticsManager.trackButtonClick(buttonName, dataButton, true, SerPodViewModel::class.name)
    }

}
