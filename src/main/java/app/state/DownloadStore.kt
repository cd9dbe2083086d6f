package app.state

import kotlinx.coroutines.flow.StateFlow

/**
 * The contingency-mode store: whether the app runs in contingency mode (the remote flag
 * `settings/constants/contingencyMode` or an unavailable home), as a state that starts false.
 */
interface DownloadStore {
    fun state(): StateFlow<Boolean>
}
