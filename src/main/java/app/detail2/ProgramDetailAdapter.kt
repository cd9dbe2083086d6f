/*
 * Drives the list on a program's detail screen by turning each DetailDomainEntity into one row
 * kind: the latest audio, presenters, a tab bar, an advertisement or a tab content block. Tab
 * content is redrawn from the item's position and flags through StepRules.advance, which picks one
 * of four lists (last podcasts, complete hours, sections, videos). Tab taps, date-filter resets
 * and play actions do not redraw rows themselves. They write into the fragment's
 * viewModel.updateState and push it through updateLiveData, which presumably leads to a new list
 * being submitted. Every callback needs `fragment` to be set and quietly does nothing while it is
 * null.
 */
package app.detail2

import ads.ClickRouter
import ads.SwitchFunction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import app.ads.AdLoader
import base.BaseViewHolder
import app.callbacks.SwitchCallback
import app.detail.audio.ActionClickListener2
import app.detail.audio.ActionDispatcher
import app.detail.audio.AdViewHolder
import app.detail.audio.DetailAdapter
import app.detail.audio.PresentersViewHolder
import app.detail.audio.ProgramClickListener
import app.detail.audio.ProgramDetailViewHolder
import app.detail.audio.ProgramItemClickListener
import app.detail.audio.ProgramLastAudioHolder
import app.detail.audio.TabsViewHolder
import app.detail.audio.PlayerState
import app.home.sections.StepRules
import app.live.PodcastItemMapper
import app.player2.QueueLoader
import utils.DimensionUtils
import com.nordetor.ser.R
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.programs.DateRangeBottomSheet
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import ui.binding.PlayerControlsBinding
import ui.binding.PlayerListBinding
import androidx.recyclerview.widget.RecyclerView
import ui.binding.RecyclerBinding
import ui.binding.AdCardBinding

/**
 * The same playerStateLD is handed to the latest-audio holder and to every tab content holder, so
 * both observe one player state.
 */
