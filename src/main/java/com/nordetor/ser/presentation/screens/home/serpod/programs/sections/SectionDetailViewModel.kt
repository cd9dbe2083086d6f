/*
 * Drives a section detail screen. On construction it starts mirroring the player state, fetches
 * the section's detail and checks whether the section is among the saved section ids.
 * detailSuccess sorts the detail components into the shared ProgramDetail and ProgramUpdate
 * objects, then starts the ad request, the MiviRia lookup and the first page of audios and of
 * videos. The ad callback (onSectionAdsLoaded) and the page callbacks (applyTabsDomainData,
 * successFilter, successMoreItems) fill those same two objects and republish them through
 * LiveData. Play state and follow taps mutate the same instances, and every change goes through
 * setValue, so all callbacks are expected on the main thread.
 */
package com.nordetor.ser.presentation.screens.home.serpod.programs.sections

import app.ads3.AdUnitAdsObserver
import app.ads3.ObserveSERSectionDetailAds
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.detail.audio.PlayerState
import app.player2.toPlayerState
import app.screen.SERViewModel
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.AudioDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.DescriptionProgramDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.InterestsDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.LastProgramDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.PresenterDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.TabsDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.VideoDomainEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.serdata.entities.audio.AudioUrlEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import audiodialog.AudioDialogController
import app.download3.AudioDownloadObserver
import app.download3.CancelDownload
import app.download3.CheckConfirmAndDeleteDownload
import app.download3.ResetFailedDownloads
import app.download3.StartDownload
import app.library.LibraryStore
import app.live.PodcastItemMapper
import org.koin.core.component.inject
import app.player2.MediaPauser
import app.player2.QueueLoader
import app.player2.StateObserver
import app.podcast.GetMiviRia
import app.sectiondetail.SectionDetailUseCase
import app.pushnotifications.SubscribeSectionViewModel
import app.pushnotifications.UnsubscribeSectionPushNotifications
import util.ClassNameHelper
import login.IsLoggedUseCase

/**
 * The constructor takes the section id, its normalized name and the use cases that load it. The
 * remaining collaborators are Koin-injected properties.
 */
