package app.state

import kotlinx.coroutines.flow.StateFlow

/**
 * The contingency switch: true while the app must show the alternative home (the remote
 * `settings/constants/contingencyMode` flag, or the home content being unavailable).
 */
interface DownloadStore {
    fun state(): StateFlow<Boolean>
}
