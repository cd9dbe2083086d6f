/*
 * Builds a home feed out of section models supplied by the host. The cover order decides which
 * sections appear and in what order, ads are spliced in by position, and the flat result is
 * submitted to CalreRioAdapter. The view is also the single callback object for every row type,
 * and each event is relayed to a nullable host callback. Call setup or initialize first, because
 * they install the layout manager and adapter. Then fill the section properties and the cover
 * order, and rebuild with notifyContentChanged or setLiveItems. Player state and in-place updates
 * only reach rows that are currently visible.
 */
package com.nordetor.ser.presentation.screens.home.calrerio.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.SwitchCallback
import app.cards.CardListener
import app.home.calrerio.AlertBarCallback
import app.live.ClickCallback
import app.news.ui.NewsCallback
import app.news.ui.ScheduleCallback
import app.news.ui.CalreRioNewsViewHolder
import app.calrerio.FeaturedCallback
import app.calrerio.carousel.VideoCarruselItemCallback
import app.calrerio.news.NewsListener
import app.calrerio.podcasts.CantMissCallback
import app.calrerio.podcasts.CalreRioCantMissViewHolder
import app.calrerio.view.AudioCardCallback
import app.calrerio.view.CoverAudioAdapter
import app.calrerio.view.SerTellsYouViewHolder
import app.galnovia.LiveAlternativeViewHolder
import app.galnovia.LiveMainViewHolder
import zalvotra.ZalvoTraCallback
import zalvotra.SerZalvoTraViewHolder
import calrerio.tellsyou.TabCallback
import calrerio.tellsyou.TellsYouTabBinder
import ui.ClickTracker
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.common.entities.CoverAlertBarEntity
import com.nordetor.ser.common.entities.ZalvoTraEntity
import com.nordetor.ser.common.entities.FeaturedPodcastsEntity
import com.nordetor.ser.common.entities.VideoContentItem
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.components.recyclerSerTellsYou.SerTellsYouRecyclerView
import com.nordetor.ser.presentation.components.recyclerSerTellsYouTab.SerTellsYouTabRecyclerView
import com.nordetor.ser.presentation.entities.CoverAudioCardVO
import presentation.calrerio.adapter.CalreRioAdapter
import com.nordetor.serdata.entities.CoverContent
import com.nordetor.serdata.entities.audiocard.AudioCoverCardEntity
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import com.nordetor.serdata.entities.specialfeat.SerSpecialFeaturedEntity

/**
 * The view passes itself to every callback slot of the adapter. The host can retarget events by
 * setting the nullable properties below, without rebuilding the adapter.
 */
class CalreRioRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs),
    ClickCallback, NewsCallback, TabCallback, AudioCardCallback,
    ScheduleCallback, CantMissCallback, FeaturedCallback, NewsListener, ZalvoTraCallback,
    RecyclerView.OnItemTouchListener, CardListener, LiveMainViewHolder.LiveItemCallback,
    VideoCarruselItemCallback, AlertBarCallback {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    interface ScrollCallback

    /**
     * Each override below forwards to exactly one of these properties and does nothing while that
     * property is null. onLiveClick, onLiveRefresh and onLiveItemClick all go to this one.
     */
    var clickCallback: ClickCallback? = null
    var newsCallback: NewsCallback? = null
    var tabCallback: TabCallback? = null
    var audioCardCallback: AudioCardCallback? = null
    var scheduleCallback: ScheduleCallback? = null
    var cantMissCallback: CantMissCallback? = null
    var featuredCallback: FeaturedCallback? = null
    /**
     * Receives only onLowDelayClick; the other live events go to clickCallback.
     */
    var lowDelayCallback: LiveMainViewHolder.LiveItemCallback? = null
    /**
     * Receives both onDismissed and onPositionSelected.
     */
    var newsIn3MinutesCallback: NewsListener? = null
    /**
     * Receives onFeaturedPodcastSelected and the three ZalvoTra events (click, play and played).
     */
    var featuredPodcastCallback: ZalvoTraCallback? = null
    /**
     * Receives the four CardListener events: content shared, content selected, radio station
     * selected and card selected.
     */
    var elriNoCallback: CardListener? = null
    var videoCarruselItemCallback: VideoCarruselItemCallback? = null
    var alertBarCallback: AlertBarCallback? = null

    override fun onVideoCarruselReset() {
        videoCarruselItemCallback?.onVideoCarruselReset()
    }

    override fun onLiveClick(item: LiveDataEntity, items: List<LiveDataEntity>) {
        // Tracking runs before the click is forwarded, and it runs even when clickCallback is
        // null.
        onLiveTracking?.invoke(item)
        clickCallback?.onLiveClick(item, items)
    }

    override fun onLiveRefresh() {
        // A non-null clickCallback makes the left side Unit, not null, so onDirectAccess runs only
        // when clickCallback is null.
        clickCallback?.onLiveRefresh() ?: onDirectAccess?.invoke()
    }

    override fun onLiveItemClick(item: LiveDataEntity) {
        clickCallback?.onLiveItemClick(item)
    }

    override fun onFeaturedPodcastSelected(podcast: String) {
        featuredPodcastCallback?.onFeaturedPodcastSelected(podcast)
    }

    override fun onDismissed() {
        newsIn3MinutesCallback?.onDismissed()
    }

    /**
     * Must run before any method that reads calreRioAdapter or calreRioLayoutManager, since those
     * getters cast adapter and layoutManager unchecked and throw while they are unset or of
     * another type.
     */
    fun initialize(
        swipeRefreshLayout: SwipeRefreshLayout?,
        ads: LinkedHashMap<Int, Any>,
        audioCardAds: LinkedHashMap<Int, Any>,
        liveVideoVisibleLD: androidx.lifecycle.MutableLiveData<Boolean>,
        switchCallback: SwitchCallback?,
        clickTracker: ClickTracker?
    ) {
        // Row heights vary by section, so the size is not declared fixed.
        setHasFixedSize(false)
        layoutManager = CalreRioLayoutManager(context)
        // The listener is created once with the view, and nothing here removes it. A second
        // initialize call therefore adds the same listener again.
        addOnScrollListener(itemTouchListener)
        // Every callback slot receives this view except switchCallback and clickTracker, which
        // pass straight through. The positional order must match CalreRioAdapter's constructor.
        adapter = CalreRioAdapter(
            ads,
            audioCardAds,
            liveVideoVisibleLD,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            switchCallback,
            clickTracker,
            this,
            this
        )
        // Only checks that the layout manager is a CalreRioLayoutManager
        calreRioLayoutManager
        // Submits the first list. With no cover order yet, it holds only the live rows plus any
        // ads whose position fits that short list.
        refreshAdapterItems()
        post {
            height
            calreRioLayoutManager
            height
        }
    }

    /**
     * Pushes player state to live rows without a rebuild. Only rows between the first and last
     * visible positions are touched.
     */
    fun applyStateToVisibleItems(state: SERStateEntity) {
        // The state is kept on the adapter so rows bound after this call pick it up, including
        // rows scrolled in later.
        calreRioAdapter.playerState = state
        for (i in calreRioLayoutManager.findFirstVisibleItemPosition()..calreRioLayoutManager.findLastVisibleItemPosition()) {
            val view = findViewHolderForAdapterPosition(i)
            view?.let { viewHolder ->
                if (viewHolder is LiveMainViewHolder) {
                    viewHolder.updateState(state)
                }
                if (viewHolder is LiveAlternativeViewHolder) {
                    (viewHolder.binding.buttonPlay as ButtonPlay).apply {
                        updateState(state)
                        setSize(56, 56, R.color.black)
                    }
                }
            }
        }
    }

    override fun onScheduleClick() {
        scheduleCallback?.onScheduleClick()
    }

    override fun onPositionSelected(position: Int) {
        newsIn3MinutesCallback?.onPositionSelected(position)
    }

    /**
     * Orders ads by ascending position, and equal positions compare as equal. Any element that is
     * not an AdvertismentEntity throws ClassCastException.
     */
    class AdPositionComparator<T> : Comparator<T> {

        override fun compare(a: T, b: T): Int {
            return compareValues(
                (a as AdvertismentEntity).position, (b as AdvertismentEntity).position
            )
        }
    }

    fun getScrollCallback(): ScrollCallback? {
        return null
    }

    fun setScrollCallback(scrollCallback: ScrollCallback?) {
    }

    private var coverContents: List<CoverContent> = listOf()
    private val itemTouchListener: CalreRioScrollListener =
        CalreRioScrollListener(this)

    /**
     * Starts with one empty Main placeholder, so the live row exists before any live data arrives.
     * Holds at most three entries once setLiveItems runs.
     */
    private var liveItems: List<CalreRioRecyclerModel.Live> = listOf(
        CalreRioRecyclerModel.Live.Main(
            "",
            LiveDataEntity(),
            listOf()
        )
    )

    /**
     * A single instance that every rebuild adds again, so a flag set on it carries over to later
     * rebuilds.
     */
    private val scheduleContent: CalreRioRecyclerModel.Schedule.Content =
        CalreRioRecyclerModel.Schedule.Content(false)
    private var advertisements: List<AdvertismentEntity> = listOf()
    /**
     * Section models are matched to cover entries by elementId. refreshAdapterItems sorts these
     * lists in place by their position field.
     */
    private var serNewsItems: ArrayList<CalreRioRecyclerModel.SerNews.Content> = arrayListOf()
    private val serNewsStation: CalreRioRecyclerModel.SerNews.Station =
        CalreRioRecyclerModel.SerNews.Station()
    private val serTellsYouTab: CalreRioRecyclerModel.SerTellsYou.Tab =
        CalreRioRecyclerModel.SerTellsYou.Tab(listOf())
    private var serTellsYouItems: ArrayList<CalreRioRecyclerModel.SerTellsYou.Content> = arrayListOf()
    private var serCantMissItems: ArrayList<CalreRioRecyclerModel.SerCantMiss.Content> = arrayListOf()
    private var serSpecialFeaturedItems: ArrayList<CalreRioRecyclerModel.SerSpecialFeatured.Content> =
        arrayListOf()
    /**
     * Added as-is once for each active cover entry of its subtype, with no emptiness check.
     */
    private var newsIn3MinutesContent: CalreRioRecyclerModel.NewsIn3Minutes.Content =
        CalreRioRecyclerModel.NewsIn3Minutes.Content(listOf())
    private var serZalvoTraItems: ArrayList<CalreRioRecyclerModel.SerZalvoTra.Content> =
        arrayListOf()
    /**
     * Its title is overwritten from the cover entry's headerTitle on each rebuild that includes
     * it.
     */
    private var elriNoContent: CalreRioRecyclerModel.ElriNo.Content =
        CalreRioRecyclerModel.ElriNo.Content(listOf(), null)
    private var videoCarruselItems: ArrayList<CalreRioRecyclerModel.VideoCarrusel.Content> =
        arrayListOf()
    private var alertBarItems: ArrayList<CalreRioRecyclerModel.AlertBar.Content> =
        arrayListOf()

    init {
        // Registered at construction, so touch handling works even before initialize runs.
        addOnItemTouchListener(this)
    }


    // region ViewHoderCallback

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // The parent is asked directly, which takes it out of intercepting the rest of
                // this gesture.
                val view: ViewParent = rv.parent
                val child: View? = rv.findChildViewUnder(e.x, e.y)
                // Only news and cant-miss rows claim the gesture. A press anywhere else, or on
                // empty space, hands interception back to the parent.
                if (child != null && (rv.findContainingViewHolder(child) is CalreRioNewsViewHolder
                            || rv.findContainingViewHolder(child) is CalreRioCantMissViewHolder)
                ) {
                    view.requestDisallowInterceptTouchEvent(true)
                } else {
                    view.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP -> {
                val view = rv.parent
                // Releases the claim when the finger lifts, so the next gesture starts with the
                // parent free to intercept.
                view.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Always false: this listener never consumes the event, so the RecyclerView still scrolls
        // and dispatches the touch itself.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    // endregion

    override fun onCantMissClick(name: String, item: ArrayList<FeaturedPodcastsEntity>) {
        cantMissCallback?.onCantMissClick(name, item)
    }

    override fun onNewsItemClick(newsId: String, title: String) {
        newsCallback?.onNewsItemClick(newsId, title)
    }

    override fun onNewsMore() {
        newsCallback?.onNewsMore()
    }

    // region AudioCardCallback

    override fun onAudioCardClick(audioCard: AudioCoverCardEntity) {
        audioCardCallback?.onAudioCardClick(audioCard)
    }

    override fun onAudioCardPlay(audioCard: AudioCoverCardEntity, position: Int, onPlay: String?) {
        audioCardCallback?.onAudioCardPlay(audioCard, position, onPlay)
    }

    override fun onAudioCardPlayed(audioCard: AudioCoverCardEntity) {
        audioCardCallback?.onAudioCardPlayed(audioCard)
    }

    override fun onAudioCardToggle(audioCard: AudioCoverCardEntity, play: Boolean) {
        audioCardCallback?.onAudioCardToggle(audioCard, play)
    }

    override fun onAudioCardAction(audioCard: AudioCoverCardEntity, position: Int) {
        audioCardCallback?.onAudioCardAction(audioCard, position)
    }

    override fun onTabClick(tab: SerTellYouTabEntity?, position: Int) {
        tabCallback?.onTabClick(tab, position)
    }

    override fun onVideoCarruselClick(item: VideoContentItem?, originClicked: String) {
        videoCarruselItemCallback?.onVideoCarruselClick(item, originClicked)
    }

    // endregion

    override fun onCantMissItemClick(item: FeaturedPodcastsEntity?, id: String?) {
        cantMissCallback?.onCantMissItemClick(item, id)
    }

    override fun onFeaturedItemClick(featuredItem: SerSpecialFeaturedEntity) {
        featuredCallback?.onFeaturedItemClick(featuredItem)
    }

    override fun onLowDelayClick(item: LiveDataEntity) {
        lowDelayCallback?.onLowDelayClick(item)
    }

    override fun onAlertBarClick(url: String?) {
        alertBarCallback?.onAlertBarClick(url)
    }

    override fun onZalvoTraClick(zalvoTraEntity: ZalvoTraEntity?, position: Int) {
        featuredPodcastCallback?.onZalvoTraClick(zalvoTraEntity, position)
    }

    override fun onZalvoTraPlayed(zalvoTraEntity: ZalvoTraEntity?) {
        featuredPodcastCallback?.onZalvoTraPlayed(zalvoTraEntity)
    }

    override fun onZalvoTraPlay(
        zalvoTraEntity: ZalvoTraEntity?, position: Int, onPlay: String?
    ) {
        featuredPodcastCallback?.onZalvoTraPlay(zalvoTraEntity, position, onPlay)
    }

    override fun onContentShared(idPodcast: String?, idEpisode: String?, urlShare: String?) {
        elriNoCallback?.onContentShared(idPodcast, idEpisode, urlShare)
    }

    override fun onContentSelected(programId: String, programName: String, nameChannel: String?) {
        elriNoCallback?.onContentSelected(programId, programName, nameChannel)
    }

    override fun onRadioStationSelected(
        favoriteStation: RadioStationEntity
    ) {
        elriNoCallback?.onRadioStationSelected(favoriteStation)
    }

    override fun onCardSelected(chameleonCardsEntity: CardPaged?) {
        elriNoCallback?.onCardSelected(chameleonCardsEntity)
    }

    /** Set by setup; dropped in onDestroyView of the host. */
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var adsMap: LinkedHashMap<Int, Any>? = null
    var audioCardAdsMap: LinkedHashMap<Int, Any>? = null
    var liveLoading: androidx.lifecycle.MutableLiveData<Boolean>? = null
    /** Told of every live programme played from the live row. */
    var onLiveTracking: ((LiveDataEntity) -> Unit)? = null
    /** The station header when no click callback is set. */
    var onDirectAccess: (() -> Unit)? = null

    /**
     * The host's form of initialize: it keeps the refresh layout, the ad maps and the live
     * callbacks, then builds the adapter.
     */
    fun setup(
        swipeRefresh: SwipeRefreshLayout,
        ads: LinkedHashMap<Int, Any>,
        audioCardAds: LinkedHashMap<Int, Any>,
        liveVideoVisible: androidx.lifecycle.MutableLiveData<Boolean>,
        liveTracking: (LiveDataEntity) -> Unit,
        directAccess: () -> Unit
    ) {
        // Keeps the arguments on the view first, then builds the adapter with no switch callback
        // and no click tracker.
        swipeRefreshLayout = swipeRefresh
        adsMap = ads
        audioCardAdsMap = audioCardAds
        liveLoading = liveVideoVisible
        onLiveTracking = liveTracking
        onDirectAccess = directAccess
        initialize(swipeRefresh, ads, audioCardAds, liveVideoVisible, null, null)
    }

    /** Drops the adapter and every callback, so nothing keeps the host once its view is gone. */
    fun clearReferences(recyclerView: RecyclerView) {
        // Clears the adapter of the view passed in, which need not be this one. The callbacks
        // cleared below are this view's own.
        recyclerView.adapter = null
        clickCallback = null
        newsCallback = null
        tabCallback = null
        audioCardCallback = null
        scheduleCallback = null
        cantMissCallback = null
        featuredCallback = null
        lowDelayCallback = null
        newsIn3MinutesCallback = null
        featuredPodcastCallback = null
        elriNoCallback = null
        videoCarruselItemCallback = null
        alertBarCallback = null
    }

    // The section lists as the host fills them; notifyContentChanged rebuilds the rows from them.
    var news by this::serNewsItems
    var tellsYou by this::serTellsYouItems
    var cantMiss by this::serCantMissItems
    var specialFeatured by this::serSpecialFeaturedItems
    var zalvoTra by this::serZalvoTraItems
    var videoCarrusel by this::videoCarruselItems
    var alertBars by this::alertBarItems
    var newsIn3Minutes by this::newsIn3MinutesContent
    var elriNo by this::elriNoContent
    /**
     * Ads are not tied to cover order; they are placed by their own position at the end of
     * refreshAdapterItems.
     */
    var ads by this::advertisements

    /**
     * Must be called after changing the section properties, since assigning them does not rebuild
     * anything.
     */
    fun notifyContentChanged() = refreshAdapterItems()

    /** Live rows as the view model publishes them; entries of other types are left out. */
    fun setDirectPrograms(lives: List<Parcelable?>) =
        setLiveItems(ArrayList(lives.filterIsInstance<CalreRioRecyclerModel.Live>()))

    fun setPlayerState(state: SERStateEntity) = applyStateToVisibleItems(state)

    fun selectTab(tabList: CalreRioRecyclerModel.SerTellsYou.Tab, position: Int) = updateTabs(tabList, position)

    fun updateTellsYou(content: CalreRioRecyclerModel.SerTellsYou.Content) = updateTellsYouItem(content)

    fun updateZalvoTra(content: CalreRioRecyclerModel.SerZalvoTra.Content) = updateZalvoTraItem(content)

    /**
     * The position indexes the inner audio list of every visible tells-you row, not a row of this
     * view.
     */
    fun updateTime(audio: CoverAudioCardVO, position: Int) = notifyAudioCardChanged(audio, position)

    /**
     * Returns the adapter's current list, with live rows, the schedule row and ads included.
     * Indices here therefore include those rows.
     */
    fun getAdapterElements(): List<CalreRioRecyclerModel> {
        return calreRioAdapter.currentList
    }

    fun setCoverItemOrder(serCoverContent: List<CoverContent>) {
        // Only stores the order, so nothing changes until the next rebuild. An empty order also
        // drops the schedule row and every cover section.
        coverContents = serCoverContent
    }

    fun setLiveItems(items: List<CalreRioRecyclerModel.Live>) {
        // The argument must be an ArrayList, or this cast throws ClassCastException.
        // setDirectPrograms copies into one for that reason.
        val liveContent = items as ArrayList<CalreRioRecyclerModel.Live>
        // Keeps at most three rows: five items keep indices 0 to 2, and two items keep both.
        // subList returns a view backed by the caller's list.
        liveItems = liveContent.subList(
            0, if (liveContent.size > 3) {
                3
            } else {
                liveContent.size
            }
        )
        calreRioLayoutManager
        refreshAdapterItems()
        // Lays the view out again half a second later, after the rebuilt list has had time to be
        // applied.
        postDelayed({ requestLayout() }, 500)
    }

    fun updateZalvoTraItem(content: CalreRioRecyclerModel.SerZalvoTra.Content) {
        // Rows off screen are not updated here. The section list is not changed either, so a later
        // bind from the adapter uses the model it already holds.
        for (i in calreRioLayoutManager.findFirstVisibleItemPosition()..calreRioLayoutManager.findLastVisibleItemPosition()) {
            val viewHolder = findViewHolderForAdapterPosition(i)
            if (viewHolder is SerZalvoTraViewHolder) {
                val current = viewHolder.content
                // A visible row is rebound only when its current model has the same elementId. The
                // row receives its adapter position and an empty list.
                if (current != null && current.elementId == content.elementId) {
                    viewHolder.bind(content, i, arrayListOf())
                }
            }
        }
    }

    fun notifyAudioCardChanged(audio: CoverAudioCardVO, position: Int) {
        for (i in calreRioLayoutManager.findFirstVisibleItemPosition()..calreRioLayoutManager.findLastVisibleItemPosition()) {
            val viewHolder = findViewHolderForAdapterPosition(i)
            if (viewHolder is SerTellsYouViewHolder) {
                // constraintLayout is cast to SerTellsYouRecyclerView, so a different view type
                // there throws ClassCastException.
                val recyclerView: RecyclerView = viewHolder.binding.constraintLayout as SerTellsYouRecyclerView
                val audioAdapter = recyclerView.adapter as? CoverAudioAdapter
                // Passes the audio as a payload on the inner adapter, so the inner row can update
                // in place. Nothing happens if the inner adapter is not a CoverAudioAdapter.
                audioAdapter?.notifyItemChanged(position, audio)
            }
        }
    }

    /**
     * Same rule as updateZalvoTraItem, applied to visible tells-you rows: only matching elementIds
     * are rebound.
     */
    fun updateTellsYouItem(content: CalreRioRecyclerModel.SerTellsYou.Content) {
        for (i in calreRioLayoutManager.findFirstVisibleItemPosition()..calreRioLayoutManager.findLastVisibleItemPosition()) {
            val viewHolder = findViewHolderForAdapterPosition(i)
            if (viewHolder is SerTellsYouViewHolder) {
                val current = viewHolder.content
                if (current != null && current.elementId == content.elementId) {
                    viewHolder.bind(content, i, arrayListOf())
                }
            }
        }
    }

    fun updateTabs(tabList: CalreRioRecyclerModel.SerTellsYou.Tab, position: Int) {
        for (i in calreRioLayoutManager.findFirstVisibleItemPosition()..calreRioLayoutManager.findLastVisibleItemPosition()) {
            val viewHolder = findViewHolderForAdapterPosition(i)
            if (viewHolder is TellsYouTabBinder) {
                val binding = viewHolder.binding
                (binding.recyclerView as SerTellsYouTabRecyclerView).updateTabs(tabList.sTyTabs, this)
                (binding.recyclerView as SerTellsYouTabRecyclerView).scrollToPosition(position)
            }
        }
    }

    /**
     * Rebuilds the whole row list in this order: live rows, the schedule row, cover sections in
     * cover order, then ads inserted by position. The result is submitted to the adapter. It reads
     * the adapter and, through it, requires initialize first.
     */
    fun refreshAdapterItems() {
        // Each section list is sorted in place by position before lookup, so the order inside a
        // list follows position. The order of rows still follows the cover entries.
        if (serZalvoTraItems.size > 1) {
            serZalvoTraItems.sortWith { a, b ->
                if (a.position > b.position) 1 else -1
            }
        }
        if (serTellsYouItems.size > 1) {
            serTellsYouItems.sortWith { a, b ->
                if (a.position > b.position) 1 else -1
            }
        }
        if (serCantMissItems.size > 1) {
            serCantMissItems.sortWith { a, b ->
                if (a.position > b.position) 1 else -1
            }
        }
        if (serSpecialFeaturedItems.size > 1) {
            serSpecialFeaturedItems.sortWith { a, b ->
                if (a.position > b.position) 1 else -1
            }
        }
        if (videoCarruselItems.size > 1) {
            videoCarruselItems.sortWith { a, b ->
                if (a.position > b.position) 1 else -1
            }
        }

        if (alertBarItems.size > 1) {
            alertBarItems.sortWith { a, b ->
                if (a.position > b.position) 1 else -1
            }
        }

        if (serNewsItems.size > 1) {
            serNewsItems.sortWith { a, b ->
                if (a.position > b.position) 1 else -1
            }
        }

        val listAdapter = calreRioAdapter

        // Offset added to every ad position. It counts Alternative live rows, plus one when the
        // first alert bar is marked first, plus one per ad placed through the adjacent-news branch
        // below.
        var swipeLiveCount = 0

        val calreRioModelList = mutableListOf<CalreRioRecyclerModel>()
        // Every live row is added. Only Alternative rows shift ad positions; the Main row does
        // not.
        liveItems.forEach { model ->
            calreRioModelList.add(model)
            if (model is CalreRioRecyclerModel.Live.Alternative) {
                swipeLiveCount++
            }
        }

        // The schedule row appears only once a cover order exists.
        if (coverContents.isNotEmpty()) {
            if (alertBarItems.isNotEmpty()) {
                val alertBarEntity: CoverAlertBarEntity? = alertBarItems.first().alertBarEntity
                // Only the first alert bar in position order is checked. When it is marked first,
                // the schedule separator is hidden and ads move down one slot.
                if (alertBarEntity != null && alertBarEntity.isFirst) {
                    swipeLiveCount++
                    scheduleContent.hideSeparator = true
                }
            }
            calreRioModelList.add(scheduleContent)
        }

        // These hold the list index of the last news-in-three-minutes row and the last
        // audios-by-tag row. Both stay 0 when those sections are absent.
        var newsIMin = 0
        var serTellYou = 0
        // Inactive entries and unknown subtypes add nothing. Each active entry adds at most one
        // row, found by matching the entry id to elementId.
        coverContents.forEach { item ->
            if (item.active) {
                // Checked by type before the subType switch, so an alert bar entry never falls
                // through to the cases below.
                if (item.type == "alertBar" && alertBarItems.isNotEmpty()) {
                    val result = alertBarItems.firstOrNull { item.id == it.elementId }
                    result?.let { calreRioModelList.add(it) }
                    return@forEach
                }

                when (item.subType) {
                    "featured-content" -> {
                        if (serSpecialFeaturedItems.isEmpty()) {
                            return@forEach
                        }
                        val result = serSpecialFeaturedItems.firstOrNull { item.id == it.elementId }
                        result?.let { calreRioModelList.add(it) }
                    }
                    "featured-podcasts", "podcast" -> {
                        if (serCantMissItems.isEmpty()) {
                            return@forEach
                        }
                        val result = serCantMissItems.firstOrNull { item.id == it.elementId }
                        // The cover entry's header title overwrites the shared model's title, with
                        // an empty string when the header is null. The same holds in the cases
                        // below.
                        result?.title = item.headerTitle ?: ""
                        result?.let { calreRioModelList.add(it) }
                    }
                    "local-podcast" -> {
                        // Added for every such entry. Two local-podcast entries would add the same
                        // instance twice.
                        elriNoContent.title = item.headerTitle ?: ""
                        calreRioModelList.add(elriNoContent)
                    }
                    "news-three-minutes" -> {
                        calreRioModelList.add(newsIn3MinutesContent)
                        // Records this row's index for the ad rule below. A later entry of the
                        // same subtype overwrites it.
                        newsIMin = calreRioModelList.size - 1
                    }
                    "audios-by-tag" -> {
                        if (serTellsYouItems.isEmpty()) {
                            return@forEach
                        }
                        val result = serTellsYouItems.firstOrNull { item.id == it.elementId }
                        result?.title = item.headerTitle ?: ""
                        result?.let { calreRioModelList.add(it) }
                        // Set even when no model matched. In that case it points at the row added
                        // before this entry.
                        serTellYou = calreRioModelList.size - 1
                    }
                    "cover-news" -> {
                        if (serNewsItems.isEmpty()) {
                            return@forEach
                        }
                        val result = serNewsItems.firstOrNull { item.id == it.elementId }
                        result?.title = item.headerTitle ?: ""
                        result?.let { calreRioModelList.add(it) }
                    }
                    "audio-card" -> {
                        if (serZalvoTraItems.isEmpty()) {
                            return@forEach
                        }
                        // This case has no emptiness check. A missing match simply adds nothing.
                        val result = serZalvoTraItems.firstOrNull { item.id == it.elementId }

                        // Title and description come from the entry's kickerOverride and
                        // descriptionOverride elements rather than its header, and each is an
                        // empty string when absent.
                        val kicker = item.elements
                            ?.firstOrNull { models -> models.clave == "kickerOverride"
                            }?.valor
                        val description = item.elements
                            ?.firstOrNull { models -> models.clave == "descriptionOverride"
                            }?.valor
                        result?.title = kicker ?: ""
                        result?.description = description ?: ""
                        result?.let { calreRioModelList.add(it) }

                    }
                    "video-playlist" -> {
                        if (videoCarruselItems.isEmpty()) {
                            return@forEach
                        }
                        val result = videoCarruselItems.firstOrNull { item.id == it.elementId }

                        result?.title = item.headerTitle ?: ""
                        // Vertical only when the format is exactly reelVertical. Any other or null
                        // format gives false.
                        result?.isVertical = item.additionalProperties?.format == "reelVertical"
                        result?.let { calreRioModelList.add(it) }
                    }
                }
            }
        }

        // And add ads
        advertisements.sortedWith(AdPositionComparator()).forEachIndexed { _, advertisementEntity ->
                if (calreRioModelList.size >= advertisementEntity.position + swipeLiveCount) {
                    // An ad is placed only when position plus offset is within the current size.
                    // For example, with size 7, offset 0 and position 10, the ad is left out. Each
                    // placed ad grows the list for the next one.
                    if (calreRioModelList.size >= advertisementEntity.position + swipeLiveCount) {
                        // Applies when the news-in-three-minutes index is exactly one past the
                        // audios-by-tag index. Both indices were recorded before any ad was
                        // inserted.
                        if (newsIMin == serTellYou + 1) {
                            if (advertisementEntity.position + swipeLiveCount + 1 <= calreRioModelList.size) {
                                // The ad goes right after position and pushes the offset up. For
                                // example, position 2, offset 1 and size 8 pass 4 <= 8: the ad
                                // lands at index 3, and a later ad at position 5 lands at index 7.
                                calreRioModelList.add(advertisementEntity.position + 1, CalreRioRecyclerModel.Ad.Content(advertisementEntity))
                                swipeLiveCount++
                            } else {
                                val model = CalreRioRecyclerModel.Ad.Content(advertisementEntity)
                                calreRioModelList.add(advertisementEntity.position + swipeLiveCount, model)
                            }
                        } else {
                            val model = CalreRioRecyclerModel.Ad.Content(advertisementEntity)
                            // The normal case: index equals position plus offset. With two
                            // Alternative live rows, an ad at position 3 lands at index 5.
                            calreRioModelList.add(advertisementEntity.position + swipeLiveCount, model)
                        }
                    }
                }
            }

        // The adapter receives a new list on each rebuild; the section models inside it are the
        // same instances that were edited above.
        listAdapter.submitList(calreRioModelList)
    }

    private val calreRioAdapter: CalreRioAdapter get() = adapter as CalreRioAdapter

    private val calreRioLayoutManager get() = layoutManager as CalreRioLayoutManager

}