class ProgramDetailAdapter(
    private val playerStateLD: MutableLiveData<PlayerState>,
    private val imageLoader: SwitchCallback,
    private val listener: SwitchFunction,
    private val tabHelper: (DetailDomainEntity.LastProgramDomainEntity) -> Unit,
    private val audioPlayer: ActionDispatcher
) : ListAdapter<DetailDomainEntity, BaseViewHolder>(DetailDiffCallback()),
    ProgramLastAudioHolder.AudioActions,
    TabsViewHolder.TabSelectionListener {

    /**
     * Must be assigned from outside before tab, filter, dialog or audio callbacks can do anything,
     * since each one returns early when this is null.
     */
    var fragment: ProgramDetailFragment? = null
    /**
     * A single map instance is passed to every ProgramDetailViewHolder this adapter creates, so
     * all of those holders read and write the same entries.
     */
    private val positions = mutableMapOf<String, Int>()

    // Positions of advertisements that have already been bound
    private var listSnapshot: List<Int> = emptyList()

    /**
     * TabsDomainEntity has no branch here, so it falls to VIEW_TYPE_NONE along with any unknown
     * entity, and onCreateViewHolder's else branch builds the tab content holder for both.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is DetailDomainEntity.LastProgramDomainEntity -> VIEW_TYPE_LAST_AUDIO
        is DetailDomainEntity.PresenterDomainEntity -> VIEW_TYPE_PRESENTERS
        is DetailDomainEntity.TabsDomainSectionsEntity -> VIEW_TYPE_TABS
        is DetailDomainEntity.AdvertisementDomainEntity -> VIEW_TYPE_AD
        else -> VIEW_TYPE_NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            // The holder receives this adapter, which implements its AudioActions, so its play,
            // download and menu actions come back to onCancel, onDownload and onSuccess.
            VIEW_TYPE_LAST_AUDIO ->
                ProgramLastAudioHolder(
                    PlayerControlsBinding.inflate(LayoutInflater.from(parent.context), parent),
                    playerStateLD, tabHelper, audioPlayer
                ).apply { adapter = this@ProgramDetailAdapter }
            VIEW_TYPE_PRESENTERS ->
                PresentersViewHolder(
                    RecyclerBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            // Registering this adapter as tabListener sends tab taps from this holder to
            // onTabSelected.
            VIEW_TYPE_TABS ->
                TabsViewHolder(
                    AdCardBinding.inflateTabs(LayoutInflater.from(parent.context), parent),
                    0
                ).apply { tabListener = this@ProgramDetailAdapter }
            VIEW_TYPE_AD ->
                AdViewHolder(
                    AdCardBinding.inflateAd(LayoutInflater.from(parent.context), parent)
                )
            // Any other view type (tab content) uses the detail holder
            else ->
                ProgramDetailViewHolder(
                    PlayerListBinding.inflate(LayoutInflater.from(parent.context), parent),
                    positions, playerStateLD, imageLoader, listener
                ).apply { callbacks = this@ProgramDetailAdapter }
        }

    /**
     * Each cast relies on getItemViewType and onCreateViewHolder having paired this entity type
     * with the matching holder. Entity types with no branch here leave their holder unbound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is DetailDomainEntity.LastProgramDomainEntity ->
                (holder as ProgramLastAudioHolder).bindLastProgram(item)

            is DetailDomainEntity.TabsDomainSectionsEntity ->
                (holder as TabsViewHolder).bind(item)

            is DetailDomainEntity.PresenterDomainEntity ->
                (holder as PresentersViewHolder).bind(item)

            is DetailDomainEntity.AdvertisementDomainEntity -> {
                // An ad entity without an advertisement leaves the holder as it is and is not
                // added to listSnapshot.
                val advertisment = item.advertisement ?: return
                (holder as AdViewHolder).bindAd(advertisment, position, listSnapshot, sectionHelper)
                // The position is appended only after bindAd runs, so the holder sees the ads
                // bound before this one but not itself. Rebinding the same position adds it a
                // second time.
                listSnapshot = listSnapshot + position
            }

            is DetailDomainEntity.TabsDomainEntity -> {
                val viewHolder = holder as ProgramDetailViewHolder
                // The step decides which of the four lists this block shows. onTabSelected feeds
                // the same flags to StepRules.advance, so the stored type string and the drawn tab
                // agree.
                val step = StepRules.advance(item.position, item.havePodcast, item.hourMin, item.haveSection)

                // Ads collected for one step are dropped as soon as the holder switches to another
                // step. Rebinding the same step keeps them.
                if (viewHolder.selectedPosition != step) {
                    viewHolder.ads.clear()
                }
                viewHolder.selectedPosition = step

                val binding = viewHolder.binding
                val recycler = binding.titleView as RecyclerView
                // A new nested adapter is built on every bind. Download start and cancel are
                // routed back to the holder, which is also the nested adapter's listener.
                val nested = DetailAdapter(
                    viewHolder.playerState,
                    { viewHolder.startAudioDownload(it) },
                    { viewHolder.cancelAudioDownload(it) }
                ).apply {
                    listener = viewHolder
                }
                recycler.adapter = nested

                val second = binding.secondLayout
                val rv = binding.titleView
                val titleTabs = binding.firstLayout
                val ctx = viewHolder.itemView.context
                // A step outside 0 to 3 matches no branch, so visibility stays as the previous
                // bind left it, but the new empty nested adapter is still attached.
                when (step) {
                    0 -> {
                        titleTabs.visibility = View.GONE
                        // rv and second always take opposite visibility. A non-empty list shows
                        // the recycler, and an empty one shows the second layout instead. Step 0
                        // has no date filter, so the title tabs stay hidden.
                        rv.visibility = if (item.listLastPodcast.isNotEmpty()) View.VISIBLE else View.GONE
                        second.visibility = if (item.listLastPodcast.isNotEmpty()) View.GONE else View.VISIBLE

                        if (item.listLastPodcast.isNotEmpty()) {
                            viewHolder.audios = item.listLastPodcast
                            viewHolder.findAdapter()?.submitList(item.listLastPodcast)
                            viewHolder.findAdapter()?.notifyDataSetChanged()
                        }
                    }

                    // Steps 1 and 3 show the title tabs because these two lists support a date
                    // range, which resetDateFilter and showSelectDataDialog handle.
                    1 -> {
                        titleTabs.visibility = View.VISIBLE
                        val text = ctx.resources.getString(R.string.program_detail_audios)
                        // With no range chosen, textDateCompleHours is empty and the label falls
                        // back to the program_detail_audios string, while imageView stays GONE.
                        // Once a range text is set, it replaces the label and imageView appears.
                        if (item.textDateCompleHours.isEmpty()) {
                            binding.recyclerView.text = text
                        } else {
                            binding.recyclerView.text = item.textDateCompleHours
                        }
                        binding.imageView.visibility =
                            if (item.textDateCompleHours.isNotEmpty()) View.VISIBLE else View.GONE

                        // The listener receives the holder and 2, while step 3 uses a different
                        // listener class with 1. These numbers are passed through unchanged here.
                        binding.recyclerView.setOnClickListener(ClickRouter(viewHolder, 2))
                        // The default label is passed in even when a date text is shown, so this
                        // listener has the unfiltered title available.
                        binding.imageView.setOnClickListener(ProgramItemClickListener(viewHolder, binding, text, 0))

                        rv.visibility = if (item.listCompleteHours.isNotEmpty()) View.VISIBLE else View.GONE
                        second.visibility = if (item.listCompleteHours.isNotEmpty()) View.GONE else View.VISIBLE

                        if (item.listCompleteHours.isNotEmpty()) {
                            viewHolder.audioCopies = item.listCompleteHours
                            viewHolder.findAdapter()?.submitList(item.listCompleteHours)
                            viewHolder.findAdapter()?.notifyDataSetChanged()
                        }
                    }

                    // The section list has no date filter, so it mirrors step 0 and only toggles
                    // between the list and the second layout.
                    2 -> {
                        titleTabs.visibility = View.GONE
                        rv.visibility = if (item.listSection.isNotEmpty()) View.VISIBLE else View.GONE
                        second.visibility = if (item.listSection.isNotEmpty()) View.GONE else View.VISIBLE

                        if (item.listSection.isNotEmpty()) {
                            viewHolder.podcasts = item.listSection
                            viewHolder.findAdapter()?.submitList(item.listSection)
                            viewHolder.findAdapter()?.notifyDataSetChanged()
                        }
                    }

                    3 -> {
                        titleTabs.visibility = View.VISIBLE
                        val text = ctx.resources.getString(R.string.program_detail_videos)
                        if (item.textDateVideo.isEmpty()) {
                            binding.recyclerView.text = text
                        } else {
                            binding.recyclerView.text = item.textDateVideo
                        }
                        binding.imageView.visibility =
                            if (item.textDateVideo.isNotEmpty()) View.VISIBLE else View.GONE

                        binding.recyclerView.setOnClickListener(ActionClickListener2(viewHolder, 1))
                        binding.imageView.setOnClickListener(ProgramClickListener(viewHolder, binding, text, 0))

                        rv.visibility = if (item.listVideos.isNotEmpty()) View.VISIBLE else View.GONE
                        second.visibility = if (item.listVideos.isNotEmpty()) View.GONE else View.VISIBLE

                        // Assigning videos and submitting the same list is followed by
                        // notifyDataSetChanged, so the rows are redrawn even when the list
                        // instance has not changed.
                        if (item.listVideos.isNotEmpty()) {
                            viewHolder.videos = item.listVideos
                            viewHolder.findAdapter()?.submitList(item.listVideos)
                            viewHolder.findAdapter()?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * The tab bar reports a raw index. It is turned into a step with the section entity's flags
     * and stored as one of four type strings.
     */
    override fun onTabSelected(position: Int) {
        val detail = fragment
        if (detail != null) {
            val viewModel = detail.viewModel
            // Requires a TabsDomainSectionsEntity in the component list, because first throws
            // NoSuchElementException when none matches. Its flags feed the same StepRules rule
            // used in onBindViewHolder, so the type matches the tab that is drawn.
            val component = viewModel.updateState.listOfComponents.first { item -> item is DetailDomainEntity.TabsDomainSectionsEntity } as DetailDomainEntity.TabsDomainSectionsEntity
            // A step outside 0 to 3 leaves updateState.type as it was, but the positions below are
            // still written.
            when(StepRules.advance(position, component.havePodcast, component.hourMin, component.haveSection)) {
                0 -> {
                    viewModel.updateState.type = "lastPodcast"
                }
                1 -> {
                    viewModel.updateState.type = "completeHours"
                }
                2 -> {
                    viewModel.updateState.type = "podcast"
                }
                3 -> {
                    viewModel.updateState.type = "videos"
                }
            }
            // Both the tab bar entity and the content entity receive the new index, so the next
            // bind of either one computes the same step.
            viewModel.updateState.listOfComponents.forEach { item ->
                when(item) {
                    is DetailDomainEntity.TabsDomainSectionsEntity -> item.position = position
                    is DetailDomainEntity.TabsDomainEntity -> item.position = position
                    else -> Unit
                }
            }
            // setValue delivers synchronously and, per LiveData, must be called on the main
            // thread. The same updateState object is emitted again after being changed in place.
            viewModel.updateLiveData.setValue(viewModel.updateState)
        }
    }

    // Clears the selected date range and restores the unfiltered list of the given tab type
    fun resetDateFilter(type: String) {
        val detail = fragment
        if (detail != null) {
            val viewModel = detail.viewModel
            // Paging restarts at 1 and both range bounds become empty for every type, even when
            // the type is neither "completeHours" nor "videos".
            viewModel.updateState.page = 1
            viewModel.updateState.fromPublicationDateStart = ""
            viewModel.updateState.toPublicationDateStart = ""
            // Only TabsDomainEntity items are changed. Clearing the date text makes the next bind
            // show the default label and hide imageView.
            viewModel.updateState.listOfComponents.forEach { item ->
                if (item is DetailDomainEntity.TabsDomainEntity) {
                    if (type == "completeHours") {
                        // The unfiltered list comes from programDetail. The tab item and the
                        // update state end up holding the same list instance.
                        item.listCompleteHours = viewModel.programDetail.listOfCompleteHours
                        viewModel.updateState.listOfCompleteHours = item.listCompleteHours
                        item.textDateCompleHours = ""
                    } else if (type == "videos") {
                        item.listVideos = viewModel.programDetail.listOfVideos
                        viewModel.updateState.listOfVideos = item.listVideos
                        item.textDateVideo = ""
                    }
                }
            }
            // The cleared state goes out through the same LiveData as tab changes, so the list is
            // rebuilt without the range.
            viewModel.updateLiveData.setValue(viewModel.updateState)
        }
    }

    fun showSelectDataDialog(type: String) {
        val detail = fragment
        if (detail != null) {
            // The bottom sheet receives the tab type and the fragment, so a chosen range can be
            // applied to the matching list. "select_data_dialog" is the tag it is shown under.
            DimensionUtils.showDialog(detail, DateRangeBottomSheet(type, detail), "select_data_dialog")
        }
    }

    /**
     * The detail list is refreshed and the attach listener notified before playback. The click is
     * tracked with an empty title when audioTitle is null.
     */
    override fun onCancel(item: DetailDomainEntity.LastProgramDomainEntity) {
        val detail = fragment
        if (detail != null) {
            val binding = detail.binding
            binding?.recyclerDetailProgram?.adapter?.notifyDataSetChanged()
            detail.detailListener?.onAttached(detail)
            val viewModel = detail.viewModel
            viewModel.trackButtonClick(
                "Play programa",
                item.audioTitle ?: "",
                true
            )
            // These three ids are written onto the item before mapping, so buildPodcastItem reads
            // the current program and account values rather than whatever the entity held before.
            item.programId = viewModel.updateState.id
            item.idMiviRia = viewModel.miviRiaId
            item.m2account = viewModel.m2Account
            val podcastItems = PodcastItemMapper.buildPodcastItem(item)
            // The queue is replaced with the mapped items and starts from index 0.
            QueueLoader.updateQueue(viewModel.playPlayer, podcastItems, defaultPosition = 0, defaultOssId = 30)
        }
    }

    override fun onDownload(item: DetailDomainEntity.LastProgramDomainEntity) {
        // Download and menu requests are forwarded to the fragment unchanged and are dropped while
        // fragment is null.
        fragment?.refreshItem(item)
    }

    override fun onSuccess(item: DetailDomainEntity.LastProgramDomainEntity) {
        fragment?.showItemMenu(item)
    }

    /**
     * Although it is declared below onBindViewHolder, the property is initialized at construction,
     * so one AdLoader serves every ad bind of this adapter.
     */
    private val sectionHelper = AdLoader()

    companion object {
        // This map lives in the companion object, so one instance is shared by every
        // ProgramDetailAdapter and lasts beyond any single adapter.
        val itemCache = mutableMapOf<String, Int?>()

        // These values only tag rows between getItemViewType and onCreateViewHolder. They are not
        // the same numbers as the steps 0 to 3 chosen in onBindViewHolder.
        private const val VIEW_TYPE_LAST_AUDIO = 0
        private const val VIEW_TYPE_PRESENTERS = 1
        private const val VIEW_TYPE_TABS = 2
        private const val VIEW_TYPE_AD = 3
        // TabsDomainEntity rows and unknown entities both get this value, and it leads to the
        // default tab content holder.
        private const val VIEW_TYPE_NONE = -1
    }
}
