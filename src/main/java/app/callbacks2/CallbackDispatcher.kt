/*
 * Routes the results of asynchronous requests to screen view models. Each CallbackDispatcher wraps
 * one receiver and an integer kind, and invoke treats its single argument as the result type that
 * kind expects. The secondary constructor fills the FunctionReferenceImpl metadata (owner class,
 * method name and signature) from the kind, but the behaviour comes from invoke alone. Most
 * branches either publish a state or event on the receiver's LiveData or hand the value to a view
 * model method. Kind 18 builds a new dispatcher of kind 17 on the same receiver, so those two
 * kinds must stay paired, and any kind outside 0 to 28 falls to the podcast URL branch.
 */
package app.callbacks2

import ads.CallbackAdapter
import ads.CallbackFunction
import ads.SwitchCallbackFunction
import app.ads3.SerPodListAdsStartCoroutine
import util.ClassNameHelper
import app.interest2.GetSectionByInterestInvokeSuspend
import app.interest2.ProgramsByCategoryInvokeFlow
import usecase.CoroutineLauncher
import app.bradenia.HomeCallbackAdapter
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
import com.nordetor.ser.presentation.screens.register.RegisterViewModel.Companion.handleRegistered
import com.nordetor.ser.presentation.screens.register.CompleteDataState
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
            // Each string is a JVM method descriptor: parameter types go in parentheses, a class
            // is written as L followed by its path and a semicolon, and V marks a void return. So
            // kind 1 describes a method with one List parameter and no result.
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

    /**
     * Generic type arguments are erased at runtime, so the List casts below check only that p is a
     * List; an element of another type fails only where that element is later used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // The kind selects both the receiver type and the argument type. A receiver or non-list
        // argument of another type throws ClassCastException at the cast, before the branch
        // changes any state.
        when (kind) {
            // The error itself is unused: the state the view model already holds is published
            // again on melvaTraLiveData, so observers receive it once more.
            0 -> {
                p as ErrorEntity
                val r = receiver as MelvaTraViewModel
                r.melvaTraLiveData.setValue(r.getMelvaTraState())
            }
            1 -> {
                val entities = p as List<MiviRiaParametersEntity>
                val r = receiver as MelvaTraViewModel
                // Only the first one's id and account name are kept (sent with the audios played
                // from the podcast); an empty answer leaves them as they were.
                val first = entities.firstOrNull() ?: return Unit
                r.idMiviRia = first.id
                r.m2account = first.m2Account.name
            }
            2 -> {
                // One tab's rows: the view model puts them into the tab their kind names.
                (receiver as ProgramDetailViewModel).successFilter(p as List<DetailDomainEntity>)
            }
            // The element type is unchecked, and the list goes as it is to the companion helper
            // together with its view model.
            3 -> {
                val entities = p as List<Nothing>
                ProgramDetailViewModel.onDetailListLoaded(receiver as ProgramDetailViewModel, entities)
            }
            // The same pattern as kind 0: the error is ignored and getProgramDetail() is published
            // again on programDetailLiveData.
            4 -> {
                p as ErrorEntity
                val r = receiver as SectionDetailViewModel
                r.programDetailLiveData.setValue(r.getProgramDetail())
            }
            // This is the successList named in the constructor metadata for kind 5. As with kind
            // 3, the unchecked list goes to a companion helper along with the view model.
            5 -> {
                val entities = p as List<Nothing>
                SectionDetailViewModel.applyTabsDomainData(receiver as SectionDetailViewModel, entities)
            }
            6 -> {
                // One SectionModel per favourite, in the same order; an empty input still
                // replaces the sections and publishes.
                (receiver as MyContentLoader).manageSectionsSuccess(p as List<FavouriteSectionEntity>)
            }
            // An error resets the list only when nothing was loaded before. With null or empty
            // items, onLoaded receives DataLoaded with an empty list plus a second empty list, and
            // existing items are left untouched.
            7 -> {
                p as ErrorEntity
                val r = receiver as ProgramsContentItem
                val items = r.items
                if (items == null || items.isEmpty()) {
                    r.onLoaded.invoke(ProgramListState.DataLoaded(emptyList()), emptyList())
                }
            }
            // The string is written under the key birthday and apply is called before
            // EditProfileEvent.Back is published, so the write is issued before observers react to
            // Back.
            8 -> {
                val str = p as String
                val r = receiver as EditProfileViewModel
                r.userIdPreference.editor.putString("birthday", str).apply()
                r.eventLiveData.setValue(EditProfileEvent.Back)
            }
            9 -> {
                p as ErrorEntity
                val r = receiver as LoginViewModel
                r.errorLogin(p)
            }
            // Only LoginEvent.Loading(false) is published; the content of the error is never read.
            10 -> {
                p as ErrorEntity
                (receiver as LoginViewModel2).eventLiveData.setValue(LoginEvent.Loading(false))
            }
            11 -> {
                val entities = p as List<Nothing>
                (receiver as SerNewsViewModel).successAds(entities)
            }
            12 -> {
                p as ErrorEntity
                receiver as NewsDetailViewModel
            }
            // The whole list replaces the all-stations state. An empty list still publishes
            // AllRadioStations with no entries.
            13 -> {
                val entities = p as List<Nothing>
                (receiver as RadioStationSearchViewModel).allStationsState.setValue(
                    RadioStationSearchState.AllRadioStations(entities)
                )
            }
            // currentRadioStation is assigned before favoriteStationState is set, so an observer
            // that reads the field when notified sees the same station that it was sent.
            14 -> {
                val radioStationEntity = p as RadioStationEntity
                val radioState = receiver as RadioStationSelectorViewModel
                radioState.currentRadioStation = radioStationEntity
                radioState.favoriteStationState.setValue(
                    RadioStationSelectorState.SuperFavouriteRadioStation(radioStationEntity)
                )
            }
            // A failed request publishes SetMorePodcast with an empty list instead of leaving the
            // previous value in place.
            15 -> {
                p as ErrorEntity
                (receiver as PlayerViewModel2).setMorePodcast.setValue(PlayerState.SetMorePodcast(emptyList()))
            }
            // The confirmation step runs only for a non-empty confirmation string. The SplashAds
            // transition is published in both cases, after confirmSplash whenever that runs.
            16 -> {
                val splashEntity = p as SplashEntity
                val r = receiver as FakeSplashViewModel
                FakeSplashViewModel.log("successSplashAds")
                if (splashEntity.confirmation.length > 0) {
                    FakeSplashViewModel.log("successSplashAds confirmation")
                    r.confirmSplash(splashEntity.confirmation)
                }
                r.eventLiveData.setValue(FakeSplashTransition.SplashAds(splashEntity))
            }
            // handleRegistered is an extension imported from RegisterViewModel's companion. The
            // Empty argument carries no data and only marks success.
            17 -> {
                p as Empty
                (receiver as RegisterViewModel).handleRegistered()
            }
            18 -> {
                p as ErrorEntity
                val r = receiver as RegisterViewModel
                // The failed registration retries by sending the mail, with kind 17 of this class
                // (the registered user) as the success callback; a failed send is shown as a
                // failed registration.
                r.sendMail.invoke(
                    r.validation.mail, Locale.getDefault().language, r.register.product,
                    { error -> r.registerData.setValue(CompleteDataState.Register(false, r.register.product, r.register.origin, error)) },
                    { registered -> CallbackDispatcher(r, 17).invoke(registered) },
                )
            }
            19 -> {
                (receiver as RegisterViewModel2).successLogin(p as Empty)
            }
            20 -> {
                // Routing by error type is the view model's (account to attach, activation
                // pending, registration to continue; anything else cancels).
                (receiver as RegisterViewModel2).errorLogin(p as ErrorEntity)
            }
            21 -> {
                p as ErrorEntity
                receiver as HomeViewModel
            }
            // Kinds 22 and 24 behave identically: any error sets directsLiveData to EmptyTimers.
            22 -> {
                p as ErrorEntity
                (receiver as CalreRioViewModel).directsLiveData.setValue(CalreRioState.EmptyTimers)
            }
            23 -> {
                val entities = p as List<Nothing>
                val r = receiver as CalreRioViewModel
                // The news is stored before the row is published, so the fragment reads it.
                r.newsIn3Minutes = entities
                // postValue may be called from any thread and delivers the value later on the main
                // thread, unlike the setValue calls in the other branches.
                r.newIn3MinutesLiveData.postValue(CalreRioState.NewIn3MinutesState(entities))
            }
            24 -> {
                p as ErrorEntity
                (receiver as CalreRioViewModel).directsLiveData.setValue(CalreRioState.EmptyTimers)
            }
            25 -> {
                p as ErrorEntity
                receiver as CalreRioViewModel
            }
            26 -> {
                // The listener's station is known: the section loads with it.
                (receiver as SerPodListViewModel).successFavourite(p as RadioStationEntity)
            }
            // Failure path for the request above.
            27 -> {
                (receiver as SerPodListViewModel).failure(p as ErrorEntity)
            }
            28 -> {
                // The ads go in among the section's cards at their positions.
                (receiver as SerPodListViewModel).successAds(p as List<AdvertismentEntity>)
            }
            else -> {
                // Every kind not matched above lands here, including negative kinds and any above
                // 28. So p must be an OmniStudioPodcastEntity and the receiver a SerPodViewModel.
                // Its socialWeb value goes unchanged into OpenExternalUrl.
                val omniStudioPodcastEntity = p as OmniStudioPodcastEntity
                val r = receiver as SerPodViewModel
                val url = omniStudioPodcastEntity.socialWeb
                r.eventLiveData.setValue(SerPodListEffect.OpenExternalUrl(url))
            }
        }
        // Every branch yields Unit, which matches the Function1 result callers receive. Kind 1's
        // early return on an empty list gives the same result.
        return Unit
    }
}
