package base.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModel as M_2
import androidx.lifecycle.MutableLiveData as v
import app.lifecycle.EventLiveData
import com.nordetor.base.presentation.BaseState

abstract class BaseViewModel<S : BaseState, T : UiTransition> : M_2() {

    /** Each holds one kind of state (a subtype of S), so a screen can keep several. */
    val liveDataSources: ArrayList<v<out S>> = arrayListOf()
    val eventLiveData = EventLiveData<T>()

    /**
     * Entries are matched by index, so sources must be registered in the same order and count as
     * when saved. Null entries are skipped.
     */
    fun restoreState(savedState: Bundle) {
        val size = savedState.getInt("size")
        for (i in 0 until size) {
            (savedState.getParcelable<Parcelable>("state$i") as S?)?.let { (liveDataSources[i] as v<S>).setValue(it) }
        }
    }

    /**
     * With two sources this writes size=2, state0 and state1.
     */
    fun saveState(outState: Bundle) {
        val size = liveDataSources.size
        outState.putInt("size", size)

        var i = 0
        liveDataSources.forEach {
            outState.putParcelable("state${i++}", it.value)
        }
    }

}
