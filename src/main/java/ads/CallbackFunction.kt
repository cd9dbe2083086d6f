/*
 * Forwards a single callback argument to a handler on a receiver object, with the branch chosen by
 * an integer id fixed when the object is built. Each instance pairs one receiver with one
 * switchId, and invoke casts both the argument and the receiver to the types that id expects.
 * Depending on the branch, it then sets LiveData, calls a view model method, or starts a follow-up
 * request with further callbacks. The secondary constructor takes the reference's owner class,
 * name and JVM signature from three companion lookups keyed by the same id, and invoke always
 * returns Unit.
 */
package ads

import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.SearchProgramEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodViewModel
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinViewModel
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraViewModel
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastUiState
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.activity.AccountDeletedTransition
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.activity.AccountDeletedViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentLoader
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioContentItem
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideosContentItem
import com.nordetor.ser.presentation.screens.login.LoginViewModel
import com.nordetor.ser.presentation.screens.login.NewPasswordState
import com.nordetor.ser.presentation.screens.login.NewPasswordViewModel
import com.nordetor.ser.presentation.screens.news.SerNewsViewModel
import com.nordetor.ser.presentation.screens.newsdetail.NewsDetailViewModel
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorState
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorViewModel
import com.nordetor.ser.presentation.screens.passwordremember.PasswordRememberState
import com.nordetor.ser.presentation.screens.passwordremember.PasswordRememberViewModel
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerEvent
import com.nordetor.ser.presentation.screens.player.PlayerViewModel
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import com.nordetor.ser.presentation.screens.register.RegisterViewModel
import com.nordetor.ser.presentation.screens.register.RegisterViewModel2
import com.nordetor.ser.presentation.screens.searcher.listen.programs.SearchProgramState
import com.nordetor.ser.presentation.screens.searcher.listen.programs.SearchProgramViewModel
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import util.ClassNameHelper
import kotlin.jvm.internal.FunctionReferenceImpl
import app.screen.SERTransition
import prefs.Preferences
import ads.CallbackAdapter as FailureFunction

/**
 * Function reference that forwards its argument to the receiver's callback selected by [switchId].
 */
class CallbackFunction : FunctionReferenceImpl, Function1<Any?, Any?> {

    /**
     * Chooses the branch in invoke and, through the secondary constructor, the owner, name and
     * signature metadata. It is set once and never changes, so an instance always routes to the
     * same handler.
     */
    val switchId: Int

    /**
     * Passes the reflection metadata unchanged to FunctionReferenceImpl and keeps switchId for
     * dispatch; callers of this form must supply metadata that agrees with the id themselves.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>?,
        name: String?,
        signature: String?,
        flags: Int,
        switchId: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        // The branch id has to be stored here because the superclass keeps only the reference
        // metadata, not the id.
        this.switchId = switchId
    }

    /**
     * Builds a one-argument reference with flags 0 and fills in owner, name and signature from the
     * id. For example, id 16 gives PlayerViewModel, "errorDirect" and its ErrorEntity descriptor.
     */
    constructor(receiver: Any?, switchId: Int) : this(
        1,
        receiver,
        ownerOf(switchId),
        nameOf(switchId),
        signatureOf(switchId),
        0,
        switchId
    )

