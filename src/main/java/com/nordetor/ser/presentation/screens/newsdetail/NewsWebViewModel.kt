/*
 * Exposes a news web view's state to observers: webViewState is the writable holder,
 * webViewLiveData is a read-only view of it created on first access, and init adds the holder to
 * the base class's liveDataSources.
 */
package com.nordetor.ser.presentation.screens.newsdetail

import analytics2.AnalyticsManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import newswebview.SerNewsWebViewTransition
import app.screen.SERViewModel

class NewsWebViewModel(
    analyticsManager: AnalyticsManager
) : SERViewModel<SerNewsWebViewState, SerNewsWebViewTransition>(analyticsManager) {

    override fun isEnabled(): Boolean = false

    val webViewState = MutableLiveData<SerNewsWebViewState.SerNewsWebView>()

    val webViewLiveData: LiveData<SerNewsWebViewState.SerNewsWebView> by lazy {
        webViewState
    }

    init {
        liveDataSources.add(webViewState)
    }

}
