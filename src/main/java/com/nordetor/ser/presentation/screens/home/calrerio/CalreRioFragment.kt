/*
 * Runs the home "now" screen: it registers itself as every card callback of one recycler, draws
 * view-model states into that recycler, and turns taps into navigation, player queues and tracking
 * events. Data comes in through renderState, which mostly appends items to the recycler's section
 * lists with a contains() check and then calls notifyContentChanged. One-shot actions arrive
 * through onSuccess. The fragment keeps its own position-sorted copies of tells-you and zalvo-tra
 * contents so play and pause states can flip per-card isPlaying flags, while player queues are
 * matched against the view model's lists by position. onResume chooses between a full reload and a
 * timer restart, and onStart/onStop start and stop player-state observation.
 */
package com.nordetor.ser.presentation.screens.home.calrerio

import app.home.calrerio.AlertBarCallback
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.calrerio.view.AudioCardCallback
import app.calrerio.podcasts.CantMissCallback
import app.cards.CardListener
import app.live.ClickCallback
import com.galrerel.compass.tracker.CompassTracking
import com.nordetor.ads.StickyAdView
import com.nordetor.base.presentation.BaseState
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.common.entities.ZalvoTraEntity
import com.nordetor.ser.common.entities.FeaturedPodcastsEntity
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.common.entities.VideoContentItem
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogFragment
import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.serpod.SectionViewEntry
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailViewEntry
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import com.nordetor.serdata.entities.CoverContent
import com.nordetor.serdata.entities.audiocard.AudioCoverCardEntity
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import com.nordetor.serdata.entities.specialfeat.SerSpecialFeaturedEntity
import extensions.findDialog as findDialogByTag
import extensions.showDialog
import app.common.ActionToMelvaTra
import app.common.ActionToProgramDetail
import app.common.ActionToSectionDetail
import app.common.ActionToMelvaTra as HomeToMelvaTraAction
import app.common.ActionToProgramDetail as HomeToProgramDetailAction
import events.SerNowEvents
import app.calrerio.FeaturedCallback
import zalvotra.ZalvoTraCallback
import fragmentargs.putFragmentArgument
import app.galnovia.LiveMainViewHolder
import util.ClassNameHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import playeritems.setAudioLength
import playeritems.setPublicationDate
import playeritems.setTfpUrl
import app.screen.SERFragment
import app.screen.SERTransition
import app.news.ui.NewsCallback
import app.news.ui.ScheduleCallback
import sernowargs.LiveToAllProgramsActionArgs
import app.calrerio.news.NewsListener
import calrerio.tellsyou.TabCallback
import logging.Logger
import app.calrerio.carousel.VideoCarruselItemCallback
import app.player5.VideoPlayerViewEntry
import ui.binding.CalreRioLayoutBinding
import java.io.Serializable
import java.util.Locale

/**
 * Home "now" screen. It receives every card callback from the recycler, renders CalreRioState into
 * it and turns CalreRioAction into navigation.
 */
