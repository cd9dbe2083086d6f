package app.callbacks2

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.ProducerScope

/*
 * Short names the dispatch classes of this package use: l and i are the two MutableLiveData
 * calls (l sets the value on the main thread, i posts it from any thread), s a producer scope.
 */

/** Sets [value] at once (MutableLiveData.setValue; main thread only). */
internal fun <T> MutableLiveData<T>.l(value: T) = setValue(value)

/** Posts [value] to the main thread (MutableLiveData.postValue). */
internal fun <T> MutableLiveData<T>.i(value: T) = postValue(value)

/**
 * A producer scope of any element type. ProducerScope is contravariant, so it fits every
 * observer's channel, whatever the observed flow sends.
 */
internal typealias s = ProducerScope<Any?>
