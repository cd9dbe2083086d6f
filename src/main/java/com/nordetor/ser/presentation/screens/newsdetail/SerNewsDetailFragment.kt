/*
 * Shows one news item as a list of typed rows in a RecyclerView, with its state and actions coming
 * from a NewsDetailViewModel that Koin builds from the navigation entry argument. Rendered states
 * fill or empty the list and flip the play flags on audio rows. One-off actions raised by row
 * clicks are posted to the view model's eventLiveData and turned into activity starts or
 * navigations in onSuccess. The last list shown is kept in newsDetails, so play and pause updates
 * can change its items in place and resubmit it. Host callbacks are optional: they are captured in
 * onAttach only when the activity implements them, and cleared in onDetach.
 */
package com.nordetor.ser.presentation.screens.newsdetail

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import com.nordetor.ads.StickyAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.common.entities.MoreInfoEntity
import com.nordetor.ser.common.entities.NewsDetailAudioEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.common.entities.NewsDetailVideoEntity
import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.ser.databinding.FragmentSerNewsDetailBinding
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

import app.newsdetail.adapter.MoreInfoListener
import app.newsdetail.adapter.NewsDetailAdapter
import extensions.dpToPx
import extensions.showDialog
import app.ser.navargs.SerNewsDetailFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import playeritems.setPublicationDate as setPublishDate
import playeritems.setTfpUrl
import app.screen.SERFragment
import app.screen.SERViewModel
import app.share.share as shareImage
import app.player5.VideoPlayerViewEntry

import java.io.Serializable
import java.util.Locale

/**
 * The three type arguments tie the base screen to this binding, the SerNewsDetailState values
 * handled in renderState and the NewsDetailAction values handled in onSuccess.
 */
