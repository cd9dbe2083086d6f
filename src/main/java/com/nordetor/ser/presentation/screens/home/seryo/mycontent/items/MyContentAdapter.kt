/*
 * Renders a mixed list of title rows and rows that each host a nested RecyclerView.
 * getItemViewType maps each model to a numeric type, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills it. Each nested holder installs its inner adapter once, in
 * its init block, using the handler objects passed to this adapter's constructor. Binding then
 * only submits the item's data list to that inner adapter. Title rows get a string, an optional
 * start icon and a click listener that receives this adapter.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.podcast.list.AudioPlayAdapter
import ui.binding.RecyclerBinding2
import ui.binding.TwoViewRowBinding
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment
import app.mycontent.handlers.AudioSelectionHandler
import app.mycontent.handlers.MyContentCallbacks
import app.mycontent.handlers.MyContentLazyFactories
import app.mycontent.handlers.PodcastProgramActionHandler
import app.mycontent.handlers.ProgramSectionActionHandler
import app.mycontent.handlers.SectionPodcastActionHandler
import app.mycontent.handlers.VideoActionHandler
import app.mycontent.handlers.AudioOptionsListener
import app.mycontent.handlers.PlayAudioListener
import app.mycontent.handlers.TitleClickListener
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.news.NewsAdapter
import podcast.list.OriginalPodcastAdapter
import app.programs.ProgramsDiffAdapter
import app.sections.SectionAdapter
import utils.DimensionUtils
import app.home.videos.VideoAdapter

/**
 * The handler parameters are handed to the nested adapters when holders are created. Each "Extra"
 * handler goes in as the second argument beside its matching "Source" handler; for example,
 * VideoAdapter receives videosSource and videosExtra.
 */
