/*
 * Fetches the downloaded size once, when the view model is built, and publishes it as text.
 * GetDownloadedSize supplies the raw size, SyncManager turns it into a string with units, and
 * dataLoaded receives the result as DataLoaded.
 */
package com.nordetor.ser.presentation.screens.download.sizewarning

import app.download3.GetDownloadedSize

import app.size.SyncManager

import androidx.lifecycle.MutableLiveData

import app.screen.SERViewModel

import analytics2.AnalyticsManager

import org.koin.core.component.inject

class SizeWarningViewModel(analyticsManager: AnalyticsManager) : SERViewModel<SizeWarningState, SizeWarningObject>(analyticsManager) {

    /**
     * Both delegates resolve on first use without locking; userRepository is first touched in
     * init.
     */
    private val userRepository: GetDownloadedSize by inject(mode = LazyThreadSafetyMode.NONE)
    val downloadRepository: SyncManager by inject(mode = LazyThreadSafetyMode.NONE)
    val dataLoaded = MutableLiveData<SizeWarningState.DataLoaded>()

    init {
        liveDataSources.add(dataLoaded)
        userRepository.getDownloadedSize { size ->
            downloadRepository.getSizeWithUnits(size) { text ->
                dataLoaded.value = SizeWarningState.DataLoaded(text)
            }
        }
    }

}