class SerNewsDetailFragment :
    SERFragment<FragmentSerNewsDetailBinding, SerNewsDetailState, NewsDetailAction>(),
    ContextualDialogFragment.ContextualDialogListener,
    MoreInfoListener {

    /**
     * Reads the arguments bundle under the name entryArg, which is the same key the bundles built
     * in onSuccess use when they open another detail screen.
     */
    private val mArgs: SerNewsDetailFragmentArgs by navArgs()
    /**
     * Created lazily with mArgs.entryArg as its Koin parameter, so it must first be touched only
     * after the fragment's arguments are set.
     */
    private val newsDetailViewModel: NewsDetailViewModel by viewModel { parametersOf(mArgs.entryArg) }
    /**
     * Starts empty and is replaced on each NewsDetail state. A play or pause state that arrives
     * before any detail only resubmits an empty list.
     */
    var newsDetails: List<NewsDetailEntity> = emptyList()

    /**
     * Stays null unless the host activity implements NewsDetailListener, so podcast selection is
     * then not reported.
     */
    private var listener: NewsDetailListener? = null

    private var adListener: NewsDetailAdListener? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSerNewsDetailBinding {
        return FragmentSerNewsDetailBinding::inflate
    }

    /**
     * Hands the Koin instance to the base class, so reload, eventLiveData and the trackers all go
     * through one object.
     */
    override val viewModel: NewsDetailViewModel get() {
        return newsDetailViewModel
    }

    /**
     * Each action opens a player activity or pushes a destination. Navigation bundles are built by
     * hand under the key entryArg, matching what navArgs reads on the target screen.
     */
    override fun onSuccess(transition: NewsDetailAction) {
        when (val action = transition as NewsDetailAction) {
            is NewsDetailAction.ContentAction -> VideoPlayerActivity.start(
                requireContext(),
                action.content
            )
            is NewsDetailAction.YoutubeVideoAction -> {
                val context = requireContext()
                val entryVideo = action.video
                // An id that contains youtube in any letter case is taken as a full link and cut
                // down to the text after its first equals sign. For example, an id ending in
                // watch=abc123 becomes abc123. With no equals sign, substringAfter returns the
                // whole id.
                if (entryVideo.id.lowercase(Locale.getDefault()).contains("youtube")) {
                    YoutubeActivity.start(context, YoutubeEntry(entryVideo.id.substringAfter("=", entryVideo.id), entryVideo.title))
                } else {
                    YoutubeActivity.start(context, entryVideo)
                }
            }
            is NewsDetailAction.NewsDetailByIdAction -> {
                val navController = findNavController()
                val entry = SerNewsDetailViewEntry.NewsId(
                    sectionTab = action.sectionTab,
                    stationTab = action.stationTab,
                    id = action.id
                )
                val bundle = Bundle()
                // Picks putParcelable or putSerializable by checking the entry class at runtime. A
                // class that is neither throws before navigating.
                if (Parcelable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
                    bundle.putParcelable("entryArg", entry)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
                        throw UnsupportedOperationException(
                            SerNewsDetailViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", entry as Serializable)
                }
                // Pushes a new detail screen for the chosen id on top of this one, keeping the
                // current section and station tabs.
                navController.navigate(R.id.action_global_serNewsDetailFragment, bundle)
            }

            is NewsDetailAction.OpenUrlAction -> {
                val navController = findNavController()
                val entry = SerNewsWebViewEntry.SerNewUrl(action.url)
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SerNewsWebViewEntry::class.java)) {
                    bundle.putParcelable("entryArg", entry)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(SerNewsWebViewEntry::class.java)) {
                        throw UnsupportedOperationException(
                            SerNewsWebViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", entry as Serializable)
                }
                // Opens the web view destination for the URL, using the same bundle rule as the
                // detail case.
                navController.navigate(R.id.action_global_serNewsWebViewFragment, bundle)
            }
        }
    }

    /**
     * Sets up the list empty and with no-op adapter lambdas. Row callbacks reach this fragment
     * through onNewsDetailCallback instead.
     */
    override fun initViews() {
        binding?.let {
            // Kept disabled until the first NewsDetail state enables it, so reload cannot be asked
            // for before a load has finished.
            it.errorButton.isEnabled = false
        }
        binding?.let { binding ->
            binding.toolbar.setOnClickListener {
                findNavController().navigateUp()
            }
            binding.errorButton.setOnClickListener {
                viewModel.reload()
            }
            // Pairs with the removal in onDestroyView. Both use the single scrollListener field,
            // so the same object is removed.
            binding.recyclerView.addOnScrollListener(scrollListener)
        }

        binding?.recyclerView?.let { recyclerView ->
            recyclerView.adapter = NewsDetailAdapter({ }, { })
            recyclerView.onNewsDetailCallback = this
            recyclerView.submitNewsDetails(emptyList())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding?.recyclerView?.removeOnScrollListener(scrollListener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast yields null when the host lacks the interface, so both callbacks stay
        // optional.
        listener = context as? NewsDetailListener
        adListener = context as? NewsDetailAdListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        adListener = null
    }

    /**
     * Play and pause states share updatePlayingState. They differ only in the isPlaying value they
     * carry.
     */
    override fun renderState(state: SerNewsDetailState) {
        when (state) {
            is SerNewsDetailState.NewsDetail -> {
                binding?.let {
                    // The ad slot is filled before the list.
                    adListener?.onAdLoaded(it.adView, state.advertismentEntity)
                    it.errorButton.isEnabled = true
                    it.emptyLayout.visibility = View.GONE
                    it.recyclerView.visibility = View.VISIBLE
                    val newsDetails = state.detail
                    // Stored so that later play and pause states can change the same item objects.
                    this.newsDetails = newsDetails
                    // Assumes state.detail has at least one item, since index 0 is read. The
                    // filter bar shows only when the first item's type is an empty string.
                    // Otherwise it is made INVISIBLE, so it still takes its space in the layout.
                    val showFilter = newsDetails[0].type == ""
                    it.filtersLayout.visibility = if (showFilter) View.VISIBLE else View.INVISIBLE
                    it.recyclerView.submitNewsDetails(newsDetails)
                }
            }
            is SerNewsDetailState.NewsDetailEmptyState -> {
                // Leaves the error button and filter bar as they were. Only the list and the empty
                // layout are swapped.
                binding?.let {
                    it.emptyLayout.visibility = View.VISIBLE
                    it.recyclerView.visibility = View.INVISIBLE
                }
            }

            is SerNewsDetailState.PlayState -> updatePlayingState(
                state.audio,
                state.isPlaying
            )

            is SerNewsDetailState.PauseState -> updatePlayingState(
                state.audio,
                state.isPlaying
            )
        }
    }

    /**
     * Only audio_type and header_audio rows are changed, and each has its flag recomputed. For
     * example, guid Episode A with isPlaying true sets Episode A to true and every other audio row
     * to false, and a pause with isPlaying false clears them all. The guid is matched against the
     * audio title.
     */
    fun updatePlayingState(guid: String?, isPlaying: Boolean) {
        newsDetails.forEach { newsDetail ->
            when (newsDetail.type) {
                "audio_type" -> {
                    newsDetail.audio.isPlaying = (newsDetail.audio.title == guid && isPlaying)
                }
                "header_audio" -> {
                    newsDetail.audio.isPlaying = (newsDetail.audio.title == guid && isPlaying)
                }
            }
        }
        binding?.recyclerView?.submitNewsDetails(newsDetails)
        // Forces every row to rebind, because the items were changed in place and the same list
        // instance was resubmitted.
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onSpecialContentClicked(url: String) {
        val viewModel = viewModel
        // The section tab name goes to the analytics event, which is sent even when the URL is
        // empty.
        val name = viewModel.getNewsDetailState().sectionTab.name
        viewModel.analyticsManager.trackButtonClick(
            "Ver contenido especial",
            "Ver contenido especial",
            true,
            sectionNewName = name
        )
        val urlViewModel = viewModel
        if (url.isNotEmpty()) {
            // Posts the OpenUrlAction case that onSuccess maps to the web view destination. With
            // an empty URL, nothing is posted.
            urlViewModel.eventLiveData.setValue(NewsDetailAction.OpenUrlAction(url))
        }
    }

    override fun onMoreInfoClicked(entry: MoreInfoEntity) {
        val viewModel = viewModel
        val newsId = entry.newsId
        // Reuses the current station and section tabs so the detail screen that opens shows the
        // same tabs.
        val station: RadioStationEntity = viewModel.getNewsDetailState().stationTab
        val section: NewsSectionEntity = viewModel.getNewsDetailState().sectionTab
        viewModel.eventLiveData.setValue(NewsDetailAction.NewsDetailByIdAction(section, station, newsId))
    }

    override fun onVideoClicked(video: NewsDetailVideoEntity) {
        val viewModel = viewModel
        // A non-empty YouTube URL goes to the YouTube player. Otherwise a single VideoDomainEntity
        // typed video is built and handed to the in-app video player.
        if (video.urlYoutube.isNotEmpty()) {
            val entry = YoutubeEntry(video.urlYoutube, video.name)
            viewModel.eventLiveData.setValue(NewsDetailAction.YoutubeVideoAction(entry))
        } else {
            val list = listOf(
                DetailDomainEntity.VideoDomainEntity(
                    video.id,
                    name = video.name,
                    image = video.image,
                    url = video.url,
                    type = "video",
                    tagRadioStationName = video.tagRadioStationName,
                    tagProgramName = video.tagProgramName,
                    tagSectionName = video.tagSectionName
                )
            )
            val content = VideoPlayerViewEntry(viewModel.playerTitle, 0, list)
            viewModel.eventLiveData.setValue(NewsDetailAction.ContentAction(content))
        }
    }

    /**
     * Builds one podcast item from the audio row, replaces the player queue with it, then tells
     * the host. Fields the row does not carry are filled with empty strings, and the album field
     * holds the formatted date.
     */
    override fun onAudioPodcastClicked(audio: NewsDetailAudioEntity) {
        val viewModel = viewModel
        val playerInteractor = viewModel.playerInteractor
        val podcast = SERPlayerItemEntity.Podcast(
            id = audio.id,
            idProgram = "",
            artist = "",
            title = audio.title,
            album = util.TextFormats.formatDate(audio.date),
            coverUrl = "",
            duration = audio.duration.toString(),
            url = SERPlayerPodcastUrlEntity(audio.url),
            programNormalized = audio.tagProgramName,
            sectionNormalized = audio.tagSectionName,
            radioStationNormalized = audio.tagRadioStationName
        )
        podcast.setTfpUrl(audio.urlTfp)
        podcast.setPublishDate(audio.date)
        // The duration is kept both as the typed field and as the duration extra, each as the
        // string form of audio.duration.
        podcast.extras["duration"] = audio.duration.toString()
        playerInteractor.queueLoader.load(listOf(podcast))
        listener?.onNewsDetailSelected(this)
    }

    override fun onAudioPlayerOpened(audio: NewsDetailAudioEntity) {
        // Opening the inline audio player pauses any other media through the view model.
        viewModel.mediaPauser.pause()
    }

    override fun onNewsClicked(item: NewsDetailEntity) {
        val viewModel = viewModel
        val id = item.id
        val station: RadioStationEntity = viewModel.getNewsDetailState().stationTab
        val section: NewsSectionEntity = viewModel.getNewsDetailState().sectionTab
        // Same navigation as more info, keyed by the clicked item's own id.
        viewModel.eventLiveData.setValue(NewsDetailAction.NewsDetailByIdAction(section, station, id))
    }

    override fun navigateToProgram(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        // The dialog entry's sectionId is used as the program id for the program screen.
        val program = ProgramEntry.Program(item.sectionId)
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", program)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", program as Serializable)
        }
        navController.navigate(R.id.action_global_programFragment, bundle)
    }

    /**
     * Builds the dialog menu with a save item first, then a download item. In each, the activated
     * flag records whether the audio is already saved or downloaded.
     */
    override fun showAudioContextMenu(audio: NewsDetailAudioEntity) {
        val viewModel = viewModel
        val resources: Resources = this.resources
        val contextualItems: ArrayList<ContextualItem> = arrayListOf()
        // A null newsNames counts as not saved, because only an explicit true passes the check.
        if (viewModel.newsNames?.contains(audio.id) == true) {
            contextualItems.add(
                ContextualItem(
                    R.drawable.ic_save_cell,
                    resources.getString(R.string.audio_detail_save),
                    ContextualDialogFragment.ContextualItemType.SAVE,
                    "audio",
                    true,
                    0
                )
            )
        } else {
            contextualItems.add(
                ContextualItem(
                    R.drawable.ic_save_cell,
                    resources.getString(R.string.audio_detail_save),
                    ContextualDialogFragment.ContextualItemType.SAVE,
                    "audio",
                    false,
                    0
                )
            )
        }
        // A missing progress value counts as not downloaded. Only SUCCESS shows the downloaded
        // label with the flag set.
        if (audio.progressDownload.value?.status == DownloadProgressEntity.DownloadStatus.SUCCESS) {
            contextualItems.add(
                ContextualItem(
                    R.drawable.ic_download_cell,
                    resources.getString(R.string.audio_detail_downloaded),
                    ContextualDialogFragment.ContextualItemType.DOWNLOAD,
                    "audio",
                    true,
                    0
                )
            )
        } else {
            contextualItems.add(
                ContextualItem(
                    R.drawable.ic_download_cell,
                    resources.getString(R.string.audio_detail_download),
                    ContextualDialogFragment.ContextualItemType.DOWNLOAD,
                    "audio",
                    false,
                    0
                )
            )
        }

        val entry = audio.toView(contextualItems)
        val dialog = ContextualDialogFragment()
        // The entry travels as a Parcelable under the key args. The dialog listener is set to this
        // fragment, so its callbacks come back to the overrides below.
        dialog.arguments = Bundle().apply { putParcelable("args", entry) }
        dialog.listener = this
        showDialog(dialog, "news_detail_audio_item")
    }

    override fun onItemDismissed(item: ContextualDialogViewEntry) {
        // Do nothing.
    }

    override fun onFavoriteSet(item: ContextualDialogViewEntry, type: String) {
        if (item.activated) {
            viewModel.currentTitle = item.id
        } else {
            viewModel.currentTitle = item.id
        }
    }

    override fun onDownloadRequested(item: ContextualDialogViewEntry) {
        // A downloaded entry arrives not activated, so toggling goes through the delete
        // confirmation. Otherwise it starts a new download with an empty completion callback.
        if (!item.activated) {
            viewModel.checkConfirmAndDeleteDownload.checkAndDelete(item.toDomain()) { }
        } else {
            val viewModel = viewModel
            val audioEntity: AudioEntity = item.toDomain()
            // Converts the dialog entry to an AudioEntity and starts the download through the view
            // model.
            viewModel.startDownload.startDownload(audioEntity)
        }
    }

    override fun shareEntry(item: ContextualDialogViewEntry, textShare: String) {
        // Do nothing.
    }

    override fun onActivateClicked(item: ContextualDialogViewEntry) {
        // Do nothing.
    }

    override fun onActivationChanged(item: ContextualDialogViewEntry) {
        // Do nothing.
    }

    override fun onSaveClicked(item: ContextualDialogViewEntry) {
        // Do nothing.
    }

    override fun navigateToProgramDetail(item: ContextualDialogViewEntry) {
        // Do nothing.
    }

    override fun navigateToPrograms(item: ContextualDialogViewEntry) {
        // Do nothing.
    }

    override fun onNewsDetailLoaded(newsDetailEntity: NewsDetailEntity) {
        // Do nothing.
    }

    override fun onItemChanged(position: Int) {
        // Do nothing.
    }

    override fun onExitStarted() {
        // Shows a fixed text, and the context may be null if the fragment is not attached.
        Toast.makeText(context, "Permissions rejected", Toast.LENGTH_SHORT).show()
    }

    override fun onExitEnded() {
        // Shares shareTitle and shareUrl, which are fixed values set at construction.
        shareImage(shareTitle, shareUrl)
    }

    /**
     * Implemented by the host activity. It is called after a podcast has been queued, with this
     * fragment as the argument.
     */
    interface NewsDetailListener {
        fun onNewsDetailSelected(fragment: SerNewsDetailFragment)
    }

    private val shareTitle: String = ""
    private val shareUrl: String = ""

    // Fades the header overlay in over the first 100dp of scrolling.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The header overlay's alpha is the vertical scroll offset divided by 100dp in pixels,
            // capped at 1. Where 100dp is 300px, an offset of 150 gives 0.5 and an offset of 450
            // gives 1.
            val currentMaxScroll = recyclerView.computeVerticalScrollOffset()
            val headerOverlayFraction =
                currentMaxScroll / dpToPx(100).toFloat()
            binding?.headerOverlay?.alpha =
                if (headerOverlayFraction > 1f) 1f else headerOverlayFraction
        }
    }

    /**
     * Implemented by the host activity. It is called with the ad view and ad data on every
     * NewsDetail state, before the list is submitted.
     */
    interface NewsDetailAdListener {

        fun onAdLoaded(adView: StickyAdView, advertismentEntity: AdvertismentEntity)
    }

}
