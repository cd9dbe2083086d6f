package app.podcast.list

import ads.SwitchFunction
import base.BaseViewHolder
import app.callbacks.SwitchCallback
import ui.binding.DownloadCardBinding

class DownloadViewHolder(val binding: DownloadCardBinding,
                         val startAudioDownload: SwitchCallback,
                         val cancelAudioDownload: SwitchFunction
) : BaseViewHolder(binding.root) {

    /**
     * Set by PodcastListAdapter.onCreateViewHolder right after construction, and null before that.
     */
    var adapter : PodcastListAdapter? = null

    /** Where the row's play taps go: the adapter that created it. */
    val listener: PodcastListAdapter?
        get() = adapter

}
