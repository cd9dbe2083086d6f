/*
 * Shows one section's podcast cards in a grid and reacts to the view model's states and
 * transitions. initViews copies the navigation entry into the view model, starts a station fetch,
 * and wires the toolbar, adapter, span lookup and endless scroll listener. renderState either sets
 * the toolbar title, or shows the ad, loads the header image with Coil, tracks the screen, and
 * replaces or appends cards depending on the view model's page. onSuccess opens external podcast
 * links, and card clicks either request a URL from the view model or navigate to programme
 * details. adListener is set only while the fragment is attached to a context implementing
 * SerPodListAdListener.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.nordetor.ads.StickyAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import ui.binding.SerPodListLayoutBinding
import app.screen.SERFragment
import app.screen.SERTransition
import app.home.sections.EndlessScrollListener
import app.home.sections.SerPodAdapter
import app.home.sections.SerPodListFragmentArgs
import app.home.sections.SerPodSpanSizeLookup
import util.ClassNameHelper
import java.io.Serializable
import androidx.navigation.fragment.NavHostFragment
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SerPodListFragment : SERFragment<SerPodListLayoutBinding, SerPodListState, SERTransition.Success>() {

    /**
     * Resolved through Koin on first read; LazyThreadSafetyMode.NONE does no locking, so first
     * access must happen on a single thread.
     */
    override val viewModel: SerPodListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SerPodListViewModel>()
    }

    /**
     * Hands back the stateless inflater object; no binding is created by this call.
     */
    override fun getBindingInflater(): Function3<@ParameterName(name = "inflater") LayoutInflater, @ParameterName(
        name = "container"
    ) ViewGroup?, @ParameterName(
        name = "attachToParent"
    ) Boolean, SerPodListLayoutBinding>
        = SerPodListBindingInflater

    /**
     * Arguments are parsed from the fragment's bundle on first access; reading them with no
     * arguments set throws IllegalStateException.
     */
    private val args: SerPodListFragmentArgs by androidx.navigation.NavArgsLazy(SerPodListFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Assigned in initViews; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: SerPodAdapter
    /**
     * Stays null when the attaching context does not implement the interface, and then no ad is
     * shown.
     */
    private var adListener: SerPodListAdListener? = null

    interface SerPodListAdListener {
        fun showAd(adView: StickyAdView, advertisement: AdvertismentEntity)
    }

    override fun initViews() {
        // The when has a single branch, so an entry of any other type configures neither the view
        // model nor the toolbar.
        when (val entry = args.entry) {
            is SectionViewEntry.SectionEntry -> {
                viewModel.run {
                    section = entry.section
                    pageName = entry.section.sectionName
                    hasMorePages = entry.interest
                    isLoadingPage = entry.withInterestId
                    // The fetch reports back through the view model's own failure and
                    // successFavourite callbacks.
                    getCurrentRadioStation.fetchCurrentStation(this::failure, this::successFavourite)
                }
                binding?.run {
                    collapsingToolbar.title = entry.section.sectionName
                    // The back arrow pops this screen off the navigation stack.
                    toolbar.setNavigationOnClickListener { NavHostFragment.findNavController(this@SerPodListFragment).navigateUp() }
                }
            }
        }

        // The adapter receives the fragment so it can reach back into it.
        adapter = SerPodAdapter().apply {
            fragment = this@SerPodListFragment
        }

        binding?.run {
            recyclerView.apply {
                (layoutManager as? GridLayoutManager)?.spanSizeLookup = SerPodSpanSizeLookup(this@SerPodListFragment)
                addOnScrollListener(EndlessScrollListener(this@SerPodListFragment))
                // Tells RecyclerView that content changes do not alter its own size, so item
                // updates skip a full relayout of the list.
                setHasFixedSize(true)
                adapter = this@SerPodListFragment.adapter
            }
        }
    }

    override fun renderState(state: SerPodListState) {
        when (state) {
            is SerPodListState.Title -> binding?.run {
                collapsingToolbar.title = state.text
            }
            is SerPodListState.InitialState -> binding?.run {
                // Arguments after ?. are evaluated only when a listener exists; with a listener
                // attached, the advertisement must be non-null or !! throws.
                adListener?.showAd(adView, state.advertismentEntity!!)

                val url = state.section?.image ?: ""
                val imageLoader = Coil.imageLoader(image.context)
                val request = ImageRequest.Builder(image.context).apply {
                    data(url)
                    // The request targets the header image view, so Coil loads into it
                    // asynchronously once enqueued.
                    target(image)
                }.build()
                imageLoader.enqueue(request)

                val name = state.section?.sectionName ?: ""

                // The screen is tracked under the view model's class name, with the section name
                // passed both as title and as sectionName.
                val screenName = ClassNameHelper.getName(SerPodListViewModel::class)
                viewModel.analyticsManager.trackScreen(screenName, name, sectionName = name)
                state.section?.let {
                    var podcastList = it.cards
                    podcastList?.let { list ->
                        if (viewModel.page != 1) {
                            podcastList = adapter.cards + list
                        }

                        adapter.cards = podcastList

                        // The whole list may have been swapped, so the adapter is told that every
                        // item changed.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onSuccess(transition: SERTransition.Success) {
        // The cast throws ClassCastException for a transition that is not a SerPodAction; only
        // OpenExternalPodcast does anything.
        when (val action = transition as SerPodAction) {
            is SerPodAction.OpenExternalPodcast -> {
                // An empty URL, or a missing context after detaching, opens nothing.
                if (action.url.isNotEmpty()) {
                    context?.let { context ->
                        Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).apply {
                            // NEW_TASK lets startActivity work even when the context is not an
                            // activity.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }.also {
                            ContextCompat.startActivity(context, it, null)
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host context does not implement SerPodListAdListener.
        adListener = context as? SerPodListAdListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to the context it left.
        adListener = null
    }

    override fun onResume() {
        super.onResume()
        // Whenever the view model is past the first page, the list jumps back to the top on
        // resume.
        if (viewModel.page != 1) {
            binding?.recyclerView?.scrollToPosition(0)
        }
    }

    /** A podcast card of the grid: its programme opens. */
    fun onPodcastClick(card: Card) = navigateToCardProgram(card)

    /**
     * Logs the click, then for MIVIRIA cards asks the view model for a URL, whose result arrives
     * in crossPodcartUrlSuccess; any other card opens its programme details.
     */
    fun navigateToCardProgram(card: Card) {

        viewModel.trackButtonClick(card.programTitle, card.programTitle, true)

        if (card.type == "MIVIRIA") {
            viewModel.getMiviRiaUrl(
                    card.cardId,
                    viewModel::failure,
                    viewModel::crossPodcartUrlSuccess
                )
        } else {
            // Navigates only while this list is the current destination, so a later tap after
            // navigation has already left it does nothing.
            if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.serPodListFragment) {
                val navController = NavHostFragment.findNavController(this)
                val program: ProgramEntry = ProgramEntry.Program(card.cardId)
                val bundle = Bundle()
                // Stores the entry under entryArg as Parcelable if ProgramEntry implements it,
                // otherwise as Serializable, and throws UnsupportedOperationException if it
                // implements neither.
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
                navController.navigate(R.id.action_global_programDetailsFragment, bundle)
            }
        }
    }

    /**
     * Behaves like navigateToCardProgram except for the navigation action it finally fires.
     */
    fun navigateToCardProgramDetail(card: Card) {

        viewModel.trackButtonClick(card.programTitle, card.programTitle, true)

        if (card.type == "MIVIRIA") {
            viewModel.getMiviRiaUrl(
                    card.cardId,
                    viewModel::failure,
                    viewModel::crossPodcartUrlSuccess
                )
        } else {
            if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.serPodListFragment) {
                val navController = NavHostFragment.findNavController(this)
                val program: ProgramEntry = ProgramEntry.Program(card.cardId)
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
                // The only difference from navigateToCardProgram: this uses the
                // programDetailFragment action.
                navController.navigate(R.id.action_global_programDetailFragment, bundle)
            }
        }
    }
}
