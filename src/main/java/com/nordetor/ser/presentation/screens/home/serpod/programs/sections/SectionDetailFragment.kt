/*
 * Drives a program detail screen: a header with name, presenters, image and description, a list of
 * the program's rows, a subscribe button, a share button and a sticky ad slot.
 * SectionDetailViewModel feeds two channels. renderState redraws screen content, and onSuccess
 * handles one-off events such as menus, dialogs, navigation and the video player. Row taps reach
 * showItemOptions, which opens a ContextualDialogFragment with this fragment as its listener, so
 * each option choice comes back through the ContextualDialogListener overrides below and from
 * there into view model calls. The host activity is captured as listener and stickyListener in
 * onAttach and cleared in onDetach.
 */
package com.nordetor.ser.presentation.screens.home.serpod.programs.sections

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screen.SERFragment
import coil.load
import com.nordetor.ads.StickyAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.databinding.SectionDetailLayoutBinding
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment.ContextualItemType
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.components.dialog.botomSheetDialog.DalriRaBottomSheetFragment
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.serpod.programs.DateRangeBottomSheet
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity
import dialog.GeneralDialogFragment
import extensions.findDialog
import extensions.showDialog
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.player2.MediaPauser
import ui.sectiondetail.serpod.SectionDetailAdapter
import app.share.share as shareImage
import ads.SwitchFunction
import app.callbacks.SwitchCallback
import app.callbacks2.LambdaCallback
import app.callbacks2.SwitchLambda

/**
 * Implements the three listener interfaces so that the fragment itself can be passed as the
 * callback to the date range sheet, every contextual menu and every general dialog it opens.
 */
