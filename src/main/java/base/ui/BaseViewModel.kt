/*
 * Holds a screen's list of state LiveData and its event stream, and writes each state's current
 * value into a Bundle by position so it can be put back later.
 */
package base.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.lifecycle.EventLiveData
import com.nordetor.base.presentation.BaseState

abstract class BaseViewModel<S : BaseState, T : UiTransition> : ViewModel() {

    /** Each screen registers the LiveData of its state kinds (subtypes of S) here. */
    val liveDataSources: ArrayList<MutableLiveData<out S>> = arrayListOf()
    val eventLiveData = EventLiveData<T>()

    fun restoreState(savedState: Bundle) {
        val size = savedState.getInt("size")
        for (i in 0 until size) {
            (savedState.getParcelable<Parcelable>("state$i") as S?)?.let { (liveDataSources[i] as MutableLiveData<S>).setValue(it) }
        }
    }

    fun saveState(outState: Bundle) {
        val size = liveDataSources.size
        outState.putInt("size", size)

        var i = 0
        liveDataSources.forEach {
            outState.putParcelable("state${i++}", it.value)
        }
    }

}
