/*
 * Shows podcast rows with download controls and plays the list from a tapped row. Both binding and
 * playback need fragment: while it is null, onBindViewHolder leaves rows untouched and
 * playFromItem does nothing. Each created holder gets this adapter as its listener, and the row's
 * click handlers receive the model, its position and that holder. In non-compact mode each bound
 * row observes its model's download progress, and the previous observer is first removed through
 * progressUnbinders.
 */
package app.podcast.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ListAdapter
import base.BaseViewHolder
import app.callbacks.SwitchCallback
import app.callbacks2.DispatchingClickListener
import ui.binding.DownloadCardBinding
import app.detail.audio.DetailItemClickListener
import app.detail.audio.DownloadProgressCallback
import app.firebase.config.DeferredTask
import app.news.sections.NewsSectionClickListener
import app.player2.QueueLoader
import app.ui.handlers.ClickHandler2
import util.TextFormats.formatDateTime
import util.TextFormats.formatLength
import ads.SwitchFunction
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListFragment
import org.koin.core.context.GlobalContext

class PodcastListAdapter(
    val isCompact: Boolean,
    val startAudioDownload: SwitchCallback,
    val cancelAudioDownload: SwitchFunction
) : ListAdapter<AudioModel, BaseViewHolder>(PodcastDiffCallback()) {
    /**
     * Must be set before rows bind or play; the adapter reads its resources, binding, view model
     * and listener.
     */
    var fragment: PodcastListFragment? = null
    private val progressUnbinders = HashMap<BaseViewHolder, () -> Unit>()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        fragment?.let {
            // onCreateViewHolder only returns DownloadViewHolder, so this cast matches every
            // holder that this adapter creates.
            val vh = holder as DownloadViewHolder
            val model = getItem(position)
            with(vh.binding) {
                tertiaryText.text = model.audio.audioName
                imageFive.setImageResource(R.drawable.ic_dark_artboard_5_copy)
                val publication = model.audio.publicationDateStart
                // An empty start date shows only the duration; otherwise the formatted date and
                // the duration fill the combined string.
                this.secondaryText.text = if (publication.isEmpty()) {
                    vh.itemView.context.getString(
                        R.string.podcast_duration,
                        formatLength(model.audio.audioLength)
                    )
                } else {
                    vh.itemView.context.getString(
                        R.string.publication_and_duration,
                        formatDateTime(publication),
                        formatLength(model.audio.audioLength)
                    )
                }
                val pause = model.isPause

                // Exactly one of the three icons is visible. Playing wins over paused, so a model
                // with both flags shows imageThree, and a model with neither shows imageFive.
                if (model.isPlaying) {
                    imageFour.visibility = View.INVISIBLE
                    imageThree.visibility = View.VISIBLE
                    imageFive.visibility = View.INVISIBLE
                } else if (pause) {
                    imageFour.visibility = View.VISIBLE
                    imageFive.visibility = View.INVISIBLE
                    imageThree.visibility = View.INVISIBLE
                } else {
                    imageThree.visibility = View.INVISIBLE
                    imageFive.visibility = View.VISIBLE
                    imageFour.visibility = View.INVISIBLE
                }
                progressBar.visibility =
                    if (model.isLoading) View.VISIBLE else View.GONE

                // INVISIBLE hides imageTwo in compact rows but still keeps its space in the
                // layout.
                imageTwo.visibility = if (isCompact) View.INVISIBLE else View.VISIBLE

                imageFive.setOnClickListener(NewsSectionClickListener(model, position, 2, vh))
                imageFour.setOnClickListener(DetailItemClickListener(model, position, 2, vh))
                imageThree.setOnClickListener(ClickHandler2(model, position, 8, vh))
                imageTwo.setOnClickListener(DispatchingClickListener(8, vh, model))
                // The first lambda runs a DeferredTask made for this holder and model; the second
                // passes the model to the holder's cancel callback.
                downloadProgress.setClickListeners(
                    { DeferredTask(3, vh, model)() }, { vh.cancelAudioDownload.invoke(model) }
                )
                // For example, "5242880" gives 5.0, and a size that is not a whole-number string
                // gives 0.
                downloadProgress.setSize(
                    // The size comes in bytes; the label shows megabytes.
                    vh.itemView.context.getString(R.string.downloading_size_format, (model.audio.audioSize.toLongOrNull() ?: 0L) / 1048576.0)
                )
                // Runs in compact mode too, so a recycled row never keeps reporting another
                // model's progress.
                progressUnbinders.remove(vh)?.invoke()
                // Compact rows get no progress observer.
                if (!isCompact) {
                    (vh.itemView.context as? LifecycleOwner)?.let { owner ->
                        val progressData = model.downloadProgress
                        val progressObserver = Observer<com.nordetor.ser.common.entities.DownloadProgressEntity>(DownloadProgressCallback(vh.binding, 1))
                        progressData.observe(
                            owner,
                            progressObserver
                        )
                        progressUnbinders[vh] = { progressData.removeObserver(progressObserver) }
                    }
                }
            }
        }
    }

    /** The play button of a row: its audio plays from the list. */
    fun onAudioClick(item: AudioModel, position: Int) = playFromItem(item, position)

    /**
     * Pads the list so its last rows clear the player, then loads the whole current list as the
     * queue, starting at the tapped item.
     */
    fun playFromItem(item: AudioModel, position: Int) {
        fragment?.let { fragment ->
            // Convert dp to px
            val density = fragment.resources.displayMetrics.density
            // Rounds dp to px half up: at density 2.0, 90 dp gives 180 px and 8 dp gives 16 px.
            val bottomPadding = (90 * density + 0.5f).toInt()
            val sidePadding = (8 * density + 0.5f).toInt()
            fragment.binding?.rvPodcasts?.setPadding(sidePadding, 0, sidePadding, bottomPadding)
            // The host collapses its player sheet before playback and shows it after.
            fragment.listener?.onPermissionRequested()
            val viewModel = fragment.viewModel
            // The queue comes from the view model's current state, not from this adapter's list,
            // so position goes unused and the start index is found by equality.
            val items = viewModel.currentUpdateState.podcastList
            // indexOf returns -1 when the item is absent, and that value is passed on unchanged.
            val index = items.indexOf(item)
            val podcasts = items.map { it.toPodcast() }
            // The loader comes from Koin's global context, so Koin must be started before any
            // playback.
            QueueLoader.loadQueue(GlobalContext.get().get<QueueLoader>(), podcasts, index, 28)
            fragment.listener?.onFragmentReady(fragment)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DownloadCardBinding.inflate(LayoutInflater.from(parent.context), parent)
        return DownloadViewHolder(
            binding,
            startAudioDownload = startAudioDownload,
            cancelAudioDownload = cancelAudioDownload
        ).apply {
            // Links the holder back to this adapter so that its listener property resolves here.
            this.adapter = this@PodcastListAdapter
        }
    }
}
