/*
 * Shows a programme's detail screen: title, description, image, a list of audio, podcast, video
 * and tab components, and contextual menus for those items. ProgramDetailViewModel drives the
 * screen. renderState takes ProgramDetailState values such as content, playback flags, a sticky
 * ad, the favourite flag and geoblocking. onSuccess takes ProgramUiState events that open menus
 * and dialogs, navigate, or start the video player. Menu choices come back through the
 * ContextualDialogListener callbacks, which track an event and then call the view model's
 * download, delete, library or subscription services. contentType and favouriteSection are written
 * when a menu is built or a subscribe toggle is handled, and onDialogOpened reads them later, so
 * those calls must happen first.
 */
package com.nordetor.ser.presentation.screens.home.serpod.programs

import app.screen.SERFragment
import app.detail.audio.InterestsAdapter
import app.detail.audio.ProgramDetailFragmentArgs
import dialog.GeneralDialogFragment
import app.player2.MediaPauser
import app.share.share as shareImage
import utils.DimensionUtils
import com.nordetor.ads.StickyAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.databinding.ProgramDetailLayoutBinding
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.components.dialog.botomSheetDialog.DalriRaBottomSheetFragment
import app.detail2.ProgramDetailAdapter as DetailContentAdapter
import app.detail.audio.ActionDispatcher
import app.detail.audio.ProgramDetailClickListener
import app.callbacks.SwitchCallback
import ads.SwitchFunction
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import coil.load
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

/**
 * The fragment acts as its own listener. It passes itself to the date-range sheet and sets itself
 * on every item menu's contextual dialog. Its GeneralDialogListener callbacks tell dialogs apart
 * only by comparing the tag with CONFIRM_LOGIN_DIALOG_TAG.
 */
