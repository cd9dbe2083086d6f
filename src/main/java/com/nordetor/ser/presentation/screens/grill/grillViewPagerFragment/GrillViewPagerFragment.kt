/*
 * Shows a list of grill program entries that its view model loads from three string arguments, and
 * lets the user play, share, subscribe to or open a program from any entry. initViews reads the
 * arguments, starts loading and attaches the adapter. renderState then gets either the program
 * list, which is kept in grillDomains and handed to the recycler, or an error that shows the title
 * layout instead. refreshPlayingState and updatePlayerQueue read grillDomains to reset icons or to
 * build the player queue, and they tell the host listener afterwards. showContextualDialog stores
 * the chosen program in program, so the later subscribe, unsubscribe and push callbacks from both
 * dialogs act on the last program whose dialog was opened.
 */
package com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment

import app.ui.handlers.GrillAdapter
import app.player2.MediaPauser
import app.player2.QueueLoader
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import util.className
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.screens.grill.GrillViewModel
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.serdata.entities.GrillDomainEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import utils.DimensionUtils
import app.share.share
import app.screen.SERFragment
import app.screen.SERTransition
import ui.binding.GrillViewpagerFragmentLayoutBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import dialog.GeneralDialogFragment
import java.io.Serializable
import java.util.Calendar

