/*
 * Shows a grid of programme cards for the entry it gets through navigation arguments, and renders
 * the title, programme-list and sticky-ad states from its view model. A card click is set as a
 * navigation event on the view model's event live data. onSuccess then turns each event into a nav
 * action and packs the target entry into a bundle under "entryArg". The adapter is created in
 * initViews, and both the span lookup and renderState read it. The sticky ad callback is the
 * attaching context when it implements StickyAdCallback, and it is held only between onAttach and
 * onDetach.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordetor.ser.common.entities.ProgramEntity
import androidx.recyclerview.widget.GridLayoutManager
import com.nordetor.ads.StickyAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import databinding.FragmentSerPodProgramListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.SERFragment
import app.home.sections.SerPodProgramAdapter
import app.home.sections.SerPodProgramListFragmentArgs
import java.io.Serializable

class SerPodProgramListFragment : SERFragment<FragmentSerPodProgramListBinding, SerPodProgramListState, SerPodListNavigation>() {

    /**
     * Implemented by the host context to place a sticky ad; onAttach looks it up.
     */
    interface StickyAdCallback {
        fun showAd(ad: StickyAdView, entity: AdvertismentEntity)
    }

    /**
     * Resolved lazily on first access, so the later-declared args delegate is ready by then; the
     * nav arguments' entry is passed as the view model's parameter.
     */
    override val viewModel: SerPodProgramListViewModel by viewModel { parametersOf(args.entry) }
    private val args: SerPodProgramListFragmentArgs by navArgs()
    /**
     * Assigned in initViews; the span lookup and renderState read it, so touching either before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SerPodProgramAdapter
    /**
     * Null when the context does not implement StickyAdCallback and after detach; in that case
     * StickyAdState renders nothing.
     */
    private var stickyAdCallback: StickyAdCallback? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSerPodProgramListBinding =
        FragmentSerPodProgramListBinding::inflate

    override fun initViews() {
        binding?.apply {
            backButton.setOnClickListener { viewModel.back() }
            actionButton.setOnClickListener { viewModel.titleAction() }
            programsList.apply {
                (layoutManager as? GridLayoutManager)?.apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int) =
                            if (this@SerPodProgramListFragment.adapter.getItemViewType(position) == 1) 2 else 1
                    }
                }
                setHasFixedSize(true)
                val programAdapter = SerPodProgramAdapter()
                programAdapter.fragment = this@SerPodProgramListFragment
                this@SerPodProgramListFragment.adapter = programAdapter
                setAdapter(programAdapter)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        stickyAdCallback = context as? StickyAdCallback
    }

    override fun onDetach() {
        super.onDetach()
        stickyAdCallback = null
    }

    /** A programme card: its section, podcast or programme opens, as its type says. */
    fun onProgramClick(program: ProgramEntity) {
        // Types are matched exactly and anything else opens as a programme. A podcast with an
        // empty podcastId falls back to its programId, so podcastId "" and programId "42" open
        // podcast "42".
        viewModel.eventLiveData.value = when (program.type) {
            "section" -> SerPodListNavigation.GoToSection(program.programId)
            "podcast" -> SerPodListNavigation.GoToPodcast(program.podcastId.ifEmpty { program.programId })
            else -> SerPodListNavigation.GoToProgram(program.programId)
        }
    }

    override fun onSuccess(status: SerPodListNavigation) {
        when (status) {
            SerPodListNavigation.Refresh -> {
                // The screen comes back with the entry it was opened with.
                findNavController().navigate(R.id.action_refresh_serPodProgramListFragment, requireArguments())
            }
            is SerPodListNavigation.GoToProgram -> {
                // The programme id travels as ProgramEntry.Program, and ProgramEntry's class
                // decides between Parcelable and Serializable packing.
                findNavController().navigate(
                    R.id.action_go_to_programFragment,
                    entryBundle(
                        ProgramEntry.Program(
                            status.programId
                        ),
                        ProgramEntry::class.java
                    )
                )
            }
            is SerPodListNavigation.GoToSection -> {
                // A section also travels as ProgramEntry.Program, carrying the section id in place
                // of a programme id.
                findNavController().navigate(
                    R.id.action_go_to_sectionFragment,
                    entryBundle(
                        ProgramEntry.Program(
                            status.sectionId
                        ),
                        ProgramEntry::class.java
                    )
                )
            }
            is SerPodListNavigation.GoToPodcast -> {
                // The podcast id travels as PodcastEntry.Podcast, packed according to
                // PodcastEntry's class.
                findNavController().navigate(
                    R.id.action_go_to_podcastFragment,
                    entryBundle(
                        PodcastEntry.Podcast(
                            status.podcastId
                        ),
                        PodcastEntry::class.java
                    )
                )
            }
            SerPodListNavigation.Back -> {
                // Leaves this screen by popping it off the back stack.
                findNavController().popBackStack()
            }
        }
    }

    // Puts the navigation entry under "entryArg", as Parcelable or as Serializable.
    private fun entryBundle(entry: Any, entryClass: Class<*>): Bundle {
        val bundle = Bundle()
        // The check uses the passed class, not the entry's runtime class, so the entry must be an
        // instance of entryClass for the cast to succeed.
        if (Parcelable::class.java.isAssignableFrom(entryClass)) {
            bundle.putParcelable("entryArg", entry as Parcelable)
        } else {
            // Enums are Serializable and pass this check; any class that is neither Parcelable nor
            // Serializable throws UnsupportedOperationException.
            if (!Serializable::class.java.isAssignableFrom(entryClass)) {
                throw UnsupportedOperationException(
                    entryClass.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        return bundle
    }

    override fun renderState(state: SerPodProgramListState) {
        binding?.run {
            when (state) {
                is SerPodProgramListState.TitleState -> {
                    titleText.setText(state.title)
                }
                is SerPodProgramListState.ProgramState -> {
                    // Any programme state, even one with an empty list, stops and hides the
                    // loading animation.
                    loadingAnimation.cancelAnimation()
                    loadingAnimation.isVisible = false

                    val programs = state.programs

                    // isInvisible keeps the layout space, and exactly one of the two views shows;
                    // for example, zero programmes shows only the empty state.
                    emptyState.isInvisible = programs.isNotEmpty()
                    programsList.isInvisible = programs.isEmpty()

                    // byStation tells the adapter to use programme images; the whole list is then
                    // replaced and redrawn.
                    adapter.useProgramImage = state.byStation
                    adapter.programs = programs
                    adapter.notifyDataSetChanged()
                }
                is SerPodProgramListState.StickyAdState -> {
                    // Does nothing when no callback is attached.
                    stickyAdCallback?.showAd(stickyAd, state.ad)
                }
            }
        }
    }
}
