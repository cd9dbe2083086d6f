/*
 * Wraps a bound method reference as a one-argument Kotlin function whose behaviour is chosen by an
 * integer case. Each case casts the bound receiver to one view model or content item. It then
 * pushes a state into that receiver's LiveData, hands the argument to one of its methods, or
 * starts a follow-up request. The first constructor passes reflection metadata straight to
 * FunctionReferenceImpl, while the second derives owner class, method name and signature from the
 * case. The callback that receives this object calls invoke with its single result, which is cast
 * to the type that case expects, and invoke always returns Unit.
 */
package ads

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.presentation.screens.grill.GrillViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListViewModel
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinState
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinViewModel
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraViewModel
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastUiState
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentLoader
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramsContentItem
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionsContentItem
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistState
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel
import com.nordetor.ser.presentation.screens.login.LoginEvent
import com.nordetor.ser.presentation.screens.login.LoginState
import com.nordetor.ser.presentation.screens.login.LoginViewModel
import com.nordetor.ser.presentation.screens.login.LoginViewModel2
import com.nordetor.ser.presentation.screens.news.SerNewsViewModel
import com.nordetor.ser.presentation.screens.player.PlayerState
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import com.nordetor.ser.presentation.screens.register.CompleteDataState
import com.nordetor.ser.presentation.screens.register.RegisterViewModel
import com.nordetor.ser.presentation.screens.register.RegisterViewModel2
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import app.countdown.CountdownViewModel
import app.screen.SERTransition
import app.radio2.GetCurrentRadioStation
import com.nordetor.ser.presentation.screens.register.RegisterState
import org.koin.core.component.get
import kotlin.jvm.internal.FunctionReferenceImpl
import util.className

/**
 * Currently, this is used only for function references.
 * Ex. this::foo
 */
class ReceiverFunctionAdapter : FunctionReferenceImpl, Function1<Any?, Any?> {

    /**
     * Selects both the metadata picked by the second constructor and the branch run by invoke. It
     * is fixed at construction, so an instance always runs the same branch. Values 0 to 25 have
     * their own branches, and any other value, 26 included, falls to the last branch, which treats
     * the receiver as SerPodListViewModel.
     */
    val dispatchCase: Int

    /**
     * Metadata is taken as given here, and invoke never reads owner, name or signature. The branch
     * that runs therefore depends only on dispatchCase, whatever the other arguments say.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        dispatchCase: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.dispatchCase = dispatchCase
    }

    /**
     * Arity is fixed at 1 and flags at 0, and each when maps the case to owner class, method name
     * and JVM signature. For example, case 14 yields PlayerViewModel2, "successMorePodcast" and a
     * signature taking a SectionEntity. Cases with no entry, such as 2 or 7, get the metadata of
     * case 0, which does not describe the branch invoke runs for them.
     */
    constructor(
        receiver: Any?,
        dispatchCase: Int
    ) : super(
        1,
        receiver,
        when (dispatchCase) {
            0 -> BulletinViewModel::class.java
            1 -> MelvaTraViewModel::class.java
            3 -> ProgramDetailViewModel::class.java
            5 -> SectionDetailViewModel::class.java
            14 -> PlayerViewModel2::class.java
            22 -> CalreRioViewModel::class.java
            26 -> SerPodListViewModel::class.java
            else -> BulletinViewModel::class.java
        },
        when (dispatchCase) {
            0 -> "failureBulletinAds"
            1 -> "successAds"
            3 -> "miviRiaParametersFeatured"
            5 -> "successAds"
            14 -> "successMorePodcast"
            22 -> "failure"
            26 -> "successProgramsInterest"
            else -> "failureBulletinAds"
        },
        when (dispatchCase) {
            // Signatures use JVM descriptor syntax, where L...; names a class parameter and the
            // trailing V is a void return.
            0 -> "failureBulletinAds(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
            1 -> "successAds(Ljava/util/List;)V"
            3 -> "miviRiaParametersFeatured(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
            5 -> "successAds(Ljava/util/List;)V"
            14 -> "successMorePodcast(Lcom/nordetor/ser/common/entities/SectionEntity;)V"
            22 -> "failure(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
            26 -> "successProgramsInterest(Ljava/util/List;)V"
            else -> "failureBulletinAds(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
        },
        0
    ) {
        // Each constructor assigns dispatchCase itself, because the val has no initializer and
        // must be set exactly once on every construction path.
        this.dispatchCase = dispatchCase
    }

