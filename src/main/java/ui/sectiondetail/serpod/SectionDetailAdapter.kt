/*
 * Renders a section detail screen as a RecyclerView list of DetailDomainEntity items, picking a
 * view type and holder for each entity subtype. The adapter is also the listener for its holders:
 * tab changes, download callbacks and date-range requests go back through the optional fragment
 * reference to that fragment's viewModel. The viewModel's program update object is changed in
 * place and then published again through programUpdateLiveData. While fragment is null, every
 * fragment-dependent callback does nothing. Binding a tab content row builds a nested
 * DetailAdapter and shows either the audio list (tab position 0) or the video list (position 1).
 */
package ui.sectiondetail.serpod

import ads.ActionClickListener
import ads.SwitchFunction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SwitchCallback
import app.callbacks2.DispatchingClickListener
import app.callbacks2.LambdaCallback
import app.callbacks2.SwitchLambda
import app.detail.AdsDownloadViewHolder
import app.detail.DetailAdapter
import app.detail.ViewClickListener
import app.detail.audio.ClickDispatcher2
import app.detail.audio.PlayerState
import app.detail2.DetailDiffCallback
import app.detail.audio.PresentersViewHolder
import app.detail.audio.ProgramLastAudioHolder
import app.detail.audio.TabsViewHolder
import app.live.PodcastItemMapper
import app.player2.QueueLoader
import base.BaseViewHolder
import com.nordetor.ser.R
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.programs.DateRangeBottomSheet
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import ui.binding.AdCardBinding
import com.nordetor.ser.databinding.SectionDetailLayoutBinding
import ui.binding.PlayerControlsBinding
import ui.binding.PlayerListBinding
import ui.binding.RecyclerBinding
import utils.DimensionUtils

/**
 * Items are diffed by DetailDiffCallback. playerStateLiveData, resourceProvider and dateFormatter
 * are handed to the last-program holder, and imageLoader and tracker go to the tab content holder.
 */