class MyContentAdapter(
    val headerSource: MyContentCallbacks,
    val audiosSource: MyContentLazyFactories,
    val videosSource: VideoActionHandler,
    val sectionsSource: ProgramSectionActionHandler,
    val programsSource: PodcastProgramActionHandler,
    val podcastSource: SectionPodcastActionHandler,
    val newsSource: AudioSelectionHandler,
    val videosExtra: VideoActionHandler,
    val programsExtra: ProgramSectionActionHandler,
    val podcastExtra: PodcastProgramActionHandler,
    val sectionsExtra: SectionPodcastActionHandler,
) : ListAdapter<MyContentAdapterModel, RecyclerView.ViewHolder>(DiffCallback()) {

    var parent: MyContentFragment? = null

    // Titles, missing and unknown items all use view type 0
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The title check runs before the type switch, so every title model maps to type 0
        // whatever its class.
        if (item == null || item.isTitle()) {
            return 0
        }
        // Followed and downloaded audios share AudiosAdapterModel but get different types, 1 and
        // 6. That lets onCreateViewHolder tell them apart: a DownloadedAudiosAdapterModel gives 6,
        // which creates AudiosViewHolder with isDownloaded = true.
        return when (item) {
            is MyContentAdapterModel.AudiosAdapterModel.FollowedAudiosAdapterModel -> 1
            is MyContentAdapterModel.NewsAdapterModel -> 2
            is MyContentAdapterModel.ProgramsAdapterModel -> 3
            is MyContentAdapterModel.VideosAdapterModel -> 4
            is MyContentAdapterModel.SectionsAdapterModel -> 5
            is MyContentAdapterModel.AudiosAdapterModel.DownloadedAudiosAdapterModel -> 6
            is MyContentAdapterModel.PodcastAdapterModel -> 7
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position with no item is left unbound.
        val item = getItem(position) ?: return

        when {
            item.isTitle() -> {
                (holder as? TitleViewHolder)?.run {
                    // -1 marks a title model with no known string. In that case nothing is set
                    // below, so a recycled row keeps its earlier text, icon and listener.
                    val textResId = when (item) {
                        is MyContentAdapterModel.TitleSections -> R.string.sections
                        is MyContentAdapterModel.TitleNews -> R.string.news
                        is MyContentAdapterModel.TitleVideos -> R.string.videos
                        is MyContentAdapterModel.TitlePrograms -> R.string.podcasts
                        is MyContentAdapterModel.TitleAudios -> R.string.history
                        is MyContentAdapterModel.TitleDownloadedAudios -> R.string.downloaded
                        is MyContentAdapterModel.TitlePodcast -> R.string.originals
                        else -> -1
                    }
                    // Only the history and downloaded titles get an icon. 0 sets no start
                    // drawable, which clears any icon left on a recycled row.
                    val iconResId = when (item) {
                        is MyContentAdapterModel.TitleAudios -> R.drawable.ic_history
                        is MyContentAdapterModel.TitleDownloadedAudios -> R.drawable.ic_downloads
                        else -> 0
                    }
                    if (textResId != -1) {
                        (titleBinding.secondView as AppCompatTextView).run {
                            setText(textResId)
                            setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
                            // The 8 dp gap is converted to pixels, so the spacing between icon and
                            // text is the same on every screen density.
                            compoundDrawablePadding = DimensionUtils.dpToPx(8)
                        }
                        // The listener is given the title's string resource id, so that id tells
                        // which section's title was clicked.
                        itemView.setOnClickListener(TitleClickListener(textResId, this@MyContentAdapter))
                    }
                }
            }
            // Both audio subtypes bind the same way, through the holder's stored adapter.
            item is MyContentAdapterModel.AudiosAdapterModel -> {
                (holder as? AudiosViewHolder)?.audiosAdapter?.submitList(item.data)
            }
            // The holder and inner adapter are checked with as?, so a mismatched holder binds
            // nothing instead of throwing. The cast of recyclerPlaylistItem to RecyclerView is
            // still a hard cast.
            item is MyContentAdapterModel.NewsAdapterModel -> {
                (holder as? NewsViewHolder)?.run { ((binding.recyclerPlaylistItem as RecyclerView).adapter as? NewsAdapter)?.submitList(item.data) }
            }
            item is MyContentAdapterModel.ProgramsAdapterModel -> {
                (holder as? ProgramsViewHolder)?.run { ((binding.recyclerPlaylistItem as RecyclerView).adapter as? ProgramsDiffAdapter)?.submitList(item.data) }
            }
            item is MyContentAdapterModel.VideosAdapterModel -> {
                (holder as? VideosViewHolder)?.run { ((binding.recyclerPlaylistItem as RecyclerView).adapter as? VideoAdapter)?.submitList(item.data) }
            }
            item is MyContentAdapterModel.SectionsAdapterModel -> {
                (holder as? SectionsViewHolder)?.run { ((binding.recyclerPlaylistItem as RecyclerView).adapter as? SectionAdapter)?.submitList(item.data) }
            }
            item is MyContentAdapterModel.PodcastAdapterModel -> {
                (holder as? PodcastViewHolder)?.run { ((binding.recyclerPlaylistItem as RecyclerView).adapter as? OriginalPodcastAdapter)?.submitList(item.data) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 0, and any type not listed, falls through to the title row.
        return when (viewType) {
            2 -> NewsViewHolder(RecyclerBinding2.inflate(inflater, parent))
            3 -> ProgramsViewHolder(RecyclerBinding2.inflate(inflater, parent))
            // Types 1 and 6 share one holder class. The downloaded flag comes only from the view
            // type.
            1, 6 -> AudiosViewHolder(RecyclerBinding2.inflate(inflater, parent), viewType == 6)
            4 -> VideosViewHolder(RecyclerBinding2.inflate(inflater, parent))
            5 -> SectionsViewHolder(RecyclerBinding2.inflate(inflater, parent))
            7 -> PodcastViewHolder(RecyclerBinding2.inflate(inflater, parent))
            else -> {
                // The row is inflated with attachToRoot false because RecyclerView attaches item
                // views itself. Its root must be an AppCompatTextView, or the cast on the next
                // line throws.
                val view = inflater.inflate(R.layout.row_two, parent, false) ?: throw NullPointerException("rootView")
                val textView = view as AppCompatTextView
                // The same text view is passed for both view arguments of the binding.
                TitleViewHolder(TwoViewRowBinding(textView, textView, 1))
            }
        }
    }

    /**
     * The inner adapter is created once per holder, not on each bind. A recycled holder keeps its
     * adapter, and binding only replaces that adapter's list.
     */
    inner class NewsViewHolder(val binding: RecyclerBinding2) : RecyclerView.ViewHolder(binding.rootView as RecyclerView) {
        init {
            (binding.recyclerPlaylistItem as RecyclerView).adapter = NewsAdapter()
        }
    }

    inner class VideosViewHolder(val binding: RecyclerBinding2) : RecyclerView.ViewHolder(binding.rootView as RecyclerView) {
        init {
            (binding.recyclerPlaylistItem as RecyclerView).adapter = VideoAdapter(videosSource, videosExtra)
        }
    }

    inner class SectionsViewHolder(val binding: RecyclerBinding2) : RecyclerView.ViewHolder(binding.rootView as RecyclerView) {
        init {
            (binding.recyclerPlaylistItem as RecyclerView).adapter = SectionAdapter(sectionsSource, sectionsExtra)
        }
    }

    inner class ProgramsViewHolder(val binding: RecyclerBinding2) : RecyclerView.ViewHolder(binding.rootView as RecyclerView) {
        init {
            (binding.recyclerPlaylistItem as RecyclerView).adapter = ProgramsDiffAdapter(programsSource, programsExtra)
        }
    }

    /**
     * The adapter is kept in a property, so onBindViewHolder reaches it without casting the nested
     * RecyclerView's adapter. Both listeners are built with isDownloaded, so they know which audio
     * list they serve.
     */
    inner class AudiosViewHolder(binding: RecyclerBinding2, isDownloaded: kotlin.Boolean) : RecyclerView.ViewHolder(binding.rootView as RecyclerView) {
        val audiosAdapter = AudioPlayAdapter(PlayAudioListener(this@MyContentAdapter, isDownloaded), audiosSource, AudioOptionsListener(this@MyContentAdapter, isDownloaded))
        init {
            (binding.recyclerPlaylistItem as RecyclerView).adapter = audiosAdapter
        }
    }

    inner class PodcastViewHolder(val binding: RecyclerBinding2) : RecyclerView.ViewHolder(binding.rootView as RecyclerView) {
        init {
            (binding.recyclerPlaylistItem as RecyclerView).adapter = OriginalPodcastAdapter(podcastSource, podcastExtra)
        }
    }

    /**
     * The holder's item view is the binding's firstView, while onBindViewHolder writes text to
     * secondView.
     */
    inner class TitleViewHolder(val titleBinding: TwoViewRowBinding) : RecyclerView.ViewHolder(titleBinding.firstView as AppCompatTextView)

    /**
     * Both checks use equals. areItemsTheSame is therefore false whenever the contents differ. If
     * a model's equality covers its data, a row whose list changes is diffed as a removal plus an
     * insertion, not as a change in place.
     */
    class DiffCallback : DiffUtil.ItemCallback<MyContentAdapterModel>() {
        override fun areItemsTheSame(oldItem: MyContentAdapterModel, newItem: MyContentAdapterModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: MyContentAdapterModel, newItem: MyContentAdapterModel): Boolean {
            return oldItem == newItem
        }

    }
}