class SectionDetailFragment :
    SERFragment<SectionDetailLayoutBinding, SectionDetailState, SectionState>(),
    DateRangeBottomSheet.DateRangeListener,
    ContextualDialogFragment.ContextualDialogListener,
    GeneralDialogFragment.GeneralDialogListener {

    /**
     * Set in onAttach only when the host context implements SectionDetailListener, otherwise null;
     * the toolbar's back click calls it with ?. and so does nothing without a host listener.
     */
    var listener: SectionDetailListener? = null
    /**
     * Receives the binding's ad view and the advert whenever a Sticky state renders; null when the
     * host does not implement StickyAdListener, in which case the ad is never handed over.
     */
    var stickyListener: StickyAdListener? = null

    /**
     * Raised on each ProgramDetail render and consumed by the custom layout manager once the next
     * layout pass finishes. The scroll then runs after the new rows are measured, and later
     * layouts from scrolling or paging don't jump back to the top.
     */
    private var scrollToTopPending = false

    /**
     * Koin creates the view model lazily with the program id and normalized name taken from the
     * navigation argument. The cast means any entryArg that is not ProgramEntry.Program throws on
     * first access to viewModel.
     */
    private val sectionDetailViewModel: SectionDetailViewModel by viewModel {
        (args.entryArg as ProgramEntry.Program).let { parametersOf(it.programId, it.programNameNormalized) }
    }
    private val args by navArgs<SectionDetailFragmentArgs>()

    /**
     * Holds the radio station from the last ProgramDetail state; it is copied into every row menu
     * entry and passed as the last tracking value in onSaveClicked, and stays empty until that
     * state arrives.
     */
    private var contentText: String = ""
    /**
     * Updated from each ProgramUpdate state and written onto last-program rows in showItemOptions
     * before their menu entry is built.
     */
    private var programId = ""
    private val shareTitle = ""
    private val shareText = ""

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SectionDetailLayoutBinding =
        SectionDetailLayoutBinding::inflate

    /**
     * Exposes the Koin-provided instance to the base fragment, which reads states from it and
     * routes them to renderState and onSuccess.
     */
    override val viewModel: SectionDetailViewModel get() = sectionDetailViewModel

    /**
     * Wires all click handlers and the list; everything sits inside binding?.apply, so nothing is
     * set up if the binding is null when this runs.
     */
    override fun initViews() {
        binding?.apply {
            // The button stays disabled until a ProgramDetail state renders. The share click reads
            // viewModel.programDetail, so it can only fire after that state has arrived.
            fab.isEnabled = false
            toolbar.setNavigationOnClickListener {
                listener?.onClose()
            }
            // The row holders start and cancel downloads through these (audio rows: start, cancel;
            // last program row: start, cancel); options, progress and play go through the adapter's
            // fragment.
            val adapter = SectionDetailAdapter(
                viewModel.playerStateLD,
                LambdaCallback(this@SectionDetailFragment, 2),
                SwitchLambda(this@SectionDetailFragment, 2),
                SwitchCallback(this@SectionDetailFragment, 4),
                SwitchFunction(this@SectionDetailFragment, 4)
            )

            audioContent.apply {
                // Declares that adapter changes never resize the RecyclerView itself, which lets
                // it skip re-measuring on item updates.
                setHasFixedSize(true)
                this.adapter = adapter
                // Anonymous LinearLayoutManager whose only addition is the deferred scroll-to-top
                // driven by scrollToTopPending.
                layoutManager = object : LinearLayoutManager(this@SectionDetailFragment.context) {
                    override fun onLayoutCompleted(state: RecyclerView.State) {
                        super.onLayoutCompleted(state)
                        if (scrollToTopPending) {
                            audioContent.scrollToPosition(0)
                            scrollToTopPending = false // Reset the flag after executing
                        }
                    }
                }
            }

            header.setOnClickListener {
                // Header clicks only send an analytics event with the current section title; no
                // navigation happens here.
                viewModel.trackButtonClick("Ir al detalle", titleSection.text.toString(), true)
            }

            calendar.setOnClickListener {
                viewModel.trackButtonClick("Calendario", titleSection.text.toString(), true)
                // Opens the date range sheet preset with the current order type; because the
                // fragment is passed as listener, the user's choice comes back through
                // onDateRangeSelected.
                showDialog(DateRangeBottomSheet(viewModel.programUpdate.type, this@SectionDetailFragment), "date_range_dialog")
            }

            fab.setOnClickListener {
                // Reads the view model's cached detail at click time, so the shared name and
                // description are whatever the latest ProgramDetail provided.
                val detail = viewModel.programDetail
                shareImage(detail.nameProgram, detail.description)
            }

            activateBtn.setOnClickListener {
                // Only asks the view model to flip the subscription; the button label changes
                // later when an IsFavorite state is rendered.
                viewModel.toggleSubscription()
            }
        }
    }

    /**
     * Maps each SectionDetailState to screen updates; PauseState and PlayState touch no views and
     * just forward the playing flags to the view model.
     */
    override fun renderState(state: SectionDetailState) {
        when (state) {
            is SectionDetailState.ProgramDetail -> {
                binding?.apply {
                    fab.isEnabled = true
                    titleSection.text = state.nameProgram
                    presentersSection.text = state.shortDescription
                    thumbnail.load(state.imageProgram)
                    descriptionSection.text = state.description
                    contentText = state.radioStation
                    // Hands the full component list to the list along with this fragment, which
                    // the adapter uses to call back showItemOptions and showItemProgress.
                    audioContent.submitDetailComponents(state.listOfComponents, this@SectionDetailFragment)
                    scrollToTopPending = true
                    // Forces a complete rebind, since the submitted list replaces all rows rather
                    // than describing individual changes.
                    audioContent.adapter?.notifyDataSetChanged()
                    audioContent.addOnScrollListener(SectionScrollListener(this@SectionDetailFragment))
                    // The progress bar is hidden only here, so it remains visible until the first
                    // ProgramDetail state is rendered.
                    statusProgressBar.visibility = View.GONE
                    // Scrolls immediately as well; the pending flag repeats the scroll after the
                    // layout pass in case the rebind has not been laid out yet.
                    audioContent.scrollToPosition(0)
                }
            }

            is SectionDetailState.PauseState -> {
                viewModel.updatePlayingState(state.program, state.isPlaying, state.isPause)
            }

            is SectionDetailState.PlayState -> {
                viewModel.updatePlayingState(state.program, state.isPlaying, state.isPause)
            }

            is SectionDetailState.ProgramUpdate -> {
                // Stored before the list is refreshed so that menus opened on the new rows stamp
                // the matching program id.
                programId = state.id
                binding?.apply {
                    // Paging and date filter results arrive here and replace the list contents;
                    // unlike ProgramDetail, the header and scroll position are left as they are.
                    audioContent.submitDetailComponents(state.listOfComponents, this@SectionDetailFragment)
                    audioContent.adapter?.notifyDataSetChanged()
                }
            }

            is SectionDetailState.Sticky -> {
                binding?.apply {
                    // The ad view comes from this fragment's layout, but loading it into the slot
                    // is left to the host activity.
                    stickyListener?.onStickyAdLoaded(adView, state.ad)
                }
            }

            is SectionDetailState.IsFavorite -> {
                binding?.apply {
                    // The label shows the activated text when the value is true and the activate
                    // text otherwise, so it mirrors the view model's subscription state.
                    activateBtn.text = if (state.value) getString(R.string.program_detail_button_activated) else getString(R.string.program_detail_button_activate)
                }
            }

            is SectionDetailState.IsGeobloqued -> {
                // The flag lives in the companion object, so it is shared by all instances in the
                // process and is set every time this state renders.
                geoBlockedShown = true
                showDialog(DalriRaBottomSheetFragment(), TAG_GEO)
            }
        }
    }

    /**
     * Tracks the click and pushes the activation flag. When the item is activated it asks for
     * confirmation with a dialog tagged push_dialog, whose answer lands in the non-auth branch of
     * onDialogOpened or onDialogClosed. When it is not activated it adds to favourites directly
     * with no dialog.
     */
    override fun onActivateClicked(item: ContextualDialogViewEntry) {
        viewModel.trackElementClick(
            resources.getString(R.string.section_detail_button_activate),
            item.title,
            item.id,
            item.title, item.activated,
            item.duration,
            item.typeElement,
            "no tenemos esa información")
        viewModel.pushActivationState(item.activated)
        if (item.activated) {
            val title = resources.getString(R.string.audio_detail_subscribe_dialog_title, item.title)
            val message = resources.getString(R.string.audio_detail_subscribe_dialog_message, item.title)
            val confirmLabel = resources.getString(R.string.audio_detail_subscribe_dialog_positive)
            val cancelLabel = resources.getString(R.string.audio_detail_subscribe_dialog_negative)
            showDialog(
                GeneralDialogFragment(title, message, confirmLabel, cancelLabel, false, item.title),
                "push_dialog"
            )
        } else {
            viewModel.addToFavourites()
        }
    }

    /**
     * Tracks and pushes the activation flag like onActivateClicked, but never opens a dialog and
     * never calls addToFavourites.
     */
    override fun onFavoriteSet(item: ContextualDialogViewEntry, type: String) {
        viewModel.trackElementClick(
            resources.getString(R.string.audio_detail_option_favorite),
            item.title,
            item.id,
            item.title, item.activated,
            item.duration,
            item.typeElement,
            "no tenemos esa información")
        viewModel.pushActivationState(item.activated)
    }

    /**
     * The item's activated flag chooses the action: true starts a download, false checks for and
     * deletes an existing download; both convert the entry back to its domain form first.
     */
    override fun onDownloadRequested(item: ContextualDialogViewEntry) {
        viewModel.trackElementClick(
            resources.getString(R.string.audio_detail_option_download),
            item.title,
            item.id,
            item.title, item.activated,
            item.duration,
            item.typeElement,
            "no tenemos esa información")
        if (item.activated) {
            viewModel.startDownload(item.toDomain())
        } else {
            viewModel.checkAndDeleteDownload(item.toDomain())
        }
    }

    /**
     * Builds the navigation bundle by hand under the key entryArg, the same name read through
     * navArgs. Parcelable is tried first, then Serializable, and a ProgramEntry that is neither
     * throws before navigate is reached.
     */
    override fun navigateToProgram(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        val program = ProgramEntry.Program(item.sectionId)
        val bundle = android.os.Bundle()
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
        navController.navigate(R.id.goToProgram, bundle)
    }

    /**
     * Same bundle building as navigateToProgram, keyed by the entry's sectionId, but sends it to
     * the program detail destination.
     */
    override fun navigateToProgramDetail(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        val program = ProgramEntry.Program(item.sectionId)
        val bundle = android.os.Bundle()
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
        navController.navigate(R.id.goToProgramDetail, bundle)
    }

    /**
     * Unlike the two navigations above, this one builds the ProgramEntry from idProgram instead of
     * sectionId before going to the programs destination.
     */
    override fun navigateToPrograms(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        val program = ProgramEntry.Program(item.idProgram)
        val bundle = android.os.Bundle()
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
        navController.navigate(R.id.goToPrograms, bundle)
    }

    /**
     * Records the remove option click only; no data changes are made from this callback.
     */
    override fun onActivationChanged(item: ContextualDialogViewEntry) {
        viewModel.trackElementClick(
            resources.getString(R.string.audio_detail_option_remove),
            item.title,
            item.id,
            item.title, item.activated,
            item.duration,
            item.typeElement,
            "no tenemos esa información")
    }

    /**
     * Records the save option click; the last tracking value here is the radio station held in
     * contentText instead of the fixed text used by the other callbacks.
     */
    override fun onSaveClicked(item: ContextualDialogViewEntry) {
        viewModel.trackElementClick(
            resources.getString(R.string.audio_detail_option_save),
            item.title,
            item.id,
            item.title, item.activated,
            item.duration,
            item.typeElement,
            contentText)
    }

    /**
     * A typeElement of section chooses the section share label and anything else the audio one;
     * the click is always tracked as activated, and textShare is not used.
     */
    override fun shareEntry(item: ContextualDialogViewEntry, textShare: String) {
        val strTrack = if (item.typeElement == "section") {
            resources.getString(R.string.section_detail_option_share)
        } else {
            resources.getString(R.string.audio_detail_option_share)
        }
        viewModel.trackElementClick(strTrack, item.title, item.id, item.title, true, item.duration, item.typeElement, "no tenemos esa información")
    }

    override fun onItemDismissed(item: ContextualDialogViewEntry) {
    }

    /**
     * Builds the option menu for a tapped row and shows it under a tag per row type:
     * lastprogram_menu, audio_menu or video_menu. Any other DetailDomainEntity type opens nothing.
     */
    fun showItemOptions(item: DetailDomainEntity) {
        when (item) {
            is DetailDomainEntity.LastProgramDomainEntity -> {
                val listOptions = ArrayList<ContextualItem>()
                // The row is changed in place so its entry carries the program id from the latest
                // ProgramUpdate.
                item.programId = programId
                listOptions.add(
                    ContextualItem(
                        R.drawable.ic_add_to_list,
                        resources.getString(R.string.section_detail_option_save),
                        ContextualItemType.SAVE, "audio", false, 0
                    )
                )
                // The download option depends on the row's current progress value. A null value or
                // any status other than SUCCESS gives the download label with activated false,
                // while SUCCESS gives the downloaded label with activated true.
                val progress = item.progressDownload.value
                val downloadOption = if (progress?.status == DownloadProgressEntity.DownloadStatus.SUCCESS) {
                    ContextualItem(
                        R.drawable.ic_download,
                        requireContext().getString(R.string.audio_detail_option_downloaded),
                        ContextualItemType.DOWNLOAD, "audio", true, 0
                    )
                } else {
                    ContextualItem(
                        R.drawable.ic_download,
                        requireContext().getString(R.string.audio_detail_option_download),
                        ContextualItemType.DOWNLOAD, "audio", false, 0
                    )
                }
                listOptions.add(downloadOption)
                listOptions.add(
                    ContextualItem(
                        R.drawable.ic_share,
                        resources.getString(R.string.audio_detail_option_share),
                        ContextualItemType.SHARE, "audio", false, 0
                    )
                )
                val entry = item.toView(contentText, listOptions)
                // Every menu gets its entry under the args key and this fragment as listener,
                // which routes all option choices to the ContextualDialogListener overrides.
                val dialog = ContextualDialogFragment()
                dialog.arguments = android.os.Bundle().apply { putParcelable("args", entry) }
                dialog.listener = this
                showDialog(dialog, "lastprogram_menu")
                listOptions.add(
                    ContextualItem(
                        R.drawable.ic_car,
                        resources.getString(R.string.audio_detail_option_car),
                        ContextualItemType.CAR, "audio", false, 0
                    )
                )
            }
            is DetailDomainEntity.AudioDomainEntity -> {
                // Audio rows get the same save, download and share options as last-program rows,
                // and this is the only row type that sends a button tracking event when its menu
                // opens.
                val listOptions = ArrayList<ContextualItem>()
                listOptions.add(
                    ContextualItem(
                        R.drawable.ic_add_to_list,
                        resources.getString(R.string.section_detail_option_save),
                        ContextualItemType.SAVE, "audio", false, 0
                    )
                )
                val progress = item.progressDownload.value
                val downloadOption = if (progress?.status == DownloadProgressEntity.DownloadStatus.SUCCESS) {
                    ContextualItem(
                        R.drawable.ic_download,
                        requireContext().getString(R.string.audio_detail_option_downloaded),
                        ContextualItemType.DOWNLOAD, "audio", true, 0
                    )
                } else {
                    ContextualItem(
                        R.drawable.ic_download,
                        requireContext().getString(R.string.audio_detail_option_download),
                        ContextualItemType.DOWNLOAD, "audio", false, 0
                    )
                }
                listOptions.add(downloadOption)
                listOptions.add(
                    ContextualItem(
                        R.drawable.ic_share,
                        resources.getString(R.string.audio_detail_option_share),
                        ContextualItemType.SHARE, "audio", false, 0
                    )
                )
                // Tracked with the audio name before the menu is shown, so the event is recorded
                // even if the user dismisses the menu.
                viewModel.trackButtonClick("Opciones del Audio", item.audioName, true)
                val entry = item.toView(contentText, listOptions)
                val dialog = ContextualDialogFragment()
                dialog.arguments = android.os.Bundle().apply { putParcelable("args", entry) }
                dialog.listener = this
                showDialog(dialog, "audio_menu")
            }
            is DetailDomainEntity.VideoDomainEntity -> {
                // Video rows get only save and share, with no download option.
                val listOptions = ArrayList<ContextualItem>()
                listOptions.add(
                    ContextualItem(
                        R.drawable.ic_add_to_list,
                        resources.getString(R.string.section_detail_option_save),
                        ContextualItemType.SAVE, "video", false, 0
                    )
                )
                listOptions.add(
                    ContextualItem(
                        R.drawable.ic_share,
                        resources.getString(R.string.audio_detail_option_share),
                        ContextualItemType.SHARE, "video", false, 0
                    )
                )
                // Unlike the other rows, the video entry is built directly from the domain fields
                // with an empty sectionId, and the video URL and date go into the audio fields.
                val entry = ContextualDialogViewEntry(
                    id = item.videoId,
                    sectionId = "",
                    title = item.name,
                    urlImage = item.image,
                    duration = item.length,
                    radioStation = contentText,
                    options = listOptions,
                    typeElement = "video",
                    audioUrl = item.url,
                    audioPublicationDate = item.videoPublicationDate
                )
                val dialog = ContextualDialogFragment()
                dialog.arguments = android.os.Bundle().apply { putParcelable("args", entry) }
                dialog.listener = this
                showDialog(dialog, "video_menu")
            }
            else -> {
            }
        }
    }

    /**
     * The row argument is ignored; every call pauses the player through the view model's
     * pausePlayer.
     */
    fun showItemProgress(item: DetailDomainEntity) {
        MediaPauser.pause(viewModel.pausePlayer)
    }

    override fun onExitStarted() {
        // Only shows a short toast with a fixed message.
        Toast.makeText(context, "Permissions rejected", Toast.LENGTH_SHORT).show()
    }

    override fun onExitEnded() {
        // Shares the fragment's fixed title and text fields rather than any loaded program data.
        shareImage(shareTitle, shareText)
    }

    /**
     * Saves the chosen range and order on programUpdate and resets its page to 1, so later paging
     * continues from the filtered result. It then reloads page 1 with a page size of 20 and closes
     * the sheet that delivered the choice.
     */
    override fun onDateRangeSelected(
        type: String,
        textDate: String,
        fromPublicationDateStart: String,
        toPublicationDateStart: String,
        sheet: DateRangeBottomSheet
    ) {
        viewModel.apply {
            trackButtonClick("Seleccionar fecha", "$fromPublicationDateStart $toPublicationDateStart", true)
            programUpdate.textDate = textDate
            programUpdate.fromPublicationDateStart = fromPublicationDateStart
            programUpdate.toPublicationDateStart = toPublicationDateStart
            programUpdate.type = type
            programUpdate.page = 1
            getSection(
                id = programUpdate.id,
                fromPublicationDateStart = fromPublicationDateStart,
                toPublicationDateStart = toPublicationDateStart,
                order = type,
                page = 1,
                pageSize = 20
            )
        }
        sheet.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe casts leave each listener null when the host does not implement that interface,
        // rather than throwing.
        listener = context as? SectionDetailListener
        stickyListener = context as? StickyAdListener
    }

    override fun onDetach() {
        super.onDetach()
        // Both references are dropped so the fragment keeps none to a detached host.
        listener = null
        stickyListener = null
    }

    /**
     * Handles one-off SectionState events, which open menus and dialogs, navigate or start the
     * video player instead of redrawing the screen.
     */
    override fun onSuccess(state: SectionState) {
        when (state) {
            is SectionState.Indexed -> {
                // The context check skips the update when detached; when attached, the host is
                // cast to HomeActivity without a check, so any other host throws here.
                if (context != null) (activity as HomeActivity).updateTopMessage(R.color.black, requireContext().getString(state.index))
            }
            is SectionState.ProgramLoaded -> {
                // Builds the section-level menu with a subscribe option and a share option, both
                // typed section, which shareEntry uses to pick the section share label.
                val options = ArrayList<ContextualItem>()
                options.add(
                    ContextualItem(
                        R.drawable.ic_heart,
                        resources.getString(R.string.section_detail_button_activate),
                        ContextualItemType.SUBSCRIBE, "section", false, 0
                    )
                )
                options.add(
                    ContextualItem(
                        R.drawable.ic_share,
                        resources.getString(R.string.section_detail_option_share),
                        ContextualItemType.SHARE, "section", false, 0
                    )
                )
                val program = state.program
                val entry = ContextualDialogViewEntry(
                    "",
                    program.podcastId,
                    program.programId,
                    program.programName,
                    program.programImage,
                    "",
                    program.radioStationId,
                    options,
                    "section",
                    0
                )
                val dialog = ContextualDialogFragment()
                dialog.arguments = android.os.Bundle().apply { putParcelable("args", entry) }
                dialog.listener = this
                showDialog(dialog, "section_menu")
            }
            // Dismisses the login dialog if one is showing under TAG_AUTH; when none is found,
            // findDialog gives null and nothing happens.
            SectionState.Loading -> {
                val dialog = findDialog(TAG_AUTH)
                dialog?.dismiss()
            }
            is SectionState.TitleChanged -> {
                // Shows the same confirmation dialog as onActivateClicked, but its last argument
                // is the header title on screen rather than the state's title.
                val title = resources.getString(R.string.audio_detail_subscribe_dialog_title, state.title)
                val message = resources.getString(R.string.audio_detail_subscribe_dialog_message, state.title)
                val confirmLabel = resources.getString(R.string.audio_detail_subscribe_dialog_positive)
                val cancelLabel = resources.getString(R.string.audio_detail_subscribe_dialog_negative)
                showDialog(
                    GeneralDialogFragment(
                        title, message, confirmLabel, cancelLabel, false,
                        binding?.titleSection?.text.toString()
                    ),
                    "push_dialog"
                )
            }
            SectionState.Empty -> {
                val navController = findNavController()
                // Opens registration with a fixed onboarding origin, using the same Parcelable,
                // then Serializable, then throw bundle building as the program navigations.
                val origin = OnboardingTypeEntry.Origin(OriginEntity("REGAPPERFIL", "POD", "V2", false), false)
                val bundle = android.os.Bundle()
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
                navController.navigate(R.id.goToRegSER, bundle)
            }
            is SectionState.Idle -> {
                // Starts the video player activity with the entry carried by the state.
                VideoPlayerActivity.start(requireContext(), state.entry)
            }
            is SectionState.Retry -> {
                // Login prompt tagged TAG_AUTH; the tag is what onDialogOpened, onDialogClosed and
                // the Loading branch use to tell it apart from the subscription dialog.
                showDialog(
                    GeneralDialogFragment(
                        getString(R.string.audio_detail_login_dialog_title),
                        getString(R.string.audio_detail_login_dialog_message),
                        getString(R.string.audio_detail_login_dialog_positive),
                        getString(R.string.dialog_cancel),
                        false
                    ),
                    TAG_AUTH
                )
            }
        }
    }

    /**
     * For the login dialog, sending Loading makes onSuccess find and dismiss it by tag; any other
     * dialog is dismissed directly, and then a page view is tracked.
     */
    override fun onDialogClosed(dialog: GeneralDialogFragment) {
        if (dialog.tag == TAG_AUTH) {
            viewModel.sendEvent(SectionState.Loading)
        } else {
            dialog.dismiss()
            viewModel.trackProgramPageView()
        }
    }

    /**
     * For the login dialog, Empty is sent before Loading, so onSuccess first navigates to
     * registration and then dismisses the dialog. Any other dialog subscribes the section,
     * dismisses itself and tracks a page view.
     */
    override fun onDialogOpened(dialog: GeneralDialogFragment) {
        if (dialog.tag == TAG_AUTH) {
            viewModel.apply {
                sendEvent(SectionState.Empty)
                sendEvent(SectionState.Loading)
            }
        } else {
            viewModel.apply {
                // The favourite is built from the current programUpdate id, used as both id and
                // normalized id, and from the cached programDetail; the remaining fields are left
                // empty.
                subscribeSectionViewModel.execute(
                    FavouriteSectionEntity(
                        id = programUpdate.id,
                        normalizedId = programUpdate.id,
                        priority = "",
                        programName = programDetail.nameProgram,
                        radioStationId = programDetail.radioStation,
                        normalizedName = programDetail.normalizedName,
                        programId = "",
                        programPresenter = programDetail.presenters,
                        programImage = ""
                    )
                )
            }
            dialog.dismiss()
            viewModel.trackProgramPageView()
        }
    }

    /**
     * Implemented by the host activity to place the advert in this fragment's sticky ad view.
     */
    interface StickyAdListener {
        fun onStickyAdLoaded(stickyAdView: StickyAdView, advert: AdvertismentEntity)
    }

    /**
     * Implemented by the host activity so the toolbar's back action can close the screen.
     */
    interface SectionDetailListener {
        fun onClose()
    }

    companion object {
        /**
         * Tag for the login dialog; it must stay the same in showDialog, findDialog and both
         * dialog callbacks.
         */
        private const val TAG_AUTH = "confirm_login_dialog"
        private const val TAG_GEO = "geoBocked_dialog"
        /**
         * Shared by all instances; this fragment sets it but never resets it.
         */
        var geoBlockedShown = false
    }
}
