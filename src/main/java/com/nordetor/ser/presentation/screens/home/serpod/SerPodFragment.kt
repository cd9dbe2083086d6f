/*
 * Shows a list of sections in a RecyclerView under a top bar, with an optional sticky ad.
 * View-model state reaches renderState, which fills a SectionAdapter, while one-off effects reach
 * onSuccess. A section tap goes through openSection, which posts a FormatList effect; onSuccess
 * then hands it to the hosting activity through SerPodNavigator. The activity is told when the
 * fragment becomes visible or hidden, and the fragment also acts as a touch listener that keeps
 * parents from stealing gestures that start on the list.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.recyclerview.widget.RecyclerView
import app.detail.audio.ClickDispatcher
import app.home.sections.SectionAdapter
import app.screen.SERFragment
import app.loading.LoadingDialogFragment as LoadingDialog
import ui.ClickDispatcher as ViewClickDispatcher
import navigation.NavigationHelper
import utils.DimensionUtils
import com.nordetor.ads.StickyAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.databinding.SerPodLayoutBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The fragment is its own OnItemTouchListener: it registers itself in initViews and unregisters in
 * onDestroyView.
 */
class SerPodFragment : SERFragment<SerPodLayoutBinding, SerPodState, SerPodListEffect>(),
        RecyclerView.OnItemTouchListener {

    /**
     * Created fresh in initViews and emptied on every onPause.
     */
    lateinit var ads: LinkedHashMap<Any, Any>

    /**
     * The lazy delegate has no synchronization, so the view model must only be accessed from one
     * thread.
     */
    override val viewModel: SerPodViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SerPodViewModel>()
    }

    override fun getBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> SerPodLayoutBinding
        = SerPodBindingInflater

    /**
     * Stateless function object the base class uses to inflate the layout; it passes inflater,
     * parent and attach flag to inflate in the same order.
     */
    object SerPodBindingInflater : (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> SerPodLayoutBinding {
        override fun invoke(
            p1: LayoutInflater,
            p2: ViewGroup?,
            p3: Boolean
        ): SerPodLayoutBinding {
            return SerPodLayoutBinding.inflate(
                p1,
                p2,
                p3
            )
        }
    }

    /**
     * If binding is null, the touch listener, top bar and adapter steps are all silently skipped.
     */
    override fun initViews() {
        ads = LinkedHashMap()
        binding?.also { binding ->
            binding.recyclerView.addOnItemTouchListener(this)
        }

        binding?.also { binding ->
            binding.topBar.apply {
                showSecondaryButton(ClickDispatcher(this@SerPodFragment, 25), false)
                // Back is delegated to the activity's dispatcher; nothing happens if the activity
                // is not an OnBackPressedDispatcherOwner.
                showButton(R.drawable.ic_arrow_back) {
                    (activity as? OnBackPressedDispatcherOwner)?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            binding.layout.setOnClickListener(
                ViewClickDispatcher(
                    this@SerPodFragment,
                    2
                )
            )
        }
        val sectionsAdapter = SectionAdapter().also {
            it.fragment = this
        }
        binding?.also { it.recyclerView.setAdapter(sectionsAdapter) }

        // Sections are requested only when adsEnabled is false. The loading effect is posted
        // first, and the request then reports to errorGetSection or successGetSections.
        if (!viewModel.adsEnabled) {
            viewModel.eventLiveData.setValue(SerPodListEffect.Loading(true))
            viewModel.getSections.invoke(viewModel::errorGetSection, viewModel::successGetSections)
        }
    }

    /**
     * InitialState is the only state this fragment reacts to.
     */
    override fun renderState(state: SerPodState) {
        when (state) {
            is SerPodState.InitialState -> {
                // The ad is shown only while resumed, and only when the state carries one.
                if (isResumed) {
                    binding?.also { binding ->
                        state.advertismentEntity?.let { getNavigator()?.showAd(binding.adView, it) }
                    }
                }
                (binding?.recyclerView?.adapter as? SectionAdapter)?.let { adapter ->
                    adapter.submitList(state.sections)
                    // Forces every row to rebind after the new list is submitted.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Navigation is deferred to onSuccess through the effect. The same label is passed twice to
     * trackClick; for example, a section named News gives "Navegar a News".
     */
    fun openSection(section: SectionEntity) {
        viewModel.apply {
            eventLiveData.setValue(SerPodListEffect.FormatList(section))
            val getListeners = "Navegar a " + section.sectionName
            trackClick(getListeners, getListeners, true)
        }
    }

    /**
     * Implemented by the hosting activity; if the activity does not implement it, getNavigator
     * returns null and every call is skipped.
     */
    interface SerPodNavigator {
        fun navigateToSection(section: SectionEntity)

        fun onFragmentStarted(calreRioFragment: SerPodFragment)

        fun onFragmentStopped(calreRioFragment: SerPodFragment)

        fun showAd(adView: StickyAdView, advertisement: AdvertismentEntity)
    }

    override fun onPause() {
        super.onPause()
        ads?.clear()
    }

    /**
     * The section is set before trackPageView, and a page view is recorded on every resume.
     */
    override fun onResume() {
        super.onResume()
        viewModel.apply {
            analyticsManager.section = "Ondaluz Audio"
            analyticsManager.trackPageView("Portada Ondaluz Audio")
        }
    }

    override fun onStart() {
        super.onStart()
        getNavigator()?.onFragmentStarted(this)
    }

    override fun onStop() {
        super.onStop()
        getNavigator()?.onFragmentStopped(this)
    }

    /**
     * Mirrors onStart and onStop for visibility changes, so the navigator can get
     * onFragmentStarted or onFragmentStopped more than once in a row.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            getNavigator()?.onFragmentStarted(this)
        } else {
            getNavigator()?.onFragmentStopped(this)
        }
    }

    /**
     * An IllegalArgumentException from any branch is caught and ignored.
     */
    override fun onSuccess(transition: SerPodListEffect) {
        try {
            when (transition) {
                is SerPodListEffect.FormatList -> getNavigator()?.navigateToSection(transition.sectionEntity)
                is SerPodListEffect.Loading -> {
                    if (transition.show) {
                        // Showing and dismissing use the same "loading" tag, so the dismiss finds
                        // the dialog that was shown.
                        DimensionUtils.showDialog(this, LoadingDialog(), "loading")
                    } else {
                        DimensionUtils.findDialog(this, "loading")?.dismiss()
                    }
                }
                is SerPodListEffect.Dismiss -> NavigationHelper.findNavController(this)
                    .navigate(R.id.action_home_to_onboarding, Bundle())
                is SerPodListEffect.OpenExternalUrl -> {
                    // An empty URL or a missing context means no activity is started;
                    // FLAG_ACTIVITY_NEW_TASK is set on the view intent.
                    val url = transition.url
                    context?.also { context ->
                        if (!url.isEmpty()) {
                            context.startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(url)
                                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                    }
                }
            }
        } catch (_: IllegalArgumentException) {
            // Navigation throws this when the destination cannot be reached
        }
    }

    fun getNavigator(): SerPodNavigator? {
        return activity as? SerPodNavigator
    }

    /**
     * On ACTION_DOWN the parent is asked not to intercept the rest of the gesture. Returning false
     * still lets the RecyclerView handle the touch itself.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            rv.parent.requestDisallowInterceptTouchEvent(true)
        }
        return false
    }

    override fun onTouchEvent(
        rv: RecyclerView,
        e: MotionEvent
    ) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    /**
     * Removes the listener added in initViews, so the list no longer refers to this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding?.recyclerView?.removeOnItemTouchListener(this)
    }
}
