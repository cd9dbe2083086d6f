package com.nordetor.ser.presentation.screens.home.seryo.settings

import com.urbanairship.UAirship
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * One tap on the version text. Taps closer than a second apart count up; the seventh in a row
 * shows the push channel id (SettingsAction.NotificationChannelId). Each tap restarts the window
 * (the caller cancels the previous job), and a second without taps starts the count again.
 */
class VersionClickContinuation(
    private val viewModel: SettingsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.versionClicks++
        if (viewModel.versionClicks >= TAPS) {
            viewModel.versionClicks = 0
            viewModel.eventLiveData.setValue(
                SettingsAction.NotificationChannelId(UAirship.shared().g.j() ?: "-")
            )
            return
        }
        delay(WINDOW_MS)
        viewModel.versionClicks = 0
    }

    companion object {
        const val TAPS = 7
        const val WINDOW_MS = 1000L
    }
}
