package app.auto

import androidx.lifecycle.MutableLiveData

/**
 * The car's requests to the player service: reconnectRequested reloads the browse tree when the
 * car connects again, resumeRequested reloads it once the background work has run.
 */
class CarRefreshState {
    val reconnectRequested = MutableLiveData<Boolean>()
    val resumeRequested = MutableLiveData<Boolean>()
}
