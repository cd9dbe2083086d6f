/*
 * Bundles several two-argument callbacks behind one function object, with kind choosing the body.
 * Kinds 0 and 1 store a loaded state through the view model's dataLoaded setValue and then keep
 * the matching list, for podcasts and for videos. Any other kind treats target as delimiter
 * characters and searches a character sequence. Nothing is checked before the casts, so a kind
 * paired with the wrong target or argument types fails with ClassCastException when called.
 */
package podcast.list

import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListViewModel

// kind selects which of the combined callbacks runs
@Suppress("UNCHECKED_CAST")
class MultiFunction(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val data = p1 as OriginalPodcastListState.DataLoaded
                val list = p2 as List<OriginalPodcastModel>
                val viewModel = target as OriginalPodcastListViewModel
                viewModel.dataLoaded.setValue(data)
                viewModel.podcasts = list
                return Unit
            }
            1 -> {
                val data = p1 as VideoListState.DataLoaded
                val list = p2 as List<VideoModel>
                val viewModel = target as VideoListViewModel
                viewModel.dataLoaded.setValue(data)
                viewModel.videos = list
                return Unit
            }
        }
        val sequence = p1 as CharSequence
        val startIndex = p2 as Int
        // Next delimiter position paired with the delimiter length
        val index = sequence.indexOfAny(target as CharArray, startIndex, false)
        // Each delimiter is a single character, so the length is always 1. For example, with
        // target [','], "a,b" from index 0 gives Pair(1, 1), and from index 2 it gives null.
        return if (index < 0) null else Pair(index, 1)
    }
}
