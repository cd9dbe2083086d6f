// Stand-in for the Didomi consent SDK: an internal list of its purpose screens.
package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView

/** The deferred action scrolls the list back to its first row. */
class kh_2 {
    companion object {
        @JvmStatic
        fun t0(list: RecyclerView, owner: kh_2) {
            list.scrollToPosition(0)
        }
    }
}