    /**
     * The list branches cast List<*> to typed lists, and those casts cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch first casts p1 and the receiver to the types that id expects. A mismatched
        // argument or receiver throws ClassCastException, and in most branches that happens before
        // any LiveData is touched.
        when (switchId) {
            0 -> {
                val param = p1 as RadioStationEntity
                (receiver as BulletinViewModel).observeFavouriteRadioStationSuccess(param)
            }
            1 -> {
                p1 as ErrorEntity
                // The podcast state is published again before the error event, so observers see
                // the current state first and then ErrorState(0).
                val viewModel = receiver as MelvaTraViewModel
                viewModel.melvaTraLiveData.setValue(viewModel.getMelvaTraState())
                viewModel.eventLiveData.setValue(PodcastUiState.ErrorState(0))
            }
            2 -> {
                p1 as ErrorEntity
                val viewModel = receiver as ProgramDetailViewModel
                // The stored detail state is sent again unchanged, which lets observers refresh
                // after the failure.
                viewModel.detailLiveData.setValue(viewModel.detailState)
            }
            3 -> {
                p1 as ErrorEntity
                val viewModel = receiver as ProgramDetailViewModel
                // This does the same as id 2. Both ids resolve to the ProgramDetailViewModel
                // metadata.
                viewModel.detailLiveData.setValue(viewModel.detailState)
            }
            4 -> {
                p1 as ErrorEntity
                val viewModel = receiver as SectionDetailViewModel
                // The last known program detail is sent again, so the failure does not clear what
                // is already on screen.
                viewModel.programDetailLiveData.setValue(viewModel.getProgramDetail())
            }
            5 -> {
                val param = p1 as List<*>
                val viewModel = receiver as SectionDetailViewModel
                // Appends the received page of audios or videos to the tabs entity
                val merged = ArrayList<Any?>()
                // A single merged list is created before this loop and serves every tabs component
                // the loop finds.
                for (entity in viewModel.getProgramUpdate().listOfComponents) {
                    if (entity is DetailDomainEntity.TabsDomainEntity) {
                        // An empty page changes no list, but the program update is still emitted
                        // after the loop.
                        if (param.isNotEmpty()) {
                            val first = param[0] as DetailDomainEntity
                            // Only the first element decides whether the page holds audios or
                            // videos; later elements are not checked before the merge.
                            if (first is DetailDomainEntity.AudioDomainEntity) {
                                // The player queue is cleared before anything is added, so it ends
                                // up holding only the audio items from this page and not those
                                // merged earlier.
                                viewModel.playlistManager.cancelAll()
                                for (item in param as List<DetailDomainEntity>) {
                                    if (item is DetailDomainEntity.AudioDomainEntity) {
                                        viewModel.addAudioToPlayer(item)
                                    }
                                }
                                // Existing items come first and the new page is appended. For
                                // example, 10 audios already in the tab plus a page of 5 gives 15.
                                merged.addAll(entity.listAudios)
                                merged.addAll(param)
                                entity.listAudios = merged as List<DetailDomainEntity.AudioDomainEntity>
                                val update = viewModel.getProgramUpdate()
                                // The program update's audio list is pointed at the same merged
                                // list, which keeps the tab and the update in step.
                                update.listOfAudios = entity.listAudios
                                entity.textDateAudio = viewModel.getProgramUpdate().textDate
                                // Skips the video check, because a page whose first element is
                                // audio is never treated as videos too.
                                continue
                            }
                            if (first is DetailDomainEntity.VideoDomainEntity) {
                                merged.addAll(entity.listVideos)
                                merged.addAll(param)
                                entity.listVideos = merged as List<DetailDomainEntity.VideoDomainEntity>
                                val update = viewModel.getProgramUpdate()
                                update.listOfVideos = entity.listVideos
                                // Unlike the audio path, the video path leaves the player
                                // untouched and only merges and records the date.
                                entity.textDateVideo = viewModel.getProgramUpdate().textDate
                            }
                        }
                    }
                }
                // This is emitted whether or not a tabs component was found or the page had any
                // items.
                viewModel.programUpdateLiveData.setValue(viewModel.getProgramUpdate())
            }
            6 -> {
                val param = p1 as LoginEntity
                val viewModel = receiver as AccountDeletedViewModel
                // An empty result skips the index reads below, so result[0] is never read from an
                // empty list.
                val empty = param.output.entity.result.isEmpty()
                val transitionEvent = viewModel.eventLiveData
                // When result[0] is "ok", result must hold a second entry whose text parses as a
                // number, which becomes the Deleted code.
                if (!empty && param.output.entity.result[0] == "ok") {
                    // The session is cleared before Deleted is emitted, so observers of Deleted
                    // see no session.
                    viewModel.loginRepository.logout()
                    // For example, the result ["ok", "3"] gives Deleted(3.0), while a second entry
                    // that is not numeric throws NumberFormatException after logout has already
                    // run.
                    val amount = param.output.entity.result[1].toString().toDouble()
                    transitionEvent.setValue(AccountDeletedTransition.Deleted(amount))
                } else {
                    // This covers both an empty result and a first entry other than "ok".
                    transitionEvent.setValue(AccountDeletedTransition.ShowErrorMessage)
                }
            }
            7 -> {
                p1 as ErrorEntity
                // The error value itself is not used; any failure leads to the same empty state.
                MyContentLoader.emitEmptyState(receiver as MyContentLoader)
            }
            8 -> {
                val param = p1 as List<*>
                val item = receiver as AudioContentItem
                // Every audio becomes a model with all three flags false, and the models keep the
                // order of the input.
                val models = ArrayList<AudioModel>(param.size)
                for (entity in param) {
                    models.add(AudioModel(entity as AudioEntity, false, false, false))
                }
                // The items must be assigned before dispatchLoaded, so that whatever the dispatch
                // reads sees this page.
                item.items = models
                item.dispatchLoaded()
            }
            9 -> {
                val param = p1 as List<*>
                val item = receiver as VideosContentItem
                val models = ArrayList<VideoModel>(param.size)
                for (element in param) {
                    val entity = element as VideoEntity
                    val image = entity.image
                    val name = entity.name
                    val videoId = entity.videoId
                    val programName = entity.programName
                    val url = entity.url
                    val tagRadioStationName = entity.tagRadioStationName
                    val tagProgramName = entity.tagProgramName
                    val tagSectionName = entity.tagSectionName
                    // VideoModel takes its arguments in a different order from the reads above:
                    // after url come the program tag, then the section tag, then the radio station
                    // tag.
                    models.add(
                        VideoModel(
                            videoId, image, name, programName, url, tagProgramName, tagSectionName,
                            tagRadioStationName
                        )
                    )
                }
                item.items = models
                // Each call builds a fresh DataLoaded. An empty result goes to the repository
                // callback with an empty video list, and anything else goes to onLoaded along with
                // the same models.
                if (models.isEmpty()) {
                    val loaded = VideoListState.DataLoaded(emptyList())
                    // An empty page never reaches onLoaded; only the repository callback hears
                    // about it.
                    item.repository.invoke(loaded)
                } else {
                    val loaded = VideoListState.DataLoaded(models)
                    val videoModels = item.items
                    // The models list and item.items are the same list here, so onLoaded gets the
                    // state and the items built from one copy.
                    item.onLoaded.invoke(loaded, videoModels)
                }
            }
            10 -> {
                p1 as Empty
                // After this success, login runs with the credentials and product already held in
                // the user form.
                val viewModel = receiver as LoginViewModel
                // The form is read three times, and all three reads come after the preceding
                // request has succeeded.
                val email = viewModel.getUserForm().email
                val password = viewModel.getUserForm().password
                val product = viewModel.getUserForm().product
                // Method references carry the login outcome back to the view model's own error and
                // success handlers.
                viewModel.login.login(email, password, product, viewModel::errorMailLogin, viewModel::successMailLogin)
            }
            11 -> {
                p1 as ErrorEntity
                (receiver as NewPasswordViewModel).newPasswordLiveData
                    .setValue(NewPasswordState.NewPassword(false))
            }
            12 -> {
                // The news content is published without ads.
                (receiver as SerNewsViewModel).failureAds(p1 as ErrorEntity)
            }
            13 -> {
                p1 as ErrorEntity
                // Only the two casts run here, so the branch checks types and has no other effect.
                receiver as NewsDetailViewModel
            }
            14 -> {
                p1 as ErrorEntity
                val stationsLiveData = (receiver as RadioStationSelectorViewModel).locationStationsState
                // An empty station list with false replaces the location result, so observers move
                // out of loading with nothing to show.
                stationsLiveData.setValue(RadioStationSelectorState.RadioStationsByLocation(emptyList(), false))
            }
            15 -> {
                val param = p1 as ErrorEntity
                val viewModel = receiver as PasswordRememberViewModel
                // The error goes to the view model unchanged, and that method alone decides how it
                // is shown.
                viewModel.errorMail(param)
            }
            16 -> {
                p1 as ErrorEntity
                // A failed live stream closes the bar, as a failed player observation does.
                (receiver as PlayerViewModel).eventLiveData.setValue(MinimizedPlayerEvent.Close)
            }
            17 -> {
                // The station's name is stored before the live program fetch starts, so it is
                // already set when either callback runs.
                val param = p1 as RadioStationEntity
                val viewModel = receiver as PlayerViewModel2
                viewModel.radioStationName = param.name
                val useCase = viewModel.liveProgramUseCase
                val id = param.id
                // A null station id falls back to the fixed id string below. The results come back
                // through a CallbackAdapter with id 14 and a SuccessFunction with id 11, both
                // bound to the same view model.
                useCase.fetch(
                    id ?: "013000",
                    util.TextFormats.formatUtcTimestamp(Preferences.current()),
                    FailureFunction(viewModel, 14),
                    SuccessFunction(viewModel, 11)
                )
            }
            18 -> {
                // The crash reporter records the throwable; a null one is not recorded.
                val param = p1 as Throwable?
                param?.let { (receiver as FirebaseCrashlytics).recordException(it) }
            }
            19 -> {
                p1 as ErrorEntity
                // Only the casts run; the error is not passed on to the splash view model.
                receiver as FakeSplashViewModel
            }
            20 -> {
                p1 as Empty
                val viewModel = receiver as RegisterViewModel
                // The welcome mail goes to the address held by the validation object, together
                // with the product from the register object.
                val email = viewModel.validation.mail
                val product = viewModel.register.product
                // The registration already succeeded, so the welcome mail's own result changes
                // nothing on screen.
                val errorCallback: (ErrorEntity) -> Unit = {}
                val successCallback: (Empty) -> Unit = {}
                viewModel.sendMail(email, "sendMailBienvenida", product, errorCallback, successCallback)
                // The screen name comes from the last segment of RegisterViewModel's class name,
                // and the register event is tracked after the mail request has been sent.
                val screenName = ClassNameHelper.getLastSegmentFromClassName(RegisterViewModel::class)
                viewModel.analyticsManager.trackRegister("registro_ok", "basico", screenName)
            }
            21 -> {
                (receiver as RegisterViewModel2).successLogin(p1 as Empty)
            }
            22 -> {
                val param = p1 as ErrorEntity
                (receiver as RegisterViewModel2).errorLogin(param)
            }
            23 -> {
                val param = p1 as List<*>
                val viewModel = receiver as SearchProgramViewModel
                // The page's results are published as a copy of the search state.
                viewModel.successResults(param as List<SearchProgramEntity>)
            }
            24 -> {
                // The categories are not kept: the home cover loads its own sections.
                p1 as List<*>
                receiver as CalreRioViewModel
            }
            25 -> {
                // Only the casts run in this branch; the home cover keeps its station as it was.
                p1 as ErrorEntity
                receiver as CalreRioViewModel
            }
            26 -> {
                val param = p1 as ErrorEntity
                (receiver as CalreRioViewModel).eventLiveData.setValue(SERTransition.Failure(param))
            }
            27 -> {
                val param = p1 as SectionEntity
                (receiver as SerPodListViewModel).onSectionLoaded(param)
            }
            28 -> {
                // The section is published without ads.
                (receiver as SerPodListViewModel).failureAds(p1 as ErrorEntity)
            }
            else -> {
                // Every id not listed above ends here and only casts, so an unknown id with a
                // non-ErrorEntity argument throws ClassCastException.
                p1 as ErrorEntity
                receiver as SerPodViewModel
            }
        }
        // All branches return Unit, which fills the Any? return type required by Function1.
        return Unit
    }

    private companion object {

        /**
         * Six ids have their own owner class; every other id, 0 to 3 and 5 for example, gets
         * ProgramDetailViewModel.
         */
        fun ownerOf(switchId: Int): Class<*> = when (switchId) {
            4 -> SectionDetailViewModel::class.java
            16 -> PlayerViewModel::class.java
            19 -> FakeSplashViewModel::class.java
            22 -> RegisterViewModel2::class.java
            26 -> CalreRioViewModel::class.java
            27 -> SerPodListViewModel::class.java
            else -> ProgramDetailViewModel::class.java
        }

        /**
         * This must list the same ids as ownerOf and signatureOf, so that owner, name and
         * signature describe the same member.
         */
        fun nameOf(switchId: Int): String = when (switchId) {
            4 -> "errorFilter"
            16 -> "errorDirect"
            19 -> "failure"
            22 -> "errorLogin"
            26 -> "miviRiaParametersFeatured"
            27 -> "successPrograms"
            else -> "failureAds"
        }

        /**
         * These are JVM method descriptors: each takes one object parameter and returns void, and
         * the name before the parenthesis matches nameOf for the same id.
         */
        fun signatureOf(switchId: Int): String = when (switchId) {
            4 -> "errorFilter(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
            16 -> "errorDirect(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
            19 -> "failure(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
            22 -> "errorLogin(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
            26 -> "miviRiaParametersFeatured(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
            27 -> "successPrograms(Lcom/nordetor/ser/common/entities/SectionEntity;)V"
            else -> "failureAds(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
        }
    }
}
