package com.nordetor.ser.presentation.screens.home.serpod.programs

import analytics2.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import app.download3.AudioDownloadObserver
import app.download3.CancelDownload
import app.download3.CheckConfirmAndDeleteDownload
import app.download3.StartDownload
import app.library.LibraryStore
import app.player2.MediaPauser
import app.player2.toPlayerState
import app.detail.audio.PlayerState
import app.player2.PodcastSeekAction
import app.podcast.GetMiviRia
import app.detail.audio.MultiActionCallback
import app.player2.QueueLoader
import app.player2.StateObserver
import app.pushnotifications.ProgramPushSubscriber
import app.pushnotifications.SubscribeSectionViewModel
import app.pushnotifications.UnsubscribeProgramViewModel
import app.pushnotifications.UnsubscribeSectionPushNotifications
import app.screen.SERTransition
import app.screen.SERViewModel
import app.sectiondetail.ProgramDetailLoader
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.AudioDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.CompleteHoursDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.DescriptionProgramDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.InterestsDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.LastPodcastDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.LastProgramDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.PodcastDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.PresenterDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.TabsDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.VideoDomainEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import login.IsLoggedUseCase
import org.koin.core.component.get
import org.koin.core.component.inject
import audiodialog.AudioDialogController
import util.ClassNameHelper

/**
 * View model of the programme detail screen. It loads the programme (`ser/program-details/{id}`)
 * through [getProgramDetail], keeps one ProgramDetail and one ProgramUpdate state that it changes
 * in place and re-posts, fills the tabs (last podcast, complete hours, podcasts, videos) and
 * re-filters them by date, plays the programme's audios, and follows or unfollows the programme.
 */
