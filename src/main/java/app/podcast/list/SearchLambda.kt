/*
 * Runs one of three callbacks chosen by lambdaId, using capture as its context and casting both
 * arguments without checks. A wrong type causes a ClassCastException. Id 0 puts a loaded podcast
 * list into PodcastListViewModel and observes each audio. Id 1 stores a maximum memory size in
 * SettingsViewModel. Any other id finds the earliest delimiter from a start index in a
 * CharSequence.
 */
package app.podcast.list

import app.ui.handlers.DispatchLambda
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsState
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel

/** Several two-argument callbacks in one class; [lambdaId] selects which one runs on [capture]. */
class SearchLambda(@JvmField val capture: Any?, @JvmField val lambdaId: Int) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (lambdaId) {
            0 -> {
                val data = first as PodcastListState.DataLoaded
                val list = second as List<AudioModel>?
                val viewModel = capture as PodcastListViewModel
                // A null list is stored as an empty list, both here and in the current state.
                viewModel.audioModels = list ?: emptyList()
                val state = viewModel.currentUpdateState
                state.podcastList = list ?: emptyList()
                // The state and the models are filled in before dataLoaded is published, so
                // observers see the new list.
                viewModel.dataLoaded.value = data
                val fetcher = viewModel.cleanup
                // Cancelling comes before the loop, so the observers registered below are not
                // cancelled themselves.
                fetcher.cancelAll()
                viewModel.audioModels?.forEach { model ->
                    fetcher.observeAudio(model.audio) { DispatchLambda(5, model, viewModel)(it) }
                }
                Unit
            }
            1 -> {
                val maxSizeText = first as String
                val maxSize = second as Long
                val viewModel = capture as SettingsViewModel
                // The text form goes into the UI state, and the numeric form is kept separately on
                // the view model.
                viewModel.settingsState.value = SettingsState.MaximumMemorySize(maxSizeText)
                viewModel.maxMemorySize = maxSize
                Unit
            }
            else -> {
                val sequence = first as CharSequence
                var startIndex = second as Int
                val delimiters = capture as List<String>
                val found: Pair<Int, String>?
                if (delimiters.size == 1) {
                    // With exactly one delimiter, a plain indexOf is used.
                    val delimiter = delimiters.single()
                    val index = sequence.indexOf(delimiter, startIndex)
                    found = if (index >= 0) Pair(index, delimiter) else null
                } else {
                    // With any other number of delimiters, a negative start is clamped to 0. An
                    // empty list never matches, so the result is null.
                    startIndex = startIndex.coerceAtLeast(0)
                    var match: Pair<Int, String>? = null
                    if (sequence is String) {
                        // The scan goes up to length inclusive, and at each index the first
                        // delimiter in list order that matches case-sensitively wins. For "a,b;c"
                        // with [";", ","] from 0, the result is (1, ",") and then (1, 1).
                        for (index in startIndex..sequence.length) {
                            val delimiter = delimiters.firstOrNull { it.regionMatches(0, sequence, index, it.length, false) }
                            if (delimiter != null) {
                                match = Pair(index, delimiter)
                                break
                            }
                        }
                    } else {
                        // This is the same scan for a CharSequence that is not a String.
                        for (index in startIndex..sequence.length) {
                            val delimiter = delimiters.firstOrNull { it.regionMatches(0, sequence, index, it.length, false) }
                            if (delimiter != null) {
                                match = Pair(index, delimiter)
                                break
                            }
                        }
                    }
                    found = match
                }
                // Position of the first delimiter found, paired with its length
                found?.let { Pair(it.first, it.second.length) }
            }
        }
    }
}
