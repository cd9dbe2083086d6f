package app.bradenia

import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel

// Corrutina de CalreRioViewModel.getContent que reenvía los valores del flujo al LiveData
class ContentCollectorCoroutine(private val viewModel: CalreRioViewModel) {
    /**
     * Suspends while the flow is collected and forwards every emission until it completes or the
     * coroutine is cancelled.
     */
    suspend operator fun invoke() {
        viewModel.videoLiveManager.isVideoLive.collect { isLive ->
            viewModel.videoLiveLiveData.postValue(isLive)
        }
    }
}
