package app.callbacks2

import ads.CallbackAdapter
import ads.CallbackAdapter2
import ads.CallbackFunction
import app.adapters.CallbackReference
import app.adapters.ResultCallbackFunction
import ads.SwitchCallbackFunction
import app.ads3.SerPodListAdsStartCoroutine
import app.confirm.ConfirmSplashJob
import app.coroutines.DispatcherProvider
import util.ClassNameHelper
import app.interest2.GetSectionByInterestInvokeSuspend
import app.interest2.ProgramsByCategoryInvokeFlow
import usecase.CoroutineLauncher
import app.mail.ValidationMailJob
import app.bradenia.HomeCallbackAdapter
import app.bradenia.CalreRioViewModelCoroutine
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.OmniStudioPodcastEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.ser.common.entities.user.SplashEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashTransition
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel
import com.nordetor.ser.presentation.screens.home.HomeViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioState
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListEffect
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListState
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodViewModel
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentLoader
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramsContentItem
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileEvent
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileViewModel
import com.nordetor.ser.presentation.screens.login.LoginEvent
import com.nordetor.ser.presentation.screens.login.LoginState
import com.nordetor.ser.presentation.screens.login.LoginViewModel
import com.nordetor.ser.presentation.screens.login.LoginViewModel2
import com.nordetor.ser.presentation.screens.news.SerNewsViewModel
import com.nordetor.ser.presentation.screens.newsdetail.NewsDetailViewModel
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchState
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchViewModel
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorState
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorViewModel
import com.nordetor.ser.presentation.screens.player.PlayerState
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import com.nordetor.ser.presentation.screens.register.RegisterState
import com.nordetor.ser.presentation.screens.register.RegisterViewModel
import com.nordetor.ser.presentation.screens.register.RegisterViewModel2
import com.nordetor.ser.presentation.screens.register.RegisterViewState
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import java.util.Locale
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Referencia a función que, según [kind], ejecuta la llamada correspondiente
 * sobre el receptor enlazado.
 */
class CallbackDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * Arity is always 1. Only kinds 1, 4, 5, 15, 16, 17 and 27 get their own owner, name and
     * signature. Every other kind reports MelvaTraViewModel.failureAds, but invoke picks its
     * branch from kind alone.
     */
    constructor(receiver: Any?, kind: Int) : this(
        1,
        receiver,
        when (kind) {
            1 -> MelvaTraViewModel::class.java
            4 -> SectionDetailViewModel::class.java
            5 -> SectionDetailViewModel::class.java
            15 -> PlayerViewModel2::class.java
            16 -> FakeSplashViewModel::class.java
            17 -> RegisterViewModel::class.java
            27 -> SerPodListViewModel::class.java
            else -> MelvaTraViewModel::class.java
        },
        when (kind) {
            1 -> "miviRiaParametersSuccess"
            4 -> "failureAds"
            5 -> "successList"
            15 -> "failureMorePodcast"
            16 -> "successSplashAds"
            17 -> "success"
            27 -> "failure"
            else -> "failureAds"
        },
        when (kind) {
            1 -> "miviRiaParametersSuccess(Ljava/util/List;)V"
            4 -> "failureAds(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
            5 -> "successList(Ljava/util/List;)V"
            15 -> "failureMorePodcast(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
            16 -> "successSplashAds(Lcom/nordetor/ser/common/entities/user/SplashEntity;)V"
            17 -> "success(Lcom/nordetor/serdata/entities/Empty;)V"
            27 -> "failure(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
            else -> "failureAds(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
        },
        0,
        kind,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // Each kind casts p and receiver to the types of its branch; a mismatch throws
        // ClassCastException. The result is always Unit.
        when (kind) {
            0 -> {
                p as ErrorEntity
                val r = receiver as MelvaTraViewModel
                r.detailLiveData.setValue(r.melvaTraState())
            }
            1 -> {
                val entities = p as List<MiviRiaParametersEntity>
                val r = receiver as MelvaTraViewModel
                // Expects at least one entity; only the first one's id and account name are kept.
                // An empty list throws IndexOutOfBoundsException.
                val list = ArrayList<MiviRiaParametersEntity>(entities.size)
                for (entity in entities) list.add(entity)
                r.podcastId = list[0].id
                r.podcastName = list[0].m2Account.name
            }
            2 -> {
                val entities = p as List<DetailDomainEntity>
                val r = receiver as ProgramDetailViewModel
                // Only TabsDomainEntity tabs are updated, and every such tab gets the same data.
                // The state is published once at the end, after all tabs are processed.
                for (tabDomain in r.detailState().tabs) {
                    if (tabDomain !is DetailDomainEntity.TabsDomainEntity) continue
                    if (entities.isNotEmpty()) {
                        // The first entity's type decides which tab list the whole list goes into.
                        // The unchecked casts below assume every element matches that first one,
                        // so a mixed list fails only when an element is read.
                        when (entities[0]) {
                            is DetailDomainEntity.CompleteHoursDomainEntity -> {
                                val hours = entities[0] as DetailDomainEntity.CompleteHoursDomainEntity
                                tabDomain.listCompleteHours = hours.listAudios
                                r.detailState().listOfCompleteHours = tabDomain.listCompleteHours
                                tabDomain.textDateCompleHours = r.detailState().textDate
                                // The queue is cleared before re-enqueueing, so audios from an
                                // earlier load are not kept alongside the new ones.
                                r.audioQueue().clear()
                                val audios = entities[0] as DetailDomainEntity.CompleteHoursDomainEntity
                                for (audio in audios.listAudios) {
                                    r.enqueueAudio(audio)
                                }
                            }
                            is DetailDomainEntity.PodcastDomainEntity -> {
                                tabDomain.listSection = entities as List<DetailDomainEntity.PodcastDomainEntity>
                                r.detailState().listOfSection = tabDomain.listSection
                            }
                            is DetailDomainEntity.VideoDomainEntity -> {
                                tabDomain.listVideos = entities as List<DetailDomainEntity.VideoDomainEntity>
                                r.detailState().listOfVideos = tabDomain.listVideos
                                tabDomain.textDateVideo = r.detailState().textDate
                            }
                            else -> {}
                        }
                        // A non-empty result skips the empty-list fallback below.
                        continue
                    }
                    // On an empty result, detailState().type picks which tab list is reset to
                    // empty. Any other type leaves the tab unchanged.
                    when (r.detailState().type) {
                        "completeHours" -> {
                            tabDomain.listCompleteHours = emptyList()
                            r.detailState().listOfCompleteHours = tabDomain.listCompleteHours
                            tabDomain.textDateCompleHours = r.detailState().textDate
                            r.audioQueue().clear()
                        }
                        "podcast" -> {
                            tabDomain.listSection = emptyList()
                            r.detailState().listOfSection = tabDomain.listSection
                        }
                        "videos" -> {
                            tabDomain.listVideos = emptyList()
                            r.detailState().listOfVideos = tabDomain.listVideos
                            tabDomain.textDateVideo = r.detailState().textDate
                        }
                    }
                }
                r.detailLiveData.setValue(r.detailState())
            }
            3 -> {
                val entities = p as List<Nothing>
                ProgramDetailViewModel.onDetailListLoaded(receiver as ProgramDetailViewModel, entities)
            }
            4 -> {
                p as ErrorEntity
                val r = receiver as SectionDetailViewModel
                r.detailLiveData.setValue(r.programDetail())
            }
            5 -> {
                val entities = p as List<Nothing>
                SectionDetailViewModel.applyTabsDomainData(receiver as SectionDetailViewModel, entities)
            }
            6 -> {
                val entities = p as List<FavouriteSectionEntity>
                val r = receiver as MyContentLoader
                // One SectionModel per favourite, in the same order, with an empty fifth field. An
                // empty input still replaces sections and publishes.
                val list = ArrayList<SectionModel>(entities.size)
                for (fav in entities) {
                    list.add(
                        SectionModel(
                            fav.programImage, fav.podcastImage, fav.programName,
                            fav.id, "", fav.normalizedName,
                            fav.programId, fav.programPresenter,
                        )
                    )
                }
                r.sections = list
                r.publishContent()
            }
            7 -> {
                p as ErrorEntity
                val r = receiver as ProgramsContentItem
                val items = r.items
                // The empty DataLoaded state is sent only when nothing has been loaded yet, so an
                // error keeps an existing list on screen.
                if (items == null || items.isEmpty()) {
                    val programListState = ProgramListState.DataLoaded(0)
                    programListState.programList = emptyList()
                    r.onLoaded.invoke(programListState)
                }
            }
            8 -> {
                val str = p as String
                val r = receiver as EditProfileViewModel
                val preference = r.userIdPreference
                val editor = preference.editor
                // The birthday is saved before the Back event is emitted.
                editor.putString("birthday", str)
                editor.apply()
                r.event.l(EditProfileEvent.Back)
            }
            9 -> {
                p as ErrorEntity
                val r = receiver as LoginViewModel
                // A login error moves the screen to the register state and marks the login as not
                // successful.
                r.loginState.setValue(LoginState.Register(0))
                r.loginOk.setValue(false)
            }
            10 -> {
                p as ErrorEntity
                (receiver as LoginViewModel2).event.l(LoginEvent.Loading(false))
            }
            11 -> {
                val entities = p as List<Nothing>
                SerNewsViewModel.adsSuccess(receiver as SerNewsViewModel, entities)
            }
            12 -> {
                p as ErrorEntity
                receiver as NewsDetailViewModel
            }
            13 -> {
                val entities = p as List<Nothing>
                (receiver as RadioStationSearchViewModel).allStationsState.setValue(
                    RadioStationSearchState.AllRadioStations(entities)
                )
            }
            14 -> {
                val radioStationEntity = p as RadioStationEntity
                val radioState = receiver as RadioStationSelectorViewModel
                radioState.currentStation = radioStationEntity
                radioState.favoriteStationState.setValue(
                    RadioStationSelectorState.SuperFavouriteRadioStation(radioStationEntity)
                )
            }
            15 -> {
                p as ErrorEntity
                (receiver as PlayerViewModel2).morePodcastState.setValue(PlayerState.SetMorePodcast(emptyList()))
            }
            16 -> {
                val splashEntity = p as SplashEntity
                val r = receiver as FakeSplashViewModel
                FakeSplashViewModel.log("successSplashAds")
                // The confirmation job runs only for a non-empty confirmation. SplashLoaded is
                // emitted either way and does not wait for the job.
                if (splashEntity.confirmation.length > 0) {
                    FakeSplashViewModel.log("successSplashAds confirmation")
                    val confirmationUrl = splashEntity.confirmation
                    val confirmSplash = r.confirmSplash
                    CoroutineLauncher.launch(confirmSplash, null, ConfirmSplashJob(confirmSplash, confirmationUrl, null), 3)
                }
                r.event.l(FakeSplashTransition.SplashLoaded(splashEntity))
            }
            17 -> {
                p as Empty
                RegisterViewModel.success(receiver as RegisterViewModel)
            }
            18 -> {
                p as ErrorEntity
                val r = receiver as RegisterViewModel
                val email = r.validation().email
                val pwd = r.validation().pwd
                val prefs = r.validation().prefs
                val prod = r.registerData().prod
                val origin = r.validation().origin
                // The error callback is adapter kind 13, and the success callback is kind 17 of
                // this class.
                val callbackAdapter = CallbackAdapter2(r, 13)
                val successCallback = CallbackDispatcher(r, 17)
                // The failed registration retries by sending the mail, with kind 17 of this class
                // (RegisterViewModel.success) as the success callback.
                r.sendMail.invoke(email, pwd, prefs, prod, origin, callbackAdapter, successCallback)
            }
            19 -> {
                p as Empty
                val r = receiver as RegisterViewModel2
                val email = r.registerData().email
                val pwd = r.registerData().pwd
                val prefs = r.registerData().prefs
                val prod = r.registerData2().prod
                val origin = r.registerData().origin
                // Adapter kinds 22 and 18 are passed in the same slots as the error and success
                // callbacks at the other sendMail call.
                val callbackReference = CallbackReference(r, 22)
                val callbackAdapter = CallbackAdapter(r, 18)
                r.sendMail.invoke(email, pwd, prefs, prod, origin, callbackReference, callbackAdapter)
            }
            20 -> {
                val e = p as ErrorEntity
                val r = receiver as RegisterViewModel2
                // Routing by error type: ActivateWithoutPwd sends the validation mail and
                // ActivationPending resends the activation mail. RegisteredUser counts as success,
                // and InvalidEmail or PwdInvalid go back to the form with the error. Anything else
                // cancels, and every path that reaches the view emits Loading(false) first.
                if (e is ErrorEntity.ActivateWithoutPwd) {
                    val email = r.activation().email
                    val pwd = r.activation().pwd
                    val prefs = r.prefs()
                    val origin = r.origin()
                    val product = r.product()
                    val token = r.token()
                    val prod = r.registerData2().prod
                    // The function reference names errorMail and successMail explicitly, while
                    // kinds 17 and 22 decide what the adapters run.
                    val errorMail = CallbackFunction(
                        1, r, RegisterViewModel2::class.java,
                        "errorMail", "errorMail(Lcom/nordetor/serdata/entities/ErrorEntity;)V", 0, 17,
                    )
                    val successMail = ResultCallbackFunction(
                        1, r, RegisterViewModel2::class.java,
                        "successMail", "successMail(Lcom/nordetor/serdata/entities/Empty;)V", 0, 22,
                    )
                    val validationMail = r.validationMail
                    CoroutineLauncher.launch(
                        validationMail,
                        null,
                        ValidationMailJob(validationMail, email, pwd, prefs, origin, product, token, prod, errorMail, successMail, null),
                        3,
                    )
                    // The pre-registration event is tracked as soon as the job is launched,
                    // without waiting for the mail to succeed.
                    val pageName = ClassNameHelper.name(RegisterViewModel2::class)
                    r.analyticsManager.trackEvent("pre_registro_ok", "basico", pageName)
                } else if (e is ErrorEntity.ActivationPending) {
                    val email = r.activation().email
                    val prod = r.registerData2().prod
                    val errorMail = r::errorMail
                    val successMail = CallbackReference(
                        1, r, RegisterViewModel2::class.java,
                        "successMail", "successMail(Lcom/nordetor/serdata/entities/Empty;)V", 0, 21,
                    )
                    // The activation mail is resent with false as its second argument, using only
                    // the email and the product.
                    r.validationMail.sendActivationMail(email, false, prod, errorMail, successMail)
                } else {
                    // RegisteredUser emits Loading(false) before Success, so the loading indicator
                    // is cleared first.
                    val isRegisteredUser = e is ErrorEntity.RegisteredUser
                    val event = r.event
                    if (isRegisteredUser) {
                        event.l(RegisterViewState.Loading(false))
                        event.l(RegisterViewState.Success)
                    } else {
                        val isInvalidEmail = e is ErrorEntity.InvalidEmail
                        val data = r.validationState
                        if (isInvalidEmail) {
                            event.l(RegisterViewState.Loading(false))
                            data.l(RegisterState.Register(false, e, null, null, 28))
                        } else if (e is ErrorEntity.PwdInvalid) {
                            event.l(RegisterViewState.Loading(false))
                            data.l(RegisterState.Register(false, e, null, null, 28))
                        } else {
                            event.l(RegisterViewState.Loading(false))
                            event.l(RegisterViewState.Cancelled)
                        }
                    }
                }
            }
            21 -> {
                p as ErrorEntity
                receiver as HomeViewModel
            }
            22 -> {
                p as ErrorEntity
                (receiver as CalreRioViewModel).emptyTimersLiveData.setValue(CalreRioState.EmptyTimers)
            }
            23 -> {
                val entities = p as List<Nothing>
                val r = receiver as CalreRioViewModel
                // The news is stored before the coroutine is launched. The coroutine starts only
                // when both the player state and its serState are non-null, and the news LiveData
                // is updated in every case.
                r.newsIn3Minutes = entities
                val playerState = r.playerStateLiveData.value
                if (playerState != null) {
                    val serState = playerState.serState
                    if (serState != null) {
                        kotlin.jvm.internal.n_2.l(
                            kotlin.jvm.internal.i_2.k(r),
                            DispatcherProvider.dispatcher,
                            CalreRioViewModelCoroutine(r, serState, null),
                            2,
                        )
                    }
                }
                r.newIn3MinutesLiveData.postValue(CalreRioState.NewIn3MinutesState(entities))
            }
            24 -> {
                p as ErrorEntity
                (receiver as CalreRioViewModel).emptyTimersLiveData.setValue(CalreRioState.EmptyTimers)
            }
            25 -> {
                p as ErrorEntity
                receiver as CalreRioViewModel
            }
            26 -> {
                p as RadioStationEntity
                val r = receiver as SerPodListViewModel
                val isAlternativeHome = r.isAlternativeHome
                // Routing: an alternative home outside onboarding loads programs by category, and
                // an alternative home during onboarding loads the section by interest. Otherwise a
                // non-empty interestId loads paged programs, and an empty one loads the list's
                // ads.
                if (isAlternativeHome && !r.isOnBoarding) {
                    val idSection = r.section.idSection
                    val sectionName = r.section.sectionName
                    val switchCallback = SwitchCallbackFunction(r, 26)
                    val callbackReference = CallbackReference(r, 27)
                    val getProgramsByCategoryUseCase = r.getProgramsByCategoryUseCase
                    CoroutineLauncher.launch(
                        getProgramsByCategoryUseCase,
                        null,
                        ProgramsByCategoryInvokeFlow(getProgramsByCategoryUseCase, idSection, sectionName, switchCallback, callbackReference, null),
                        3,
                    )
                } else if (isAlternativeHome) {
                    val idSection = r.section.idSection
                    val callbackAdapter = CallbackAdapter(r, 23)
                    val callbackAdapter2 = CallbackAdapter2(r, 22)
                    val getSectionByInterestUseCase = r.getSectionByInterestUseCase
                    getSectionByInterestUseCase.launch {
                        GetSectionByInterestInvokeSuspend(getSectionByInterestUseCase, idSection, callbackAdapter, callbackAdapter2).invokeSuspend(this)
                    }
                } else {
                    if (r.section.interestId.length > 0) {
                        // Paging restarts at page 1 and loadedProgramIds is emptied before the
                        // first request, so the new listing does not carry over earlier pages.
                        r.page = 1
                        r.loadedProgramIds.clear()
                        val interestId = r.section.interestId
                        val page = r.page
                        // Kind 27 of this class is the failure callback for this request.
                        val failureCallback = CallbackDispatcher(r, 27)
                        val callbackFunction = CallbackFunction(r, 26)
                        r.programsByInterestUseCase.invoke(page, failureCallback, callbackFunction, interestId)
                    } else {
                        val homeCallbackAdapter = HomeCallbackAdapter(r, 2)
                        val switchCallback = SwitchCallbackFunction(r, 27)
                        val observeSerPodListAdsUseCase = r.observeSerPodListAdsUseCase
                        observeSerPodListAdsUseCase.launch {
                            SerPodListAdsStartCoroutine(observeSerPodListAdsUseCase, homeCallbackAdapter, switchCallback).start()
                        }
                    }
                }
            }
            // Failure path for the request above; it only checks the argument and receiver types.
            27 -> {
                p as ErrorEntity
                receiver as SerPodListViewModel
            }
            28 -> {
                val advertisements = p as List<AdvertismentEntity>
                val r = receiver as SerPodListViewModel
                val cards = ArrayList<Card>()
                val program = r.program
                // The cards are copied into a new list, so inserting ads never changes r.program.
                for (card in program) cards.add(card)
                for (advertismentEntity in advertisements) {
                    // Ads are inserted in list order, so each one shifts the later cards. A
                    // position equal to cards.size appends, and a larger one is skipped. For
                    // example, 3 program cards with ads at 1 and 5 give 4 cards after the first
                    // ad, so the second (5 > 4) is dropped. A negative position throws
                    // IndexOutOfBoundsException.
                    if (advertismentEntity.position <= cards.size) {
                        // Page name with spaces as underscores, lowercased in the default locale;
                        // for example "Ser Pod" gives "ser_pod".
                        val pbsKey = r.pageName.replace(" ", "_").lowercase(Locale.getDefault())
                        cards.add(
                            advertismentEntity.position,
                            Card(
                                "", "", "", "", "",
                                "", "", "",
                                -1, "",
                                "advertisment", advertismentEntity.type,
                                advertismentEntity.android,
                                advertismentEntity.size,
                                pbsKey,
                            )
                        )
                    }
                }
                val stateLiveData = r.initialStateLiveData
                val idSection = r.section.idSection
                val sectionName = r.section.sectionName
                val description = r.section.description
                val image = r.section.image
                val order = r.section.order
                val viewType = r.section.viewType
                val interestId = r.section.interestId
                val sectionEntity = SectionEntity(
                    idSection, sectionName,
                    description, image, order, viewType, interestId,
                    cards,
                    "", "",
                )
                // Expects at least one advertisement; an empty list throws
                // IndexOutOfBoundsException here, after the cards are already built. The pbskey is
                // written onto the entity from the incoming list itself.
                val advertisement = advertisements[0]
                advertisement.pbskey = r.pageName.replace(" ", "_").lowercase(Locale.getDefault())
                stateLiveData.setValue(SerPodListState.InitialState(sectionEntity, advertisement))
            }
            else -> {
                // Every kind not listed above, such as negatives or 29 and higher, lands here. The
                // podcast's socialWeb value is opened as an external URL.
                val omniStudioPodcastEntity = p as OmniStudioPodcastEntity
                val r = receiver as SerPodViewModel
                val url = omniStudioPodcastEntity.socialWeb
                r.event.l(SerPodListEffect.OpenExternalUrl(url))
            }
        }
        return Unit
    }
}
