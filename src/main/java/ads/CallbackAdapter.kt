/*
 * Routes one Function1 call to one of many view-model callbacks, choosing the action by an integer
 * kind fixed when the object is built. The secondary constructor fills the FunctionReferenceImpl
 * metadata (owner class, method name, JVM descriptor) from three companion lookups keyed by the
 * same kind, with arity 1 and flags 0. The primary constructor takes all of that metadata
 * directly. At call time invoke casts the bound receiver and the argument to the types that kind
 * expects, then either calls a receiver method or posts a value to one of its holders. A receiver
 * or argument of the wrong type for the kind throws from the cast.
 */
package ads

import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaEntity
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListEffect
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodViewModel
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinState
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinViewModel
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentLoader
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import com.nordetor.ser.presentation.screens.login.LoginViewModel2
import com.nordetor.ser.presentation.screens.login.NewPasswordState
import com.nordetor.ser.presentation.screens.login.NewPasswordViewModel
import com.nordetor.ser.presentation.screens.news.SerNewsViewModel
import com.nordetor.ser.presentation.screens.newsdetail.NewsDetailViewModel
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailState
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorState
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorViewModel
import com.nordetor.ser.presentation.screens.passwordremember.PasswordRememberState
import com.nordetor.ser.presentation.screens.passwordremember.PasswordRememberViewModel
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerEvent
import com.nordetor.ser.presentation.screens.player.PlayerViewModel
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import com.nordetor.ser.presentation.screens.register.ConsentState
import com.nordetor.ser.presentation.screens.register.RegisterViewModel
import com.nordetor.ser.presentation.screens.register.RegisterViewModel2
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.SerCoverEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

import app.screen.SERTransition
import com.nordetor.serdata.entities.Empty

import kotlin.jvm.internal.FunctionReferenceImpl

import app.player2.PlayStreaming

import util.ClassNameHelper

/**
 * Bound function reference whose target is selected by [kind].
 */
class CallbackAdapter : FunctionReferenceImpl, Function1<Any?, Any?> {
    /**
     * Drives both the reflective metadata and the branch taken in invoke; it is assigned once in
     * either constructor, so an instance performs the same action on every call.
     */
    val kind: Int

    /**
     * The caller supplies every metadata value directly, while kind alone still decides what
     * invoke does, so the two are not checked against each other here.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Shorthand for a one-argument bound reference; for example CallbackAdapter(vm, 13) records
     * PlayerViewModel, "successDirect" and its descriptor, and invoke then runs the kind-13 branch
     * on vm.
     */
    constructor(receiver: Any?, kind: Int) : super(
        1,
        receiver,
        ownerFor(kind),
        nameFor(kind),
        signatureFor(kind),
        0
    ) {
        this.kind = kind
    }

    companion object {
        /**
         * Only kinds 4, 5, 13, 14, 15, 16, 18 and 23 get their own owner, and 4 and 5 share
         * SectionDetailViewModel; every other kind, including 0 to 3 and 6 to 12, reports
         * ProgramDetailViewModel.
         */
        private fun ownerFor(kind: Int): Class<*> =
            when (kind) {
                5 -> SectionDetailViewModel::class.java
                4 -> SectionDetailViewModel::class.java
                13 -> PlayerViewModel::class.java
                14 -> PlayerViewModel2::class.java
                15 -> FakeSplashViewModel::class.java
                16 -> RegisterViewModel::class.java
                18 -> RegisterViewModel2::class.java
                23 -> SerPodListViewModel::class.java
                else -> ProgramDetailViewModel::class.java
            }

        /**
         * Lists the same kinds as ownerFor and signatureFor, so the three lookups must be edited
         * together; any kind absent from them falls back to "successAds".
         */
        private fun nameFor(kind: Int): String =
            when (kind) {
                4 -> "successList"
                5 -> "miviRiaParametersFeatured"
                13 -> "successDirect"
                14 -> "errorDirect"
                15 -> "successFavourite"
                16 -> "errorLogin"
                18 -> "successLogin"
                23 -> "failure"
                else -> "successAds"
            }

        /**
         * Each entry is a JVM method descriptor with one parameter and a void return, matching the
         * arity of 1 passed to the superclass.
         */
        private fun signatureFor(kind: Int): String =
            when (kind) {
                4 -> "successList(Ljava/util/List;)V"
                5 -> "miviRiaParametersFeatured(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
                13 -> "successDirect(Ljava/util/List;)V"
                14 -> "errorDirect(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
                15 -> "successFavourite(Lcom/nordetor/serdata/entities/radioStation/RadioStationEntity;)V"
                16 -> "errorLogin(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
                18 -> "successLogin(Lcom/nordetor/serdata/entities/Empty;)V"
                23 -> "failure(Lcom/nordetor/serdata/entities/ErrorEntity;)V"
                else -> "successAds(Ljava/util/List;)V"
            }
    }