class ProgramDetailFragment :
    SERFragment<ProgramDetailLayoutBinding, ProgramDetailState, ProgramUiState>(),
    DateRangeBottomSheet.DateRangeListener,
    ContextualDialogFragment.ContextualDialogListener,
    GeneralDialogFragment.GeneralDialogListener {

    /** Built for the programme of the entry (its id and normalized name). */
    override val viewModel: ProgramDetailViewModel by viewModel {
        (navArgs.entryArg as ProgramEntry.Program).let { parametersOf(it.programId, it.programNameNormalized) }
    }
    /**
     * Starts as "program". onActivateClicked sets it to "section" or "program" just before it
     * shows the push dialog. onDialogOpened reads it to choose which subscription to run.
     */
    private var contentType = "program"
    /**
     * The viewModel factory casts entryArg to ProgramEntry.Program. Opening this screen with any
     * other entry kind therefore throws a ClassCastException the first time viewModel is used.
     */
    val navArgs: ProgramDetailFragmentArgs by navArgs()
    /**
     * Never reassigned; its only use is as an argument of shareImage in onExitEnded.
     */
    private val podcastId = ""

    /**
     * Never reassigned; it is the second argument of shareImage in onExitEnded.
     */
    private val programId = ""

    /**
     * Overwritten by every ProgramDetail state. Each contextual menu built in showItemMenu copies
     * it, so menus opened before the first state arrive carry the initial value.
     */
    private var radioStationId = ""
    /**
     * Set by each ProgramUpdate state. showItemMenu writes it into audio items' programId and into
     * the video entry's idProgram.
     */
    private var selectedProgramId: String = ""
    /**
     * Rebuilt each time a podcast item's menu opens with a non-null normalizedName. If
     * normalizedName is null, the previous value is kept. The section unsubscribe in
     * onActivateClicked and the section subscribe in onDialogOpened both read it, and both do
     * nothing while it is null.
     */
    private var favouriteSection: FavouriteSectionEntity? = null
    /**
     * Set in onAttach only when the host context implements ProgramDetailListener, and cleared
     * again in onDetach.
     */
    var detailListener: ProgramDetailListener? = null
    /**
     * Set in onAttach only when the host implements StickyAdListener. While it is null, Sticky
     * states show no ad.
     */
    private var stickyAdListener: StickyAdListener? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ProgramDetailLayoutBinding =
        ProgramDetailLayoutBinding::inflate

    /**
     * Its only action is a short toast with a fixed message.
     */
    override fun onExitStarted() {
        Toast.makeText(context, "Permissions rejected", Toast.LENGTH_SHORT).show()
    }

    override fun onExitEnded() {
        shareImage(podcastId, programId)
    }

    /**
     * with(binding ?: return) leaves initViews at once when there is no binding. In that case none
     * of the listeners or adapters below are set up.
     */
    override fun initViews() {
        with(binding ?: return) {
            // Refresh stays disabled until the first ProgramDetail state enables it, so getData
            // cannot be called again before content has arrived.
            btnRefresh.isEnabled = false
            toolbar.setNavigationOnClickListener {
                // The toolbar's back arrow pops this destination from the navigation back stack.
                findNavController().navigateUp()
            }
            // The toolbar's options button opens the programme's menu.
            root.findViewById<View>(R.id.options_button).setOnClickListener(ProgramDetailClickListener(this@ProgramDetailFragment, 1))
            recyclerViewTabsPrograms.adapter = InterestsAdapter(InterestsDiffCallback())
            // Adapter
            recyclerDetailProgram.setHasFixedSize(true)
            // The rows start an audio's download through SwitchCallback 2 and cancel it through
            // SwitchFunction 3; the last programme row starts its download here and cancels it
            // through ActionDispatcher 0. Menus, refresh and playback go through the adapter's
            // fragment.
            recyclerDetailProgram.adapter = DetailContentAdapter(
                viewModel.playerStateLD,
                SwitchCallback(this@ProgramDetailFragment, 2),
                SwitchFunction(this@ProgramDetailFragment, 3),
                { lastProgram: DetailDomainEntity.LastProgramDomainEntity ->
                    viewModel.startDownloadService.startDownload(
                        DetailDomainEntity.LastProgramDomainEntity.build(lastProgram)
                    )
                },
                ActionDispatcher(this@ProgramDetailFragment, 0)
            )
            // Sharing is handled by the view model, which receives the hosting activity as the
            // context to share from.
            shareLayout.setOnClickListener {
                viewModel.share(this@ProgramDetailFragment.requireActivity())
            }
            // Opens the date-range sheet titled with the activity's title. The chosen range
            // returns through onDateRangeSelected, which refetches the list.
            chooseText.setOnClickListener {
                DimensionUtils.showDialog(
                    this@ProgramDetailFragment,
                    DateRangeBottomSheet(
                        requireActivity().title.toString(),
                        this@ProgramDetailFragment
                    ),
                    PROGRAM_MENU_TAG
                )
            }
            // Reloads the screen's data. The result arrives as a new ProgramDetail state in
            // renderState.
            btnRefresh.setOnClickListener { viewModel.getData() }
            // This layout is visible only when the programme has a WhatsApp or e-mail contact;
            // renderState decides that.
            scheduleLayout.setOnClickListener {
                viewModel.getContactInfo()
            }
            // Favoritos
            favTxt.setOnClickListener {
                // The clicked view is passed on. The label itself changes only when an IsFavorite
                // state arrives.
                viewModel.fav(it)
            }
        }
    }

    /**
     * ProgramDetail and PauseStopping use return with(...), which returns Unit. For ProgramDetail
     * it also means a missing binding drops the whole state, including the radioStationId update.
     */
    override fun renderState(state: ProgramDetailState) {
        when (state) {
            is ProgramDetailState.ProgramDetail -> {
                return with(binding ?: return) {
                    // The first content state enables refresh, which initViews had disabled.
                    btnRefresh.isEnabled = true
                    // Title
                    titleTxt.text = state.nameProgram
                    // Description
                    if (state.shortDescription.isNotEmpty()) {
                        descriptionTxt.text = state.shortDescription
                    } else {
                        // Both views are hidden together when the short description is empty.
                        // Nothing here makes them visible again, so they stay hidden for the rest
                        // of this view's life.
                        descriptionTxt.visibility = View.GONE
                        shareImageView.visibility = View.GONE
                    }
                    // Image
                    photoTxt.load(state.imageProgram)
                    // Podcast description
                    sectionPodcastDescriptionTxt.text = state.description
                    // RadioID
                    radioStationId = state.radioStation
                    // Recyclerview
                    recyclerDetailProgram.setDetailComponents(
                        state.listOfComponents,
                        this@ProgramDetailFragment
                    )
                    (recyclerDetailProgram.adapter as DetailContentAdapter).notifyDataSetChanged()
                    // A string made only of spaces counts as blank. For example, whatsApp "" with
                    // eMail "  " hides the layout, while either field holding any other character
                    // shows it.
                    scheduleLayout.visibility =
                        if (state.whatsApp.isBlank() && state.eMail.isBlank()) View.GONE else View.VISIBLE
                    // The list view is hidden once content has been drawn.
                    list.visibility = View.GONE
                }
            }

            is ProgramDetailState.PauseState -> {
                // Pause and play states are handled the same way: both pass the program and both
                // flags to updatePlayingState.
                viewModel.updatePlayingState(
                    state.program, state.isPlaying,
                    state.isPause
                )
            }
            is ProgramDetailState.PlayState -> {
                viewModel.updatePlayingState(
                    state.program, state.isPlaying,
                    state.isPause
                )
            }

            is ProgramDetailState.ProgramUpdate -> {
                // The id is stored before the list is redrawn. Menus opened from the new rows then
                // stamp this id onto their items.
                selectedProgramId = state.id
                binding?.recyclerDetailProgram?.apply {
                    setDetailComponents(
                        state.listOfComponents,
                        this@ProgramDetailFragment
                    )
                    // Uses a safe call, so if no adapter is attached the components are set but
                    // nothing is redrawn.
                    adapter?.notifyDataSetChanged()
                }
            }

            is ProgramDetailState.PauseStopping -> {
                // Marks only the item whose title equals state.program and clears every other
                // item, then publishes updateState again. For example, with program "News 8h" and
                // isPlaying true, a last-program row titled "News 8h" gets isPlaying true, every
                // other last-program row gets false, and all of them get isLoading false.
                return with(viewModel) {
                    val entity = state.program
                    updateState.listOfComponents.forEach { audio ->
                        when (audio) {
                            is DetailDomainEntity.LastProgramDomainEntity -> {
                                // Matching is by string equality of the title, so two rows with
                                // the same title are both marked. Last-program rows keep no pause
                                // flag; only isPlaying and isLoading change.
                                if (audio.audioTitle == entity) {
                                    audio.isPlaying = state.isPlaying
                                } else {
                                    audio.isPlaying = false
                                }
                                audio.isLoading = false
                            }
                            is DetailDomainEntity.TabsDomainEntity -> {
                                // Tab entries match on audioName. A match copies both isPlaying
                                // and isPause from the state, and every other entry has both flags
                                // cleared.
                                audio.listLastPodcast.forEach {
                                    if (it.audioName == entity) {
                                        it.isPlaying = state.isPlaying
                                        it.isPause = state.isPause
                                    } else {
                                        it.isPlaying = false
                                        it.isPause = false
                                    }
                                }
                                // The complete-hours list gets the same treatment as the
                                // latest-podcast list above.
                                audio.listCompleteHours.forEach {
                                    if (it.audioName == entity) {
                                        it.isPlaying = state.isPlaying
                                        it.isPause = state.isPause
                                    } else {
                                        it.isPlaying = false
                                        it.isPause = false
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                    // The objects were changed in place, so assigning the same updateState back is
                    // what hands the new flags to its observers.
                    updateLiveData.value = updateState
                }
            }
            is ProgramDetailState.Sticky -> {
                // The ad is shown only when both the container view and the host listener exist;
                // otherwise it is dropped.
                binding?.stickyAdViewContainer?.let {
                    stickyAdListener?.showStickyAd(it, state.ad)
                }
            }
            is ProgramDetailState.IsFavorite -> {
                // The favourite label toggles between two string resources according to
                // state.value.
                binding?.favTxt?.text =
                    if (state.value) {
                        getString(R.string.podcast_fav_on)
                    } else {
                        getString(R.string.podcast_fav_off)
                    }
            }
            is ProgramDetailState.IsGeobloqued -> {
                // Geoblocked content opens a bottom sheet under CONFIRM_GEOLOCATION_TAG.
                DimensionUtils.showDialog(
                    this,
                    DalriRaBottomSheetFragment(),
                    CONFIRM_GEOLOCATION_TAG
                )
            }
        }
    }

    // ContextualDialogListener
    override fun shareEntry(item: ContextualDialogViewEntry, textShare: String) {
        // Only "program" entries use the program-specific share label. Audio, video and section
        // entries use the common share label.
        val buttonName = if (item.typeElement == "program") {
            resources.getString(R.string.program_dialog_share_text)
        } else {
            resources.getString(R.string.common_share)
        }
        // This callback only records the tap. The event is always tracked with true as the
        // activation flag and SAMPLE_VALUE as the last argument.
        viewModel.trackMenuEvent(
            buttonName,
            item.title,
            item.id,
            item.title,
            true,
            item.duration,
            item.typeElement,
            SAMPLE_VALUE
        )
    }

    /**
     * Builds a contextual menu for the tapped item. It then attaches the item's view entry under
     * CONTEXTUAL_DIALOG_ARG, makes this fragment the dialog's listener and shows it under a tag
     * for that item type. Item types not listed below open nothing.
     */
    fun showItemMenu(item: DetailDomainEntity) {
        when (item) {
            is DetailDomainEntity.LastProgramDomainEntity -> {
                // Last-program items get save, download and share options, all typed "audio".
                val menuOptions = mutableListOf<ContextualItem>()
                // The selected programme id is written onto the item before toView builds the
                // dialog entry, so the entry carries it.
                item.programId = selectedProgramId
                menuOptions.add(
                    ContextualItem(
                        R.drawable.ic_add_grey,
                        getString(R.string.common_text_save),
                        ContextualDialogFragment.ContextualItemType.SAVE,
                        "audio",
                        false,
                        0
                    )
                )
                // If the latest progress status is SUCCESS, the option is labelled as downloaded
                // and built with true. Otherwise, including when progressDownload holds no value
                // yet, it offers a download and is built with false.
                menuOptions.add(
                    if (item.progressDownload.value?.status == DownloadProgressEntity.DownloadStatus.SUCCESS) {
                        ContextualItem(
                            R.drawable.ic_download,
                            requireContext().getString(R.string.common_downloaded),
                            ContextualDialogFragment.ContextualItemType.DOWNLOAD,
                            "audio",
                            true,
                            0
                        )
                    } else {
                        ContextualItem(
                            R.drawable.ic_download,
                            requireContext().getString(R.string.common_download),
                            ContextualDialogFragment.ContextualItemType.DOWNLOAD,
                            "audio",
                            false,
                            0
                        )
                    }
                )
                menuOptions.add(
                    ContextualItem(
                        R.drawable.ic_share_asset_grey,
                        getString(R.string.common_share),
                        ContextualDialogFragment.ContextualItemType.SHARE,
                        "audio",
                        false,
                        0
                    )
                )
                val contexualDialog = ContextualDialogFragment()
                // The entry is built from the item, the current radioStationId and the option list
                // as it stands at this point.
                contexualDialog.arguments = bundleOf(CONTEXTUAL_DIALOG_ARG to item.toView(radioStationId, menuOptions))
                contexualDialog.listener = this@ProgramDetailFragment
                DimensionUtils.showDialog(this@ProgramDetailFragment, contexualDialog, LASTPROGRAM_MENU_TAG)
                menuOptions.add(
                    ContextualItem(
                        R.drawable.ic_on_car_grey,
                        getString(R.string.common_car),
                        ContextualDialogFragment.ContextualItemType.CAR,
                        "audio",
                        false,
                        0
                    )
                )
            }
            is DetailDomainEntity.AudioDomainEntity -> {
                // Audio items get the same three options and the same programId stamping as
                // last-program items, but are shown under AUDIO_MENU_TAG.
                val menuOptions = mutableListOf<ContextualItem>()
                item.programId = selectedProgramId
                menuOptions.add(
                    ContextualItem(
                        R.drawable.ic_add_grey,
                        getString(R.string.common_text_save),
                        ContextualDialogFragment.ContextualItemType.SAVE,
                        "audio",
                        false,
                        0
                    )
                )
                menuOptions.add(
                    if (item.progressDownload.value?.status == DownloadProgressEntity.DownloadStatus.SUCCESS) {
                        ContextualItem(
                            R.drawable.ic_download,
                            requireContext().getString(R.string.common_downloaded),
                            ContextualDialogFragment.ContextualItemType.DOWNLOAD,
                            "audio",
                            true,
                            0
                        )
                    } else {
                        ContextualItem(
                            R.drawable.ic_download,
                            requireContext().getString(R.string.common_download),
                            ContextualDialogFragment.ContextualItemType.DOWNLOAD,
                            "audio",
                            false,
                            0
                        )
                    }
                )
                menuOptions.add(
                    ContextualItem(
                        R.drawable.ic_share_asset_grey,
                        getString(R.string.common_share),
                        ContextualDialogFragment.ContextualItemType.SHARE,
                        "audio",
                        false,
                        0
                    )
                )
                val contexualDialog = ContextualDialogFragment()
                contexualDialog.arguments = bundleOf(CONTEXTUAL_DIALOG_ARG to item.toView(radioStationId, menuOptions))
                contexualDialog.listener = this@ProgramDetailFragment
                DimensionUtils.showDialog(this@ProgramDetailFragment, contexualDialog, AUDIO_MENU_TAG)
            }
            is DetailDomainEntity.PodcastDomainEntity -> {
                // The podcast's id fills both id fields of the section entity. A missing presenter
                // or image becomes an empty string.
                item.normalizedName?.let { normalizedName ->
                    favouriteSection = FavouriteSectionEntity(
                        item.id,
                        item.id,
                        "",
                        item.name,
                        "",
                        normalizedName,
                        "",
                        item.presenter.orEmpty(),
                        item.imageUrl.orEmpty()
                    )
                }

                // The subscribe option is typed "section", which is the value onActivateClicked
                // checks to handle a podcast subscription.
                val menuOptions = mutableListOf<ContextualItem>()
                menuOptions.add(
                    ContextualItem(
                        R.drawable.ic_meaning_section,
                        getString(R.string.program_dialog_section_text),
                        ContextualDialogFragment.ContextualItemType.SUBSCRIBE,
                        "section",
                        false,
                        0
                    )
                )
                menuOptions.add(
                    ContextualItem(
                        R.drawable.ic_share_asset_grey,
                        getString(R.string.common_share),
                        ContextualDialogFragment.ContextualItemType.SHARE,
                        "section",
                        false,
                        0
                    )
                )
                // Unlike the audio branches, this entry is built here directly, with an empty
                // duration and the current radioStationId.
                val viewEntry = ContextualDialogViewEntry(
                    id = item.id,
                    title = item.name,
                    urlImage = item.imageUrl.orEmpty(),
                    duration = "",
                    radioStation = radioStationId,
                    options = menuOptions,
                    typeElement = "section"
                )
                val contexualDialog = ContextualDialogFragment()
                contexualDialog.arguments = bundleOf(CONTEXTUAL_DIALOG_ARG to viewEntry)
                contexualDialog.listener = this@ProgramDetailFragment
                DimensionUtils.showDialog(this@ProgramDetailFragment, contexualDialog, PODCAST_MENU_TAG)
            }
            is DetailDomainEntity.VideoDomainEntity -> {
                // Video items offer only save and share, both typed "video".
                val menuOptions = mutableListOf<ContextualItem>()
                menuOptions.add(
                    ContextualItem(
                        R.drawable.ic_add_grey,
                        getString(R.string.common_text_save),
                        ContextualDialogFragment.ContextualItemType.SAVE,
                        "video",
                        false,
                        0
                    )
                )
                menuOptions.add(
                    ContextualItem(
                        R.drawable.ic_share_asset_grey,
                        getString(R.string.common_share),
                        ContextualDialogFragment.ContextualItemType.SHARE,
                        "video",
                        false,
                        0
                    )
                )
                // For videos, the dialog entry carries videoId in id and the selected program id
                // in idProgram, and the video's page as its URL.
                val contextualDialog = ContextualDialogFragment().apply {
                    arguments = bundleOf(
                        CONTEXTUAL_DIALOG_ARG to
                            ContextualDialogViewEntry(
                                id = item.videoId,
                                idProgram = selectedProgramId,
                                title = item.name,
                                urlImage = item.image,
                                duration = item.length,
                                radioStation = radioStationId,
                                options = menuOptions,
                                typeElement = "video",
                                audioUrl = item.url,
                                audioPublicationDate = item.videoPublicationDate
                            )
                    )
                }
                contextualDialog.listener = this@ProgramDetailFragment
                DimensionUtils.showDialog(this@ProgramDetailFragment, contextualDialog, VIDEO_MENU_TAG)
            }
            else -> {}
        }
    }

    /**
     * The item argument is not read. The call pauses playback by passing the view model's
     * pausePlayer to MediaPauser.
     */
    fun refreshItem(item: DetailDomainEntity) {
        MediaPauser.pause(viewModel.pausePlayer)
    }

    override fun onActivateClicked(item: ContextualDialogViewEntry) {
        // Only "section" and "program" entries are handled here; any other typeElement does
        // nothing.
        if (item.typeElement == "section") {
            // Both the subscription event and the menu event are tracked before anything else
            // happens, using the section label.
            viewModel.trackSubscriptionEvent(
                R.string.program_dialog_section_text,
                item.activated
            )
            viewModel.trackMenuEvent(
                getString(R.string.program_dialog_section_text),
                item.title, item.id,
                item.title, item.activated,
                item.duration,
                item.typeElement, SAMPLE_VALUE
            )
            // Set here so that onDialogOpened knows to subscribe the stored favouriteSection if
            // the push dialog is accepted.
            contentType = "section"
            // Turning the toggle on only asks for confirmation through the push dialog, and the
            // subscription runs in onDialogOpened. Turning it off unsubscribes at once, without
            // asking.
            if (item.activated) {
                val subDialogArgs = GeneralDialogFragment(
                    title = getString(
                        R.string.push_active_dialog_title,
                        item.title
                    ),
                    description = getString(
                        R.string.push_active_dialog_description,
                        item.title
                    ),
                    getString(
                        R.string.push_active_dialog_button_ok
                    ),
                    getString(
                        R.string.push_active_dialog_button_no
                    ),
                    false,
                    item.title
                )
                DimensionUtils.showDialog(
                    this@ProgramDetailFragment,
                    subDialogArgs,
                    PUSH_DIALOG_TAG
                )
            } else {
                // This is the section built by the most recently opened podcast menu. Nothing
                // happens if no podcast menu has built one yet.
                favouriteSection?.let {
                    viewModel.unsubscribeSectionUseCase.invoke(it)
                }
            }
        } else if (item.typeElement == "program") {
            // The program branch mirrors the section branch but tracks with the program label.
            viewModel.trackSubscriptionEvent(
                R.string.program_dialog_program_text,
                item.activated
            )
            viewModel.trackMenuEvent(
                getString(R.string.program_dialog_program_text),
                item.title, item.id,
                item.title, item.activated,
                item.duration,
                item.typeElement, SAMPLE_VALUE
            )
            // Makes onDialogOpened build and subscribe a ProgramEntity if the push dialog is
            // accepted.
            contentType = "program"
            if (item.activated) {
                val subDialogArgs = GeneralDialogFragment(
                    title = getString(
                        R.string.push_active_dialog_title,
                        item.title
                    ),
                    description = getString(
                        R.string.push_active_dialog_description,
                        item.title
                    ),
                    getString(
                        R.string.push_active_dialog_button_ok
                    ),
                    getString(
                        R.string.push_active_dialog_button_no
                    ),
                    false,
                    item.title
                )
                DimensionUtils.showDialog(
                    this@ProgramDetailFragment,
                    subDialogArgs,
                    PUSH_DIALOG_TAG
                )
            } else {
                // Switching a programme off unsubscribes it directly, with no confirmation dialog.
                viewModel.unsuscribeProgram()
            }
        }
    }

    /** Tracks the reminder option; the screen's menus do not offer it. */
    fun onRemindActivated(item: ContextualDialogViewEntry) {
        viewModel.trackMenuEvent(
            getString(R.string.program_dialog_remind_text),
            item.title,
            item.id,
            item.title,
            item.activated,
            item.duration,
            item.typeElement,
            SAMPLE_VALUE
        )
    }

    /**
     * The dialog entry's sectionId becomes the id of the ProgramEntry.Program to open.
     */
    override fun navigateToProgramDetail(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        val program = ProgramEntry.Program(item.sectionId)
        // The destination reads its entry from the "entryArg" argument
        val bundle = Bundle()
        // The check happens at runtime. A Parcelable entry is stored as a parcelable, otherwise a
        // Serializable one as serializable; if it is neither, UnsupportedOperationException is
        // thrown before any navigation.
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", program as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", program as Serializable)
        }
        navController.navigate(2131361934, bundle)
    }

    override fun onActivationChanged(item: ContextualDialogViewEntry) {
        // Only tracks the alert toggle; no alert state is changed here.
        viewModel.trackMenuEvent(
            getString(R.string.program_dialog_alert_text),
            item.title,
            item.id,
            item.title,
            item.activated,
            item.duration,
            item.typeElement,
            SAMPLE_VALUE
        )
    }

    override fun navigateToProgram(item: ContextualDialogViewEntry) {
    }

    override fun onDownloadRequested(item: ContextualDialogViewEntry) {
        // Tracking comes before the download or delete action, so it happens for both branches.
        viewModel.trackMenuEvent(
            getString(R.string.common_download),
            item.title,
            item.id,
            item.title,
            item.activated,
            item.duration,
            item.typeElement,
            SAMPLE_VALUE
        )
        // activated means the user asked for a download. Otherwise the audio is deleted; the
        // callback runs when deleting needs the user's confirmation, and asks for it (the
        // dialog's accept deletes).
        if (item.activated) {
            viewModel.startDownloadService.startDownload(item.toDomain())
        } else {
            val entity = item.toDomain()
            viewModel.deleteService.checkAndDelete(entity) {
                viewModel.audioDialogController.showAudioDialog(entity)
            }
        }
    }

    override fun navigateToPrograms(item: ContextualDialogViewEntry) {
    }

    override fun onItemDismissed(item: ContextualDialogViewEntry) {
    }

    override fun onSaveClicked(item: ContextualDialogViewEntry) {
        // An activated entry is already saved, so it is removed. Otherwise it is saved.
        if (item.activated) viewModel.libraryStore.remove(item.id, item.typeElement) else viewModel.libraryStore.add(item.id, item.typeElement)
    }

    override fun onFavoriteSet(item: ContextualDialogViewEntry, type: String) {
        // Records the push option twice: once as a menu event and once as a subscription event
        // with the entry's activation flag.
        viewModel.trackMenuEvent(
            getString(R.string.program_dialog_push_text),
            item.title,
            item.id,
            item.title,
            item.activated,
            item.duration,
            item.typeElement,
            SAMPLE_VALUE
        )
        viewModel.trackSubscriptionEvent(
            R.string.program_dialog_push_text,
            item.activated
        )
    }

    // GeneralDialogListener
    override fun onDialogOpened(dialog: GeneralDialogFragment) {
        // The login dialog's accept emits Empty and then Loading. In onSuccess, Empty navigates to
        // onboarding and Loading dismisses the login dialog.
        if (dialog.tag == CONFIRM_LOGIN_DIALOG_TAG) {
            viewModel.eventLiveData.value = ProgramUiState.Empty
            viewModel.eventLiveData.value = ProgramUiState.Loading
        } else {
            // contentType is written in onActivateClicked just before the push dialog is shown, so
            // it decides which subscription runs here. It starts as "program", and any other value
            // subscribes nothing.
            when (contentType) {
                "program" -> {
                    // The programme to subscribe comes from updateState for its id and from
                    // programDetail for everything else. The id fills both id fields, and the type
                    // is fixed to "program".
                    val updateState = viewModel.updateState
                    val programDetail = viewModel.programDetail
                    viewModel.subscribeProgramUseCase.execute(
                        ProgramEntity(
                            updateState.id,
                            updateState.id,
                            "",
                            programDetail.nameProgram,
                            programDetail.radioStation,
                            programDetail.normalizedName,
                            programDetail.presenters,
                            programDetail.imageProgram,
                            "program",
                            "",
                            programDetail.podcastId,
                            "",
                            "",
                            emptyList()
                        )
                    )
                }
                "section" -> {
                    // A section subscription needs favouriteSection, so nothing is subscribed if
                    // no podcast menu has set it.
                    favouriteSection?.let {
                        viewModel.subscribeSectionUseCase.execute(it)
                    }
                }
                else -> {}
            }
            // Every non-login dialog is dismissed here, and a screen view is tracked with an empty
            // name, after the subscription call.
            dialog.dismiss()
            viewModel.trackScreenView("")
        }
    }

    override fun onDialogClosed(dialog: GeneralDialogFragment) {
        // Rejecting the login dialog emits only Loading, which closes the dialog without
        // navigating to onboarding.
        if (dialog.tag == CONFIRM_LOGIN_DIALOG_TAG) {
            viewModel.eventLiveData.value = ProgramUiState.Loading
        } else {
            // Closing the push dialog dismisses it and tracks a screen view, without subscribing
            // anything.
            dialog.dismiss()
            viewModel.trackScreenView("")
        }
    }

    /**
     * Handles one-off UI events by opening menus, dialogs or other screens according to the event
     * type.
     */
    override fun onSuccess(event: ProgramUiState) {
        when (event) {
            is ProgramUiState.Loading -> {
                // Closes the logged-out dialog if it is still shown; if it is not found, nothing
                // happens.
                DimensionUtils.findDialog(
                    this,
                    CONFIRM_LOGIN_DIALOG_TAG
                )?.dismiss()
            }
            is ProgramUiState.Empty -> {
                val navController = findNavController()
                // Opening onboarding uses the same argument key and the same Parcelable or
                // Serializable check as navigateToProgramDetail.
                val origin = OnboardingTypeEntry.Origin(OriginEntity("REGAPPERFIL", "POD", "V2", false), false)
                // The destination reads its entry from the "entryArg" argument
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                    bundle.putParcelable("entryArg", origin as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                        throw UnsupportedOperationException(
                            OnboardingTypeEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", origin as Serializable)
                }
                navController.navigate(2131361952, bundle)
            }
            is ProgramUiState.ContactInfo -> {
                // Only contacts that are not blank become options. For example, a WhatsApp number
                // with a blank e-mail yields a single WHATSAPP option.
                val contactInfoMenu = ArrayList<ContextualItem>()

                // Without a context, no options are added, but the dialog below is still shown
                // with an empty option list.
                context?.let {
                    if (!event.whatsApp.isBlank()) {
                        contactInfoMenu.add(
                            ContextualItem(
                                R.drawable.ic_certificate,
                                it.resources.getString(R.string.schedule_whatsapp),
                                ContextualDialogFragment.ContextualItemType.WHATSAPP,
                                "audio",
                                false,
                                0
                            )
                        )
                    }
                    if (!event.eMail.isBlank()) {
                        contactInfoMenu.add(
                            ContextualItem(
                                R.drawable.ic_share_asset_grey,
                                it.resources.getString(R.string.common_text_mail),
                                ContextualDialogFragment.ContextualItemType.MAIL,
                                "audio",
                                false,
                                0
                            )
                        )
                    }
                }
                // The raw phone number and mail address travel in the entry, and the dialog uses
                // them for its options.
                val viewEntry = ContextualDialogViewEntry(
                    title = getString(R.string.schedule_button_participate),
                    options = contactInfoMenu,
                    typeElement = "audio",
                    phone = event.whatsApp,
                    mailTo = event.eMail
                )
                val contexualDialog = ContextualDialogFragment()
                contexualDialog.arguments = bundleOf(CONTEXTUAL_DIALOG_ARG to viewEntry)
                DimensionUtils.showDialog(this, contexualDialog, CONTACT_INFO_TAG)
            }

            is ProgramUiState.Content -> {
                // Builds the programme's own menu with subscribe and share options, both typed
                // "program".
                val contextualMenuTab = mutableListOf<ContextualItem>()
                contextualMenuTab.add(
                    ContextualItem(
                        R.drawable.ic_meaning_section,
                        getString(R.string.program_dialog_program_text),
                        ContextualDialogFragment.ContextualItemType.SUBSCRIBE,
                        "program",
                        false,
                        0
                    )
                )
                contextualMenuTab.add(
                    ContextualItem(
                        R.drawable.ic_share_asset_grey,
                        getString(R.string.program_dialog_share_text),
                        ContextualDialogFragment.ContextualItemType.SHARE,
                        "program",
                        false,
                        0
                    )
                )
                val contextualDialog = ContextualDialogFragment()
                contextualDialog.arguments = bundleOf(
                    CONTEXTUAL_DIALOG_ARG to
                        ContextualDialogViewEntry(
                            sectionId = event.program.podcastId,
                            id = event.program.programId,
                            idProgram = event.program.programId,
                            title = event.program.programName,
                            urlImage = event.program.programImage,
                            duration = "",
                            radioStation = event.program.radioStationId,
                            options = contextualMenuTab,
                            typeElement = event.program.type ?: ""
                        )
                )
                contextualDialog.listener = this
                DimensionUtils.showDialog(this, contextualDialog, PROGRAM_MENU_TAG)
            }
            is ProgramUiState.Selected -> {
                // A selected item opens the video player activity with that item.
                VideoPlayerActivity.start(requireContext(), event.item)
            }
            is ProgramUiState.Page -> {
                // Runs only while the fragment has a context. The activity must be a HomeActivity
                // for the cast to succeed, and event.position is used as a string resource id.
                if (context != null) {
                    (activity as HomeActivity).updateTopMessage(2131099847, requireContext().getString(event.position))
                }
            }
            is ProgramUiState.Titled -> {
                // The push dialog's title and description use event.title, but its last argument
                // is the current title text. With no binding, that argument is the text "null",
                // because toString is called on a null value.
                DimensionUtils.showDialog(
                    this,
                    GeneralDialogFragment(
                        title = getString(
                            R.string.push_active_dialog_title,
                            event.title
                        ),
                        description = getString(
                            R.string.push_active_dialog_description,
                            event.title
                        ),
                        getString(
                            R.string.push_active_dialog_button_ok
                        ),
                        getString(
                            R.string.push_active_dialog_button_no
                        ),
                        false,
                        binding?.titleTxt?.text.toString()
                    ),
                    PUSH_DIALOG_TAG
                )
            }
            is ProgramUiState.Retrying -> {
                // The logged-out dialog uses CONFIRM_LOGIN_DIALOG_TAG, which is the tag that makes
                // onDialogOpened and onDialogClosed emit login events instead of subscribing.
                DimensionUtils.showDialog(
                    this,
                    GeneralDialogFragment(
                        title = getString(
                            R.string.logged_out_alert_title
                        ),
                        description = getString(
                            R.string.logged_out_alert_description
                        ),
                        getString(
                            R.string.logged_out_alert_button_ok
                        ),
                        getString(
                            R.string.logged_out_alert_button_no
                        ),
                        false
                    ),
                    CONFIRM_LOGIN_DIALOG_TAG
                )
            }
        }
    }

    // DateRangeListener
    override fun onDateRangeSelected(
        type: String,
        textDate: String,
        fromPublicationDateStart: String,
        toPublicationDateStart: String,
        sheet: DateRangeBottomSheet
    ) {
        // The tracked value is the two dates joined by a single space.
        viewModel.trackButtonClick(
            "Seleccionar fecha",
            "$fromPublicationDateStart $toPublicationDateStart",
            true
        )
        // The chosen filter is stored on updateState, so the view model keeps the current date
        // range and type.
        viewModel.updateState.apply {
            this.textDate = textDate
            this.fromPublicationDateStart = fromPublicationDateStart
            this.toPublicationDateStart = toPublicationDateStart
            this.type = type
        }
        // A new range always restarts paging, so page 1 is requested with a page size of 20.
        viewModel.updateState.page = 1
        // Failures go to viewModel.errorFilter and results to viewModel.successFilter.
        viewModel.filterUseCase.fetchProgramDetail(
            viewModel.updateState.id,
            fromPublicationDateStart,
            toPublicationDateStart,
            type,
            1,
            20,
            viewModel::errorFilter,
            viewModel::successFilter
        )
        // The sheet is closed right after the fetch is started, without waiting for its result.
        sheet.dismiss()
    }

    /**
     * The as? casts leave each listener null when the host does not implement that interface, so
     * no exception is thrown.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        detailListener = context as? ProgramDetailListener
        stickyAdListener = context as? StickyAdListener
    }

    override fun onDestroy() {
        super.onDestroy()
        // itemCache is accessed through the adapter class, not an instance, so it is cleared on
        // destroy rather than when the view goes away.
        DetailContentAdapter.itemCache.clear()
    }

    override fun onDetach() {
        super.onDetach()
        // Both host references are dropped on detach, and onAttach sets them again the next time
        // the fragment attaches.
        detailListener = null
        stickyAdListener = null
    }

    override fun onPause() {
        // notifyHost(false) runs before super.onPause, and notifyHost(true) runs after
        // super.onResume, which mirrors the lifecycle order.
        notifyHost(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        notifyHost(true)
    }

    /**
     * The host activity implements this to receive the fragment; onAttach picks it up through the
     * attaching context.
     */
    interface ProgramDetailListener {
        fun onAttached(fragment: ProgramDetailFragment)
    }

    /**
     * The host activity implements this to place a sticky ad in the fragment's container when a
     * Sticky state arrives.
     */
    interface StickyAdListener {
        fun showStickyAd(stickyAdViewContainer: StickyAdView, ad: AdvertismentEntity)
    }

    companion object {
        /**
         * Tags given to DimensionUtils.showDialog and findDialog. GeneralDialog callbacks compare
         * only against CONFIRM_LOGIN_DIALOG_TAG.
         */
        private const val CONFIRM_LOGIN_DIALOG_TAG = "confirm_login_dialog"
        private const val PROGRAM_MENU_TAG = "program_menu"
        private const val PODCAST_MENU_TAG = "podcast_menu"
        private const val AUDIO_MENU_TAG = "audio_menu"
        private const val VIDEO_MENU_TAG = "video_menu"
        private const val LASTPROGRAM_MENU_TAG = "lastprogram_menu"
        private const val PUSH_DIALOG_TAG = "push_dialog"
        private const val CONTACT_INFO_TAG = "participa_menu"
        private const val CONFIRM_GEOLOCATION_TAG = "geoBocked_dialog"
        /**
         * The bundle key under which every contextual dialog receives its
         * ContextualDialogViewEntry.
         */
        private const val CONTEXTUAL_DIALOG_ARG = "args"
        /**
         * Passed as the last argument of every trackMenuEvent call on this screen.
         */
        private const val SAMPLE_VALUE = "no tenemos esa información"
    }
}