    /**
     * Generic element types are erased at runtime, so a cast to List<AdvertismentEntity> only
     * checks that obj is a List. A list holding other types fails later, when its elements are
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        when (dispatchCase) {
            // The error argument is ignored, and the bulletin state is republished with the
            // current list and an empty AdvertismentEntity.
            0 -> {
                val model = receiver as BulletinViewModel
                model.bulletinesState.setValue(
                    BulletinState.Bulletines(
                        model.bulletinList, AdvertismentEntity()
                    )
                )
            }
            1 -> {
                val model = receiver as MelvaTraViewModel
                val ads = obj as List<AdvertismentEntity>
                model.onAdsReceived(ads)
            }
            // The argument is ignored. The current podcast state is set first and a Loading event
            // second, and both use setValue, so observers are notified at once in that order.
            2 -> {
                val model = receiver as MelvaTraViewModel
                model.melvaTraLiveData.setValue(model.getMelvaTraState())
                model.eventLiveData.setValue(PodcastUiState.Loading)
            }
            // The error is wrapped in SERTransition.Failure and sent as an event, not as a detail
            // state.
            3 -> {
                val details = receiver as ProgramDetailViewModel
                val errorEntity = obj as ErrorEntity
                details.eventLiveData.setValue(SERTransition.Failure(errorEntity))
            }
            // The argument is ignored, and the detail LiveData receives the view model's current
            // state again.
            4 -> {
                val details = receiver as ProgramDetailViewModel
                details.detailLiveData.setValue(details.currentState())
            }
            // The ads and the instance are handed to a function reached through the class name
            // rather than through the instance.
            5 -> {
                val detail = receiver as SectionDetailViewModel
                val ads = obj as List<AdvertismentEntity>
                SectionDetailViewModel.onSectionAdsLoaded(detail, ads)
            }
            6 -> {
                val detail = receiver as SectionDetailViewModel
                detail.programDetailLiveData.setValue(detail.getProgramDetail())
            }
            7 -> {
                MyContentLoader.emitEmptyState(receiver as MyContentLoader)
            }
            // Each ProgramEntity is copied field by field into a ProgramModel, in a list presized
            // to the input. The models are stored on item.items before the branch, so both paths
            // see them. With 3 entities, 3 models are stored and onLoaded gets DataLoaded plus
            // that list, while with 0 entities repository gets an empty DataLoaded.
            8 -> {
                val item = receiver as ProgramsContentItem
                val programs = obj as List<ProgramEntity>
                val programModels = programs.mapTo(ArrayList(programs.size)) {
                    ProgramModel(
                        it.programId,
                        it.programImage,
                        it.podcastImage,
                        it.programName,
                        it.programPresenter,
                        it.normalizedName
                    )
                }
                item.items = programModels
                if (programModels.isEmpty()) {
                    item.repository(ProgramListState.DataLoaded(emptyList()))
                } else {
                    item.onLoaded(
                        ProgramListState.DataLoaded(
                            programModels
                        ), item.items as List<ProgramModel>
                    )
                }
            }
            // The argument is ignored. An empty DataLoaded is pushed only when the item holds no
            // sections, whether null or empty, and otherwise nothing happens.
            9 -> {
                val item = receiver as SectionsContentItem
                if (item.items.isNullOrEmpty()) {
                    item.repository(SectionListState.DataLoaded(emptyList()))
                }
            }
            // The argument is ignored. Only with no downloaded items is a DataLoaded pushed,
            // carrying the empty item and the logged-in flag read from the streaming loader's
            // repository at call time.
            10 -> {
                val model = receiver as MyPlaylistViewModel
                if (model.downloadedItems.isNullOrEmpty()) {
                    model.repository(
                        MyPlaylistState.DataLoaded(
                            model.emptyItem,
                            model.streamingLoader.value.repository.isLogged()
                        )
                    )
                }
            }
            // The register state is published before the logged flag is set to true, and the
            // argument is ignored.
            11 -> {
                val model = receiver as LoginViewModel
                model.registerLiveData.setValue(LoginState.Register())
                model.logged.setLogged(true)
            }
            // Loading(false) ends the loading indicator, and the argument is ignored.
            12 -> {
                val model = receiver as LoginViewModel2
                model.eventLiveData.setValue(LoginEvent.Loading(false))
            }
            // The error is forwarded unchanged to failureCover.
            13 -> {
                val model = receiver as SerNewsViewModel
                model.failureCover(obj as ErrorEntity)
            }
            // postValue, unlike setValue, may be called from any thread and delivers on the main
            // thread later. A null card list is sent as an empty one.
            14 -> {
                val model = receiver as PlayerViewModel2
                val sectionEntity = obj as SectionEntity
                model.setMorePodcast.postValue(
                    PlayerState.SetMorePodcast(
                        sectionEntity.cards.orEmpty()
                    )
                )
            }
            // A Birthday14 error also marks the birthday invalid and republishes the validation
            // object before the failure state. Any other error posts only the failure, which
            // carries the current product and origin.
            15 -> {
                val model = receiver as RegisterViewModel
                val error = obj as ErrorEntity
                if (error is ErrorEntity.Birthday14) {
                    model.validation.birthdayCorrect = false
                    model.validationData.setValue(model.validation)
                }
                model.registerData.setValue(
                    CompleteDataState.Register(
                        false,
                        model.register.product,
                        model.register.origin,
                        error
                    )
                )
            }
            // The argument is ignored, and every login parameter is read from the current
            // validation and register data at call time.
            16 -> {
                val model = receiver as RegisterViewModel
                // Success posts the register state as it stands; a failure posts a failed one with
                // the error.
                model.loginRs.loginWithSocial(
                    mail = model.validation.mail,
                    snuserid = model.validation.snuserid,
                    idSocial = model.validation.idSocial,
                    prod = model.register.product,
                    tokenSocial = model.validation.token,
                    onError = { error -> model.registerData.setValue(CompleteDataState.Register(false, error = error)) },
                    onSuccess = { model.registerData.setValue(model.register) }
                )
            }
            17 -> {
                val model = receiver as RegisterViewModel2
                val error = obj as ErrorEntity
                // The mail could not be sent: the registration is reported as failed with the error.
                model.registerState.setValue(RegisterState.Register(registerOk = false, error = error))
            }
            // The argument is ignored. trackRegister is called unconditionally after
            // invokeWithFlag returns, whichever callback reports the outcome.
            18 -> {
                val model = receiver as RegisterViewModel2
                // The activation mail; a failure reports the registration as failed, a sent mail
                // as done (the screen tells the user to confirm it).
                model.sendMail.invokeWithFlag(
                    email = model.validation.mail,
                    fMarca = true,
                    prod = model.registerData.product,
                    onError = { error -> model.registerState.setValue(RegisterState.Register(registerOk = false, error = error)) },
                    onResult = { model.registerState.setValue(RegisterState.Register(registerOk = true)) }
                )
                model.analyticsManager.trackRegister(
                    "pre_registro_ok",
                    "basico",
                    className(RegisterViewModel2::class)
                )
            }
            19 -> {
                // The error is ignored; only the receiver type is checked.
                receiver as GrillViewModel
            }
            // Like case 19, this only casts the receiver and changes nothing.
            20 -> {
                receiver as CountdownViewModel
            }
            21 -> {
                val model = receiver as CalreRioViewModel
                // A failed lookup leaves the cover's station as it was.
                model.get<GetCurrentRadioStation>().fetchCurrentStation(
                    { },
                    model::setRadioStation
                )
            }
            // Only the receiver type is checked, and the argument is ignored.
            22 -> {
                receiver as CalreRioViewModel
            }
            // This is the same lookup as case 21: the failure callback does nothing and a found
            // station goes to setRadioStation.
            23 -> {
                val model = receiver as CalreRioViewModel
                model.get<GetCurrentRadioStation>().fetchCurrentStation(
                    { },
                    model::setRadioStation
                )
            }
            24 -> {
                val model = receiver as CalreRioViewModel
                val radio = obj as RadioStationEntity
                // Only the first radio station received is applied; later ones are dropped.
                if (model.radioStation == null) {
                    model.setRadioStation(radio)
                }
            }
            // Only the receiver type is checked, and the argument is ignored.
            25 -> {
                receiver as SerPodListViewModel
            }
            else -> {
                // This branch is reached by case 26 and by every other unlisted case, and it
                // passes the cards to successProgramsInterest.
                val model = receiver as SerPodListViewModel
                val cards = obj as List<CardPaged>
                model.successProgramsInterest(cards)
            }
        }
        // Function1<Any?, Any?> must return a value, so every branch ends here and yields Unit.
        return Unit
    }
}
