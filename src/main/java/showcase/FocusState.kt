package showcase

import androidx.lifecycle.MutableLiveData

/** Whether the tutorial overlay may stay open; false closes it wherever it shows. */
object FocusState {
    val liveData = MutableLiveData<Boolean>()
}