class CalreRioFragment : SERFragment<CalreRioLayoutBinding, CalreRioState, SERTransition.Success>(),
    ClickCallback,
    NewsCallback,
    TabCallback,
    AudioCardCallback,
    CantMissCallback,
    FeaturedCallback,
    LiveMainViewHolder.LiveItemCallback,
    LowDelayDialogFragment.LowDelayDialogHost,
    ScheduleCallback,
    NewsListener,
    ZalvoTraCallback,
    CardListener,
    ContextualDialogFragment.ContextualDialogListener,
    KoinComponent,
    VideoCarruselItemCallback,
    AlertBarCallback {

    /**
     * Resolved through Koin. Many handlers below read and write shared fields on this view model
     * (content lists, playerItem, playingIndex, coverLoaded), so it holds the screen's state
     * beyond a single view.
     */
    override val viewModel by viewModel<CalreRioViewModel>()
    /**
     * The base class calls this to inflate the layout binding; every binding?.let below is skipped
     * while no view exists.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> CalreRioLayoutBinding =
        CalreRioLayoutBinding::inflate

    private val args: LiveToAllProgramsActionArgs by navArgs()

    /**
     * Fragment-side copy of the tells-you contents, filled only by the SerTellsYouContent state
     * and kept sorted by position. onAudioCardAction pairs each entry with the view model's
     * tellsYouContents by equal position, so both lists must use the same position numbers.
     */
    val tellYouContents: ArrayList<CalreRioRecyclerModel.SerTellsYou.Content> = arrayListOf()
    /**
     * Fragment-side copy of zalvo-tra contents, filled by FeaturedPodcastState and sorted by
     * position. setFeaturedPlaying and onZalvoTraAction search it.
     */
    val zalvoTraContents: ArrayList<CalreRioRecyclerModel.SerZalvoTra.Content> = arrayListOf()
    /**
     * Assigned only when a SerTellsYouTabs state is rendered. selectTellYouTab reads it, so a tab
     * selection before that state arrives throws UninitializedPropertyAccessException.
     */
    lateinit var tabList: CalreRioRecyclerModel.SerTellsYou.Tab

    /**
     * Both ad maps are created in initViews and handed to recycler.setup there. onPause clears
     * them, and onDestroyView drops the recycler's references to them. Both are lateinit, so
     * onPause needs initViews to have run first.
     */
    lateinit var ads: LinkedHashMap<Int, Any>
    lateinit var audioCardAds: LinkedHashMap<Int, Any>
    /**
     * Set in onAttach only when the host context implements CalreRioFragmentCallback, and reset to
     * null in onDetach. Every use is a safe call, so without such a host the sticky ad and
     * playback notifications are skipped.
     */
    var callback: CalreRioFragmentCallback? = null

    /**
     * Builds the ad maps before setup reads them, then wires the refresh gesture, the recycler and
     * the top-bar button.
     */
    override fun initViews() {
        // This must come before layout.recycler.setup below, which reads both lateinit maps.
        // Reading them any earlier would throw.
        ads = linkedMapOf()
        audioCardAds = linkedMapOf()
        binding?.let {
            it.swipeRefresh.setOnRefreshListener {
                // Pull-to-refresh reuses onResume. That either empties the recycler lists and
                // reloads the cover or restarts the live timer. The spinner stops when
                // SerAdvertisment arrives.
                onResume()
            }

            // The recycler gets the swipe layout, both ad maps, the view model's liveLoading, and
            // the trackingLive and trackDirectAccess function references. onDestroyView nulls
            // these same fields, so anything added here should also be released there.
            binding?.let { layout ->
                layout.recycler.setup(
                    layout.swipeRefresh,
                    ads,
                    audioCardAds,
                    viewModel.liveLoading,
                    viewModel::trackingLive,
                    this::trackDirectAccess
                )
            }
            // The fragment registers itself for every card type, so all recycler events come back
            // to the overrides below. A callback left unassigned here means the recycler has no
            // receiver for that card's events.
            with(it.recycler) {
                clickCallback = this@CalreRioFragment
                newsCallback = this@CalreRioFragment
                tabCallback = this@CalreRioFragment
                audioCardCallback = this@CalreRioFragment
                scheduleCallback = this@CalreRioFragment
                cantMissCallback = this@CalreRioFragment
                featuredCallback = this@CalreRioFragment
                lowDelayCallback = this@CalreRioFragment
                newsIn3MinutesCallback = this@CalreRioFragment
                featuredPodcastCallback = this@CalreRioFragment
                elriNoCallback = this@CalreRioFragment
                videoCarruselItemCallback = this@CalreRioFragment
                alertBarCallback = this@CalreRioFragment
            }

            // The top bar's secondary button runs the same trackDirectAccess that the recycler
            // received in setup: it opens the station selector and logs the access event.
            binding?.topBar?.showSecondaryButton(
                {
                    trackDirectAccess()
                },
                false
            )
        }
    }

    /**
     * Each branch either replaces one recycler field or appends to a recycler list. Appends check
     * contains(), which compares with equals, and call notifyContentChanged once per added item. A
     * state carrying three new items therefore triggers three notifications. DirectError,
     * ConnectingState and EmptyTimers change nothing on screen.
     */
    override fun renderState(state: CalreRioState) {
        when (val downEffect = state as CalreRioState) {
            is CalreRioState.DirectError -> {
            }
            is CalreRioState.DirectsPrograms -> {
                // Live programs replace the recycler's data as a whole rather than being merged.
                binding?.recycler?.setDirectPrograms(downEffect.lives)
            }
            is CalreRioState.SerNews -> {
                // Only items not already present are appended, so order is kept and duplicates are
                // dropped. For example, news [a, b] followed by [b, c] leaves the recycler with
                // [a, b, c] and two notifications for the second state.
                downEffect.news.forEach { serResumeContent ->
                    binding?.recycler?.let {
                        if (!it.news.contains(serResumeContent)) {
                            it.news.add(serResumeContent)
                            it.notifyContentChanged()
                        }
                    }
                }
            }
            is CalreRioState.StationNews -> {
                // This state carries no data into the recycler here. It only asks it to redraw
                // from what it already holds.
                binding?.recycler?.notifyContentChanged()
            }
            is CalreRioState.SerTellsYouTabs -> {
                // Kept for selectTellYouTab, which filters and updates the selection flags on
                // these same tab objects.
                tabList = downEffect.sTyTabs
                binding?.recycler?.notifyContentChanged()
            }
            is CalreRioState.SerTellsYouContent -> {
                downEffect.sTyContent.forEach {
                    // The fragment copy skips items already present and is re-sorted by
                    // position after each add. setTellYouPlaying and onAudioCardAction search this
                    // list, not the recycler's.
                    if (!tellYouContents.contains(it)) {
                        tellYouContents.add(it)
                    }
                    tellYouContents.sortBy { content -> content.position }
                    binding?.recycler?.let { recycler ->
                        if (!recycler.tellsYou.contains(it)) {
                            recycler.tellsYou.add(it)
                            recycler.notifyContentChanged()
                        }
                    }
                    // findViewById returns the first matching view in the recycler's hierarchy, so
                    // only one progress bar and one times view are hidden. This runs again for
                    // every item in the state.
                    binding?.recycler?.findViewById<SeekBar>(R.id.calreRioProgress)?.visibility = View.GONE
                    binding?.recycler?.findViewById<View>(R.id.calreRioTimes)?.visibility = View.GONE
                }
            }
            is CalreRioState.PlayState -> {
                // PlayState and PauseState are handled the same way. The state's own isPlaying
                // flag decides the outcome, and the returned content objects are pushed to the
                // recycler so the flags are redrawn.
                val content = setTellYouPlaying(downEffect.id, downEffect.isPlaying)
                content?.let { binding?.recycler?.updateTellsYou(it) }
                // The same id is also tried against zalvo-tra audios. Since every non-matching
                // audio is reset to false, a play state for a tells-you card also clears any
                // zalvo-tra playing marks.
                val fixedContent = setFeaturedPlaying(downEffect.id, downEffect.isPlaying)
                fixedContent?.let { binding?.recycler?.updateZalvoTra(it) }
            }
            is CalreRioState.PauseState -> {
                val content = setTellYouPlaying(downEffect.id, downEffect.isPlaying)
                content?.let { binding?.recycler?.updateTellsYou(it) }
                val fixedContent = setFeaturedPlaying(downEffect.id, downEffect.isPlaying)
                fixedContent?.let { binding?.recycler?.updateZalvoTra(it) }
            }
            is CalreRioState.ConnectingState -> {
            }
            is CalreRioState.EmptyTimers -> {
            }
            is CalreRioState.SerAdvertisment -> {
                binding?.let {
                    // The sticky ad is only handed to the host while resumed. It always uses the
                    // first ad, and shows none for an empty list. The recycler gets the whole list
                    // either way.
                    if (isResumed) {
                        downEffect.ads.firstOrNull()?.let { ad -> callback?.showAd(it.stickyAd, ad) }
                    }
                    it.recycler.ads = downEffect.ads
                    it.recycler.notifyContentChanged()
                    // This is the only place the pull-to-refresh spinner stops, so a refresh that
                    // never produces an advertisement state leaves it spinning.
                    it.swipeRefresh.isRefreshing = false
                }
            }
            is CalreRioState.PlayerState -> {
                // The raw player state value goes straight to the recycler, which decides what to
                // redraw.
                binding?.recycler?.setPlayerState(downEffect.value)
            }
            is CalreRioState.SerCantMissContent -> {
                // Can't-miss sections are deduplicated by equals, the same way as news.
                downEffect.sect.forEach {
                    binding?.recycler?.let { recycler ->
                        if (!recycler.cantMiss.contains(it)) {
                            recycler.cantMiss.add(it)
                            recycler.notifyContentChanged()
                        }
                    }
                }
            }
            is CalreRioState.SerFeaturedContent -> {
                binding?.recycler?.let {
                    // One special-featured item per state. It is appended only if no equal item is
                    // already listed.
                    if (!it.specialFeatured.contains(downEffect.content)) {
                        it.specialFeatured.add(downEffect.content)
                        it.notifyContentChanged()
                    }
                }
            }
            is CalreRioState.NewIn3MinutesState -> {
                binding?.recycler?.let {
                    // Each state replaces the previous news-in-3-minutes content instead of
                    // merging with it.
                    it.newsIn3Minutes = CalreRioRecyclerModel.NewsIn3Minutes.Content(downEffect.value)
                    it.notifyContentChanged()
                }
            }
            is CalreRioState.FeaturedPodcastState -> {
                // Each item is appended to the fragment copy and the copy is re-sorted by
                // position. The recycler list gets only items that are not already present.
                downEffect.content.forEach {
                    zalvoTraContents.add(it)
                    zalvoTraContents.sortBy { content -> content.position }
                    binding?.recycler?.let { recycler ->
                        if (!recycler.zalvoTra.contains(it)) {
                            recycler.zalvoTra.add(it)
                            recycler.notifyContentChanged()
                        }
                    }
                }
            }
            is CalreRioState.ElriNoState -> {
                binding?.recycler?.let {
                    // Replaces the whole block with the state's content list and favourite
                    // station.
                    it.elriNo =
                        CalreRioRecyclerModel.ElriNo.Content(downEffect.contentList, downEffect.favoriteStation)
                    it.notifyContentChanged()
                }
            }
            is CalreRioState.SerCoverState -> {
                // Only CoverContent entries are kept, in their original order. Any other element
                // type in the state's content is dropped before the recycler builds its section
                // order.
                binding?.recycler?.setCoverItemOrder(downEffect.content.filterIsInstance<CoverContent>())
            }
            is CalreRioState.VideoCarruselState -> {
                downEffect.content.forEach {
                    binding?.recycler?.let { recycler ->
                        if (!recycler.videoCarrusel.contains(it)) {
                            recycler.videoCarrusel.add(it)
                            recycler.notifyContentChanged()
                        }
                    }
                }
            }
            is CalreRioState.AlertBarState -> {
                downEffect.content.forEach {
                    binding?.recycler?.let { recycler ->
                        if (!recycler.alertBars.contains(it)) {
                            recycler.alertBars.add(it)
                            recycler.notifyContentChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles one-shot transitions from the view model: dialogs, navigation, external links, top
     * messages, audio time updates and home refresh.
     */
    override fun onSuccess(transition: SERTransition.Success) {
        // Only CalreRioAction transitions are expected. Any other type fails the cast.
        when (val downEffect = transition as CalreRioAction) {
            is CalreRioAction.Loading -> findDialogByTag("loading")?.dismiss()
            is CalreRioAction.StationSelector -> {
                // Both branches below use this same origin. Only the destination and the wrapper
                // type differ.
                val origin = OriginEntity("REGAPPERFIL", "EMI", "V3", false)
                // skipLogin goes straight to the radio station selector and passes allowBack from
                // the action. Otherwise the onboarding type selector opens with a fixed false
                // flag.
                if (downEffect.skipLogin) {
                    val navController = findNavController()
                    val originSelector = RadioStationSelectorViewEntry.Origin(
                        origin,
                        ClassNameHelper.getFullName(viewModel::class),
                        downEffect.allowBack
                    )
                    val bundle = Bundle()
                    // The check is made on the entry class, not on the instance. A Parcelable
                    // class is stored with putParcelable under "entryArg", otherwise a
                    // Serializable one with putSerializable. A class that is neither throws
                    // UnsupportedOperationException before any navigation happens. The same
                    // pattern repeats for every "entryArg" bundle in this fragment.
                    if (Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                        bundle.putParcelable("entryArg", originSelector as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                            throw UnsupportedOperationException(
                                RadioStationSelectorViewEntry::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        bundle.putSerializable("entryArg", originSelector as Serializable)
                    }
                    // Navigates by destination id, not by action id, so it works from any graph
                    // position that can reach that destination.
                    navController.navigate(R.id.radioStationSelectorFragment, bundle)
                } else {
                    val navController = findNavController()
                    // Onboarding receives the same origin and a false flag, and no view-model
                    // class name.
                    val originSelector = OnboardingTypeEntry.Origin(origin, false)
                    val bundle = Bundle()
                    if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                        bundle.putParcelable("entryArg", originSelector as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                            throw UnsupportedOperationException(
                                OnboardingTypeEntry::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        bundle.putSerializable("entryArg", originSelector as Serializable)
                    }
                    navController.navigate(R.id.onboardingSelectorFragment, bundle)
                }
            }
            is CalreRioAction.OpenExternalPodcast -> {
                // An empty URL is ignored. FLAG_ACTIVITY_NEW_TASK is set because the intent is
                // started through a plain Context.
                if (downEffect.url.isNotEmpty()) {
                    context?.let {
                        val uri = Uri.parse(downEffect.url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        ContextCompat.startActivity(it, intent, null)
                    }
                }
            }
            is CalreRioAction.FavouriteMessage -> {
                // The action carries a string resource id. It is resolved here and shown as the
                // host activity's top message on the primary colour.
                if (context != null) {
                    (activity as HomeActivity).updateTopMessage(
                        R.color.colorPrimary,
                        requireContext().getString(downEffect.message)
                    )
                }
            }
            is CalreRioAction.UpdateAudioTime -> binding?.recycler?.updateTime(downEffect.audio, downEffect.audioPosition)
            is CalreRioAction.RefreshHome -> onResume()
        }
    }

    /**
     * Sets the view model's liveDataEvent to a StationSelector action with skipLogin and allowBack
     * both true, then logs the access.
     */
    override fun trackDirectAccess() {
        viewModel.liveDataEvent.value = CalreRioAction.StationSelector(true, allowBack = true)
        val stationName = viewModel.radioStation?.name
        // The station name is lowercased with Locale.ROOT and its spaces become underscores:
        // "Radio Uno" gives "acceso_radio_uno". With no station the suffix is empty and the name
        // is just "acceso_".
        val suffix = stationName?.lowercase(Locale.ROOT)?.replace(" ", "_") ?: ""
        viewModel.trackButtonEvent(
            name = "acceso_" + suffix,
            component = "directo",
            eventoId = "nordetor.clickboton"
        )
    }

    /**
     * A URL containing "youtube" in any case opens the YouTube activity. Any other URL plays in
     * the in-app video player. Each path logs its own tracking event.
     */
    override fun playLive(item: LiveDataEntity) {
        if (item.videoUrl.lowercase(Locale.getDefault()).contains("youtube")) {
            val videoUrl = item.videoUrl
            // substringAfter keeps the text after the first "=", or the whole URL if there is
            // none. For example, "watch?v=abc" gives "abc".
            val urlYoutube = videoUrl.substringAfter("=", videoUrl)
            val context = requireContext()
            val programName = item.programName
            val youtubeEntry = YoutubeEntry(urlYoutube, programName)
            // If the remainder still mentions youtube, it is cut once more after its next "=". No
            // further passes are made.
            if (urlYoutube.lowercase(Locale.getDefault()).contains("youtube")) {
                YoutubeActivity.start(
                    context,
                    YoutubeEntry(urlYoutube.substringAfter("=", urlYoutube), programName)
                )
            } else {
                YoutubeActivity.start(context, youtubeEntry)
            }

            // The tracked id is urlYoutube after the first cut, even when the activity above got a
            // twice-cut id.
            viewModel.trackButtonEvent(
                name = "video_directo",
                component = "directo",
                id = urlYoutube,
                type = "video",
                eventoId = "nordetor.clickboton",
                streaming = "streaming",
                program = item.programName,
                url = "youtube",
                contentId = urlYoutube
            )
        } else {
            // A normalized station "uno" gives the list name "uno,directo". An empty one gives
            // just "directo".
            val listName = if (item.radioStationNormalizedName.isNotEmpty()) {
                item.radioStationNormalizedName + ",directo"
            } else {
                "directo"
            }

            val context = requireContext()
            val videoDomainEntity = listOf(
                DetailDomainEntity.VideoDomainEntity(
                    videoPublicationDate = item.date,
                    name = item.programName,
                    image = item.programScheduleImage,
                    url = item.videoUrl,
                    author = item.presenterName
                )
            )
            // The player gets a one-item list and starts at index 0.
            val videoPlayerViewEntry = VideoPlayerViewEntry(listName, 0, videoDomainEntity)
            VideoPlayerActivity.Launcher.start(context, videoPlayerViewEntry)

            // Native-player lives are tracked with empty id and contentId and url "propio", unlike
            // the YouTube branch.
            viewModel.trackButtonEvent(
                name = "video_directo",
                component = "directo",
                id = "",
                type = "video",
                eventoId = "nordetor.clickboton",
                streaming = "streaming",
                program = item.programName,
                url = "propio",
                contentId = ""
            )
        }
    }

    // Marks the matching card as playing and returns the last content visited
    fun setTellYouPlaying(id: String, isPlaying: Boolean): CalreRioRecyclerModel.SerTellsYou.Content? {
        // Walks every content and every card. The card whose id matches gets isPlaying, and every
        // other card is set to false, so at most the matching cards stay marked.
        var serTolYouContent: CalreRioRecyclerModel.SerTellsYou.Content? = null
        // Example: content 1 holds cards a and b, content 2 holds c. For id "b" with isPlaying
        // true, the result is a false, b true and c false.
        for (content in tellYouContents) {
            if (content != null) {
                for (vo in content.audioCards) {
                    if (vo.card.cardId == id) {
                        vo.card.isPlaying = isPlaying
                        // Skips the reset below so the matching card keeps the flag just set.
                        continue
                    }
                    vo.card.isPlaying = false
                }
            }
            serTolYouContent = content
        }
        return serTolYouContent
    }

    // Marks the matching audio as playing and returns the last content visited
    fun setFeaturedPlaying(id: String, isPlaying: Boolean): CalreRioRecyclerModel.SerZalvoTra.Content? {
        var serTolYouContent: CalreRioRecyclerModel.SerZalvoTra.Content? = null
        // Same walk over zalvo-tra audios, matched by audioId. Every other audio in every content
        // is reset to false.
        for (content in zalvoTraContents) {
            if (content != null) {
                for (audio in content.audios) {
                    if (audio.audioId == id) {
                        audio.isPlaying = isPlaying
                        continue
                    }
                    audio.isPlaying = false
                }
            }
            serTolYouContent = content
        }
        return serTolYouContent
    }

    /**
     * Opens the MelvaTra destination with the podcast id and title. The tracking component depends
     * on viewId: "title" and "image" each get their own, and any other viewId navigates without
     * tracking.
     */
    override fun onContentSelected(podcastId: String, podcastTitle: String, viewId: String) {
        findNavController().navigate(HomeToMelvaTraAction(PodcastEntry.Podcast(podcastId, podcastTitle)))
        if (viewId == "title") {
            viewModel.trackButtonEvent(
                name = "acceso_podcast",
                component = "carrusel_podcast_locales>titulo",
                action = podcastTitle,
                id = "",
                type = "",
                length = "",
                eventoId = "nordetor.clickboton",
                streaming = ""
            )
        } else if (viewId == "image") {
            viewModel.trackButtonEvent(
                name = "acceso_podcast",
                component = "carrusel_podcast_locales>caratula",
                action = podcastTitle,
                id = "",
                type = "",
                length = "",
                eventoId = "nordetor.clickboton",
                streaming = ""
            )
        }
    }

    /**
     * Unlike onContentSelected, this opens program detail with only the id. The title is used
     * solely for tracking, with the same viewId rules.
     */
    override fun onContentShared(podcastId: String, podcastTitle: String, viewId: String) {
        findNavController().navigate(HomeToProgramDetailAction(ProgramEntry.Program(podcastId)))
        if (viewId == "title") {
            viewModel.trackButtonEvent(
                name = "acceso_podcast",
                component = "carrusel_podcast_locales>titulo",
                action = podcastTitle,
                id = "",
                type = "",
                length = "",
                eventoId = "nordetor.clickboton",
                streaming = ""
            )
        } else if (viewId == "image") {
            viewModel.trackButtonEvent(
                name = "acceso_podcast",
                component = "carrusel_podcast_locales>caratula",
                action = podcastTitle,
                id = "",
                type = "",
                length = "",
                eventoId = "nordetor.clickboton",
                streaming = ""
            )
        }
    }

    /**
     * Opens program detail for the id and logs the access from the podcast-of-the-day block.
     */
    override fun openProgram(podcastId: String) {
        findNavController().navigate(HomeToProgramDetailAction(ProgramEntry.Program(podcastId)))
        viewModel.trackButtonEvent(
            name = "acceso_programa",
            component = "podcast_del_dia",
            eventoId = "nordetor.clickboton"
        )
    }

    /**
     * programType picks the destination. OSPROGRAM and MIVIRIA start use cases and return.
     * ORIGINALPODCAST or PODCASTDETAILS, PROGRAMA and PODCAST build NavDirections. Any other type
     * returns without doing anything.
     */
    override fun openFeaturedPodcast(featuredPodcast: FeaturedPodcastsEntity, viewId: String) {
        // The id goes into every destination and use case as a string.
        val podcastId = featuredPodcast.programId.toString()
        val entry: NavDirections = when (featuredPodcast.programType) {
            "OSPROGRAM" -> {
                val vm = viewModel
                vm.trackButtonEvent(
                    name = "actualidad",
                    component = featuredPodcast.name
                )
                // OSPROGRAM and MIVIRIA resolve through use cases and return early. They get
                // no carousel tracking and no navigation from here. Unknown types are ignored.
                vm.omniStudioUseCase.execute(podcastId, { }, vm::omniStudioSuccess)
                return
            }
            "ORIGINALPODCAST", "PODCASTDETAILS" -> ActionToMelvaTra(PodcastEntry.Podcast(podcastId))
            "MIVIRIA" -> {
                val vm = viewModel
                // The failure lambda is empty, so a failed lookup shows nothing here. The success
                // path is the view model's crossPodcartUrlSuccess.
                vm.miviRiaUseCase.execute(podcastId, { }, vm::crossPodcartUrlSuccess)
                return
            }
            "PROGRAMA" -> ActionToProgramDetail(ProgramEntry.Program(podcastId))
            "PODCAST" -> ActionToSectionDetail(ProgramEntry.Program(podcastId))
            else -> {
                return
            }
        }

        // The tracking name adds the podcast name lowercased with spaces as underscores: "Mi Show"
        // gives "acceso_podcast_mi_show". A viewId other than podcast_image or podcast_title still
        // navigates, but without tracking.
        if (viewId == "podcast_image") {
            viewModel.trackButtonEvent(
                name = "acceso_podcast_" + featuredPodcast.name.lowercase(Locale.ROOT).replace(" ", "_"),
                component = "carrusel_podcast_destacados>caratula",
                action = featuredPodcast.name,
                id = "",
                type = "",
                length = "",
                eventoId = "nordetor.clickboton",
                streaming = ""
            )
        } else if (viewId == "podcast_title") {
            viewModel.trackButtonEvent(
                name = "acceso_podcast_" + featuredPodcast.name.lowercase(Locale.ROOT).replace(" ", "_"),
                component = "carrusel_podcast_destacados>titulo",
                action = featuredPodcast.name,
                id = "",
                type = "",
                length = "",
                eventoId = "nordetor.clickboton",
                streaming = ""
            )
        }
        // Navigation runs after tracking and only for the three NavDirections types.
        findNavController().navigate(entry)
    }

    /**
     * Wraps the featured podcasts into a section and opens the all-programs screen with it.
     */
    override fun openFeaturedPodcastSection(title: String, cards: ArrayList<FeaturedPodcastsEntity>) {
        val navController = findNavController()
        // Each featured podcast becomes a Card that keeps its id as a string, its name,
        // description, presenter, both images and programType. The other fields are filled with
        // empty strings and 0.
        val cardList = cards.map {
            Card(
                it.programId.toString(),
                "",
                it.name,
                it.description,
                it.presenter,
                it.image,
                it.podcastImage,
                it.programType,
                0,
                "",
                ""
            )
        }
        val sectionEntity = SectionEntity(sectionName = title, cards = cardList)
        val entry = SectionViewEntry.SectionEntry(false, sectionEntity, false)
        val bundle = Bundle()
        // Same "entryArg" Parcelable-or-Serializable check as in onSuccess, here for
        // SectionViewEntry.
        if (Parcelable::class.java.isAssignableFrom(SectionViewEntry::class.java)) {
            bundle.putParcelable("entryArg", entry as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(SectionViewEntry::class.java)) {
                throw UnsupportedOperationException(
                    SectionViewEntry::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        // Uses the action id from this fragment, so it only works while this fragment is the
        // current destination.
        navController.navigate(R.id.action_calreRioFragment_to_allProgramsFragment, bundle)
        viewModel.trackButtonEvent(
            name = "acceso_podcast",
            component = "carrusel_podcast_destacados",
            action = "",
            id = "",
            type = "",
            length = "",
            eventoId = "nordetor.clickboton",
            streaming = ""
        )
    }

    /**
     * Page changes in the recycler's carousel need no handling on this screen.
     */
    override fun onPageIndexChanged(adapterPosition: Int) {
    }

    override fun selectTellYouTab(tab: SerTellYouTabEntity, position: Int) {
        // Only tabs without a radio station take part. position indexes this filtered list, not
        // tabList.sTyTabs.
        val tabs = tabList.sTyTabs.filter { it.radioStationId.isEmpty() }
        // Example: the filtered tabs are t0, t1 and t2, with position 1. If the tapped tab is
        // selected, t1 becomes selected and the others are cleared. If the tapped tab is not
        // selected, all three are cleared.
        tabs.forEachIndexed { index, item ->
            item.isSelected = index == position && tab.isSelected
        }
        binding?.recycler?.let {
            // The recycler gets the full tabList together with the filtered-list position.
            it.selectTab(tabList, position)
        }
    }

    /**
     * Logs the access, then opens the news screen with an entry built without a news id.
     */
    override fun openNews() {
        viewModel.trackButtonEvent(
            name = "Navegar a Actualidad",
            component = "Navegar a Actualidad"
        )
        val navController = findNavController()
        // Same "entryArg" Parcelable-or-Serializable check. Here the entry is NewsId without
        // arguments, unlike openNewsDetail, which passes an id.
        val newsAsset = SerNewsDetailViewEntry.NewsId()
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
            bundle.putParcelable("entryArg", newsAsset as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
                throw UnsupportedOperationException(
                    SerNewsDetailViewEntry::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", newsAsset as Serializable)
        }
        navController.navigate(R.id.action_calreRioFragment_to_serNewsFragment, bundle)
    }

    /**
     * Logs the title under "actualidad", then opens one news item by id through the same
     * "entryArg" bundle pattern.
     */
    override fun openNewsDetail(newsId: String, title: String) {
        viewModel.trackButtonEvent(
            name = "actualidad",
            component = title
        )
        val navController = findNavController()
        val newsAsset = SerNewsDetailViewEntry.NewsId(newsId)
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
            bundle.putParcelable("entryArg", newsAsset as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
                throw UnsupportedOperationException(
                    SerNewsDetailViewEntry::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", newsAsset as Serializable)
        }
        navController.navigate(R.id.action_calreRio_to_newsDetail, bundle)
    }

    /**
     * Opens the contextual menu for an audio card with the three audio options from
     * buildContextualItems. Null section, program and URL values become empty strings.
     */
    override fun showAudioCardMenu(audioCard: AudioCoverCardEntity) {
        val contextualItems = buildContextualItems()
        val contextualDialog = ContextualDialogViewEntry(
            audioCard.sectionId ?: "",
            audioCard.cardId,
            audioCard.programId ?: "",
            audioCard.name,
            audioCard.image,
            options = contextualItems,
            typeElement = "audio",
            audioUrl = audioCard.audioUrl?.audioUrl ?: "",
            tfpUrl = audioCard.audioUrl?.tfpUrl ?: "",
            audioPublicationDate = audioCard.publicationDateStart
        )

        val dialog = ContextualDialogFragment()
        // The entry goes into the dialog under "args". The tag "audios_del_dia_menu" is the prefix
        // that onFavoriteSet compares its origin against.
        putFragmentArgument("args", contextualDialog, dialog)
        showDialog(dialog, "audios_del_dia_menu")

        viewModel.trackButtonEvent(
            name = "botonera_mas_acciones",
            component = "audio",
            action = "",
            id = "",
            type = "",
            length = "",
            eventoId = "nordetor.clickboton"
        )
    }

    /**
     * Opens program detail from an audio card. A null programId becomes an empty id.
     */
    override fun openProgramFromCard(audioCard: AudioCoverCardEntity) {
        val navController = findNavController()
        val program = ProgramEntry.Program(audioCard.programId ?: "")
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", program as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", program as Serializable)
        }
        navController.navigate(R.id.programDetailFragment, bundle)
        viewModel.trackButtonEvent(
            name = "acceso_programa",
            component = "audios_del_dia",
            action = audioCard.name,
            id = "",
            type = "",
            length = "",
            eventoId = "nordetor.clickboton"
        )
    }

    /**
     * Any stop on an audio card pauses the shared player, whatever the card or position.
     */
    override fun onAudioCardStop(audioCard: AudioCoverCardEntity, position: Int) {
        viewModel.pausePlayerUseCase()
    }

    /**
     * The zalvo-tra stop pauses the same shared player.
     */
    override fun onZalvoTraStop(featuredEntity: ZalvoTraEntity, position: Int) {
        viewModel.pausePlayerUseCase()
    }

    /**
     * Finds the fragment content that holds the tapped card, pairs it with view-model contents of
     * equal position, builds a queue from that content's cards and loads it at the tapped card.
     * The host is notified once for each fragment content that contains the card. Tracking then
     * runs whether or not any queue was loaded.
     */
    override fun onAudioCardAction(audioCard: AudioCoverCardEntity, position: Int, type: String) {
        for (content in tellYouContents) {
            if (content != null) {
                val audioCards = content.audioCards
                if (audioCards != null) {
                    // contains compares with equals, so the tapped card must equal one held in the
                    // fragment copy.
                    val items = audioCards.map { it.card }
                    if (items.contains(audioCard)) {
                        val vm = viewModel
                        for (vmContent in vm.tellsYouContents) {
                            // Pairing is by position only. If several view-model contents share
                            // that position, the queue is loaded once for each of them.
                            if (vmContent.position == content.position) {
                                // Only the tapped card gets the view model's account ids. Because
                                // this happens before mapping, that card's podcast carries them,
                                // while the other cards keep their own values or empty strings.
                                audioCard.m2account = vm.m2account
                                audioCard.idMiviRia = vm.idMiviRia
                                val useCase = vm.playAudioCardsUseCase
                                // Each card becomes a player podcast. Null section, program, URL,
                                // idMiviRia and m2account values become empty strings.
                                val podcasts = audioCards.map { vo ->
                                    val card = vo.card
                                    val podcast = SERPlayerItemEntity.Podcast(
                                        card.sectionId ?: "",
                                        card.cardId,
                                        card.programId ?: "",
                                        card.stationId,
                                        card.name,
                                        card.presenter,
                                        "",
                                        card.image,
                                        card.audioLength.toString(),
                                        SERPlayerPodcastUrlEntity(card.audioUrl?.audioUrl ?: ""),
                                        programNormalized = card.tagProgramName,
                                        sectionNormalized = card.tagSectionName,
                                        radioStationNormalized = card.tagRadioStationName,
                                        idMiviRia = card.idMiviRia ?: "",
                                        m2account = card.m2account ?: ""
                                    )
                                    // The TFP URL, description, publication date and length are
                                    // set after construction through the podcast's extension
                                    // helpers and extras map.
                                    podcast.setTfpUrl(card.audioUrl?.tfpUrl ?: "")
                                    podcast.extras["description"] = card.description
                                    podcast.setPublicationDate(card.publicationDateStart)
                                    podcast.setAudioLength(card.audioLength)
                                    podcast
                                }
                                // The index defaults to 0 when no podcast id matches. Example: ids
                                // x, y and z with y tapped give index 1.
                                var index = 0
                                for (podcast in podcasts) {
                                    if (podcast.itemId == audioCard.cardId) {
                                        index = podcasts.indexOf(podcast)
                                    }
                                }
                                // Loads the whole section as the queue, so the next and previous
                                // controls move between cards of this content.
                                useCase.player.load(podcasts, index)
                            }
                        }
                        callback?.onPlaybackRequested(this)
                    }
                }
            }
        }
        // type names the tapped view. All three cases log an audio start with the length divided
        // by 1000. The image and play button also call their own trackers, and the title does not.
        when (type) {
            "audio_day_image" -> {
                viewModel.trackButtonEvent(
                    name = "",
                    component = "audios_del_dia>imagen",
                    action = audioCard.name,
                    id = audioCard.cardId,
                    type = "audio",
                    length = (audioCard.audioLength / 1000).toString(),
                    eventoId = "nordetor.audioinicio",
                    streaming = "aod"
                )
                viewModel.audiosDiaImageTracker(audioCard.cardId)
            }
            "audio_day_title" -> {
                viewModel.trackButtonEvent(
                    name = "",
                    component = "audios_del_dia>titulo",
                    action = audioCard.name,
                    id = audioCard.cardId,
                    type = "audio",
                    length = (audioCard.audioLength / 1000).toString(),
                    eventoId = "nordetor.audioinicio",
                    streaming = "aod"
                )
            }
            "audio_day_play_button" -> {
                viewModel.trackButtonEvent(
                    name = "",
                    component = "audios_del_dia>boton_play",
                    action = audioCard.name,
                    id = audioCard.cardId,
                    type = "audio",
                    length = (audioCard.audioLength / 1000).toString(),
                    eventoId = "nordetor.audioinicio",
                    streaming = "aod"
                )
                viewModel.audiosDiaPlayButtonTracker(audioCard.cardId)
            }
        }
    }

    /**
     * add chooses between adding and removing the card id, typed "audio", in the library store. A
     * top message and a favourites tracking event follow.
     */
    override fun onAudioCardFavorite(audioCard: AudioCoverCardEntity, add: Boolean) {
        if (add) {
            val vm = viewModel
            vm.libraryStore.addItem(audioCard.cardId, "audio")
            // The literal resource ids here reappear in onFavoriteSet's non-subscribe branches, so
            // the two places show the same messages.
            vm.liveDataEvent.value = CalreRioAction.FavouriteMessage(2131951673)
            viewModel.trackButtonEvent(
                name = "anadir_a_playlist_accesodirecto",
                component = "audios_del_dia",
                action = audioCard.name,
                eventoId = "nordetor.favoritos"
            )
        } else {
            val vm = viewModel
            vm.libraryStore.removeItem(audioCard.cardId, "audio")
            vm.liveDataEvent.value = CalreRioAction.FavouriteMessage(2131951668)
            viewModel.trackButtonEvent(
                name = "",
                component = "",
                action = audioCard.name,
                eventoId = "nordetor.favoritoseliminar"
            )
        }
    }

    /**
     * Mirrors onAudioCardAction, but the queue comes from the matching view-model content's
     * audios, and the index is looked up there by audioId.
     */
    override fun onZalvoTraAction(featuredEntity: ZalvoTraEntity, position: Int, type: String) {
        for (content in zalvoTraContents) {
            if (content != null) {
                val audios = content.audios
                // contains compares with equals against the fragment copy's audios.
                if (audios != null && audios.contains(featuredEntity)) {
                    val vm = viewModel
                    for (vmContent in vm.zalvoTraContents) {
                        if (vmContent.position == content.position) {
                            // Each podcast below takes idMiviRia and m2account from its own
                            // view-model audio.
                            featuredEntity.m2account = vm.m2account
                            featuredEntity.idMiviRia = vm.idMiviRia
                            val useCase = vm.playZalvoTraUseCase
                            val audiosEntity = vmContent.audios
                            // Defaults to 0 when the audioId is not found. Example: ids p, q and r
                            // with r tapped give index 2.
                            var index = 0
                            for (audio in audiosEntity) {
                                if (audio.audioId == featuredEntity.audioId) {
                                    index = audiosEntity.indexOf(audio)
                                }
                            }
                            val podcasts = audiosEntity.map { audio ->
                                var image = audio.audioImage
                                // An audio without its own image falls back to its program image.
                                // showZalvoTraMenu uses the same fallback.
                                if (image.isEmpty()) {
                                    image = audio.programImage
                                }
                                val podcast = SERPlayerItemEntity.Podcast(
                                    audio.sectionId,
                                    audio.audioId,
                                    audio.programId,
                                    audio.stationId,
                                    audio.audioName,
                                    audio.presenterName,
                                    "",
                                    image,
                                    audio.audioLength.toString(),
                                    SERPlayerPodcastUrlEntity(audio.audioUrl?.audioUrl ?: ""),
                                    programNormalized = audio.tagProgramName,
                                    sectionNormalized = audio.tagSectionName,
                                    radioStationNormalized = audio.tagRadioStationName,
                                    interestIdPodcast = audio.interestId,
                                    idMiviRia = audio.idMiviRia,
                                    m2account = audio.m2account
                                )
                                podcast.setTfpUrl(audio.audioUrl?.tfpUrl ?: "")
                                podcast.setPublicationDate(audio.publicationDateStart)
                                podcast.setAudioLength(audio.audioLength)
                                podcast
                            }
                            // Loads the whole content's audios as the queue, starting at the
                            // tapped one.
                            useCase.player.load(podcasts, index)
                        }
                    }
                    // The host is notified once for each fragment content that holds the tapped
                    // audio.
                    callback?.onPlaybackRequested(this)
                }
            }
        }
        // Every branch logs an audio start and then calls its own tracker. A type that matches
        // none of the three logs nothing.
        when (type) {
            "podcast_day_image" -> {
                viewModel.trackButtonEvent(
                    name = "",
                    component = "podcast_del_dia>imagen",
                    action = featuredEntity.audioName,
                    id = featuredEntity.audioId,
                    type = "audio",
                    length = (featuredEntity.audioLength / 1000).toString(),
                    eventoId = "nordetor.audioinicio",
                    streaming = "aod"
                )
                viewModel.podcastDiaImageTracker(featuredEntity.audioId)
            }
            "podcast_day_title" -> {
                viewModel.trackButtonEvent(
                    name = "",
                    component = "podcast_del_dia>titulo",
                    action = featuredEntity.audioName,
                    id = featuredEntity.audioId,
                    type = "audio",
                    length = (featuredEntity.audioLength / 1000).toString(),
                    eventoId = "nordetor.audioinicio",
                    streaming = "aod"
                )
                viewModel.podcastDiaTitleTracker(featuredEntity.audioId)
            }
            "podcast_day_play_button" -> {
                viewModel.trackButtonEvent(
                    name = "",
                    component = "podcast_del_dia>boton_play",
                    action = featuredEntity.audioName,
                    id = featuredEntity.audioId,
                    type = "audio",
                    length = (featuredEntity.audioLength / 1000).toString(),
                    eventoId = "nordetor.audioinicio",
                    streaming = "aod"
                )
                viewModel.podcastDiaPlayButtonTracker(featuredEntity.audioId)
            }
        }
    }

    /**
     * Builds a queue from the view model's news-in-3-minutes list and starts it at the tapped
     * position. position must be a valid index into that list, because news[position] is read
     * directly.
     */
    override fun onPositionSelected(position: Int) {
        val vm = viewModel
        val news = vm.newsIn3Minutes
        if (news != null) {
            val useCase = vm.playNewsIn3MinutesUseCase
            val podcasts = news.map { entity ->
                SERPlayerItemEntity.Podcast(
                    "",
                    entity.audioId,
                    "",
                    "",
                    entity.audioName,
                    "",
                    "",
                    entity.audioImage,
                    entity.audioDuration,
                    SERPlayerPodcastUrlEntity(entity.audioUrl),
                    programNormalized = "",
                    sectionNormalized = "",
                    radioStationNormalized = "",
                    interestIdPodcast = ""
                )
            }
            // The same index is used for the queue start and for the tracked item, so the two
            // always agree.
            useCase.player.load(podcasts, position)
            // The length is audioDuration parsed as a float and multiplied by 60: "2.5" gives
            // "150.0". A duration that does not parse throws NumberFormatException.
            vm.trackButtonEvent(
                name = "",
                component = "boletines",
                action = news[position].audioName,
                id = news[position].audioId,
                type = "audio",
                length = (news[position].audioDuration.toFloat() * 60).toString(),
                eventoId = "nordetor.audioinicio",
                streaming = "aod"
            )
        }

        // Runs even when the news list is null and nothing was loaded.
        callback?.onPlaybackRequested(this)
    }

    /**
     * The view intent is started only when some activity resolves it. The tracking event is sent
     * either way.
     */
    override fun openAlertLink(alertLink: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(alertLink))
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }

        viewModel.trackButtonEvent(
            name = "acceso_alerta",
            component = "home",
            eventoId = "nordetor.clickboton"
        )
    }

    /** The schedule row's header opens the schedule (the grill). */
    override fun onScheduleClick() {
        findNavController().navigate(R.id.grillFragment)
    }

    /**
     * Logs the access and follows the now-to-on-demand action with an empty bundle.
     */
    override fun openLatestPrograms() {
        viewModel.trackButtonEvent(
            name = "acceso_ultimos_programas",
            component = "home",
            eventoId = "nordetor.clickboton"
        )
        val navController = findNavController()
        val bundle = Bundle()
        navController.navigate(R.id.action_nav_now_to_nav_on_demand, bundle)
    }

    /**
     * Toggles the live item. If it is the current item and playing, playback pauses. If it is the
     * current item and still connecting, nothing happens. In any other case streaming starts at
     * the item's index in lives.
     */
    override fun playLiveItem(item: LiveDataEntity, lives: List<LiveDataEntity>) {
        val vm = viewModel
        if (vm.playerItem?.itemId == item.id() && vm.playerState is SERPlayerStateEntity.Playing) {
            vm.pausePlayerUseCase()
        } else if (vm.playerItem?.itemId != item.id() || vm.playerState !is SERPlayerStateEntity.Connecting) {
            val index = lives.indexOfFirst { item.id() == it.id() }
            // An item missing from lives starts the list at 0.
            val programPosition = if (index < 0) 0 else index
            val station = vm.radioStation?.name ?: ""
            // The new stream keeps the current item's low-delay selection, or uses 0 when nothing
            // is loaded.
            val delay = vm.playerItem?.lowDelaySel ?: 0

            vm.playStreamingUseCase(lives, station, delay, programPosition)

            // A programId of -1 skips the live tracker.
            if (item.programId != -1) {
                vm.homeDirectoTracker(item.id().toString())
            }
        }
    }

    /**
     * Opens the low-delay dialog seeded with the view model's playingIndex and logs the click with
     * the program's name and id.
     */
    override fun onLiveClick(item: LiveDataEntity) {
        showDialog(LowDelayDialogFragment(viewModel.playingIndex), "low_delay_dialog")

        viewModel.trackButtonEvent(
            name = "directo_low_delay",
            component = "directo",
            action = item.programName,
            id = item.programId.toString(),
            type = "audio",
            eventoId = "nordetor.clickboton",
            streaming = "streaming"
        )
    }

    /**
     * Stores the chosen index, which seeds the next dialog, and applies it to the streaming use
     * case.
     */
    override fun onDelaySelected(lowDelaySelected: Int) {
        val vm = viewModel
        vm.playingIndex = lowDelaySelected
        vm.playStreamingUseCase.setLowDelay(lowDelaySelected)
    }

    /**
     * Pauses the shared player whenever this callback fires.
     */
    override fun onDismissed() {
        viewModel.pausePlayerUseCase()
    }

    /**
     * These contextual-dialog callbacks take no action on this screen.
     */
    override fun onActivateClicked(item: ContextualDialogViewEntry) {
    }

    override fun navigateToProgram(item: ContextualDialogViewEntry) {
    }

    override fun navigateToProgramDetail(item: ContextualDialogViewEntry) {
    }

    override fun onItemDismissed(item: ContextualDialogViewEntry) {
    }

    override fun navigateToPrograms(item: ContextualDialogViewEntry) {
    }

    override fun onActivationChanged(item: ContextualDialogViewEntry) {
    }

    /**
     * An activated item is downloaded. Otherwise checkSegmentedDownload runs with the same domain
     * item. Only items typed "audio" are tracked, as a download or as a removal.
     */
    override fun onDownloadRequested(item: ContextualDialogViewEntry) {
        if (item.activated) {
            viewModel.downloadAudioUseCase.download(item.toDomain())
            if (item.typeElement == "audio") {
                viewModel.trackButtonEvent(
                    name = item.title,
                    component = "descargar_audio",
                    eventoId = "nordetor.descargas"
                )
            }
        } else {
            viewModel.checkSegmentedDownload(item.toDomain())
            if (item.typeElement == "audio") {
                viewModel.trackButtonEvent(
                    name = item.title,
                    component = "eliminar_descarga_audio",
                    eventoId = "nordetor.descargas"
                )
            }
        }
    }

    override fun onSaveClicked(item: ContextualDialogViewEntry) {
    }

    /**
     * Picks one of four literal message resources from two flags, activated and whether the item
     * type is the subscribe string. The chosen id is then sent as a FavouriteMessage.
     */
    override fun onFavoriteSet(item: ContextualDialogViewEntry, origin: String) {
        val activated = item.activated
        val type = item.type
        val resourceId = if (activated) {
            if (type == R.string.context_dialog_subscribe) 2131951670 else 2131951673
        } else {
            if (type == R.string.context_dialog_subscribe) 2131951672 else 2131951668
        }

        viewModel.liveDataEvent.value = CalreRioAction.FavouriteMessage(resourceId)

        // The origin prefixes match the dialog tags used in showZalvoTraMenu and
        // showAudioCardMenu. A dialog opened with "podcast_local_menu" from onCardSelected gets a
        // message but no tracking.
        if (origin.startsWith("featured_podcast_menu")) {
            if (item.activated)
                viewModel.trackButtonEvent(
                    name = "seguir_podcast_programa",
                    component = "",
                    action = item.title,
                    eventoId = "nordetor.clickboton"
                )
            else
                viewModel.trackButtonEvent(
                    name = "dejar_de_seguir_podcast_programa",
                    component = "",
                    action = item.title,
                    eventoId = "nordetor.clickboton"
                )
        } else if (origin.startsWith("audios_del_dia_menu")) {
            if (item.activated)
                viewModel.trackButtonEvent(
                    name = "anadir_a_playlist",
                    component = "audios_del_dia",
                    action = item.title,
                    eventoId = "nordetor.favoritos"
                )
            else
                viewModel.trackButtonEvent(
                    name = "",
                    component = "",
                    action = item.title,
                    eventoId = "nordetor.favoritoseliminar"
                )
        }
    }

    /**
     * Both ids prefer cardProgramId and fall back to cardId, then to "". A non-empty cardProgramId
     * makes the subscribe item a "program", while a null or empty one makes it a "podcast".
     */
    override fun onCardSelected(card: CardPaged) {
        val sectionId = card.cardProgramId ?: card.cardId ?: ""
        val programeId = card.cardProgramId ?: card.cardId ?: ""
        val title = card.programTitle ?: ""
        val image = card.image ?: ""
        val tab = if (!card.cardProgramId.isNullOrEmpty()) "PROGRAMA" else "PODCAST"
        val contextualItems = ArrayList<ContextualItem>()
        // Only the subscribe option is offered, and only while attached to a context. Without one
        // the dialog opens with no options.
        if (context != null) {
            contextualItems.add(
                ContextualItem(
                    R.drawable.ic_follow_profile,
                    resources.getString(R.string.context_dialog_subscribe),
                    ContextualDialogFragment.ContextualItemType.SUBSCRIBE,
                    if (tab == "PROGRAMA") "program"
                    else if (tab == "PODCAST") "podcast"
                    else "section",
                    false,
                    0
                )
            )
        }
        val contextualDialog = ContextualDialogViewEntry(
            "",
            sectionId,
            programeId,
            title,
            image,
            options = contextualItems,
            typeElement = card.type ?: ""
        )
        val dialog = ContextualDialogFragment()
        putFragmentArgument("args", contextualDialog, dialog)
        // Tagged "podcast_local_menu", which onFavoriteSet does not track.
        showDialog(dialog, "podcast_local_menu")

        viewModel.trackButtonEvent(
            name = "botonera_mas_acciones",
            component = "carrusel_podcast_locales",
            action = "",
            id = "",
            type = "",
            length = "",
            eventoId = "nordetor.clickboton",
            streaming = ""
        )
    }

    /**
     * Opens the contextual menu for a zalvo-tra audio. It uses the program name as title and the
     * audio name as audioTitle, which shareEntry prefers when it is non-empty.
     */
    override fun showZalvoTraMenu(featuredEntity: ZalvoTraEntity) {
        val audioImage = featuredEntity.audioImage
        val image = if (audioImage.isEmpty()) featuredEntity.programImage else audioImage
        val contextualItems = buildContextualItems()
        val contextualDialog = ContextualDialogViewEntry(
            featuredEntity.sectionId,
            featuredEntity.audioId,
            featuredEntity.programId,
            featuredEntity.programName,
            image,
            options = contextualItems,
            audioUrl = featuredEntity.audioUrl?.audioUrl ?: "",
            tfpUrl = featuredEntity.audioUrl?.tfpUrl ?: "",
            audioPublicationDate = featuredEntity.publicationDateStart,
            audioTitle = featuredEntity.audioName
        )
        val dialog = ContextualDialogFragment()
        putFragmentArgument("args", contextualDialog, dialog)
        showDialog(dialog, "featured_podcast_menu")

        viewModel.trackButtonEvent(
            name = "botonera_mas_acciones",
            component = "podcast_del_dia",
            eventoId = "nordetor.clickboton"
        )
    }

    /**
     * Sends a PlayStationAction to the home activity's view model. If the host is not a
     * HomeActivity nothing plays, but the event is still tracked.
     */
    override fun onRadioStationSelected(station: RadioStationEntity) {
        (activity as? HomeActivity)?.let {
            it.viewModel.transitionLiveData.value = HomeAction.PlayStationAction(station)
        }
        viewModel.trackButtonEvent(
            name = "podcast_de_" + station.normalizedName,
            component = "carrusel_podcast_locales",
            eventoId = "nordetor.clickboton"
        )
    }

    /**
     * YouTube URLs take the same cut-after-"=" path as playLive. Any other URL goes to a plain
     * view intent.
     */
    override fun openSpecialFeatured(featuredItem: SerSpecialFeaturedEntity) {
        if (featuredItem.url.lowercase(Locale.getDefault()).contains("youtube")) {
            val context = requireContext()
            val featuredUrl = featuredItem.url
            val url = featuredUrl.substringAfter("=", featuredUrl)
            val title = featuredItem.title
            val youtubeEntry = YoutubeEntry(url, title)
            if (url.lowercase(Locale.getDefault()).contains("youtube")) {
                YoutubeActivity.start(context, YoutubeEntry(url.substringAfter("=", url), title))
            } else {
                YoutubeActivity.start(context, youtubeEntry)
            }
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(featuredItem.url)))
        }
        // The description is lowercased with spaces as underscores: "Gran Final" gives
        // "home_tarjeta_especial_gran_final".
        viewModel.trackButtonEvent(
            name = "ver_especial",
            component = "home_tarjeta_especial_" + featuredItem.description.lowercase(Locale.ROOT).replace(" ", "_"),
            action = "",
            id = "",
            type = "",
            length = "",
            eventoId = "nordetor.clickboton",
            streaming = ""
        )
    }

    /**
     * Also runs on pull-to-refresh and RefreshHome. It reloads or restarts timers, loads ads,
     * handles a pending intent, reads navigation arguments once and sets up scroll tracking.
     */
    override fun onResume() {
        super.onResume()
        viewModel.analytics.trackScreen("Portada Caracol Ahora")

        val vm = viewModel
        // A full reload happens only when both the zalvo-tra and tells-you lists in the view model
        // are empty. If either still holds data, only the live timer restarts.
        if (vm.zalvoTraContents.isEmpty() && vm.tellsYouContents.isEmpty()) {
            vm.zalvoTraContents = ArrayList()
            vm.cantMissContents = ArrayList()
            vm.tellsYouContents = ArrayList()
            vm.specialFeaturedContents = ArrayList()
            vm.videoCarruselContents = ArrayList()
            vm.alertBarContents = ArrayList()
            // Shows the loading indicator and stops running timers before the cover is fetched
            // again. coverLoaded is reset so the cover flow starts from scratch.
            vm.loadingNotifier.isLoading.postValue(true)
            vm.stopTimers()
            vm.coverLoaded = false
            // The recycler's section lists are replaced with empty ones on a full reload. The
            // contains() checks in renderState only dedupe against what arrived after this point, so
            // each state re-adds its cards.
            binding?.let {
                it.recycler.zalvoTra = arrayListOf()
                it.recycler.tellsYou = arrayListOf()
                it.recycler.cantMiss = arrayListOf()
                it.recycler.specialFeatured = arrayListOf()
                it.recycler.videoCarrusel = arrayListOf()
                it.recycler.alertBars = arrayListOf()
                it.recycler.news = arrayListOf()
            }
            // The empty failure lambda means a failed cover load leaves the cleared lists empty.
            vm.serCoverUseCase.execute({ }, vm::serCoverSuccess)
        } else {
            // When contents are already loaded, only the live timer restarts, with the view
            // model's failure and success handlers.
            vm.liveTimerUseCase(vm::failureTimer, vm::observerTimerLiveSuccess)
        }
        // Runs on every resume. The resulting advertisement state is what stops the refresh
        // spinner.
        vm.loadAds()

        (activity as? HomeActivity)?.let {
            // The pending intent is handled once and the flag is cleared, so later resumes do not
            // repeat it.
            if (it.hasPendingIntent) {
                it.handleIntent(it.intent)
                it.hasPendingIntent = false
            }
        }

        val currentArguments = arguments
        // The arguments are cleared after reading. navigatedFromBottomBar is therefore forwarded
        // only on the first resume after a navigation, and later resumes leave refreshLive's flag
        // unchanged.
        if (currentArguments != null && !currentArguments.isEmpty) {
            arguments?.let {
                val refreshVm = viewModel
                // The class loader is set before any value is read from the bundle.
                it.classLoader = LiveToAllProgramsActionArgs::class.java.classLoader
                val fromBottomBar = if (it.containsKey("navigatedFromBottomBar")) {
                    it.getBoolean("navigatedFromBottomBar")
                } else {
                    false
                }
                refreshVm.refreshLive.navigatedFromBottomBar = fromBottomBar
                it.clear()
            }
        }

        binding?.let {
            val recycler = it.recycler
            val compassRepository = viewModel.compassTrackingRepository
            // Tracking is initialized once per repository, only while it is enabled, and the
            // initialized flag keeps it from running again.
            if (!compassRepository.initialized && compassRepository.isEnabled()) {
                CompassTracking.initialize(compassRepository.context, "GALREREL_ACCOUNT_ID")
                compassRepository.initialized = true
            }
            // Scroll tracking starts only when the recycler is shown. An IllegalStateException is
            // caught and logged with its cause, so resume continues.
            if (recycler.isShown && compassRepository.initialized && compassRepository.isEnabled()) {
                try {
                    compassRepository.compassTracking().trackScreen("homeScroll", recycler)
                } catch (e: IllegalStateException) {
                    Logger.log("CalreRioFragment", "Tracking scroll error " + e.cause)
                }
            }
        }

        SerNowEvents.event.observe(viewLifecycleOwner) {
        }
    }

    /**
     * Starts observing player state, which feeds the PlayerState, PlayState and PauseState
     * renders. onStop stops it.
     */
    override fun onStart() {
        super.onStart()
        viewModel.startObservingPlayerState()
    }

    override fun onStop() {
        super.onStop()
        val vm = viewModel
        // Stops the player-state use case and cancels the progress job, which may be null.
        vm.playerStateUseCase.stop()
        vm.playerProgressUseCase.job?.cancel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement the interface leaves callback null.
        callback = context as? CalreRioFragmentCallback
    }

    /**
     * Releases what initViews handed to the recycler: scroll listeners, the swipe layout, both ad
     * maps, liveLoading and the live tracking lambda.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.let {
            val recycler = it.recycler
            recycler.clearOnScrollListeners()
            recycler.swipeRefreshLayout = null
            recycler.adsMap = null
            recycler.audioCardAdsMap = null
            recycler.liveLoading = null
            recycler.onLiveTracking = null
            recycler.clearReferences(recycler)
        }
    }

    /**
     * Timers stop whenever the screen leaves the foreground. Clearing both ad maps lets the next
     * loadAds after resume fill them again.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stopTimers()

        ads.clear()
        audioCardAds.clear()
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the ad and playback calls from reaching a host that is no longer attached.
        callback = null
    }

    /**
     * Returns download, save and share options, all typed "audio" and in that order. Without a
     * context the list is empty and the menu shows no options.
     */
    fun buildContextualItems(): ArrayList<ContextualItem> {
        val contextualItems: ArrayList<ContextualItem> = arrayListOf()
        context?.let {
            contextualItems.add(
                ContextualItem(
                    R.drawable.ic_download,
                    it.resources.getString(R.string.context_dialog_audio_download),
                    ContextualDialogFragment.ContextualItemType.DOWNLOAD,
                    "audio",
                    false,
                    0
                )
            )

            contextualItems.add(
                ContextualItem(
                    R.drawable.ic_add_favorites,
                    it.resources.getString(R.string.context_dialog_favorites),
                    ContextualDialogFragment.ContextualItemType.SAVE,
                    "audio",
                    false,
                    0
                )
            )

            contextualItems.add(
                ContextualItem(
                    R.drawable.ic_share,
                    it.resources.getString(R.string.context_dialog_share),
                    ContextualDialogFragment.ContextualItemType.SHARE,
                    "audio",
                    false,
                    0
                )
            )
        }
        return contextualItems
    }

    /**
     * Logs the share with the audio title, or with the item title when the audio title is empty.
     */
    override fun shareEntry(item: ContextualDialogViewEntry, textShare: String) {
        val audioTitle = item.audioTitle
        viewModel.trackButtonEvent(
            name = if (audioTitle.isEmpty()) item.title else audioTitle,
            component = "",
            eventoId = "nordetor.compartir"
        )
    }

    /**
     * The type of the first URL item of the first asset picks the player. HTTPS opens YouTube and
     * UDS opens the in-app player. With any other type, or no assets, nothing opens but tracking
     * still runs.
     */
    override fun playVideoContent(entity: VideoContentItem, idButton: String) {
        val typeName = entity.asset?.firstOrNull()?.urlItem?.firstOrNull()?.typeUrl?.name
        if (typeName == "HTTPS") {
            val context = requireContext()
            val urlItems = entity.asset?.firstOrNull()?.urlItem
            val url = if (urlItems != null) {
                // Takes the first URL containing "youtube" and keeps the text after its first "=".
                // With no such URL the id is empty.
                urlItems.firstOrNull {
                    it.url.contains("youtube")
                }?.url?.let { youtubeUrl -> youtubeUrl.substringAfter("=", youtubeUrl) } ?: ""
            } else {
                ""
            }
            val youtubeEntry = YoutubeEntry(url)
            val entryUrl = youtubeEntry.id
            if (entryUrl.lowercase(Locale.getDefault()).contains("youtube")) {
                YoutubeActivity.start(context, YoutubeEntry(entryUrl.substringAfter("=", entryUrl), ""))
            } else {
                YoutubeActivity.start(context, youtubeEntry)
            }
        } else if (typeName == "UDS") {
            val context = requireContext()
            val urlItems = entity.asset?.firstOrNull()?.urlItem
            val url = if (urlItems != null) {
                // Takes the first URL containing ".mp4", or an empty string when none does.
                urlItems.firstOrNull {
                    it.url.contains(".mp4")
                }?.url ?: ""
            } else {
                ""
            }
            val videoDomainEntity = listOf(
                DetailDomainEntity.VideoDomainEntity(
                    videoPublicationDate = entity.publicationDate,
                    name = entity.name,
                    image = entity.thumbnail,
                    url = url
                )
            )

            // The in-app player gets an empty list name and a one-item list starting at 0.
            val videoPlayerViewEntry = VideoPlayerViewEntry("", 0, videoDomainEntity)
            VideoPlayerActivity.Launcher.start(context, videoPlayerViewEntry)
        }
        // Only "video_options" and "video_title" are tracked. Any other idButton plays without
        // tracking.
        if (idButton == "video_options") {
            viewModel.calreRioVideoTracker(entity.id)
        } else if (idButton == "video_title") {
            viewModel.videosDestacadosTitleTracker(entity.id)
        }
    }

    /**
     * The host implements this to place the first ad into the sticky ad view and to react after a
     * player queue has been loaded from a card tap.
     */
    interface CalreRioFragmentCallback {
        fun showAd(stickyAd: StickyAdView, gpt: AdvertismentEntity)
        fun onPlaybackRequested(calreRioFragment: CalreRioFragment)
    }
}
