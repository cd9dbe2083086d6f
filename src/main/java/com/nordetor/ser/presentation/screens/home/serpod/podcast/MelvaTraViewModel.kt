/*
 * Loads one podcast's detail screen in three chained steps: the detail fetched by id, then the
 * ads, then the episode list, each step's callback starting the next. All steps append to one
 * shared list of detail components that both state holders reference. Each step then posts its
 * state to live data. detailSuccess adds the last-program entry and a title, onAdsReceived adds an
 * inline ad and a sticky ad, and successList adds a tabs component with ad slots mixed among the
 * episodes. Player state changes arrive through observePlay and feed updatePlayingState's flag
 * changes. onCleared stops the observers, ad channels and download observers that the chain
 * started.
 */
package com.nordetor.ser.presentation.screens.home.serpod.podcast

import app.ads3.MelvaTraAdsObserver
import app.ads3.SerProgramDetailAdsObserver
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import audiodialog.AudioDialogController
import app.screen.SERViewModel
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.programDetail.MelvaTraEntity
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.AdvertisementDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.AudioDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.LastPodcastDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.LastProgramDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.TabsDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.TitleDomainEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import app.download3.AudioDownloadObserver
import app.download3.CancelDownload
import app.download3.CheckConfirmAndDeleteDownload
import app.download3.ResetFailedDownloads
import app.download3.StartDownload
import kotlinx.coroutines.cancel
import app.library.LibraryStore
import app.mycontent.FollowedRepository
import app.callbacks2.LambdaCallback
import app.live.PodcastItemMapper
import org.koin.core.component.inject
import app.player2.MediaPauser
import app.player2.QueueLoader
import app.player2.StateObserver
import app.player2.toPlayerState
import app.detail.audio.PlayerState
import app.pushnotifications.PodcastPushSubscriber
import app.pushnotifications.UnsubscribePodcastViewModel
import login.IsLoggedUseCase
import app.podcast.GetAudiosFromPodcast
import app.podcast.GetMiviRia
import app.callbacks2.CallbackDispatcher
import app.podcast.GetMelvaTra
import util.ClassNameHelper

/**
 * ViewModel of the podcast detail screen
 */

