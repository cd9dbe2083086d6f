package app.detail

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.LambdaCallback
import app.callbacks2.SwitchLambda
import ui.binding.DownloadCardBinding

/**
 * A downloadable audio or video row of DetailAdapter: the card it binds, the callbacks that start
 * and cancel an audio download, and the adapter that created it.
 */
class DownloadViewHolder(
    val binding: DownloadCardBinding,
    val startAudioDownload: LambdaCallback,
    val cancelAudioDownload: SwitchLambda
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by DetailAdapter.onCreateViewHolder right after construction, and null before that.
     */
    var adapter: DetailAdapter? = null

    /** Where the row's play taps go: the adapter that created it. */
    val listener: DetailAdapter?
        get() = adapter

    /**
     * Hands every change of an observed value (the download progress of the row's audio) to the
     * wrapped function.
     */
    class FunctionObserver(
        val function: (Any?) -> Unit
    ) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }
    }
}
