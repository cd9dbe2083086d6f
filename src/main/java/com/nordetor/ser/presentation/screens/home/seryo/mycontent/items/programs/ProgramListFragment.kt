package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.databinding.ProgramListLayoutBinding
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import dialog.GeneralDialogFragment
import extensions.findDialog
import extensions.showDialog
import java.io.Serializable
import app.loading.LoadingDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.programs.ProgramListAdapter
import app.programs.ProgramListFragmentArgs
import app.screen.SERFragment
import app.share.share as shareImage

/**
 * Shows a program list and handles the contextual dialog actions: navigation to a program, section
 * or podcast, push toggling, and click tracking.
 */
class ProgramListFragment :
    SERFragment<ProgramListLayoutBinding, ProgramListState, ProgramScreenState>(),
    ContextualDialogFragment.ContextualDialogListener{

    var selectedProgram: ProgramEntity? = null
    override val viewModel: ProgramListViewModel by viewModel()
    private val args by navArgs<ProgramListFragmentArgs>()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ProgramListLayoutBinding {
        return ProgramListLayoutBinding::inflate
    }

    override fun initViews() {
        binding?.image?.setOnClickListener {
            findNavController().popBackStack()
        }
        binding?.list?.apply {
            val mAdapter = ProgramListAdapter()
            mAdapter.setFragment(this@ProgramListFragment)
            adapter = mAdapter
        }

        // Only ProgramList entries set the title. Any other entry leaves the title as the layout
        // defines it.
        when (val entry = args.entry) {
            is ProgramListViewEntry.ProgramList -> {
                binding?.title?.text = entry.title
            }
            else -> {

            }
        }
    }

    override fun renderState(state: ProgramListState) {
        when (val screenState = state) {
            is ProgramListState.DataLoaded -> {
                binding?.run {
                    // On an empty list the adapter keeps its previous items, and only the
                    // visibility changes: contentLayout is shown and the list hidden.
                    val emptyData = screenState.programList.isEmpty()
                    list.run {
                        if (!emptyData) {
                            (adapter as? ProgramListAdapter)?.submitList(screenState.programList)
                            (adapter as? ProgramListAdapter)?.notifyDataSetChanged()
                        }
                    }
                    contentLayout.isVisible = emptyData
                    list.isVisible = !emptyData
                }
            }
        }
    }
    override fun onSuccess(transition: ProgramScreenState) {
        when (val successTransition = transition) {
            is ProgramScreenState.ProgramState -> {
                val navController = findNavController()
                val entry = ProgramEntry.Program(successTransition.id)
                // Safe Args style argument bundle under the "entryArg" key
                val bundle = Bundle()
                // Parcelable is checked first, so a type that implements both is stored as
                // Parcelable. A type that implements neither throws before any navigation.
                if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                    bundle.putParcelable("entryArg", entry)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                        throw UnsupportedOperationException(
                            ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", entry as Serializable)
                }
                navController.navigate(R.id.show_program_dialog, bundle)
                // Tracked only after navigate returns, so a failed navigation records no click.
                viewModel.trackButtonClick("Ir a programa", successTransition.name, true)
            }
            is ProgramScreenState.LoadingState -> {
                if (successTransition.toShow) {
                    // Show and dismiss share the "loading" tag. When findDialog returns null, a
                    // hide request does nothing.
                    showDialog(LoadingDialogFragment(), "loading")
                } else {
                    findDialog("loading")?.dismiss()
                }
            }
        }
    }
    override fun shareEntry(entry: ContextualDialogViewEntry, textShare: String) {
        viewModel.trackProgramClick(
            resources.getString(R.string.action_share_tap),
            entry.title,
            entry.id,
            entry.title,
            true,
            entry.duration,
            entry.typeElement,
            "no tenemos esa información",

        )
    }

    override fun onPushToggled(entry: ContextualDialogViewEntry) {
        // Turning push on only opens the confirmation dialog tagged "push_dialog". Turning it off
        // unsubscribes at once, and only when selectedProgram is set.
        if (entry.activated) {
            val presentDescription =
                resources.getString(R.string.action_listen_now_suscribe_description, entry.title)
            val action = resources.getString(R.string.action_listen_now_suscribe_action, entry.title)
            val rightButton = resources.getString(R.string.action_listen_now_remove_suscribe_right_button)
            val leftButton = resources.getString(R.string.action_listen_now_remove_suscribe_left_button)
            val title = entry.title
            showDialog(
                GeneralDialogFragment(
                    presentDescription,
                    action,
                    rightButton,
                    leftButton,
                    false,
                    title
                ),
                "push_dialog"
            )
        } else {
            selectedProgram?.run {
                viewModel.requirePlayableService().unsubscribe(this)
            }
        }
        // Tracked in both branches, whether or not the user confirms the dialog.
        viewModel.trackProgramClick(
            resources.getString(R.string.action_push_tap),
            entry.title,
            entry.id,
            entry.title,
            true,
            entry.duration,
            entry.typeElement,
            "no tenemos esa información",
        )
    }

    override fun onCancelled() {
    }

    override fun onOpenProgram(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        // Built from sectionId. onOpenProgramById and onOpenPodcast use idProgram instead, and
        // each handler navigates to a different destination.
        val entry = ProgramEntry.Program(item.sectionId)
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", entry)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        navController.navigate(R.id.program_list_to_program_detail_action, bundle)
    }

    override fun onOpenProgramById(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        // Same entry type as onOpenProgram, but keyed by idProgram and opened as the program
        // dialog rather than the detail screen.
        val entry = ProgramEntry.Program(item.idProgram)
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", entry)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        navController.navigate(R.id.show_program_dialog, bundle)
    }

    override fun onOpenPodcast(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        // The bundle key stays "entryArg" even though the entry type is PodcastEntry.
        val entry = PodcastEntry.Podcast(item.idProgram)
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PodcastEntry::class.java)) {
            bundle.putParcelable("entryArg", entry)
        } else {
            if (!Serializable::class.java.isAssignableFrom(PodcastEntry::class.java)) {
                throw UnsupportedOperationException(
                    PodcastEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        navController.navigate(R.id.programList_to_podcast_action, bundle)
    }

    override fun onItemClicked(entry: ContextualDialogViewEntry) {
       //nothing
    }

    override fun onOpenProgramSection(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        // Uses sectionId like onOpenProgram, but navigates to the section list.
        val entry = ProgramEntry.Program(item.sectionId)
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", entry)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        navController.navigate(R.id.programList_to_program_section_list, bundle)
    }

    override fun onOpenItem(entry: ContextualDialogViewEntry) {
        viewModel.trackProgramClick(
            resources.getString(R.string.action_open_tap),
            entry.title,
            entry.id,
            entry.title,
            true,
            entry.duration,
            entry.typeElement,
            "no tenemos esa información",

            )
    }

    override fun onDialogClosed(entry: ContextualDialogViewEntry) {
        //nothing
    }

    private val pendingTitle: String = ""
    private val pendingMessage: String = ""

    override fun onPermissionsDenied3(permissionCount: Int) {
    }

    override fun onFavoriteSet(entry: ContextualDialogViewEntry, text: String) {
    }
    override fun onExitStarted() {
        // The message text is fixed and is not taken from string resources.
        Toast.makeText(context, "Permissions rejected", Toast.LENGTH_SHORT).show()
    }

    override fun onExitEnded() {
        shareImage(
            pendingTitle,
            pendingMessage
        )
    }
}
