/*
 * Shows a news feed made of three parts: a row of favourite radio stations, a row of news sections
 * and a list of cover news. renderState redraws each part from the SerNewsState values the view
 * model emits. Tapping a station or a section rewrites the selection flags in the lists the
 * fragment keeps, shows the loading dialog and asks the view model's newsCoverUseCase for covers,
 * with failureCover and coverSuccess as its callbacks. onSuccess handles one-off NewsEvent values:
 * it opens the video player, opens a news detail screen or toggles the loading dialog. If the host
 * context implements NewsAdListener, it receives the ad that comes with the news content.
 */
package com.nordetor.ser.presentation.screens.news

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordetor.ads.StickyAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.ser.databinding.FragmentSerNewsBinding
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailViewEntry
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import extensions.findDialog
import extensions.showDialog
import java.io.Serializable
import kotlinx.coroutines.launch
import app.loading.LoadingDialogFragment as LoadingDialog
import app.news3.NewsFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.SERFragment
import app.news.sections.HomeNewsSectionCallback
import app.radio.StationClickListener as HomeNewsStationCallback

class SerNewsFragment :
    SERFragment<FragmentSerNewsBinding, SerNewsState, NewsEvent>(),
    HomeNewsStationCallback,
    HomeNewsSectionCallback {

    //region Variables
    // The news to open first and the station come from the entry the feed was opened with.
    override val viewModel: SerNewsViewModel by viewModel {
        (args.entry as? SerNewsDetailViewEntry.NewsId ?: SerNewsDetailViewEntry.NewsId()).let { parametersOf(it.id, it.stationTab) }
    }
    /**
     * Gives the base class the inflater object, which builds the binding from fragment_ser_news.
     */
    override fun getBindingInflater(): (
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) -> FragmentSerNewsBinding = SerNewsFragmentInflater
    /**
     * The entry in these args feeds the view model factory above; if the entry is not a NewsId, a
     * default NewsId is used instead.
     */
    private val args by navArgs<NewsFragmentArgs>()

    /**
     * Holds the last list that had more than one station; onStationClicked sets isSelected by
     * index, so this must match what the station row shows.
     */
    private var stations: List<RadioStationEntity> = emptyList()
    /**
     * Holds the last section list rendered; onSectionSelected sets flags by position in this list.
     */
    private var sections: List<NewsSectionEntity> = emptyList()
    /**
     * Holds the covers from the last NewsContent state; PlayState changes their isPlaying flags in
     * place and resubmits the same list.
     */
    private var covers: List<SerNewsViewEntity> = emptyList()
    /**
     * Non-null only while attached to a host that implements NewsAdListener.
     */
    private var adListener: NewsAdListener? = null

    //endregion

    //region FUNCTIONS -> Override

    override fun initViews() {
        // Both rows report taps back to this fragment; while the binding is null, nothing is
        // wired.
        binding?.recyclerStations?.onHomeNewsStationCallback = this
        binding?.recyclerSections?.onHomeNewsSectionCallback = this
        binding?.buttonBack?.setOnClickListener { findNavController().popBackStack() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null when the host does not implement NewsAdListener, and the ad in
        // NewsContent is then dropped.
        adListener = context as? NewsAdListener
    }

    override fun onDetach() {
        super.onDetach()
        adListener = null
    }

    override fun renderState(state: SerNewsState) {
        when (state) {
            is SerNewsState.FavouriteStations -> {
                binding?.recyclerStations?.let { stationRecycler ->
                    if (state.stations.size > 1) {
                        stations = state.stations
                        stationRecycler.submitStations(state.stations)
                        stationRecycler.visibility = View.VISIBLE
                    } else {
                        stationRecycler.visibility = View.GONE
                    }
                }
            }

            is SerNewsState.NewsSections -> {
                sections = state.sections
                binding?.recyclerSections?.submitSections(sections)
            }

            is SerNewsState.NewsContent -> {
                binding?.let {
                    adListener?.onAdLoaded(it.newsAdView, state.advertismentEntity)
                    it.recyclerCoverNews.visibility = View.VISIBLE
                    // INVISIBLE hides the error view but keeps its layout space, unlike the GONE
                    // used for the list on error.
                    it.includeError.visibility = View.INVISIBLE
                    covers = state.content
                    // This fragment is passed for all three listener parameters of setCoverNews.
                    it.recyclerCoverNews.setCoverNews(
                        this,
                        this,
                        this,
                        covers
                    )
                }
            }

            is SerNewsState.PlayState -> {
                binding?.let {
                    covers.forEach { element ->
                        if (element is SerNewsViewEntity.Cover) {
                            // A cover is marked playing only if its titleFront equals
                            // state.newsName and state.isPlaying is true; for example, a PlayState
                            // with isPlaying false clears the flag on every cover.
                            element.data.isPlaying = element.data.titleFront == state.newsName && state.isPlaying
                        }
                    }

                    it.recyclerCoverNews.setCoverNews(
                        this,
                        this,
                        this,
                        covers
                    )

                    // Forces a full rebind, because the flags were changed on the same objects
                    // that were already submitted.
                    it.recyclerCoverNews.adapter?.notifyDataSetChanged()
                }
            }

            is SerNewsState.ErrorCover -> {
                binding?.let {
                    it.recyclerCoverNews.visibility = View.GONE
                    it.includeError.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onSuccess(transition: NewsEvent) {
        when (transition) {
            is NewsEvent.ShowMessage -> {
                // The payload of ShowMessage is handed to the video player launcher.
                VideoPlayerActivity.Launcher.start(requireContext(), transition.payload)
            }

            is NewsEvent.OpenNews -> {
                findNavController().currentDestination?.let {
                    // Navigates only while the feed is the current destination; an event that
                    // arrives when another screen is on top is ignored.
                    if (it.id == R.id.newsFragment) {
                        val entry = SerNewsDetailViewEntry.NewsId(
                            transition.newsId,
                            transition.sectionTab,
                            transition.stationTab
                        )
                        val navArgs = Bundle()
                        // Chooses the Bundle writer from the entry type: putParcelable if
                        // SerNewsDetailViewEntry implements Parcelable, otherwise putSerializable,
                        // otherwise it throws.
                        if (Parcelable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
                            navArgs.putParcelable("entryArg", entry as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
                            navArgs.putSerializable("entryArg", entry as Serializable)
                        } else throw UnsupportedOperationException("${SerNewsDetailViewEntry::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                        findNavController().navigate(
                            R.id.newsDetailFragment,
                            navArgs
                        )
                    }
                }
            }

            is NewsEvent.ShowLoading -> {
                if (transition.show) {
                    // The "loading" tag lets the hide branch find this same dialog; if no dialog
                    // is found, nothing is dismissed.
                    showDialog(LoadingDialog(), "loading")
                } else {
                    findDialog("loading")?.dismiss()
                }
            }
        }
    }

    /**
     * Selects only the tapped index, and only when the tapped station reports isSelected; for
     * example, position 2 with isSelected false clears every station.
     */
    override fun onStationClicked(radioStation: RadioStationEntity, position: Int) {
        stations.forEachIndexed { indexStation, stationEntity ->
            stationEntity.isSelected = indexStation == position && radioStation.isSelected
        }
        binding?.recyclerStations?.let {
            it.submitStations(stations)
            it.adapter?.notifyDataSetChanged()
        }
        val context = requireContext()
        // Loading is shown before the cover request, so coverSuccess or failureCover can end it.
        viewModel.transition.value = NewsEvent.ShowLoading(true)
        viewModel.selectedStation = radioStation
        // "013000" is the station whose covers are loaded by section
        viewModel.newsCoverUseCase.getNewsCover(
            isLocal = radioStation.id != "013000",
            stationId = radioStation.id,
            onFailure = viewModel::failureCover,
            onSuccess = viewModel::coverSuccess
        )
        // Other stations get one preselected section whose name comes from a string resource; the
        // section-based station gets the view model's full section list instead.
        if (radioStation.id != "013000") {
            val section = NewsSectionEntity(name = context.getString(2131951655))
            section.isSelected = true
            viewModel.state.value = SerNewsState.NewsSections(listOf(section))
        } else {
            val newsSections = viewModel.newsSections
            if (newsSections.isNotEmpty()) {
                // Clears the old selection before selecting index 0; with an empty list,
                // selectedSection keeps its old value but the empty list is still rendered.
                newsSections.firstOrNull { it.isSelected }?.isSelected = false
                newsSections[0].isSelected = true
                viewModel.selectedSection = newsSections[0]
            }
            viewModel.state.value = SerNewsState.NewsSections(newsSections)
        }
        // Runs in the view model's scope, after the section state above has been set.
        viewModel.viewModelScope.launch {
            viewModel.onStationChanged()
        }
    }

    /**
     * Uses the same rule as station taps: position 1 with section.isSelected true leaves only
     * index 1 selected.
     */
    override fun onSectionSelected(section: NewsSectionEntity, position: Int) {
        sections.forEachIndexed { indexSection, sectionEntity ->
            sectionEntity.isSelected = indexSection == position && section.isSelected
        }
        binding?.recyclerSections?.let {
            it.submitSections(sections)
            it.adapter?.notifyDataSetChanged()
            it.smoothScrollToPosition(position)
        }
        viewModel.transition.value = NewsEvent.ShowLoading(true)
        viewModel.selectedSection = section
        // Section taps request covers by sectionId and name for viewModel.radioStation, not for
        // the selectedStation that station taps set.
        viewModel.newsCoverUseCase.getNewsCover(
            viewModel.selectedSection.sectionId,
            viewModel.selectedSection.name,
            stationId = viewModel.radioStation.id,
            onFailure = viewModel::failureCover,
            onSuccess = viewModel::coverSuccess
        )
        viewModel.analytics.trackScreen(section.name, sectionName = section.name)
    }
    //endregion

    interface NewsAdListener {
        /**
         * The host places the ad in the fragment's StickyAdView.
         */
        fun onAdLoaded(adView: StickyAdView, advertismentEntity: AdvertismentEntity)
    }

    /**
     * Posts an OpenNews event with the current section and station rather than navigating here;
     * onSuccess does the navigation.
     */
    fun openNewsDetail(newsId: String) {
        viewModel.transition.value = NewsEvent.OpenNews(viewModel.selectedSection, viewModel.selectedStation, newsId)
    }
}
