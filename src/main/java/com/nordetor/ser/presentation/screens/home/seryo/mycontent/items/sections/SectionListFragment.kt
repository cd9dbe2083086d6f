package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import ui.binding.ListScreenBinding
import dialog.GeneralDialogFragment
import extensions.showDialog
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.SERFragment
import app.sections.SectionListAdapter
import app.sections.SectionListFragmentArgs
import app.share.share as shareImage

/**
 * Shows the sections from SectionListViewModel and handles the contextual dialog callbacks for an
 * entry.
 */
class SectionListFragment : SERFragment<ListScreenBinding, SectionListState, SectionListTransition>(), ContextualDialogFragment.ContextualDialogListener  {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ListScreenBinding {
        return ListScreenBinding::inflate
    }

    override val viewModel: SectionListViewModel by viewModel()

    private val navArgs by navArgs<SectionListFragmentArgs>()
    private var selectedSection: SectionModel? = null

    private val shareTitle: String = ""
    private val shareText: String = ""

    override fun onRetry() {
    }

    override fun setupViews() {
        binding?.image?.setOnClickListener {
            findNavController().popBackStack()
        }

        binding?.list?.also {

            it.adapter = SectionListAdapter(
                fragment = this
            )
        }


        // The screen title is a string resource id carried in the navigation argument.
        when (val entry = navArgs.entry) {
            is SectionListViewEntry.SectionList -> {

                binding?.title?.setText(entry.title)

            }
        }
    }

    override fun renderState(state: SectionListState) {

        when (state) {
            is SectionListState.DataLoaded -> {

                binding?.also {
                    val noResults = state.sectionList.isEmpty()

                    // On an empty list submitList is skipped, so the adapter keeps its earlier
                    // items behind the no-results layout.
                    if (!noResults) {

                        (binding?.list?.adapter as? SectionListAdapter)?.apply {
                            submitList(state.sectionList)
                        }

                        (binding?.list?.adapter as? SectionListAdapter)?.notifyDataSetChanged()
                    }

                    it.contentLayout.isVisible = noResults
                    it.list.isVisible = !noResults
                }
            }
        }
    }

    override fun onSuccess(transition: SectionListTransition) {
        when (transition) {
            is SectionListTransition.SectionSelected -> {

                val navController = findNavController()
                val program = ProgramEntry.Program(transition.id)
                val bundle = Bundle()
                // Parcelable is tried first, then Serializable. If ProgramEntry is neither, this
                // throws UnsupportedOperationException before any navigation happens.
                if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                    // The destination reads its argument under the key entryArg, so this key must
                    // match its argument name.
                    bundle.putParcelable("entryArg", program as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                        throw UnsupportedOperationException(
                            ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", program as Serializable)
                }
                // Navigation runs before tracking, so the click is not tracked if navigate throws.
                navController.navigate(R.id.programs, bundle)

                // The name comes from the section title, set where the view model builds
                // SectionSelected.
                viewModel.trackSectionClick(
                    dataButton = transition.name
                )
            }
        }
    }

    override fun onExitStarted() {

        Toast.makeText(
            context,
            "Permissions rejected",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onExitEnded() {
        shareImage(
            imageUri = shareTitle,
            text = shareText
        )
    }


    override fun shareEntry(entry: ContextualDialogViewEntry, textShare: String) {
        viewModel.trackAction(
            action = resources.getString(R.string.events_shares),
            dataButton = entry.title,
            id = entry.id,
            title = entry.title,
            hasPodcastOrPrograma = true,
            duration = entry.duration,
            typeOfElement = entry.typeElement,
            contentLength = "no tenemos esa información"
        )
    }

    override fun onActivationToggled(entry: ContextualDialogViewEntry) {


        // Activation only shows a confirmation dialog here. Deactivation unsubscribes at once,
        // with no confirmation.
        if (entry.activated) {
            val title = resources.getString(R.string.push_notifications_activate_title, entry.title)
            val message = resources.getString(R.string.push_notifications_activate_message, entry.title)
            val confirmString = resources.getString(R.string.push_notifications_text_actived)
            val cancelString = resources.getString(R.string.cancel)

            showDialog(
                GeneralDialogFragment(
                    title,
                    message,
                    confirmString,
                    cancelString,
                    false,
                    entry.title
                ),
                "push_dialog"
            )

        } else {


            // Nothing is unsubscribed while selectedSection is null.
            selectedSection?.let {
                viewModel.unsubscribeSectionPushNotifications(
                    FavouriteSectionEntity(
                        sectionId = it.id,
                        programId = it.id,
                        podcastId = "",
                        sectionName = it.title,
                        podcastName = "",
                        programName = it.normalizedName,
                        podcastImage = "",
                        programImage = "",
                        image = it.urlImage,
                        normalizedName = it.podcastImage
                    )
                )
            }
        }

        // The notifications-add event is tracked both when activating and when deactivating.
        viewModel.trackAction(
            action = resources.getString(R.string.events_notifications_add),
            dataButton = entry.title,
            id = entry.id,
            title = entry.title,
            hasPodcastOrPrograma = true,
            duration = entry.duration,
            typeOfElement = entry.typeElement,
            contentLength = "no tenemos esa información"
        )
    }


    override fun onFavoriteSet(entry: ContextualDialogViewEntry, text: String) {
    }

    override fun onInfoRequested(entry: ContextualDialogViewEntry) {
        viewModel.trackAction(
            action = resources.getString(R.string.events_information),
            dataButton = entry.title,
            id = entry.id,
            title = entry.title,
            hasPodcastOrPrograma = true,
            duration = entry.duration,
            typeOfElement = entry.typeElement,
            contentLength = "no tenemos esa información"
        )
    }

    /**
     * This goes to section_programs with the entry's sectionId, while a list selection goes to
     * programs with the section id.
     */
    override fun onOpenProgram(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        val program = ProgramEntry.Program(item.sectionId)
        val bundle = Bundle()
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
        navController.navigate(R.id.section_programs, bundle)
    }


    override fun onEntryAction(item: ContextualDialogViewEntry) {
    }

    override fun onProgramPreview(item: ContextualDialogViewEntry) {
        ProgramEntry.Program(item.idProgram)
    }

    override fun onItemSelected(item: ContextualDialogViewEntry) {
    }


    override fun onItemDismissed(item: ContextualDialogViewEntry) {
    }

    override fun onPreviewProgram(item: ContextualDialogViewEntry) {
        ProgramEntry.Program(item.sectionId)
    }

    override fun onPositionChanged(position: Int) {

    }

}
