package app.countdown

import analytics2.AnalyticsManager
import app.config2.BottomNavigationConfig
import app.live.GetLiveData
import app.player2.PlayStreaming
import app.radio2.GetCurrentRadioStation
import app.screen.SERViewModel
import app.tasks.DependencyContainer
import com.nordetor.ser.presentation.components.dialog.countdownDialog.CountdownDialogState
import app.di.ComponentProvider

class CountdownViewModel(
    analyticsManager: AnalyticsManager,
    val getCurrentRadioStation: GetCurrentRadioStation,
    private val playStreaming: PlayStreaming,
    val getLiveData: GetLiveData
) : SERViewModel<CountdownDialogState, CountdownDialogTransition>(analyticsManager) {
    /**
     * Fetched from the global root scope on first read, not injected. NONE mode takes no lock, so
     * read it from one thread.
     */
    val bottomNavigationConfig: BottomNavigationConfig by lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().component as DependencyContainer)
            .rootScope()
            .get(null, BottomNavigationConfig::class, null)
    }
}
