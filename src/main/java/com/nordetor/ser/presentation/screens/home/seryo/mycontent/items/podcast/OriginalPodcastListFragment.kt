package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.ser.databinding.OriginalPodcastListLayoutBinding
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import dialog.GeneralDialogFragment
import extensions.findDialog
import extensions.showDialog
import app.loading.LoadingDialogFragment as LoadingDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import podcast.list.OriginalPodcastListFragmentArgs
import podcast.list.PodcastItemAdapter
import app.screen.SERFragment
import app.share.share as shareImage
import java.io.Serializable

class OriginalPodcastListFragment :
    SERFragment<OriginalPodcastListLayoutBinding, OriginalPodcastListState, OriginalPodcastListTransition>(),
    ContextualDialogFragment.ContextualDialogListener {

    private val args by navArgs<OriginalPodcastListFragmentArgs>()
    override val viewModel by viewModel<OriginalPodcastListViewModel>()
    private var podcastEntity: PodcastEntity? = null
    private val shareUrl = ""
    private val shareTitle = ""

    override fun onSuccess(transitionOriginal: OriginalPodcastListTransition) {
        when (transitionOriginal) {
            is OriginalPodcastListTransition.OriginalPodcast -> {
                // The transition carries only the podcast id, wrapped as PodcastEntry.Podcast for
                // the destination.
                findNavController().navigate(
                    R.id.action_menu_podcaster_list_to_podcast,
                    entryBundle<PodcastEntry>(PodcastEntry.Podcast(transitionOriginal.id))
                )
            }
            is OriginalPodcastListTransition.Loading -> {
                // Showing and dismissing both use the "loading" tag. When no dialog is showing,
                // findDialog gives null and the dismiss is skipped.
                if (transitionOriginal.toShow) showDialog(
                    LoadingDialog(),
                    "loading"
                ) else findDialog("loading")?.dismiss()
            }
        }
    }

    override fun onItemSelected(entry: ContextualDialogViewEntry) {
        // not needed
    }

    override fun onFavoriteSet(entry: ContextualDialogViewEntry, position: String) {
        // not needed
    }

    override fun onShareClick(entry: ContextualDialogViewEntry) {
        // not needed
    }

    override fun shareEntry(item: ContextualDialogViewEntry, textShare: String) {
        // The same fixed description text is sent with every tracking event from this screen.
        viewModel.trackDataButtonClick(
            nameData = getString(R.string.EtiquetaCompartir),
            elementName = item.title,
            elementCode = item.id,
            elementType = item.title,
            hasLink = true,
            episodeDuration = item.duration,
            elementClass = item.typeElement,
            description = "no tenemos esa informaci\u00f3n"
        )
    }

    override fun onItemPosition(position: Int) {
        // not needed
    }

    override fun onProgramClick(item: ContextualDialogViewEntry) {
        findNavController().navigate(
            R.id.action_menu_podcaster_list_to_programaFragment,
            entryBundle<ProgramEntry>(ProgramEntry.Program(programId = item.sectionId))
        )
    }

    override fun onNoopClick(item: ContextualDialogViewEntry) {
        // not needed
    }

    /**
     * This and the detail click below go to the same destination, keyed by idProgram rather than
     * item.id.
     */
    override fun onPodcastClick(item: ContextualDialogViewEntry) {
        findNavController().navigate(
            R.id.action_menu_podcaster_list_to_podcast,
            entryBundle<PodcastEntry>(PodcastEntry.Podcast(item.idProgram))
        )
    }

    override fun onMelvaTraClick(item: ContextualDialogViewEntry) {
        findNavController().navigate(
            R.id.action_menu_podcaster_list_to_podcast,
            entryBundle<PodcastEntry>(PodcastEntry.Podcast(item.idProgram))
        )
    }

    override fun onInfoClick(entry: ContextualDialogViewEntry) {
        viewModel.trackDataButtonClick(
            nameData = getString(R.string.EtiquetaVaciaDialogo),
            elementName = entry.title,
            elementCode = entry.id,
            elementType = entry.title,
            hasLink = true,
            episodeDuration = entry.duration,
            elementClass = entry.typeElement,
            description = "no tenemos esa informaci\u00f3n"
        )
    }

    override fun onPushToggle(entry: ContextualDialogViewEntry) {
        // When push is already activated, a confirmation dialog opens instead of unsubscribing at
        // once. When it is off, it subscribes immediately, but only if podcastEntity is set.
        // Otherwise nothing happens.
        if (entry.activated) {
            val dialog = GeneralDialogFragment(
                title = getString(R.string.remove_push_fav_podcast_title, entry.title),
                getString(R.string.remove_push_fav_podcast_subtitle, entry.title),
                getString(R.string.remove_push_fav_podcast_button1),
                getString(R.string.remove_push_fav_podcast_button2),
                false,
                entry.title
            )
            showDialog(dialog, "push_dialog")
        } else {
            podcastEntity?.let {
                viewModel.pushSubscriptionManager.subscribe(it)
            }
        }

        // Tracking runs in both branches, before the user answers any confirmation dialog.
        viewModel.trackDataButtonClick(
            nameData = getString(R.string.EtiquetaPushPodcast),
            elementName = entry.title,
            elementCode = entry.id,
            elementType = entry.title,
            hasLink = true,
            episodeDuration = entry.duration,
            elementClass = entry.typeElement,
            description = "no tenemos esa informaci\u00f3n"
        )
    }

    override fun onExitStarted() {
        Toast.makeText(context, "Permissions rejected", Toast.LENGTH_SHORT).show()
    }

    /**
     * This also runs for the share button set up in initViews.
     */
    override fun onExitEnded() {
        shareImage(shareUrl, shareTitle)
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> OriginalPodcastListLayoutBinding {
        return OriginalPodcastListLayoutBinding::inflate
    }

    override fun setupComplete() {
        // not needed
    }

    override fun initViews() {
        binding?.let {
            it.shareButton.setOnClickListener {
                onExitEnded()
            }
        }

        binding?.apply {
            recyclerView.apply {
                adapter = PodcastItemAdapter().apply {
                    fragment = this@OriginalPodcastListFragment
                }
            }
        }

        // The title is a string resource id, so setText(Int) resolves it as a resource rather than
        // showing the number.
        when (val entry = args.entryArg) {
            is OriginalPodcastListViewEntry.PodcastList -> {
                binding?.let {
                    it.titleView.setText(entry.title)
                }
            }
        }
    }

    override fun renderState(stateOriginal: OriginalPodcastListState) {
        binding?.apply {
            when (stateOriginal) {
                is OriginalPodcastListState.DataLoaded -> {
                    val podcastList = stateOriginal.originalPodcastList
                    val isEmpty = podcastList.isEmpty()
                    with(recyclerView) {
                        // An empty list leaves the adapter's previous items in place. The view
                        // hides the list and shows emptyView instead.
                        if (!isEmpty) {
                            (this.adapter as? PodcastItemAdapter)?.submitList(podcastList)
                            (this.adapter as? PodcastItemAdapter)?.notifyDataSetChanged()
                        }
                        // These two visibilities are always opposite: exactly one of emptyView and
                        // the list is shown.
                        emptyView.visibility = if (!isEmpty) View.GONE else View.VISIBLE
                        visibility = if (isEmpty.not()) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    // Builds the navigation arguments holding the given entry under "entryArg"
    private inline fun <reified T> entryBundle(entry: T): Bundle {
        val bundle = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable. Both branches use the key "entryArg".
        if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
            bundle.putParcelable("entryArg", entry as Parcelable)
        } else {
            // T is only known at the call site, so an unsupported type fails here at runtime
            // rather than at compile time. Java enums are Serializable and pass this check.
            if (!Serializable::class.java.isAssignableFrom(T::class.java)) {
                throw UnsupportedOperationException(
                    T::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        return bundle
    }
}
