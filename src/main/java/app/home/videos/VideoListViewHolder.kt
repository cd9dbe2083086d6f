package app.home.videos

import base.BaseViewHolder
import ui.binding.PodcastCardBinding

/**
 * adapter is lateinit. VideoListAdapter.onCreateViewHolder sets it, and any holder built elsewhere
 * throws on first access.
 */
class VideoListViewHolder(val binding: PodcastCardBinding) : BaseViewHolder(binding.rootLayout) {
    lateinit var adapter: VideoListAdapter;
}