class SectionDetailAdapter(
    private val playerStateLiveData: MutableLiveData<PlayerState>,
    private val imageLoader: LambdaCallback,
    private val tracker: SwitchLambda,
    private val resourceProvider: SwitchCallback,
    private val dateFormatter: SwitchFunction
) : ListAdapter<DetailDomainEntity, BaseViewHolder>(DetailDiffCallback()),
    ProgramLastAudioHolder.AudioActions,
    TabsViewHolder.TabSelectionListener {

    /**
     * Assigned from outside after construction. Every callback below reads it through a safe call,
     * so events that arrive before it is set are dropped.
     */
    var fragment: SectionDetailFragment? = null
    /**
     * One map instance is passed to every AdsDownloadViewHolder this adapter creates, so all of
     * those holders share it and it outlives any single holder.
     */
    private val expandedStates: MutableMap<Any, Any> = mutableMapOf()
    /**
     * Position 0 sets the request type to "audios" and 1 sets it to "videos". Any other position
     * leaves the type unchanged but still copies the position into the tab entities. For example,
     * selecting 1 gives every tab entity position 1, so the next bind of the content row takes the
     * video branch.
     */
    override fun onTabSelected(position: Int) {
        fragment?.let { detailFragment ->
            when (position) {
                0 -> {
                    detailFragment.viewModel.getProgramUpdate().type = "audios"
                }
                1 -> {
                    detailFragment.viewModel.getProgramUpdate().type = "videos"
                }
            }
            // Both tab entity kinds get the same position, so the tab header row and the content
            // row stay in agreement.
            detailFragment.viewModel.getProgramUpdate().listOfComponents.forEach {
                when (it) {
                    is DetailDomainEntity.TabsDomainSectionsEntity -> {
                        it.position = position
                    }
                    is DetailDomainEntity.TabsDomainEntity -> {
                        it.position = position
                    }
                    else -> {
                    }
                }
            }
            // The same object is published again. LiveData dispatches on every setValue, so
            // observers still run even though the reference is unchanged. setValue must be called
            // on the main thread.
            detailFragment.viewModel.programUpdateLiveData.setValue(detailFragment.viewModel.getProgramUpdate())
        }
    }

    /**
     * Only forwards to the fragment, which owns the item's progress display.
     */
    override fun onDownload(item: DetailDomainEntity.LastProgramDomainEntity) {
        fragment?.showItemProgress(item)
    }

    /**
     * Refreshes the fragment's audioContent list, closes the fragment's listener, records the
     * click and then queues the item for playback. A null binding only skips the refresh.
     */
    override fun onCancel(item: DetailDomainEntity.LastProgramDomainEntity) {
        fragment?.let {
            val listAdsAdapter = (it.binding as SectionDetailLayoutBinding?)?.audioContent?.adapter
            listAdsAdapter?.notifyDataSetChanged()

            it.listener?.onClose()
            // A missing audioTitle is tracked as an empty string.
            it.viewModel.trackButtonClick("Play programa", item.audioTitle ?: "", true)
            // These ids are assigned before buildPodcastItem so that the mapped list is built from the
            // updated item.
            item.programId = it.viewModel.getProgramUpdate().id
            item.idMiviRia = it.viewModel.miviRiaId
            item.m2account = it.viewModel.m2Account
            val list = PodcastItemMapper.buildPodcastItem(item)
            QueueLoader.updateQueue(
                it.viewModel.playPlayer,
                list,
                0,
                30
            )
        }
    }

    override fun onSuccess(item: DetailDomainEntity.LastProgramDomainEntity) {
        fragment?.showItemOptions(item)
    }

    /**
     * TabsDomainEntity and any other subtype not listed here get -1, which both onCreateViewHolder
     * and onBindViewHolder treat as the tab content row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DetailDomainEntity.LastProgramDomainEntity -> 0
            is DetailDomainEntity.PresenterDomainEntity -> 1
            is DetailDomainEntity.TabsDomainSectionsEntity -> 2
            else -> -1
        }
    }

    /**
     * Resets paging to page 1 and clears both publication date bounds. It then restores the chosen
     * tab's full list from getProgramDetail into the tab entity and the update object, clears that
     * tab's date label and publishes the update. A tabType other than "audios" or "videos" only
     * resets the page and the dates. TabsDomainSectionsEntity items are left untouched.
     */
    fun updateTabContent(tabType: String) {
        fragment?.let { detailFragment ->
            detailFragment.viewModel.getProgramUpdate().page = 1
            detailFragment.viewModel.getProgramUpdate().fromPublicationDateStart = ""
            detailFragment.viewModel.getProgramUpdate().toPublicationDateStart = ""
            detailFragment.viewModel.getProgramUpdate().listOfComponents.forEach {
                when (it) {
                    is DetailDomainEntity.TabsDomainEntity -> {
                        when (tabType) {
                            "audios" -> {
                                it.listAudios = detailFragment.viewModel.getProgramDetail().listOfAudios
                                detailFragment.viewModel.getProgramUpdate().listOfAudios =
                                    it.listAudios
                                it.textDateAudio = ""
                                // The download observers of the earlier list are cancelled before
                                // the restored audios are observed again, so none is observed twice.
                                detailFragment.viewModel.playlistManager.cancelAll()
                                // Each restored audio is registered with the player again through
                                // addAudioToPlayer.
                                it.listAudios.forEach { item ->
                                    detailFragment.viewModel.addAudioToPlayer(item)
                                }
                            }
                            "videos" -> {
                                it.listVideos = detailFragment.viewModel.getProgramDetail().listOfVideos
                                detailFragment.viewModel.getProgramUpdate().listOfVideos =
                                    it.listVideos
                                it.textDateVideo = ""
                            }
                            else -> {
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            detailFragment.viewModel.programUpdateLiveData.setValue(detailFragment.viewModel.getProgramUpdate())
        }
    }

    /**
     * The bottom sheet gets both the title and the fragment, and it is shown under the tag
     * "select_data_dialog".
     */
    fun showSelectDataDialog(title: String) {
        fragment?.let {
            DimensionUtils.showDialog(
                it,
                DateRangeBottomSheet(title, it),
                "select_data_dialog"
            )
        }
    }

    /**
     * The view type numbers here must match getItemViewType. Types 1 to 3 are 0, 1 and 2, and
     * every other value falls through to the tab content holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                // resourceProvider and dateFormatter are wrapped in lambdas that forward their
                // argument.
                ProgramLastAudioHolder(
                    PlayerControlsBinding.inflate(inflater, parent),
                    playerStateLiveData,
                    { resourceProvider(it) },
                    { dateFormatter(it) }
                ).apply {
                    // Gives the holder this adapter, which implements
                    // ProgramLastAudioHolder.AudioActions.
                    adapter = this@SectionDetailAdapter
                }
            }
            1 -> PresentersViewHolder(RecyclerBinding.inflate(inflater, parent))
            2 -> {
                // Tab clicks from this holder come back to onTabSelected.
                TabsViewHolder(AdCardBinding.inflate(inflater, parent), 1).apply {
                    this.tabListener = this@SectionDetailAdapter
                }
            }
            else -> {
                AdsDownloadViewHolder(
                    PlayerListBinding.inflate(inflater, parent),
                    expandedStates,
                    imageLoader,
                    tracker
                ).apply {
                    // Holder events come back to this adapter as the holder's listener.
                    this.listener = this@SectionDetailAdapter
                }
            }
        }
    }

    /**
     * Each branch casts the holder and the item to the types chosen in onCreateViewHolder for the
     * same view type.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val lastProgramHolder = holder as ProgramLastAudioHolder
                lastProgramHolder.bindLastProgram(getItem(position) as DetailDomainEntity.LastProgramDomainEntity)
            }
            1 -> {
                val presentersHolder = holder as PresentersViewHolder
                presentersHolder.bind(getItem(position) as DetailDomainEntity.PresenterDomainEntity)
            }
            2 -> {
                val tabsHolder = holder as TabsViewHolder
                tabsHolder.bind(getItem(position) as DetailDomainEntity.TabsDomainSectionsEntity)
            }
            else -> {
                val dataItemHolder = holder as AdsDownloadViewHolder
                val dataItem = getItem(position) as DetailDomainEntity.TabsDomainEntity
                // This is the tab position that onTabSelected wrote into the entity.
                val newPos = (getItem(position) as DetailDomainEntity.TabsDomainEntity).position
                // Switching between the audio and video tab drops the holder's cached state
                if (dataItemHolder.currentTab != newPos) dataItemHolder.ads.clear()
                dataItemHolder.currentTab = newPos
                with(dataItemHolder.binding) {
                    with(titleView as RecyclerView) {
                        // A new nested DetailAdapter is created on every bind and wired to the
                        // holder's download lambdas and to the holder as host. Its list therefore
                        // starts empty until submitList below runs.
                        adapter = DetailAdapter(
                            dataItemHolder.startAudioDownload,
                            dataItemHolder.cancelAudioDownload
                        ).apply {
                            host = dataItemHolder
                        }
                    }
                    with(dataItemHolder) {
                        // Only positions 0 and 1 update the views. Any other value leaves the row
                        // as its last bind left it.
                        when (newPos) {
                            0 -> {
                                firstLayout.visibility = View.VISIBLE
                                // imageView is shown only once a date range text is stored. The
                                // text view then shows that text, or the select_data string when
                                // the text is empty.
                                imageView.visibility =
                                    if (dataItem.textDateAudio.isNotEmpty()) View.VISIBLE
                                    else View.GONE
                                recyclerView.text = dataItem.textDateAudio.ifEmpty {
                                    itemView.context.resources.getString(R.string.select_data)
                                }
                                recyclerView.setOnClickListener(ClickDispatcher2(dataItemHolder, 1))
                                imageView.setOnClickListener(
                                    DispatchingClickListener(4, dataItemHolder, dataItemHolder.binding)
                                )
                                // titleView and secondLayout are mutually exclusive: an empty
                                // audio list shows secondLayout and hides the nested list.
                                titleView.visibility =
                                    if (dataItem.listAudios.isNotEmpty()) View.VISIBLE else View.GONE
                                secondLayout.visibility =
                                    if (dataItem.listAudios.isEmpty()) View.VISIBLE else View.GONE

                                // With an empty list nothing is submitted, so the fresh nested
                                // adapter stays empty. Only this audio branch stores the list on
                                // the holder as audioAds.
                                if (dataItem.listAudios.isNotEmpty()) {
                                    audioAds = dataItem.listAudios
                                    ((dataItemHolder.binding.titleView as RecyclerView).adapter as? DetailAdapter)?.submitList(
                                        dataItem.listAudios
                                    )
                                    ((dataItemHolder.binding.titleView as RecyclerView).adapter as? DetailAdapter)?.notifyDataSetChanged()
                                }
                            }
                            // Mirrors the audio branch using textDateVideo and listVideos, but
                            // with ActionClickListener and ViewClickListener, and it does not set
                            // audioAds.
                            1 -> {
                                firstLayout.visibility = View.VISIBLE
                                imageView.visibility =
                                    if (dataItem.textDateVideo.isNotEmpty()) View.VISIBLE
                                    else View.GONE
                                recyclerView.text = dataItem.textDateVideo.ifEmpty {
                                    itemView.context.resources.getString(R.string.select_data)
                                }
                                recyclerView.setOnClickListener(ActionClickListener(dataItemHolder, 1))
                                imageView.setOnClickListener(
                                    ViewClickListener(0, dataItemHolder, dataItemHolder.binding)
                                )
                                titleView.visibility =
                                    if (dataItem.listVideos.isNotEmpty()) View.VISIBLE else View.GONE
                                // An empty video list shows secondLayout, as in the audio branch.
                                secondLayout.visibility =
                                    if (dataItem.listVideos.isEmpty()) View.VISIBLE else View.GONE

                                if (dataItem.listVideos.isNotEmpty()) {
                                    ((dataItemHolder.binding.titleView as RecyclerView).adapter as? DetailAdapter)?.submitList(
                                        dataItem.listVideos
                                    )
                                    ((dataItemHolder.binding.titleView as RecyclerView).adapter as? DetailAdapter)?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