class ProgramDetailViewModel(
    val programId: String,
    private val programNameNormalized: String,
    analyticsManager: AnalyticsManager,
    val getProgramDetail: ProgramDetailLoader,
    val pausePlayer: MediaPauser,
    private val observePlay: StateObserver,
    val playPlayer: QueueLoader,
    private val podcastSeekAction: PodcastSeekAction,
) : SERViewModel<ProgramDetailState, ProgramUiState>(analyticsManager) {

    val isLoggedUseCase: IsLoggedUseCase by inject()
    val subscribeProgramUseCase: ProgramPushSubscriber by inject()
    val unsubscribeProgramUseCase: UnsubscribeProgramViewModel by inject()
    val subscribeSectionUseCase: SubscribeSectionViewModel by inject()
    val unsubscribeSectionUseCase: UnsubscribeSectionPushNotifications by inject()

    /** Shows the download outcomes of the programme's audios (snackbars and dialogs). */
    val audioDialogController: AudioDialogController by inject()
    val libraryStore: LibraryStore by inject()
    val playlistManager: AudioDownloadObserver by inject()
    val startDownloadService: StartDownload by inject()
    val cancelDownload: CancelDownload by inject()
    val deleteService: CheckConfirmAndDeleteDownload by inject()

    /** The date filters go through the same loader as the tabs. */
    val filterUseCase: ProgramDetailLoader get() = getProgramDetail

    /** Player states, read by the list adapter to mark the item playing. */
    val stateLiveData: MutableLiveData<SERStateEntity> = MutableLiveData()
    /** The same states as the detail rows read them (audio URL, stage, playing). */
    val playerStateLD: MutableLiveData<PlayerState> = MutableLiveData()
    val detailLiveData = MutableLiveData<ProgramDetailState.ProgramDetail>()
    val updateLiveData = MutableLiveData<ProgramDetailState.ProgramUpdate>()
    val isFavoriteLiveData = MutableLiveData<ProgramDetailState.IsFavorite>()
    /** The favourite state as the followed-ids callback (SwitchLambda kind 1) publishes it. */
    val state: MutableLiveData<ProgramDetailState.IsFavorite> get() = isFavoriteLiveData
    val isGeobloquedLiveData = MutableLiveData<ProgramDetailState.IsGeobloqued>()
    private val stickyLiveData = MutableLiveData<ProgramDetailState.Sticky>()
    private val playStateLiveData = MutableLiveData<ProgramDetailState.PlayState>()
    private val pauseStateLiveData = MutableLiveData<ProgramDetailState.PauseState>()

    /** One instance for the view model's lifetime: changed in place and re-posted. */
    val programDetail: ProgramDetailState.ProgramDetail by lazy { ProgramDetailState.ProgramDetail() }

    /** Same single-instance rule: the id, the date range, the page and the rows of the list. */
    val updateState: ProgramDetailState.ProgramUpdate by lazy { ProgramDetailState.ProgramUpdate() }

    /** The description entry of the last detail load; the contact row reads it. */
    var programDescription: DescriptionProgramDomainEntity? = null
    var lastProgram: LastProgramDomainEntity? = null
    var isFavorite: Boolean = false
    var miviRiaId: String = ""
    var m2Account: String = ""
    private var radioStationId: String = ""
    private var radioStationNormalizedName: String = ""

    /** The programme detail as it is now (the same instance that detailLiveData carries). */
    val detailState: ProgramDetailState.ProgramDetail get() = programDetail

    fun currentState(): ProgramDetailState.ProgramDetail = programDetail

    init {
        // The screen view is sent from trackScreenView(name) once the programme name is known.
        analyticsEnabled = false
        liveDataSources.add(detailLiveData)
        liveDataSources.add(playStateLiveData)
        liveDataSources.add(pauseStateLiveData)
        liveDataSources.add(updateLiveData)
        liveDataSources.add(stickyLiveData)
        liveDataSources.add(isFavoriteLiveData)
        liveDataSources.add(isGeobloquedLiveData)

        observePlay.observe({ state: SERStateEntity ->
            stateLiveData.setValue(state)
            playerStateLD.setValue(state.toPlayerState())
        }, null)
        // Set before the first fetch; the description entry overwrites it with the served id.
        updateState.id = programId
        getData()
        libraryStore.fetchProgramIds { ids ->
            isFavorite = ids.contains(programId)
            isFavoriteLiveData.setValue(ProgramDetailState.IsFavorite(isFavorite))
        }
    }

    /** (Re)loads the programme detail; the tabs follow once it is in. */
    fun getData() {
        getProgramDetail.fetchDetail(programId, programNameNormalized, ::errorDetail) { list ->
            onDetailListLoaded(list.orEmpty())
        }
    }

    private fun errorDetail(error: ErrorEntity?) {
        eventLiveData.setValue(SERTransition.Failure(error ?: ErrorEntity.Unknown))
    }

    /**
     * Spreads the detail entries over the state: description, interests and presenters fill the
     * header; the last programme, ads, tab sections and tabs become the rows of the list. Then each
     * tab is requested (page 1, 20 items).
     */
    fun onDetailListLoaded(list: List<DetailDomainEntity>) {
        val rows = ArrayList<DetailDomainEntity>()
        list.forEach {
            when (it) {
                is DescriptionProgramDomainEntity -> {
                    // The first description carries the interests; the second one (interests
                    // blank) only repeats it.
                    if (programDescription == null || it.interests.isNotEmpty()) {
                        programDescription = it
                        updateState.id = it.id
                        programDetail.nameProgram = it.name
                        programDetail.imageProgram = it.image
                        programDetail.shortDescription = it.shortDescription
                        programDetail.description = it.description
                        programDetail.normalizedName = it.normalizedName
                        programDetail.radioStation = it.radioStationId
                        programDetail.podcastId = it.podcastId
                        programDetail.whatsApp = it.whatsapp
                        programDetail.eMail = it.email
                        programDetail.pbskey = it.interests
                        radioStationId = it.radioStationId
                        radioStationNormalizedName = it.radioStationNormalizedName
                        // The podcast's MiviRia id and account, which its audios' listening
                        // history is kept under.
                        if (it.podcastId.isNotEmpty()) {
                            get<GetMiviRia>().invoke(it.podcastId, {}, MultiActionCallback(this) { })
                        }
                        trackScreenView(it.name)
                    }
                }
                is LastProgramDomainEntity -> {
                    it.idMiviRia = miviRiaId
                    it.m2account = m2Account
                    // Its download progress shows on the row; refusals and the confirm dialog follow.
                    val consumer = app.detail.audio.MultiEventConsumer(0, it, this)
                    playlistManager.observeAudio(LastProgramDomainEntity.build(it)) { progress -> consumer(progress) }
                    lastProgram = it
                    rows.add(it)
                }
                is InterestsDomainEntity -> programDetail.interests = it.interests
                is PresenterDomainEntity -> {
                    // ["A", "B"] gives "A, B"; no presenters give "".
                    programDetail.presenters = it.listPresenters.joinToString(", ") { p -> p.presenterName }
                }
                else -> rows.add(it)
            }
        }
        programDetail.listOfComponents = rows
        updateState.listOfComponents = rows
        detailLiveData.setValue(programDetail)

        rows.filterIsInstance<TabsDomainEntity>().firstOrNull()?.let { tabs ->
            val types = mutableListOf<String>()
            if (programDetail.podcastId.isNotEmpty()) types.add("lastPodcast")
            types.add("completeHours")
            if (tabs.haveSection) types.add("podcast")
            types.add("videos")
            types.forEach { type ->
                getProgramDetail.fetchProgramDetail(
                    updateState.id, "", "", type, 1, 20, ::errorFilter, ::successFilter
                )
            }
        }
    }

    /** A tab or date-filter request failed; the tab keeps what it showed. */
    fun errorFilter(error: ErrorEntity?) {
        eventLiveData.setValue(SERTransition.Failure(error ?: ErrorEntity.Unknown))
    }

    /**
     * Puts the rows of one tab answer into the tabs entry (which tab follows from the kind of the
     * rows) and re-posts the update.
     */
    fun successFilter(list: List<DetailDomainEntity>?) {
        val items = list.orEmpty()
        updateState.listOfComponents.filterIsInstance<TabsDomainEntity>().forEach { tabs ->
            when (items.firstOrNull()) {
                is LastPodcastDomainEntity -> {
                    tabs.listLastPodcast = items.flatMap { (it as LastPodcastDomainEntity).listAudios }
                    updateState.listOfLastPodcast = tabs.listLastPodcast
                    // Each episode's download progress shows on its row; refusals and the confirm
                    // dialog follow.
                    tabs.listLastPodcast.forEach { playlistManager.observeAudio(AudioDomainEntity.build(it), MultiActionCallback(0, it, this)) }
                }
                is CompleteHoursDomainEntity -> {
                    tabs.listCompleteHours = items.flatMap { (it as CompleteHoursDomainEntity).listAudios }
                    tabs.textDateCompleHours = updateState.textDate
                    updateState.listOfCompleteHours = tabs.listCompleteHours
                    tabs.listCompleteHours.forEach { playlistManager.observeAudio(AudioDomainEntity.build(it), MultiActionCallback(0, it, this)) }
                }
                is PodcastDomainEntity -> {
                    tabs.listSection = items.filterIsInstance<PodcastDomainEntity>()
                    updateState.listOfSection = tabs.listSection
                }
                is VideoDomainEntity -> {
                    tabs.listVideos = items.filterIsInstance<VideoDomainEntity>()
                    tabs.textDateVideo = updateState.textDate
                    updateState.listOfVideos = tabs.listVideos
                }
                else -> Unit
            }
        }
        updateLiveData.setValue(updateState)
    }

    /**
     * Keeps the ads of the programme and their targeting key (station, programme and interests,
     * joined by commas; the station is left out for "013000"), and shows the first as sticky.
     */
    fun successAds(adverts: List<AdvertismentEntity>) {
        val parts = mutableListOf<String>()
        if (radioStationId != "013000") parts.add(radioStationNormalizedName)
        parts.add(programDetail.normalizedName)
        parts.add(programDescription?.interests.orEmpty())
        val pbskey = parts.filter { it.isNotEmpty() }.joinToString(",")
        adverts.forEach { it.pbskey = pbskey }
        programDetail.listAdvert = adverts
        programDetail.pbskey = pbskey
        adverts.firstOrNull()?.let { stickyLiveData.setValue(ProgramDetailState.Sticky(it)) }
    }

    /** Every audio of the screen in list order: the last programme, then the tabs' audios. */
    private fun playableAudios(): List<Pair<String, SERPlayerItemEntity.Podcast>> {
        val items = mutableListOf<Pair<String, SERPlayerItemEntity.Podcast>>()
        updateState.listOfComponents.forEach { row ->
            when (row) {
                is LastProgramDomainEntity -> items.add(row.audioId.orEmpty() to toPlayerItem(LastProgramDomainEntity.build(row)))
                is TabsDomainEntity -> (row.listLastPodcast + row.listCompleteHours + row.listAudios)
                    .filter { it.type == "audio" }
                    .forEach { items.add(it.audioId to toPlayerItem(AudioDomainEntity.build(it))) }
                else -> Unit
            }
        }
        return items
    }

    private fun toPlayerItem(audio: AudioEntity) = SERPlayerItemEntity.Podcast(
        sectId = audio.sectionId,
        id = audio.audioId,
        idProgram = audio.programId,
        stationId = audio.stationId,
        title = audio.audioName,
        artist = programDetail.nameProgram,
        coverUrl = audio.audioImage,
        duration = audio.audioLength.toString(),
        url = SERPlayerPodcastUrlEntity(audio.audioUrl.audioUrl),
        programNormalized = programDetail.normalizedName,
        idMiviRia = miviRiaId,
        m2account = m2Account
    )

    /**
     * Plays the audio [audioId] with the programme's other audios queued around it, or pauses the
     * player when [play] is false. [programId] is the programme the row belongs to.
     */
    fun launchAudio(audioId: String, programId: String, play: Boolean) {
        if (!play) {
            pausePlayer.pause()
            return
        }
        val audios = playableAudios()
        val index = audios.indexOfFirst { it.first == audioId }
        if (index >= 0) {
            playPlayer.updateQueue(audios.map { it.second }, index)
        }
    }

    /**
     * The user moved the seek bar of the row at [adapterPosition] to [seekValue] milliseconds; it
     * seeks only when that row is the one playing ([isProgram]: the last programme row).
     */
    fun changeSeekBarMoment(adapterPosition: Int, seekValue: Float, isProgram: Boolean) {
        val row = updateState.listOfComponents.getOrNull(adapterPosition)
        val playing = when {
            isProgram -> (row as? LastProgramDomainEntity)?.isPlaying == true
            row is TabsDomainEntity -> (row.listLastPodcast + row.listCompleteHours + row.listAudios).any { it.isPlaying }
            else -> false
        }
        if (playing) podcastSeekAction.seekPodcast(seekValue.toLong())
    }

    /** Marks [itemToPlay] (by title) as playing or paused and every other audio as stopped. */
    fun updatePlayingState(itemToPlay: String, playing: Boolean, paused: Boolean) {
        updateState.listOfComponents.forEach { row ->
            when (row) {
                is LastProgramDomainEntity -> {
                    row.isPlaying = row.audioTitle == itemToPlay && playing
                    row.isLoading = false
                }
                is TabsDomainEntity -> (row.listLastPodcast + row.listCompleteHours + row.listAudios).forEach {
                    val match = it.audioName == itemToPlay
                    it.isPlaying = match && playing
                    it.isPause = match && paused
                    it.isLoading = false
                }
                else -> Unit
            }
        }
        updateLiveData.setValue(updateState)
    }

    /** After a download was deleted, the rows of that audio show it as not downloaded. */
    fun updateRecyclerViewAfterDelete(audio: AudioEntity) {
        updateState.listOfComponents.forEach { row ->
            when (row) {
                is LastProgramDomainEntity -> if (row.audioId == audio.audioId) row.progressDownload.value = null
                is TabsDomainEntity -> (row.listLastPodcast + row.listCompleteHours + row.listAudios)
                    .filter { it.audioId == audio.audioId }
                    .forEach { it.progressDownload.value = null }
                else -> Unit
            }
        }
        updateLiveData.setValue(updateState)
    }

    /** Shares the programme's name and image through the system chooser. */
    fun share(activity: Activity) {
        val text = listOf(programDetail.nameProgram, programDetail.imageProgram)
            .filter { it.isNotEmpty() }.joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, programDetail.nameProgram))
    }

    /** Asks the screen to offer the programme's WhatsApp and e-mail. */
    fun getContactInfo() {
        eventLiveData.setValue(ProgramUiState.ContactInfo(programDetail.whatsApp, programDetail.eMail))
    }

    /**
     * Follows or unfollows the programme. A user who is not logged in is asked to log in first
     * (the login dialog opens on Empty); following asks next whether to activate the alerts
     * (Titled).
     */
    fun fav(view: View) {
        if (!isLoggedUseCase.repository.isLogged()) {
            eventLiveData.setValue(ProgramUiState.Empty)
            return
        }
        if (isFavorite) {
            libraryStore.remove(updateState.id, "program")
        } else {
            libraryStore.add(updateState.id, "program")
        }
        isFavorite = !isFavorite
        trackButtonClick(if (isFavorite) "Seguir" else "Dejar de seguir", programDetail.nameProgram, true)
        isFavoriteLiveData.setValue(ProgramDetailState.IsFavorite(isFavorite))
        // Following asks next whether to activate the programme's alerts.
        if (isFavorite) eventLiveData.setValue(ProgramUiState.Titled(programDetail.nameProgram))
    }

    /** Stops the push alerts of this programme. */
    fun unsuscribeProgram() {
        unsubscribeProgramUseCase.unsubscribe(toProgramEntity())
    }

    private fun toProgramEntity() = ProgramEntity(
        programId = updateState.id,
        normalizedId = updateState.id,
        programName = programDetail.nameProgram,
        radioStationId = programDetail.radioStation,
        normalizedName = programDetail.normalizedName,
        programImage = programDetail.imageProgram,
        type = "program",
        podcastId = programDetail.podcastId
    )

    fun trackButtonClick(idButton: String, dataButton: String, isBottomSheet: Boolean) {
        analyticsManager.trackButtonClick(idButton, dataButton, isBottomSheet)
    }

    fun trackMenuEvent(
        idButton: String?,
        dataButton: String,
        id: String,
        title: String,
        isBottomSheet: Boolean,
        duration: String,
        typeOfElement: String,
        radioStation: String
    ) {
        analyticsManager.trackElementClick(
            idButton, dataButton, isBottomSheet, id, title, duration, typeOfElement, radioStation,
            programDetail.nameProgram
        )
    }

    /** The subscription button named by [button] was switched on or off. */
    fun trackSubscriptionEvent(@StringRes button: Int, activated: Boolean) {
        analyticsManager.trackButtonClick(get<Context>().getString(button), programDetail.nameProgram, activated)
    }

    /** Sends the programme's screen view, titled with [programName] (or the loaded name). */
    fun trackScreenView(programName: String) {
        analyticsManager.trackScreen(
            ClassNameHelper.getLastSegmentFromClassName(ProgramDetailViewModel::class),
            programName.ifEmpty { programDetail.nameProgram }
        )
    }

    override fun onCleared() {
        super.onCleared()
        observePlay.cancel()
        playlistManager.cancelAll()
    }

    companion object {
        /** Hands a loaded detail list to [viewModel]. */
        fun onDetailListLoaded(viewModel: ProgramDetailViewModel, list: List<DetailDomainEntity>) =
            viewModel.onDetailListLoaded(list)
    }
}
