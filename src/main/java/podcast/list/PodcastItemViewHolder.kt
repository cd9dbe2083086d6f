/*
 * Holds a header row binding and a reference back to its adapter.
 */
package podcast.list

import base.BaseViewHolder
import ui.binding.HeaderBinding

class PodcastItemViewHolder(
    val binding: HeaderBinding
) : BaseViewHolder(binding.root) {
    var adapter: PodcastItemAdapter? = null
}
