/*
 * Holds the sheet's options as LiveData, seeded from the entry's options when it is created. For
 * audio entries it also starts observing that audio through the download observer, which is
 * cancelled when the view model is cleared.
 */
package com.nordetor.ser.presentation.components.contextualdialog

import android.content.Context
import androidx.lifecycle.MutableLiveData
import analytics2.AnalyticsManager
import app.detail.audio.MultiActionCallback
import app.download3.AudioDownloadObserver
import app.screen.SERViewModel
import login.IsLoggedUseCase
import org.koin.core.context.GlobalContext

class ContextualDialogViewModel(entry: ContextualDialogViewEntry, analytics: AnalyticsManager,
                                var context: Context?
) : SERViewModel<ContextualState, ContextualEvent>(analytics) {


    /**
     * NONE skips locking, so the first access must not race across threads.
     */
    val isLoggedUseCase: IsLoggedUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<IsLoggedUseCase>()
    }

    private val downloadService: AudioDownloadObserver by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<AudioDownloadObserver>()
    }

    val options = MutableLiveData<ContextualState.Options>()

    init {
        liveDataSources.add(options)
        // toList copies the list but not the items, so selected flags set on them are shared with
        // the entry.
        options.setValue(entry.options.toList().let { ContextualState.Options(it) })
        if (entry.isAudio) downloadService.observeAudio(entry.toDomain(), MultiActionCallback(8, this, entry))
    }

    override fun onCleared() {
        super.onCleared()
        context = null
        downloadService.cancelAll()
    }
}