class MelvaTraViewModel(
    private val id: String,
    analyticsManager: AnalyticsManager,
    val pausePlayer: MediaPauser,
    getMelvaTra: GetMelvaTra,
    private val getAudiosFromPodcast: GetAudiosFromPodcast,
    private val observePlay: StateObserver,
    val playPlayer: QueueLoader,
    private val observeMelvaTraAds: MelvaTraAdsObserver,
    private val observeSERProgramDetailAds: SerProgramDetailAdsObserver,
    val transformPodcastData: PodcastItemMapper,
    private val getMiviRia: GetMiviRia


) : SERViewModel<MelvaTraState, PodcastUiState>(analyticsManager) {

    /**
     * Set by detailSuccess; until then the analytics calls send an empty program name and the ad
     * tags use an empty normalized name.
     */
    private var podcastEntity: MelvaTraEntity? = null
    /**
     * Built in detailSuccess from the podcast's last audio and read again at the end of
     * successList to watch its download.
     */
    private lateinit var lastProgramEntity: LastProgramDomainEntity
    var isAdsLoaded :Boolean = false
    /** The id of the podcast this screen shows. */
    val podcastId: String get() = id

    /** Cross-podcast id and account of the podcast, sent with every audio played from it. */
    var idMiviRia: String = ""
    var m2account: String = ""

    val melvaTraLiveData: MutableLiveData<MelvaTraState.MelvaTra> = MutableLiveData()
    private val podcastUpdateLiveData: MutableLiveData<MelvaTraState.PodcastUpdate> = MutableLiveData()
    private val stickyLiveData: MutableLiveData<MelvaTraState.Sticky> = MutableLiveData()
    val isFavoriteLiveData: MutableLiveData<MelvaTraState.IsFavorite> = MutableLiveData()
    /**
     * Receives the raw player state, while playerState receives the same state mapped for the
     * episode rows, both from the one observer set up in init.
     */
    private val serStateLiveData: MutableLiveData<SERStateEntity> = MutableLiveData()
    /** The player's states as the episode rows read them (audio URL, stage, playing). */
    val playerState: MutableLiveData<PlayerState> = MutableLiveData()
    private val isGeobloquedLiveData: MutableLiveData<MelvaTraState.IsGeobloqued> = MutableLiveData()

    /**
     * LazyThreadSafetyMode.NONE skips synchronisation, so these injected objects must be first
     * touched from a single thread.
     */
    private val pushSubscriber: PodcastPushSubscriber by inject(mode = LazyThreadSafetyMode.NONE)
    private val unsubscribeViewModel: UnsubscribePodcastViewModel by inject(mode = LazyThreadSafetyMode.NONE)
    val audioDialogController: AudioDialogController by inject(mode = LazyThreadSafetyMode.NONE)
    private val libraryStore: LibraryStore by inject(mode = LazyThreadSafetyMode.NONE)
    val startDownload: StartDownload by inject(mode = LazyThreadSafetyMode.NONE)
    val cancelDownload: CancelDownload by inject(mode = LazyThreadSafetyMode.NONE)
    /** The start-download use case as the episode rows' start callback (MelvaTraAdapter's SwitchLambda kind 0) reaches it. */
    val audioUseCase: Lazy<StartDownload> = lazy(LazyThreadSafetyMode.NONE) { startDownload }
    private val checkConfirmAndDelete: CheckConfirmAndDeleteDownload by inject(mode = LazyThreadSafetyMode.NONE)
    private val audioObserver: AudioDownloadObserver by inject(mode = LazyThreadSafetyMode.NONE)
    /**
     * A second download observer for the last-program entry; successList calls cancelAll on
     * audioObserver before it observes the episodes, and onCleared cancels both.
     */
    private val lastProgramObserver: AudioDownloadObserver by inject(mode = LazyThreadSafetyMode.NONE)
    private val resetFailedDownloads: ResetFailedDownloads by inject(mode = LazyThreadSafetyMode.NONE)
    private val isLoggedUseCase: IsLoggedUseCase by inject(mode = LazyThreadSafetyMode.NONE)
    /** The user whose session the follow button checks. */
    val userRepository: FollowedRepository by inject(mode = LazyThreadSafetyMode.NONE)

    /** Follows are kept among the user's favourite podcasts. */
    val followRepository: LibraryStore get() = libraryStore
    /** What the follow button tells the screen. */
    val events: MutableLiveData<MelvaTraEvent> = MutableLiveData()
    /**
     * A missing favourite state (before the favourites callback runs) or a null value counts as
     * not following.
     */
    val isFollowing: Boolean get() = isFavoriteLiveData.value?.value == true


    override fun isEnabled() = false

    /**
     * The one list that both holders' listOfComponents point to; the chain appends to it in order,
     * so the screen reads last program (if any), title, inline ad (if any), then tabs.
     */
    private val detailItems: ArrayList<DetailDomainEntity> = ArrayList()
    /**
     * Created on first use and then mutated and re-posted, never replaced, so every post hands
     * observers the same object.
     */
    private val melvaTraHolder by lazy { MelvaTraState.MelvaTra() }
    fun getMelvaTraState() = melvaTraHolder
    private  val podcastUpdateHolder by lazy { MelvaTraState.PodcastUpdate() }
    fun getPodcastUpdateState() = podcastUpdateHolder
    fun getIdProvider() = audioDialogController


    /**
     * Episodes only, without ad placeholders; published as listOfLastPodcast.
     */
    private val listAudios: MutableList<AudioDomainEntity> = mutableListOf()
    private val lastProgramItems: MutableList<LastProgramDomainEntity> = mutableListOf()

    private var sectionName: String = ""
    /**
     * sendScreenView sends the podcast name as the program only while this is empty.
     */
    private var sectionTitle: String = ""



    init {

        // Sources are kept in insertion order; the two unnamed sources sit between
        // melvaTraLiveData and podcastUpdateLiveData, and neither serStateLiveData nor
        // isGeobloquedLiveData is registered.
        liveDataSources.add(melvaTraLiveData)
        liveDataSources.add(MutableLiveData<MelvaTraState>())
        liveDataSources.add(MutableLiveData<MelvaTraState>())
        liveDataSources.add(podcastUpdateLiveData)
        liveDataSources.add(stickyLiveData)
        liveDataSources.add(isFavoriteLiveData)
        // Runs before successList observes any episode download.
        resetFailedDownloads.reset()

        // Every player state is stored raw and also mapped to PlayerState for the rows.
        observePlay.observe({ state -> serStateLiveData.setValue(state); playerState.setValue(state.toPlayerState()) }, null)
        // The update holder gets its id at once, while the main holder's id comes from the loaded
        // podcast in detailSuccess.
        getPodcastUpdateState().id=id
        // Starts the chain; failure does nothing, so when the detail load fails no ads or episodes
        // are requested.
        getMelvaTra.invoke(id, ::failure, ::detailSuccess)

        // The followed podcasts' ids: LambdaCallback 0 marks this podcast as favourite (and its
        // ads as loaded) when its id is among them.
        libraryStore.podcastFavorites.start(::failure, LambdaCallback(this, 0))
    }

    private fun failure(error: ErrorEntity) {
    }

    /**
     * Copies the loaded podcast into the shared holder and builds the first components. It
     * publishes both holders, then asks for ads, whose callback goes on to request the episodes.
     * Finally it requests the MiviRia data and sends the page view.
     */
    private fun detailSuccess(podcast: MelvaTraEntity) {
        podcastEntity =podcast
        getMelvaTraState().id =podcast.id
        getMelvaTraState().description =podcast.description
        getMelvaTraState().name =podcast.name
        getMelvaTraState().imageUrl =podcast.imageUrl
        getMelvaTraState().productId =podcast.productId
        getMelvaTraState().author =podcast.author
        getMelvaTraState().productId =podcast.productId
        getMelvaTraState().description =podcast.description
        getMelvaTraState().active =podcast.active
        getMelvaTraState().podcastImage =podcast.podcastImage
        getMelvaTraState().presenter =podcast.presenter
        // Empty when the podcast has no last audio; getAudiosFromPodcast later receives this
        // value.
        getMelvaTraState().lastAudioId =podcast.lastAudio?.audioId.orEmpty()
        getMelvaTraState().interests =podcast.interests
        val normalizedName = podcast.normalizedName
        // A null normalizedName leaves the holder's existing value in place.
        if(normalizedName !=null){
            getMelvaTraState().normalizedName =normalizedName
        }

        val lastPodcastRel = podcast.lastAudio
        // The entry starts not playing and not loading, with an empty pbskey; a null audioLength
        // becomes "".
        lastPodcastRel?.let { last ->
            lastProgramEntity = LastProgramDomainEntity(
                audioId = last.audioId,
                stationId = last.stationId,
                audioTitle = last.audioName,
                audioPublicationDate = last.audioPublicationDate,
                audioLength =last.audioLength ?: "",
                audioSize = last.audioSize,
                audioImage =last.audioImage,
                audioUrl = last.audioUrl,
                isPlaying = false,
                isLoading = false,
                tagProgramName =last.tagProgramName,
                tagRadioStationName =last.tagRadioStationName,
                pbskey = "",
                isAvailable = true,
                interestId =last.interestId
            )
            // The same object goes into detailItems, so updatePlayingState's flag changes reach it
            // there.
            lastProgramItems.add(lastProgramEntity)
            detailItems.add(lastProgramEntity)
        }

        // Appended after the last-program entry, so without a last audio the title is the first
        // component.
        detailItems.add(
            TitleDomainEntity(
                title = "Últimos Podcast"
            )
        )
        // Both holders share this list object, so the later appends show up in both.
        getMelvaTraState().listOfComponents =detailItems
        getPodcastUpdateState().listOfComponents = detailItems

        melvaTraLiveData.setValue(getMelvaTraState())
        podcastUpdateLiveData.setValue(getPodcastUpdateState())



        val normalizeNameAd = podcastEntity?.normalizedName ?: ""
        // Only an exact match with this literal picks the program-detail ad observer; every other
        // value uses the podcast ad observer, and both get the same "[PROGRAMA]" tag holding the
        // normalized name or "".
        if (podcast.defaultAdUnit == "001000") {
            val tagsMap: Map<String, String> = mutableMapOf("[PROGRAMA]" to normalizeNameAd)
            // A failed ad load counts as no ads, so the episodes are still asked for.
            observeSERProgramDetailAds.invoke(
                tagsMap,
                { onAdsReceived(it) },
                { onAdsReceived(emptyList()) }
            )

        } else {
            val tagsMap: Map<String, String> = mutableMapOf("[PROGRAMA]" to normalizeNameAd)
            observeMelvaTraAds.invoke(
                tagsMap,
                { onAdsReceived(it) },
                { onAdsReceived(emptyList()) }
            )
        }
        // The result goes to CallbackDispatcher with kind 1; the empty lambda drops errors.
        getMiviRia.invoke(getMelvaTraState().id, { }) { CallbackDispatcher(this, 1).invoke(it) }


        // Sent only after the detail loads, so the program name is known.
        sendScreenView()
    }

    /**
     * A null entity name or section becomes ""; the program name is "" until the detail loads.
     */
    fun trackButtonClick(
        entityName:String?,dataButton:String,dataSection:String?,dataList:Boolean
    ) = analyticsManager.trackButtonClick(
        screenName = ClassNameHelper.className(MelvaTraViewModel::class),
        nameOfButton = entityName.orEmpty(),
        dataButton = dataButton,
        valueButton = dataList,
        sectionNewName = dataSection.orEmpty(),
        programName = podcastEntity?.name?:"")

    /**
     * Passes the arguments through unchanged and appends the podcast name, or "" before the detail
     * loads.
     */
    fun trackElementClick(
        entityName:String?, dataButton:String,id:String,title:String,
        dataList:Boolean,duration:String,typeOfElement:String,dataFormat:String?
    ) = analyticsManager.trackElementClick(
        entityName,dataButton,
        dataList,id, title,
        duration,typeOfElement,dataFormat, podcastEntity?.name?:"")

    /**
     * Once the view is destroyed stop listening to the player and release resources
     */
    override fun onCleared() {
        super.onCleared()
        // Each step is independent: channels are closed only when their ad flow exists, and the
        // favourites' coroutine context is cancelled outright.
        observePlay.cancel()
        observeMelvaTraAds.adsFlow?.channel?.close()
        audioObserver.cancelAll()
        lastProgramObserver.cancelAll()
        libraryStore.audioFavorites.coroutineContext.cancel()
        observeSERProgramDetailAds.adsFlow?.channel?.close()

    }



    /**
     * Function to update the state of an element that is playing
     */
    fun updatePlayingState(itemToPlay: String, state: Boolean, paused: Boolean) {
        // Matches rows by title, not id. For example, with itemToPlay "Ep 2", state true and
        // paused false, every row titled "Ep 2" gets isPlaying true and isPause false, and every
        // other row gets both false. Every row's isLoading is cleared. The last-program entry has
        // no pause flag, and two episodes with the same title change together.
        val listDetail = getPodcastUpdateState().listOfComponents
        for (component in listDetail) {
            when (component) {
                is LastProgramDomainEntity -> {
                    if (component.audioTitle == itemToPlay) {
                        component.isPlaying = state
                    } else {
                        component.isPlaying = false
                    }
                    component.isLoading = false
                }
                is TabsDomainEntity -> {
                    for (podcast in component.listLastPodcast){
                        if(podcast.audioName==itemToPlay){
                            podcast.isPlaying = state
                            podcast.isPause = paused
                        }else{
                            podcast.isPlaying = false
                            podcast.isPause = false
                        }
                        podcast.isLoading = false
                    }
                    for (podcast in component.listCompleteHours){
                        if(podcast.audioName==itemToPlay){
                            podcast.isPlaying = state
                            podcast.isPause = paused
                        }else{
                            podcast.isPlaying = false
                            podcast.isPause = false
                        }
                        podcast.isLoading = false
                    }
                }
            }
        }

        // One post after all flags change, so observers see one consistent update.
        podcastUpdateLiveData.setValue(getPodcastUpdateState())
    }


    /** The podcast this screen shows, as its detail loaded it. */
    fun podcastInfo() = getMelvaTraState()

    /** An unfollowed podcast's alerts are switched off. */
    fun onUnfollowed() = saveToFavorites()

    /**
     * Save the podcast to favorites.
     */
    fun saveToFavorites(){
        // Builds a PodcastEntity from the loaded state, passing imageUrl for both image arguments,
        // and hands it to unsubscribe; before the detail loads the holder's defaults are sent.
        unsubscribeViewModel.unsubscribe(
            PodcastEntity(
                getMelvaTraState().id,
                getMelvaTraState().name,
                getMelvaTraState().presenter,
                getMelvaTraState().imageUrl,
                getMelvaTraState().imageUrl,
                getMelvaTraState().normalizedName
            )
        )
    }



    // Analytics
    private fun sendScreenView() = when (true) {
        (sectionTitle.isEmpty()) -> {
            // With an empty sectionTitle the page view names the podcast (or "" before the detail
            // loads); otherwise the program is sent empty.
            analyticsManager.trackPageView(
                ClassNameHelper.className(MelvaTraViewModel::class),
                program = podcastEntity?.name?:""
            )
        }
        else -> {
            analyticsManager.trackPageView(
                ClassNameHelper.className(MelvaTraViewModel::class),
                program = ""
            )
        }
    }

    /**
     * Receives the loaded ads, or an empty list when loading fails, and always goes on to request
     * the episodes.
     */
    fun onAdsReceived(listAds: List<AdvertismentEntity>) {
        getMelvaTraState().listAdvert =listAds
        val normalizeNameAd = podcastEntity?.normalizedName ?: ""
        // With no ads there is no inline ad and the pbskey is left unchanged.
        if(getMelvaTraState().listAdvert.isNotEmpty()) {
            // Joins the normalized name and any existing pbskey with a comma. For example,
            // "mi-podcast" and "k1" give "mi-podcast,k1"; only "mi-podcast" gives "mi-podcast";
            // only "k1" gives "k1"; neither gives "".
            var pbskey = ""
            if (normalizeNameAd.isNotEmpty()){
                if(getMelvaTraState().pbskey.isNotEmpty()){
                    pbskey = normalizeNameAd+ "," + getMelvaTraState().pbskey
                }else{
                    pbskey = normalizeNameAd
                }
            }else if(getMelvaTraState().pbskey.isNotEmpty()){
                pbskey = getMelvaTraState().pbskey
            }
            getMelvaTraState().pbskey = pbskey
            // The inline ad copies the first ad's fields and carries the combined pbskey as its
            // targeting key.
            detailItems.add(
                AdvertisementDomainEntity(
                    advertisement = AdvertismentEntity(
                        android = getMelvaTraState().listAdvert[0].android,
                        ios = getMelvaTraState().listAdvert[0].ios,
                        position =getMelvaTraState().listAdvert[0].position,
                        type =getMelvaTraState().listAdvert[0].type,
                        pbskey = getMelvaTraState().pbskey)
                )
            )
            // The first ad in listAdvert is given the same combined key as its inline copy.
            getMelvaTraState().listAdvert[0].pbskey =
                getMelvaTraState().pbskey
            getMelvaTraState().listOfComponents =detailItems
            getPodcastUpdateState().listOfComponents =detailItems

        }
                // The ad at index 1 becomes the sticky ad and carries the same pbskey as the
                // inline ad; with fewer than two ads there is no sticky ad.
                listAds.getOrNull(1)?.let { stickyLiveData.setValue(MelvaTraState.Sticky(it.apply {
                    pbskey= getMelvaTraState().pbskey })) }

        // Episodes are requested only after ads are known so successList can place ad slots among
        // them; errorFilter does nothing, so a failed load adds no tabs.
        getAudiosFromPodcast.invoke(id,getMelvaTraState().lastAudioId,::errorFilter,::successList)

    }

    private fun errorFilter(error: ErrorEntity){
    }

    /**
     * Requires audiosEntity to be non-empty with a LastPodcastDomainEntity first; an empty list or
     * another type there throws.
     */
    fun successList(audiosEntity: List<DetailDomainEntity>){
        val actualPosition = 0
        val contentList: MutableList<AudioDomainEntity> = mutableListOf()
        val iterator = getMelvaTraState().listAdvert.iterator()
        val listAdSpace: MutableList<AdvertismentEntity> = mutableListOf()
        var count = 0
        // Every ad gets the shared pbskey, and every ad after the first becomes an in-list slot,
        // since the first is already the inline ad.
        while(iterator.hasNext()){
            val next = iterator.next()
            next.pbskey =
                getMelvaTraState().pbskey
            if(count!=0){
                listAdSpace.add(next)
            }
            count++
        }
        // Stops earlier episode observers before watching the new episodes.
        audioObserver.cancelAll()
        val lastPodcastsEntity = audiosEntity[actualPosition] as LastPodcastDomainEntity
        lastPodcastsEntity.listAudios.forEach { audio ->
            listAudios.add(audio)
            contentList.add(audio)
            // Each episode's download state is watched through a copy built from it.
            audioObserver.observeAudio(AudioDomainEntity.build(audio)) { }
        }

        // Counts the slots handled so far; only the first slot may be appended when its position
        // is past the list's end.
        var indexTabs = 0
        for (item in listAdSpace){
            // This placeholder marks an ad slot inside the audio list: type "advertisement",
            // isAvailable false, and the ad's unit, type, sizes and key.
            val lastPodcastAdd = AudioDomainEntity(
                "lastPodcast", "", "", "", "",
                "", "0", "", audioUrl = null,
                isPause = false,isLoading = false,
                isAvailable = false,type = "advertisement", adUnit = item.android
                ,adType = item.type,
                size = item.size, pbskey = item.pbskey
            )
            // Positions are applied in ad order against the growing list, and slots with an empty
            // android unit are skipped. For example, with 5 episodes and slots at positions 2 and
            // 9, the first slot is inserted before the third episode, making 6 items. The second
            // then has 9 > 6 with indexTabs 1 and is dropped. A first slot whose position is past
            // the end is appended instead.
            if (item.position <= contentList.size){
                if (lastPodcastAdd.adUnit !=""){
                    contentList.add(item.position,lastPodcastAdd)

                }
            }else{
                if (lastPodcastAdd.adUnit !=""){
                    if (indexTabs == 0){
                        contentList.add(lastPodcastAdd)
                    }
                }
            }
            indexTabs++

        }
        // The mixed episode and ad-slot list is the first argument; the other four lists start
        // empty.
        detailItems.add(
            TabsDomainEntity(contentList,ArrayList(),ArrayList(),
                ArrayList(),ArrayList())
        )
        // Holds the episodes without ad slots, while the tabs hold the mixed list.
        getMelvaTraState().listOfLastPodcast =listAudios
        getPodcastUpdateState().listOfLastPodcast =listAudios
        getMelvaTraState().listOfComponents=detailItems
        getPodcastUpdateState().listOfComponents=getMelvaTraState().listOfComponents
        // Only the main holder is posted here; podcastUpdateLiveData is not re-posted by this
        // step.
        melvaTraLiveData.setValue(getMelvaTraState())
        // Only when podcast.lastAudio was non-null in detailSuccess, because the lateinit
        // lastProgramEntity is assigned only there.
        if (::lastProgramEntity.isInitialized)
            lastProgramObserver.observeAudio(LastProgramDomainEntity.build(lastProgramEntity)) { }
    }
}