class SectionDetailViewModel(
    val id: String,
    sectionNameNormalized: String,
    analyticsManager: AnalyticsManager,
    val pausePlayer: MediaPauser,
    private val observePlay: StateObserver,
    val getSectionDetail: SectionDetailUseCase,
    private val observeSectionDetailAds: AdUnitAdsObserver,
    private val observeSERSectionDetailAds: ObserveSERSectionDetailAds,
    val playPlayer: QueueLoader,
    val transformPodcastData: PodcastItemMapper,
    private val getMiviRia: GetMiviRia,
) : SERViewModel<SectionDetailState, SectionState>(analyticsManager) {


    /**
     * Each `by inject()` property is resolved from Koin on its first read. playbackController and
     * adsManager are read in init, so they are resolved during construction.
     */
    val isLoggedUseCase: IsLoggedUseCase by inject()
    val subscribeSectionViewModel: SubscribeSectionViewModel by inject()
    val favouriteSectionManager: UnsubscribeSectionPushNotifications by inject()
    val userIdentity: AudioDialogController by inject()
    val adsManager: LibraryStore by inject()
    val playlistManager: AudioDownloadObserver by inject()
    val castManager: StartDownload by inject()
    val playbackSettings: CancelDownload by inject()
    /** The cancel-download use case as the audio rows' cancel callback (SwitchLambda kind 2) reaches it. */
    val audioUseCase: Lazy<CancelDownload> = lazy(LazyThreadSafetyMode.NONE) { playbackSettings }
    val playbackTracker: CheckConfirmAndDeleteDownload by inject()
    val playbackController: ResetFailedDownloads by inject()
    /**
     * Written by the two favourite lookups, toggleSubscription and pushActivationState.
     * toggleSubscription reads its value back as the current follow state.
     */
    private val isFavoriteLiveData: MutableLiveData<SectionDetailState.IsFavorite> =
        MutableLiveData()
    private val playerManager: AudioDownloadObserver by inject()
    val serStateLiveData: MutableLiveData<SERStateEntity> = MutableLiveData()
    /** The player's state as the rows of the list read it; unset before the first state. */
    val playerStateLD: MutableLiveData<PlayerState> = MutableLiveData()
    val programDetailLiveData = MutableLiveData<SectionDetailState.ProgramDetail>()
    /**
     * Built once on first use. getProgramDetail() and programDetail always return this same
     * instance, so changes made through them reach the screen only when a LiveData is set again.
     */
    private val programDetailLazy: SectionDetailState.ProgramDetail by lazy {
        SectionDetailState.ProgramDetail()
    }
    val programUpdateLiveData = MutableLiveData<SectionDetailState.ProgramUpdate>()
    /**
     * The single ProgramUpdate instance, shared in the same way through getProgramUpdate() and
     * programUpdate.
     */
    private val programUpdateLazy: SectionDetailState.ProgramUpdate by lazy {
        SectionDetailState.ProgramUpdate()
    }
    val playStateLiveData = MutableLiveData<SectionDetailState.PlayState>()
    val pauseStateLiveData = MutableLiveData<SectionDetailState.PauseState>()
    val isGeobloquedLiveData = MutableLiveData<SectionDetailState.IsGeobloqued>()
    /**
     * Set only by onSectionAdsLoaded, with the first advert of a non-empty list.
     */
    private val stickyLiveData = MutableLiveData<SectionDetailState.Sticky>()

    /**
     * Set by detailSuccess when the detail holds a LastProgramDomainEntity, otherwise by
     * applyTabsDomainData from the first audio. While it is non-null, the audio tab builds no
     * header row of its own.
     */
    var lastProgram: LastProgramDomainEntity? = null

    var hasPendingUpdate: Boolean = false
    /**
     * normalizedName, radioStationId and radioStationNormalizedName are copied from the
     * description in detailSuccess and read by onSectionAdsLoaded to build pbskey. They stay ""
     * until the detail answers.
     */
    var normalizedName: String = ""
    var radioStationId: String = ""
    var radioStationNormalizedName: String = ""
    /**
     * Written only by onGetMiviRiaSuccess. The download progress callbacks stamp it, together with
     * m2Account, into the rows each time they run.
     */
    var miviRiaId: String = ""
    var m2Account: String = ""

    val programPageViewEnabled: Boolean = true

    init {
        // Screen views are sent from trackProgramPageView once the program name is known.
        analyticsEnabled = false

        // Each state LiveData is added to the base class's liveDataSources. serStateLiveData and
        // playerStateLD are not added.
        liveDataSources.add(programDetailLiveData)
        liveDataSources.add(playStateLiveData)
        liveDataSources.add(pauseStateLiveData)
        liveDataSources.add(programUpdateLiveData)
        liveDataSources.add(stickyLiveData)
        liveDataSources.add(isGeobloquedLiveData)
        liveDataSources.add(
            isFavoriteLiveData
        )

        playbackController.reset()
        // Each player state is mirrored twice: raw into serStateLiveData and converted with
        // toPlayerState() into playerStateLD. observePlay.cancel() in onCleared ends this
        // observation.
        observePlay.observe({ state: SERStateEntity ->
            serStateLiveData.setValue(state)
            playerStateLD.setValue(state.toPlayerState())
        }, null)

        // The constructor id is stored before any fetch, so the follow actions have an id before
        // the detail answers. detailSuccess replaces it with the description's id.
        getProgramUpdate().id = id

        // A failed fetch goes to failure, which does nothing, so the screen keeps its empty state.
        getSectionDetail.fetchSectionDetail(
            id,
            sectionNameNormalized,
            ::failure,
            ::detailSuccess
        )

        // Marks the section as followed when the saved section ids contain the constructor id.
        // detailSuccess repeats this lookup with the description's id.
        adsManager.fetchSectionIds { ids ->
            isFavoriteLiveData.setValue(SectionDetailState.IsFavorite(ids.contains(id)))
        }

    }

    companion object {

        // Builds the ad targeting key from station, program and interests
        fun onSectionAdsLoaded(
            viewModel: SectionDetailViewModel,
            adverts: List<AdvertismentEntity>
        ) {

            // listAdvert becomes the same list object as adverts, so the pbskey writes below also
            // change the adverts passed in.
            viewModel.getProgramDetail().listAdvert = adverts

            // pbskey joins three parts with commas and skips the empty ones: the station's
            // normalized name (left out for station "013000"), the program's normalizedName, and
            // interestsString. For example, station "013000" with name "prog" and interests "a,b"
            // gives "prog,a,b". Another station "st" with an empty name and interests "x" gives
            // "st,x". If all three parts are empty, the key is "".
            var pbskey = ""
            if (viewModel.radioStationId == "013000") {
                if (viewModel.normalizedName.isNotEmpty()) {
                    pbskey = viewModel.normalizedName
                    if (viewModel.getProgramDetail().interestsString.isNotEmpty()) {
                        pbskey = pbskey + "," + viewModel.getProgramDetail().interestsString
                    }
                } else {
                    if (viewModel.getProgramDetail().interestsString.isNotEmpty()) {
                        pbskey = viewModel.getProgramDetail().interestsString
                    }
                }
            } else {
                if (viewModel.radioStationNormalizedName.isNotEmpty()) {
                    pbskey = viewModel.radioStationNormalizedName
                    if (viewModel.normalizedName.isNotEmpty()) {
                        pbskey = pbskey + "," + viewModel.normalizedName
                        if (viewModel.getProgramDetail().interestsString.isNotEmpty()) {
                            pbskey = pbskey + "," + viewModel.getProgramDetail().interestsString
                        }
                    } else {
                        if (viewModel.getProgramDetail().interestsString.isNotEmpty()) {
                            pbskey = pbskey + "," + viewModel.getProgramDetail().interestsString
                        }
                    }
                } else {
                    if (viewModel.normalizedName.isNotEmpty()) {
                        pbskey = viewModel.normalizedName
                        if (viewModel.getProgramDetail().interestsString.isNotEmpty()) {
                            pbskey = pbskey + "," + viewModel.getProgramDetail().interestsString
                        }
                    } else {
                        if (viewModel.getProgramDetail().interestsString.isNotEmpty()) {
                            pbskey = viewModel.getProgramDetail().interestsString
                        }
                    }
                }
            }

            viewModel.getProgramDetail().pbskey = pbskey

            // applyTabsDomainData reads listAdvert and each advert's pbskey only at the moment it
            // runs. Tabs filled before this callback therefore do not receive these adverts.
            viewModel.getProgramDetail().listAdvert.forEach {
                it.pbskey = pbskey

            }

            // The first advert becomes the sticky one; an empty list posts no sticky ad.
            adverts.firstOrNull()?.let { first ->
                viewModel.stickyLiveData.setValue(
                    SectionDetailState.Sticky(
                        first
                    )
                )
            }

        }


        // Fills the audio or video tab with the loaded items and inserts the ads at their positions
        fun applyTabsDomainData(
            viewModel: SectionDetailViewModel,
            list: List<DetailDomainEntity>
        ) {

            // The loop iterates the components list as it was at entry. Reassigning
            // listOfComponents below swaps in a new list object and does not disturb this
            // iteration. With an empty list, the call only republishes the detail.
            for (component in viewModel.getProgramUpdate().listOfComponents) {
                if (component is TabsDomainEntity && list.isNotEmpty()) {

                    // The first item's type picks the branch, and every item is then cast to that
                    // type, so the list must hold only one kind of item.
                    when (list[0]) {
                        is AudioDomainEntity -> {
                            // When the detail brought no last program, the first audio is promoted
                            // to a header row. A LastProgramDomainEntity copied from it is placed
                            // before the other components.
                            if (viewModel.lastProgram == null) {

                                (list[0] as? AudioDomainEntity)?.let {
                                    val program = LastProgramDomainEntity(
                                        audioId = it.audioId,
                                        stationId = it.stationId,
                                        audioTitle = it.audioName,
                                        audioPublicationDate = it.audioPublicationDate,
                                        audioLength = it.audioLength ?: "",
                                        audioSize = it.audioSize,
                                        audioImage = it.audioImage,
                                        audioUrl = it.audioUrl ?: AudioUrlEntity(),
                                        isPlaying = false,
                                        isLoading = false,
                                        tagProgramName = it.tagProgramName,
                                        tagRadioStationName = it.tagRadioStationName,
                                        pbskey = "",
                                        isAvailable = true,
                                        interestId = it.interestId
                                    )

                                    // Download progress is observed on a built copy. The callback
                                    // writes the progress and the current miviRiaId and m2Account
                                    // into program itself, which is the row the list shows.
                                    viewModel.playerManager.observeAudio(
                                        LastProgramDomainEntity.build(program)
                                    ) { progress ->
                                        program.idMiviRia = viewModel.miviRiaId
                                        program.m2account = viewModel.m2Account
                                        program.progressDownload.setValue(progress)
                                    }

                                    // The new list is shared by ProgramDetail and ProgramUpdate,
                                    // so both show the header first. For example, [Tabs] becomes
                                    // [LastProgram, Tabs].
                                    val components = ArrayList<DetailDomainEntity>()
                                    components.add(program)
                                    components.addAll(viewModel.getProgramDetail().listOfComponents)

                                    viewModel.lastProgram = program

                                    viewModel.getProgramDetail().listOfComponents = components
                                    viewModel.getProgramUpdate().listOfComponents = components
                                }
                            }

                            (list as ArrayList<DetailDomainEntity>).removeAt(0)

                            // By here the first audio has been removed from list in both cases,
                            // promoted or not. A first page of 30 audios therefore gives at most
                            // 29 audio rows, plus ads.
                            val audios = ArrayList<AudioDomainEntity>()

                            // playlistManager.cancelAll() runs before the remaining audios are
                            // observed again one by one through addAudioToPlayer.
                            viewModel.playlistManager.cancelAll()

                            list.forEach {
                                audios.add(it as AudioDomainEntity)
                                viewModel.addAudioToPlayer(it)
                            }
                            // Adverts are placed in list order. An advert whose position fits the
                            // current size is inserted at that index, if it has an ad unit. A
                            // position past the end is appended only for the first advert. Example
                            // with 3 audios and adverts at positions 1 and 10: the first goes to
                            // index 1 (size becomes 4), and the second is dropped. If instead the
                            // first advert had position 10, it would be appended at the end.
                            viewModel.getProgramDetail().listAdvert.forEachIndexed { index, advert ->
                                val adItem = AudioDomainEntity(
                                    "audio",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "0",
                                    "",
                                    null,
                                    isLoading = false,
                                    isPlaying = false,
                                    type = "advertisement",
                                    adUnit = advert.android,
                                    adType = advert.type,
                                    size = advert.size,
                                    pbskey = advert.pbskey
                                )

                                // position indexes the growing list. Each insert shifts the later
                                // rows and raises the size checked for the next advert.
                                if (advert.position <= audios.size) {
                                    if (adItem.adUnit != "") {
                                        audios.add(
                                            advert.position,
                                            adItem
                                        )
                                    }
                                } else {
                                    if (adItem.adUnit != "" && index == 0) {
                                        audios.add(adItem)
                                    }
                                }

                            }

                            // The same list object is stored in the tab, in ProgramUpdate and in
                            // ProgramDetail. textDateAudio takes the current textDate, which is ""
                            // after detailSuccess.
                            component.listAudios = audios
                            viewModel.getProgramUpdate().listOfAudios = component.listAudios
                            viewModel.getProgramDetail().listOfAudios = component.listAudios
                            component.textDateAudio =
                                viewModel.getProgramUpdate().textDate
                        }
                        is VideoDomainEntity -> {
                            // Videos get the same ad placement. Unlike audios, none is removed or
                            // promoted, and none is observed for download.
                            val videos = ArrayList<VideoDomainEntity>()
                            list.forEach {
                                videos.add(it as VideoDomainEntity)
                            }
                            viewModel.getProgramDetail().listAdvert.forEachIndexed { index, advert ->
                                val adItem = VideoDomainEntity(
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "0",
                                    "",
                                    "",
                                    "",
                                    type = "advertisement",
                                    adUnit = advert.android,
                                    adType = advert.type,
                                    size = advert.size,
                                    pbskey = advert.pbskey
                                )

                                if (advert.position <= videos.size) {
                                    if (adItem.adUnit != "") {
                                        videos.add(
                                            advert.position,
                                            adItem
                                        )
                                    }
                                } else {
                                    if (adItem.adUnit != "" && index == 0) {
                                        videos.add(adItem)
                                    }
                                }

                            }

                            component.listVideos = videos
                            viewModel.getProgramUpdate().listOfVideos = component.listVideos
                            viewModel.getProgramDetail().listOfVideos = component.listVideos
                            component.textDateVideo =
                                viewModel.getProgramUpdate().textDate
                        }
                    }

                }
            }

            // Only programDetailLiveData is published, once per call, after every tab component
            // has been filled.
            viewModel.programDetailLiveData.setValue(viewModel.getProgramDetail())
        }
    }

    private fun failure(error: ErrorEntity) {
        // Errors are ignored
    }

    /**
     * Each component goes to one place. Description data fills ProgramDetail and starts the ad and
     * MiviRia requests; interests and presenters fill fields. The last program and every other
     * type go into list1, which becomes the component list, so description, interest and presenter
     * entities are not rows.
     */
    fun detailSuccess(list: List<DetailDomainEntity>) {
        val list1 = ArrayList<DetailDomainEntity>()

        list.forEach { it ->
            when (it) {
                is DescriptionProgramDomainEntity -> {
                    // The description's id replaces the constructor id. It is used by the second
                    // favourite lookup, by the page fetches below and by the follow actions.
                    getProgramUpdate().id = it.id
                    adsManager.fetchSectionIds { ids ->
                        isFavoriteLiveData.setValue(SectionDetailState.IsFavorite(ids.contains(it.id)))
                    }
                    getProgramDetail().nameProgram = it.name
                    // The page view is sent only after nameProgram is set, because it carries the
                    // program name. The base class's own screen tracking is off for this view
                    // model.
                    trackProgramPageView()
                    getProgramDetail().interestsString = it.interests
                    getProgramDetail().imageProgram = it.image
                    getProgramDetail().shortDescription = it.shortDescription
                    getProgramDetail().description =
                        it.description
                    // radioStation is fixed text, not taken from the entity. addToFavourites
                    // passes it on as it is.
                    getProgramDetail().radioStation =
                        "no tenemos esta informaci\u00f3n"
                    getProgramDetail().normalizedName =
                        it.normalizedName

                    getProgramDetail().podcastId = it.podcastId

                    // These are copied before the ad request starts, so onSectionAdsLoaded finds
                    // them when the adverts answer.
                    normalizedName = it.normalizedName
                    radioStationId = it.radioStationId
                    radioStationNormalizedName = it.radioStationNormalizedName

                    // miviRiaId is filled asynchronously and stays "" until this call
                    // answers.
                    if (getProgramDetail().podcastId.isNotEmpty()) {
                        getMiviRiaData(getProgramDetail().podcastId) { miviRia ->
                            onGetMiviRiaSuccess(miviRia)
                        }
                    }

                    // Station "013000" uses the other ad observer with only the [PROGRAMA] key.
                    // Every other station sends [EMISORA] and then [PROGRAMA], in linkedMapOf
                    // insertion order.
                    if (it.radioStationId == "013000") {
                        observeSERSectionDetailAds.getServerAdList(
                            linkedMapOf(
                                Pair(
                                    "[PROGRAMA]",
                                    it.normalizedName
                                )
                            ),
                            { error ->
                                failure(error)
                            },
                            { adverts ->
                                onSectionAdsLoaded(this, adverts)
                            }
                        )
                    } else {
                        observeSectionDetailAds.getServerAdList(
                            linkedMapOf(
                                Pair(
                                    "[EMISORA]",
                                    it.radioStationNormalizedName
                                ),
                                Pair(
                                    "[PROGRAMA]",
                                    it.normalizedName
                                )
                            ),
                            { error ->
                                failure(error)
                            },
                            { adverts ->
                                onSectionAdsLoaded(this, adverts)
                            }
                        )
                    }
                }
                is LastProgramDomainEntity -> {
                    // Copied now, so this holds miviRiaId as it is at this moment. That is
                    // empty if the cross-podcast call has not answered yet.
                    it.idMiviRia = miviRiaId
                    it.m2account = m2Account

                    // The callback reads miviRiaId and m2Account when it runs, not when it is
                    // registered.
                    playerManager.observeAudio(LastProgramDomainEntity.build(it)) { progress ->
                        it.idMiviRia = miviRiaId
                        it.m2account = m2Account
                        it.progressDownload.setValue(progress)
                    }
                    lastProgram = it
                    list1.add(it)
                }
                is InterestsDomainEntity -> {
                    getProgramDetail().interests = it.interests
                }
                is PresenterDomainEntity -> {
                    // An empty listPresenters leaves presenters as "".
                    var presenters = ""
                    it.listPresenters.forEach { presenter ->
                        presenters += ", $presenter"
                    }
                    getProgramDetail().presenters = presenters
                }
                else -> {
                    list1.add(it)
                }
            }
        }

        // Both state objects receive the same list1 instance, so later changes to it show through
        // either one.
        getProgramDetail().listOfComponents = list1
        getProgramUpdate().listOfComponents = list1
        // A textDate of "" and page 1 describe an unfiltered first page. The two fetches below use
        // empty date bounds and a page size of 30, and each answer goes through
        // applyTabsDomainData on its own.
        getProgramUpdate().textDate = ""
        getProgramUpdate().page = 1
        getSectionDetail.fetchSections(
            getProgramUpdate().id,
            "",
            "",
            "audios",
            1,
            30,
            { error -> failure(error) },
            { sections -> applyTabsDomainData(this, sections) }
        )

        getSectionDetail.fetchSections(
            getProgramUpdate().id,
            "",
            "",
            "videos",
            1,
            30,
            { error -> failure(error) },
            { sections -> applyTabsDomainData(this, sections) }
        )

    }

    fun trackButtonClick(
        idButton: String?,
        dataButton: String,
        isBottomSheet: Boolean
    ) {
        // A null idButton is sent as "".
        analyticsManager.trackButtonClick(
            idButton.orEmpty(),
            dataButton,
            isBottomSheet
        )
    }

    fun trackElementClick(
        idButton: String?,
        dataButton: String,
        id: String,
        title: String,
        isBottomSheet: Boolean,
        duration: String,
        typeOfElement: String,
        radioStation: String
    ) {
        // idButton is passed on as it is, null included. The final argument is an empty string.
        analyticsManager.trackElementClick(
            idButton,
            dataButton,
            isBottomSheet,
            id,
            title,
            duration,
            typeOfElement,
            radioStation,
            ""
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the player observation, cancels the download observations, and closes the channel
        // of each ad producer that exists.
        observePlay.cancel()

        playlistManager.cancelAll()
        observeSectionDetailAds.producerScope?.let { it.channel.close(null) }
        observeSERSectionDetailAds.adsFlow?.let { it.channel.close(null) }
    }

    fun getProgramDetail(): SectionDetailState.ProgramDetail {

        return programDetailLazy
    }

    fun getProgramUpdate(): SectionDetailState.ProgramUpdate {

        return programUpdateLazy
    }

    /** The one program detail instance, as the screen and its adapter read it. */
    @get:JvmName("programDetailValue")
    val programDetail: SectionDetailState.ProgramDetail get() = programDetailLazy

    /** The one program update instance (id, dates, tab type and page of the lists). */
    @get:JvmName("programUpdateValue")
    val programUpdate: SectionDetailState.ProgramUpdate get() = programUpdateLazy

    /** Sends a one-off transition to the screen (dialogs and navigation in onSuccess). */
    fun sendEvent(event: SectionState) {
        eventLiveData.setValue(event)
    }

    /** Shows whether the section's alerts are activated. */
    fun pushActivationState(activated: Boolean) {
        isFavoriteLiveData.setValue(SectionDetailState.IsFavorite(activated))
    }

    /**
     * Follows or unfollows the section. A user who is not logged in gets the login dialog (Retry);
     * following asks next whether to activate the alerts (TitleChanged), unfollowing stops them.
     */
    fun toggleSubscription() {
        // Login is checked before the follow state is touched, so a logged-out tap changes nothing
        // and only sends Retry.
        if (!isLoggedUseCase.repository.isLogged()) {
            sendEvent(SectionState.Retry)
            return
        }
        // A null or unset value counts as not following. A tap before fetchSectionIds answers
        // therefore follows the section.
        val following = isFavoriteLiveData.value?.value == true
        if (following) {
            // To unfollow, the id leaves the library with the type "section", and addToFavourites
            // invokes the UnsubscribeSectionPushNotifications use case.
            adsManager.remove(getProgramUpdate().id, "section")
            addToFavourites()
        } else {
            // To follow, the id joins the library, and TitleChanged carries the program name to
            // the screen.
            adsManager.add(getProgramUpdate().id, "section")
            sendEvent(SectionState.TitleChanged(getProgramDetail().nameProgram))
        }
        trackButtonClick(if (following) "Dejar de seguir" else "Seguir", getProgramDetail().nameProgram, true)
        // The shown state is flipped here, right after the library call has been made.
        isFavoriteLiveData.setValue(SectionDetailState.IsFavorite(!following))
    }

    fun startDownload(audio: AudioEntity) {
        castManager.startDownload(audio)
    }

    /** Deletes the download; with "confirm before deleting" on, the confirmation dialog asks first. */
    fun checkAndDeleteDownload(audio: AudioEntity) {
        // The lambda is handed to checkAndDelete. When it is called, it opens the audio dialog for
        // the same audio.
        playbackTracker.checkAndDelete(audio) {
            userIdentity.showAudioDialog(audio)
        }
    }

    /**
     * Loads one page of the section's audios or videos ([order] is the tab type) published between
     * the two dates; the page replaces the tab's list.
     */
    fun getSection(
        id: String,
        fromPublicationDateStart: String,
        toPublicationDateStart: String,
        order: String,
        page: Int,
        pageSize: Int
    ) {
        // Answers go to errorFilter and successFilter, so a page loaded through this method
        // replaces the tab's list rather than adding to it.
        getSectionDetail.fetchSections(
            id,
            fromPublicationDateStart,
            toPublicationDateStart,
            order,
            page,
            pageSize,
            ::errorFilter,
            ::successFilter
        )
    }

    /** A failed page or filter leaves the lists as they are and republishes the detail. */
    fun errorFilter(error: ErrorEntity) {
        // Republishes programDetailLiveData, not programUpdateLiveData, with the lists unchanged.
        programDetailLiveData.setValue(getProgramDetail())
    }

    /** The filtered page replaces the tab's audios or videos (the first item's type decides). */
    fun successFilter(list: List<DetailDomainEntity>) {
        setTabItems(list, append = false)
    }

    /** The next page is added after the items the tab already holds. */
    fun successMoreItems(list: List<DetailDomainEntity>) {
        setTabItems(list, append = true)
    }

    /**
     * Unlike applyTabsDomainData, no ads are inserted, no first audio is removed, and only
     * programUpdateLiveData is published. An empty list returns early without publishing anything.
     * Example with append: 30 shown audios and a 30-item page give 60 rows.
     */
    private fun setTabItems(list: List<DetailDomainEntity>, append: Boolean) {
        if (list.isEmpty()) return
        getProgramUpdate().listOfComponents.forEach { component ->
            if (component is TabsDomainEntity) {
                when (list[0]) {
                    is AudioDomainEntity -> {
                        val audios = ArrayList<AudioDomainEntity>()
                        // Replacing cancels the old download observations first. Appending keeps
                        // them and observes only the new rows.
                        if (append) audios.addAll(component.listAudios) else playlistManager.cancelAll()
                        // Items of another type in the page are skipped by filterIsInstance.
                        list.filterIsInstance<AudioDomainEntity>().forEach {
                            audios.add(it)
                            addAudioToPlayer(it)
                        }
                        component.listAudios = audios
                        component.textDateAudio = getProgramUpdate().textDate
                        getProgramUpdate().listOfAudios = audios
                    }
                    is VideoDomainEntity -> {
                        val videos = ArrayList<VideoDomainEntity>()
                        if (append) videos.addAll(component.listVideos)
                        videos.addAll(list.filterIsInstance<VideoDomainEntity>())
                        component.listVideos = videos
                        component.textDateVideo = getProgramUpdate().textDate
                        getProgramUpdate().listOfVideos = videos
                    }
                    else -> Unit
                }
            }
        }
        programUpdateLiveData.setValue(getProgramUpdate())
    }

    /**
     * Rows are matched by title, not id: the header compares audioTitle and tab rows compare
     * audioName with itemToPlay. Every matching row gets loadeded (and isPaused, for tab rows),
     * every other row is cleared, and isLoading is cleared on all of them. Video rows are not
     * touched.
     */
    fun updatePlayingState(itemToPlay: String, loadeded: Boolean, isPaused: Boolean) {
        getProgramUpdate().listOfComponents.forEach { it ->

            when (it) {
                is LastProgramDomainEntity -> {
                    // Example: if itemToPlay is "Episode 2", a header titled "Episode 1" gets
                    // isPlaying false, even when loadeded is true.
                    if (it.audioTitle == itemToPlay) {
                        it.isPlaying = loadeded
                    } else {
                        it.isPlaying = false
                    }
                    it.isLoading = false
                }
                is TabsDomainEntity -> {
                    it.listAudios.forEach {
                        if (it.audioName == itemToPlay) {
                            it.isPlaying = loadeded
                            it.isPause = isPaused
                        } else {
                            it.isPlaying = false
                            it.isPause = false
                        }
                        it.isLoading = false

                    }
                }
            }
        }
        // All rows are updated before this single publish.
        programUpdateLiveData.setValue(getProgramUpdate())
    }

    /**
     * A new entity is built for the player. The callback stamps miviRiaId and m2Account as
     * they are when it runs.
     */
    fun addAudioToPlayer(audio: AudioDomainEntity) {
        // build gives the player its own entity. The progress callback writes back into audio, the
        // object the list holds.
        val audioEntity = AudioDomainEntity.build(audio)

        playlistManager.observeAudio(audioEntity) { progress ->
            audio.idMiviRia = miviRiaId
            audio.m2account = m2Account
            audio.progressDownload.setValue(progress)
        }
    }

    fun trackProgramPageView() {
        if (programPageViewEnabled) {

            // The screen name is the last segment of this class's name, so it is the same for
            // every section.
            val screen = ClassNameHelper.getLastSegmentFromClassName(SectionDetailViewModel::class)

            val program = getProgramDetail().nameProgram

            analyticsManager.trackPageView(
                screen,
                program = program
            )
        }
    }

    private fun getMiviRiaData(podcastId: String, onSuccess: (String) -> Unit) {
        // Passes on the first result's id, or "" when the list is empty. A failure is ignored, and
        // miviRiaId keeps its value.
        getMiviRia.invoke(
            podcastId,
            { error -> failure(error) },
            { miviRia -> onSuccess(miviRia.firstOrNull()?.id.orEmpty()) }
        )
    }

    private fun onGetMiviRiaSuccess(id: String) {
        // From now on, progress callbacks stamp this id into their rows. Rows already stamped keep
        // "" until their callback runs again.
        miviRiaId = id
    }

    fun addToFavourites() {
        // The section id fills both of the first two fields. The presenters string and
        // ProgramDetail's fixed radioStation text are passed as they are.
        favouriteSectionManager.invoke(
            FavouriteSectionEntity(
                getProgramUpdate().id,
                getProgramUpdate().id,
                "",
                getProgramDetail().nameProgram,
                getProgramDetail().radioStation,
                getProgramDetail().normalizedName,
                "",
                getProgramDetail().presenters,
                ""
            )
        )
    }

    /**
     * The section left the favourites: its push alert tags are dropped with it, through the same
     * unsubscription addToFavourites makes when the alerts stay off.
     */
    fun removeFromFavourites() {
        addToFavourites()
    }
}