class GrillViewPagerFragment : SERFragment<GrillViewpagerFragmentLayoutBinding, GrillViewPagerFragmentState, SERTransition.Success>(), ContextualDialogFragment.ContextualDialogListener,
    GeneralDialogFragment.GeneralDialogListener {

    /**
     * Implemented by the host context, which onAttach picks up; both play methods call it after
     * they change the player.
     */
    interface GrillViewPagerListener {
        fun onGrillAction(viewPagerFragment: GrillViewPagerFragment)
    }
    /**
     * Null while detached, or when the attached context does not implement GrillViewPagerListener.
     */
    var listener: GrillViewPagerListener? = null
    /**
     * Set only by showContextualDialog, so the unsubscribe and push paths do nothing until a
     * contextual dialog has been opened at least once.
     */
    private var program: ProgramEntity? = null
    override val viewModel: GrillViewPagerViewModel by viewModel()

    /**
     * Filled from "param1" to "param3"; a missing key gives a null String, and toString turns it
     * into the text "null" rather than leaving the field empty.
     */
    var firstArg: String = ""
    var secondArg: String = ""
    var thirdArg: String = ""
    private val shareTitle = ""
    private val shareText = ""
    /**
     * Replaced as a whole by each GrillPrograms state; until the first one arrives, the icon reset
     * and the queue building work on an empty list.
     */
    private var grillDomains: MutableList<GrillDomainEntity> = mutableListOf()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> GrillViewpagerFragmentLayoutBinding =
        GrillViewpagerFragmentLayoutBinding::inflate

    override fun initViews() {
        binding?.apply {
            // The title layout is the placeholder while the recycler is hidden, so it shows until
            // data or an error is rendered.
            title.rootLayout.visibility = if (recycler.isVisible) View.INVISIBLE else View.VISIBLE
            // Loading starts only when the fragment has arguments; without them the placeholder
            // stays.
            if(arguments != null) {
                firstArg = arguments?.getString("param1").toString()
                secondArg = arguments?.getString("param2").toString()
                thirdArg = arguments?.getString("param3").toString()
                viewModel.loadPrograms(firstArg, secondArg, thirdArg)
            }

            binding?.title?.titleView?.let {
                 // Clears isFirstPlaying on every stored program but triggers no redraw, so the
                 // change shows only when the list is next rendered.
                 it.setOnClickListener {
                     v->
                    grillDomains.forEach {
                        c->
                         c.isFirstPlaying = false
                    }
                }
            }

            viewModel.let {
                recycler.let {
                    it.setHasFixedSize(true)
                    // The adapter is given the view model's state LiveData once, when the views
                    // are set up.
                    it.adapter = GrillAdapter(viewModel.serStateLiveData)
                    }
                }
        }
    }

    override fun renderState(state: GrillViewPagerFragmentState) {
        when (state) {
            is GrillViewPagerFragmentState.GrillPrograms -> {
                binding?.apply {
                    // The cast keeps the same list object as the state, so later changes to items,
                    // such as iconState, also change the state's items.
                    grillDomains = state.programs as MutableList<GrillDomainEntity>
                    recycler.setGrills(state.programs, this@GrillViewPagerFragment)
                    recycler.visibility = View.VISIBLE
                    title.rootLayout.visibility = View.INVISIBLE
                    // indexOfFirst returns -1 when no program is playing, and takeIf turns that
                    // into null, so no scroll happens.
                    val firstItemPlaying = state.programs.indexOfFirst { it.isFirstPlaying }
                        .takeIf { it >= 0 }
                    // Keeps two entries above the playing one in view: a playing index of 5
                    // scrolls to 3, and an index of 1 gives -1, which is clamped to 0.
                    firstItemPlaying?.let { recycler.scrollToPosition(if(it-2>=0) it-2 else 0) }
                }
            }

            is GrillViewPagerFragmentState.ErrorState -> {
                binding?.apply {
                    // On error the placeholder comes back and the list is hidden, the reverse of
                    // the GrillPrograms branch.
                    title.rootLayout?.visibility = View.VISIBLE
                }
                binding?.recycler?.visibility = View.INVISIBLE

            }
        }
    }

    override fun onSuccess(transition: SERTransition.Success) {
        // Every Success transition is cast to ViewPagerState; a different subtype would make the
        // cast throw ClassCastException.
        when (val successState = transition as ViewPagerState) {
            is ViewPagerState.LoadingState -> {
                // Dismisses the dialog shown under the "loading" tag, if there is one.
                DimensionUtils.findDialog(this, "loading")?.dismiss()
            }
            is ViewPagerState.PageSelected -> {
                // The context check guards requireContext; the text shown is the string resource
                // carried in the state, and the activity is cast to HomeActivity.
                if(context != null) (activity as HomeActivity).updateTopMessage(2131099847, requireContext().getString(successState.page))
            }
        }
    }

    /**
     * Shows a short toast when the exit starts.
     */
    override fun onExitStarted() { Toast.makeText(context, "Permissions rejected", Toast.LENGTH_SHORT).show() }


    /**
     * Builds a three-option menu (info/subscribe, open program, share) for one grill entry and
     * shows it as a contextual dialog, with this fragment as its listener.
     */
    fun showContextualDialog(program: GrillDomainEntity) {
        viewModel.also {
            val menuItems =
                listOf(
                    ContextualItem(
                        resId = R.drawable.ic_notif_profile, name = it.context.resources.getString(R.string.contextual_info),
                        type = ContextualDialogFragment.ContextualItemType.SUBSCRIBE, "program", false, 0
                    ),
                    ContextualItem(
                        resId = R.drawable.ic_playlist_play, name = it.context.resources.getString(R.string.access_program),
                        type = ContextualDialogFragment.ContextualItemType.PROGRAM, "program", false, 0
                    ),
                    ContextualItem(
                        resId = R.drawable.ic_share_play, name = it.context.resources.getString(R.string.share),
                        type = ContextualDialogFragment.ContextualItemType.SHARE, "program", false, 0
                    )
            )
            // This is stored so the subscribe and unsubscribe callbacks act on the last program
            // whose dialog was opened. Both programId and normalizedId take program.id, and a null
            // normalizedName becomes "".
            this.program = ProgramEntity(programId = program.id, normalizedId = program.id, priority = program.priority.toString(), programName = program.description, radioStationId = program.radioStationId, normalizedName = program.normalizedName ?: "", programPresenter = program.presenter)

            // The entry id is the program's first audio id, or an empty string when the program
            // has no audios; sectionId and idProgram both come from programId.
            val entry = ContextualDialogViewEntry(sectionId = program.programId.toString(), id = program.audios.firstOrNull()?.id ?: "", idProgram = program.programId.toString(), title = program.description, urlImage = program.programScheduleImage, radioStation = program.radioStationId, radioStationNormalized = program.radioStationNormalized, typeElement = "program", options = menuItems, type = 0)
            val dialog = ContextualDialogFragment().apply {
                // The entry goes in under the "args" key; the dialog's choices come back through
                // the ContextualDialogListener overrides below.
                arguments = Bundle().apply { putParcelable("args", entry) }
                listener = this@GrillViewPagerFragment
            }
            DimensionUtils.showDialog(this, dialog, "grill_viewpager_item")
        }
    }

    /**
     * Asks the last-listened use case about the favourite station, tells the listener, then sets
     * every program's icon to "play" and rebinds the full list so the recycler redraws.
     */
    fun refreshPlayingState(entity: GrillDomainEntity) {
        val id = viewModel.favouriteStationId

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.SECOND, 0)
        val zuluDate = util.TextFormats.formatUtcTimestamp(calendar.time)

        // The first callback does nothing; the second hands its result to onLastListenedProgram.
        viewModel.lastListenedUseCase.execute(id, null, {
        }, { viewModel.onLastListenedProgram(it) })
        listener?.onGrillAction(this@GrillViewPagerFragment)
        grillDomains.forEach { it.iconState = "play" }
        binding?.recycler?.let {
            it.setGrills(grillDomains, this)
            it.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Flattens the audios of all programs, in list order, into one podcast queue and starts it at
     * the selected program's first audio.
     */
    fun updatePlayerQueue(entity: GrillDomainEntity) {
        (binding?.recycler?.adapter as? GrillAdapter)?.notifyDataSetChanged()

        viewModel.also {
            // Each audio becomes a Podcast item that carries its own fields plus its program's id,
            // station, presenter and description.
            val queue = mutableListOf<SERPlayerItemEntity>().apply {
                grillDomains.forEach {
                    it.audios.forEach { audio ->
                        add(element =
                            SERPlayerItemEntity.Podcast(
                                id = audio.id, idProgram = it.programId.toString(), stationId = it.radioStationId,
                                title = audio.title, artist = it.presenter, album = it.description, coverUrl = audio.image,
                                duration = audio.duration.toString(), url = SERPlayerPodcastUrlEntity(url = audio.url),
                                programNormalized = audio.tagProgramName, sectionNormalized = audio.tagSectionName,
                                radioStationName = audio.tagRadioStationName
                            )
                        )
                    }
                }
            }
            // Number of audios queued before the selected program
            val queueIndex = grillDomains.takeWhile { item -> item != entity }
                .fold(0) { acc, item -> acc + item.audios.size }
            // Hands the queue and the start index to the player through playPlayer, then notifies
            // the host.
            QueueLoader.updateQueue(it.playPlayer, queue, queueIndex)
            listener?.onGrillAction(this@GrillViewPagerFragment)
        }
    }

    fun observeLoading() {
        // Pauses playback through the view model's pausePlayer.
        MediaPauser.pause(viewModel.pausePlayer)
    }

    override fun navigateToProgram(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        // Opens the destination with the entry's sectionId wrapped as ProgramEntry.Program.
        navController.navigate(2131361934, createProgramBundle(navController, ProgramEntry.Program(item.sectionId)))
    }

    /**
     * Records the click, then opens fragment_podcast using idProgram, where navigateToProgram and
     * navigateToProgramDetail use sectionId.
     */
    override fun navigateToPrograms(item: ContextualDialogViewEntry) {
        viewModel.also {
            it.trackButtonClick(
                label = resources.getString(R.string.access_program),
                nameProgram = item.title,
                idAudio = item.id,
                namePodcast = item.title,
                animated = true,
                duration = item.duration,
                typeElement = item.typeElement,
                technicalPlayer = "no tenemos esa informaci\u00f3n"
            )
            val navController = findNavController()
            navController.navigate(com.nordetor.ser.R.id.fragment_podcast, createProgramBundle(navController, ProgramEntry.Program(item.idProgram)))
        }
    }

    /**
     * Records the click with the access-program label, then navigates with the entry's sectionId.
     */
    override fun navigateToProgramDetail(item: ContextualDialogViewEntry) {
        viewModel.also {
            it.trackButtonClick(
                label = resources.getString(R.string.access_program),
                nameProgram = item.title,
                idAudio = item.id,
                namePodcast = item.title,
                animated = true,
                duration = item.duration,
                typeElement = item.typeElement,
                technicalPlayer = "no tenemos esa informaci\u00f3n"
            )
            val navController = findNavController()
            navController.navigate(2131361948, createProgramBundle(navController, ProgramEntry.Program(item.sectionId)))
        }
    }

    // Builds the navigation arguments carrying the program entry
    private fun createProgramBundle(navController: NavController, entry: ProgramEntry): Bundle {
        val bundle = Bundle()
        // The check is made on the ProgramEntry class, not on the runtime entry: Parcelable is
        // tried first, then Serializable, and otherwise UnsupportedOperationException is thrown.
        // Both branches use the "entryArg" key.
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", entry as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        return bundle
    }

    /**
     * Records the reminder toggle only; entry.activated is passed as the animated flag.
     */
    override fun onActivationChanged(entry: ContextualDialogViewEntry) {
        viewModel.also {
            it.trackButtonClick(
                label = resources.getString(R.string.reminder),
                nameProgram = entry.title,
                idAudio = entry.id,
                namePodcast = entry.title,
                animated = entry.activated,
                duration = entry.duration,
                typeElement = entry.typeElement,
                technicalPlayer = "no tenemos esa informaci\u00f3n"
            )
        }
    }

    /**
     * Records the click, posts a message chosen by the activation state, then either asks about
     * push notifications or unsubscribes the stored program.
     */
    override fun onActivateClicked(entry: ContextualDialogViewEntry) {
        viewModel.also {
            it.trackButtonClick(
                label = resources.getString(R.string.contextual_info),
                nameProgram = entry.title,
                idAudio = entry.id,
                namePodcast = entry.title,
                animated = entry.activated,
                duration = entry.duration,
                typeElement = entry.typeElement,
                technicalPlayer = "no tenemos esa informaci\u00f3n"
            )
            // Makes sure the lazily created store is initialized
            it.analyticsTracker.value
            it.eventLiveData.setValue(ViewPagerState.PageSelected(if (entry.activated) R.string.folder_programs_active else R.string.folder_programs_disabled))

            if(entry.activated) {
                // Yes or no comes back through the GeneralDialogListener overrides; onDialogOpened
                // then registers push for the stored program.
                DimensionUtils.showDialog(
                    this, GeneralDialogFragment(
                        title = resources.getString(R.string.program_notification_title, entry.title),
                        description = resources.getString(R.string.program_notification_description, entry.title),
                        resources.getString(R.string.program_notification_negative_button),
                        resources.getString(R.string.program_notification_positive_button), false, entry.title
                    ), "push_dialog"
                )
            } else program?.let{ c-> it.unsubscribeProgram.value.unsubscribe(c)}
        }
    }

    /**
     * Only records the download click with the entry's data.
     */
    override fun onDownloadRequested(entry: ContextualDialogViewEntry) {
        viewModel.also {
            it.trackButtonClick(
                label = resources.getString(R.string.download),
                nameProgram = entry.title,
                idAudio = entry.id,
                namePodcast = entry.title,
                animated = entry.activated,
                duration = entry.duration,
                typeElement = entry.typeElement,
                technicalPlayer = "no tenemos esa informaci\u00f3n"
            )
        }
    }

    /**
     * Only records the click; its label is read from a resource given by numeric id.
     */
    override fun onSaveClicked(entry: ContextualDialogViewEntry) {
        viewModel.also {
            it.trackButtonClick(
                label = resources.getString(2131952269),
                nameProgram = entry.title,
                idAudio = entry.id,
                namePodcast = entry.title,
                animated = entry.activated,
                duration = entry.duration,
                typeElement = entry.typeElement,
                technicalPlayer = "no tenemos esa informaci\u00f3n"
            )
        }
    }

    /**
     * Records the share click only; the share sheet itself is opened in onExitEnded with
     * shareTitle and shareText.
     */
    override fun shareEntry(entry: ContextualDialogViewEntry, textShare: String) {
        viewModel
        .trackButtonClick(label = resources.getString(R.string.share),
            nameProgram = entry.title,
            idAudio = entry.id,
            namePodcast = entry.title,
            animated = true,
            duration = entry.duration,
            typeElement = entry.typeElement,
            technicalPlayer = "no tenemos esa informaci\u00f3n")
    }

    override fun onExitEnded() {
        // Opens the share with the two fixed fields.
        share(shareTitle, shareText)
    }

    /**
     * Dismisses the push dialog without registering anything, then records a page view under
     * GrillViewModel's class name.
     */
    override fun onDialogClosed(dialog: GeneralDialogFragment) {
        dialog.dismiss()
        viewModel.analyticsManager.trackPageView(GrillViewModel::class.className())
    }

    override fun onDialogOpened(dialog: GeneralDialogFragment) {
        // Registers push for the stored program, if any, before the dialog is dismissed and the
        // page view recorded.
        program?.let { program ->
            viewModel.also {
                it.programPush.value.execute(program)
            }
        }
        dialog.dismiss()
        viewModel.analyticsManager.trackPageView(GrillViewModel::class.className())
    }

    override fun onItemDismissed(item: ContextualDialogViewEntry) {}

    /**
     * Works like onActivateClicked but with the push label and the audio-folder messages; the
     * typeElement argument is not read, and the value from the entry is sent instead.
     */
    override fun onFavoriteSet(entry: ContextualDialogViewEntry, typeElement: String) {
        viewModel.also {
            it.trackButtonClick(
                label = resources.getString(R.string.push),
                nameProgram = entry.title,
                idAudio = entry.id,
                namePodcast = entry.title,
                animated = entry.activated,
                duration = entry.duration,
                typeElement = entry.typeElement,
                technicalPlayer = "no tenemos esa informaci\u00f3n"
            )
            // Makes sure the lazily created store is initialized
            it.analyticsTracker.value
            it.eventLiveData.setValue(ViewPagerState.PageSelected(if (entry.activated) R.string.folder_audios_active else R.string.folder_audios_disabled))

            if(entry.activated) {
                DimensionUtils.showDialog(
                    this, GeneralDialogFragment(
                        title = resources.getString(R.string.program_notification_title, entry.title),
                        description = resources.getString(R.string.program_notification_description, entry.title),
                        resources.getString(R.string.program_notification_negative_button),
                        resources.getString(R.string.program_notification_positive_button), false, entry.title
                    ), "push_dialog"
                )
            } else program?.let{ c-> it.unsubscribeProgram.value.unsubscribe(c)}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the context does not implement
        // GrillViewPagerListener.
        listener = context as? GrillViewPagerListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared here so that no call reaches the host after the fragment is detached.
        listener = null
    }
}
