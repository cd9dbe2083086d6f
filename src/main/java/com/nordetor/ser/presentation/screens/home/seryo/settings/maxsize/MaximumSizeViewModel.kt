/*
 * Builds the fixed list of size options and preselects the one equal to the size passed in. It
 * publishes them through `dataLiveData`. The dialog then updates `selectedModel` as the list
 * snaps.
 */
package com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.download3.UpdateMaxSizeMemoryConfig
import app.screen.SERViewModel
import app.tasks.DependencyContainer
import app.di.ComponentProvider

class MaximumSizeViewModel(
    analyticsManager: AnalyticsManager,
    selectedSize: Long
) : SERViewModel<MaximumSizeState, MaximumSizeTransition>(analyticsManager) {

    /**
     * Resolved lazily from the root scope of the app's dependency container on first access,
     * without locking.
     */
    val service by lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Holder.current().container as DependencyContainer).rootScope()
            .get(null, UpdateMaxSizeMemoryConfig::class, null)
    }

    /**
     * Stays as this placeholder (empty label, size -1) until an option is preselected or snapped
     * to.
     */
    var selectedModel: MaximumSizeModel = MaximumSizeModel("", -1L)

    val dataLiveData: MutableLiveData<MaximumSizeState.DataLoaded> = MutableLiveData()

    init {
        // Registers the LiveData with the base class's sources.
        liveDataSources.add(dataLiveData)

        // Sizes are in bytes, using binary units: 256 × 1024 × 1024 = 268435456.
        val models = listOf(
            MaximumSizeModel("256 MB", 268435456L),
            MaximumSizeModel("512 MB", 536870912L),
            MaximumSizeModel("1 GB", 1073741824L),
            MaximumSizeModel("2 GB", 2147483648L),
            MaximumSizeModel("4 GB", 4294967296L)
        )

        // Matches by exact byte count, so a current size such as 300 MB gives -1 and nothing is
        // preselected.
        val selectedPos = models.indexOfFirst { model ->
            model.size == selectedSize
        }

        // Preselects the option matching the current size, if any
        if (selectedPos != -1) {
            models[selectedPos].selected.setValue(true)
            selectedModel = models[selectedPos]
        }

        // Published from `init`, so the state is ready before the dialog first observes it.
        dataLiveData.setValue(MaximumSizeState.DataLoaded(models, selectedPos))
    }
}