    /**
     * List casts check only that p1 is a List; element types are erased, so a wrong element type
     * surfaces only where the receiver later reads the elements.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        // The when is used as a statement, so each branch's own value is discarded.
        when (kind) {
            // Kind 0 never reads p1, so any argument, even null, is accepted; only the receiver
            // cast can fail.
            0 -> (receiver as BulletinViewModel).bulletinesFailureState.setValue(BulletinState.BulletinesFailure)
            1 -> (receiver as MelvaTraViewModel).successList(p1 as List<Nothing>)
            2 -> (receiver as ProgramDetailViewModel).onDetailListLoaded(p1 as List<Nothing>)
            3 -> (receiver as ProgramDetailViewModel).successAds(p1 as List<Nothing>)
            4 -> (receiver as SectionDetailViewModel).detailSuccess(p1 as List<Nothing>)
            5 -> {
                val entity = p1 as ErrorEntity
                (receiver as SectionDetailViewModel).eventLiveData.setValue(SERTransition.Failure(entity))
            }
            6 -> {
                val target = receiver as MyContentLoader
                // Each ProgramEntity becomes a ProgramModel with six fields copied in constructor
                // order; an empty input yields an empty list, and the new list replaces whatever
                // the loader held.
                target.program = ArrayList((p1 as List<ProgramEntity>).map { entity ->
                    ProgramModel(
                        entity.programId,
                        entity.programImage,
                        entity.podcastImage,
                        entity.programName,
                        entity.programPresenter,
                        entity.normalizedName
                    )
                })
                // Runs after program is reassigned, so what gets published is the list just
                // received.
                target.publishContent()
            }
            7 -> (receiver as LoginViewModel2).handleLoginError(p1 as ErrorEntity)
            // Like kinds 10 and 12, this branch ignores p1 and posts a fixed state.
            8 -> (receiver as NewPasswordViewModel).newPasswordLiveData.setValue(NewPasswordState.NewPassword(true))
            9 -> (receiver as SerNewsViewModel).successAds(p1 as List<Nothing>)
            10 -> (receiver as NewsDetailViewModel).emptyStateLiveData.setValue(SerNewsDetailState.NewsDetailEmptyState(true))
            11 -> {
                val list = p1 as List<Nothing>
                val target = receiver as RadioStationSelectorViewModel
                // The flag and stored list are set before the state is posted, so they are already
                // in place when the new state goes out.
                target.isLocationLoaded = true
                target.locationStations = list
                target.locationStationsState.setValue(RadioStationSelectorState.RadioStationsByLocation(list, true))
            }
            // Reports a failed reset with error 2 whatever p1 holds.
            12 -> (receiver as PasswordRememberViewModel).resetState.setValue(PasswordRememberState.ResetState(resetOk = false, error = 2))
            13 -> {
                val list = p1 as List<Nothing>
                val target = receiver as PlayerViewModel
                // A direct list arriving while the player is still connecting is ignored
                if (target.playerState !is SERPlayerStateEntity.Connecting) {
                    // Read when the callback fires, so the title current at that moment is passed
                    // along with the list.
                    val mountName = target.currentTitle
                    target._playStreaming.playStationList(list, mountName)
                }
            }
            14 -> (receiver as PlayerViewModel2).eventLiveData.setValue(SERTransition.Failure(p1 as ErrorEntity))
            15 -> {
                val entity = p1 as RadioStationEntity
                val target = receiver as FakeSplashViewModel
                // The log call runs before any preference is written.
                FakeSplashViewModel.log("successFavourite")
                val editor = target.getSharedPreferences.storage.editor
                // Stores the station's normalizedName under "current_mount"; apply is called
                // before tracking starts.
                editor.putString("current_mount", entity.normalizedName)
                editor.apply()
                // Any exception from screen tracking is swallowed; the saved mount above is kept
                // either way.
                runCatching {
                    target.analyticsManager.trackScreen(ClassNameHelper.getLastSegmentFromClassName(FakeSplashViewModel::class))
                }
            }
            16 -> {
                val target = receiver as RegisterViewModel
                // The loading dialog is dismissed before the error message is shown.
                val effects = target.eventLiveData
                // p1 is never read here; the two effects are posted one after the other, Dismiss
                // first.
                effects.setValue(ConsentState.Dismiss())
                effects.setValue(ConsentState.Continue)
            }
            17 -> {
                val entity = p1 as ErrorEntity
                val target = receiver as RegisterViewModel2
                // Only a Birthday14 error changes anything; any other ErrorEntity passes through
                // with no update.
                if (entity is ErrorEntity.Birthday14) {
                    target.validation.birthdayCorrect = false
                    // The same validation object is mutated and reposted, so observers receive the
                    // instance they already held, now with birthdayCorrect false.
                    target.validationState.setValue(target.validation)
                }
            }
            // Kinds 17 and 18 share RegisterViewModel2, the first handling errors and this one
            // success.
            18 -> (receiver as RegisterViewModel2).successLogin(p1 as Empty)
            // Errors are not handled by this screen
            19 -> receiver as CalreRioViewModel
            // Errors are not handled by this screen
            20 -> receiver as CalreRioViewModel
            // The cover screen loads its own sections, so only the casts run here.
            21 -> {
                // The results are unused, yet the casts still throw if p1 is not a List or the
                // receiver is not a CalreRioViewModel.
                p1 as List<*>
                receiver as CalreRioViewModel
            }
            // The only CalreRioViewModel kind that calls into its receiver.
            22 -> (receiver as CalreRioViewModel).serCoverSuccess(p1 as SerCoverEntity)
            // Errors are not handled by this screen
            23 -> receiver as SerPodListViewModel
            // Same method name as kinds 3 and 9, but called on SerPodListViewModel.
            24 -> (receiver as SerPodListViewModel).successAds(p1 as List<Nothing>)
            else -> {
                // Reached for kind 24's successors and any unlisted kind; p1 must be a
                // MiviRiaEntity and receiver a SerPodViewModel.
                val entity = p1 as MiviRiaEntity
                (receiver as SerPodViewModel).eventLiveData.setValue(SerPodListEffect.OpenExternalUrl(entity.webUrl))
            }
        }
        // Function1 must return a value, so Unit is returned for every kind once its branch
        // finishes.
        return Unit
    }
}
