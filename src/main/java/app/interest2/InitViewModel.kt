/*
 * Collects Result values and uses the kind fixed at construction to choose which types target,
 * callback and handler are cast to. Most kinds send an error to a callback and hand a success
 * payload to one use case. Kinds 6 and 7 pass the whole Result on, kind 10 calls handler directly,
 * and any kind outside 0 to 10 goes to CheckUserSubscriberUseCase. Nothing is checked at
 * construction. A target or callback of the wrong class for its kind fails only when a value is
 * emitted, and casts to generic function types are not checked at all.
 */
package app.interest2

import ads.CallbackAdapter
import ads.CardsLoadedCallback
import ads.CallbackFunction
import ads.ReceiverFunctionAdapter
import ads.SwitchCallbackFunction
import ads.SwitchFunction
import app.automotive.live.GetGrillUseCase
import app.callbacks2.ActionDispatcher
import app.callbacks2.CallbackDispatcher
import app.cover.GetCover
import app.live.TellsYouTabsInvokeUseCase
import app.elrino.domain.GetElriNo
import app.news2.GetNewsDetail
import app.podcast.GetMelvaTra
import app.sectiondetail.ProgramDetailLoader
import app.sectiondetail.SectionDetailUseCase
import app.unregister.CheckUserSubscriberUseCase
import app.unregister.UnregisterEntity
import app.zipline.ArrayCallback
import app.zipline.SwitchLambda
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.common.entities.NewsDetailResponseEntity
import com.nordetor.ser.common.entities.programDetail.MelvaTraEntity
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.SubscriptionErrorHandler
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.SubscriptionSuccessHandler
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.common.entities.WalkthroughEntity
import com.nordetor.ser.common.entities.programDetail.ProgramDetailEntity
import com.nordetor.ser.common.entities.programDetail.SectionDetailEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.podcast.DetailSuccessHandler
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.FailureHandler
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.DetailSuccessHandler as SectionsSuccessHandler
import com.nordetor.serdata.entities.GrillDomainEntity
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import login.UpdatePwdUseCase
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.SerCoverEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result
import usecase.CoroutineLauncher

// Routes a result to the use case and callbacks selected by kind.
class InitViewModel(
    val target: CoroutineLauncher,
    val callback: Function1<*, *>,
    val handler: Function1<*, *>,
    val kind: Int,
) : FlowCollector<Result<*>> {

    /**
     * Fixes kind to 4, so a collector built from a GetNewsDetail forwards errors unchanged and
     * sends news responses to handleResponse.
     */
    constructor(
        target: GetNewsDetail,
        callback: Function1<*, *>,
        handler: Function1<*, *>,
    ) : this(target, callback, handler, 4)

    /** Fixes kind to 2: the local podcasts of ElriNoFetcher go to GetElriNo. */
    constructor(target: GetElriNo, callback: Function1<*, *>, handler: Function1<*, *>) : this(target, callback, handler, 2)

    /**
     * Each emission is fully handled before emit returns. The else branches assume Result.Success
     * and cast its data, so a payload of a type the kind does not expect throws here.
     */
    override suspend fun emit(value: Result<*>) {
        when (kind) {
            // Kind 0 collapses every error to Unknown before it reaches callback. On success,
            // loadSections gives the sections to its first argument, which here is callback, and
            // its own failures to handler.
            0 -> {
                if (value is Result.Error) {
                    val ex = (value as Result.Error).error
                    (callback as CallbackDispatcher).invoke(ErrorEntity.Unknown)
                } else {
                    val success = value as Result.Success<*>
                    val list = success.data as List<*>
                    (target as SectionListUseCase).loadSections(
                        (callback as CallbackDispatcher),
                        (handler as ReceiverFunctionAdapter),
                        list
                    )
                }
            }
            // Kind 1 passes the repository error to callback as it is and the tab list to
            // TellsYouTabsInvokeUseCase.executeSuspend. The list cast is unchecked, so a wrong
            // element type only shows where elements are read.
            1 -> {
                if (value is Result.Error) {
                    val opt = (value as Result.Error).error
                    (callback as ArrayCallback).invoke(opt)
                } else {
                    val success = value as Result.Success<*>
                    val list = success.data as List<*>
                    (target as TellsYouTabsInvokeUseCase).executeSuspend(
                        (callback as ArrayCallback),
                        (handler as SwitchCallbackFunction),
                        list as List<SerTellYouTabEntity>
                    )
                }
            }
            // Kind 2 follows kind 1 for GetElriNo, with pages of CardPaged and a
            // CardsLoadedCallback as handler.
            2 -> {
                if (value is Result.Error) {
                    val opt = (value as Result.Error).error
                    (callback as SwitchLambda).invoke(opt)
                } else {
                    val success = value as Result.Success<*>
                    val list = success.data as List<*>
                    (target as GetElriNo).execute(
                        (callback as SwitchLambda),
                        (handler as CardsLoadedCallback),
                        list as List<CardPaged>
                    )
                }
            }
            3 -> {
                if (value is Result.Error) {
                    val err = (value as Result.Error).error
                    // Kind 3 maps both Service and Unknown errors to Unknown. Any other
                    // ErrorEntity subtype is dropped without calling callback.
                    if (err is ErrorEntity.Service) {
                        (callback as CallbackFunction).invoke(ErrorEntity.Unknown)
                    } else if (err is ErrorEntity.Unknown) {
                        (callback as CallbackFunction).invoke(ErrorEntity.Unknown)
                    }
                } else {
                    val success = value as Result.Success<*>
                    // Success here carries Empty, which UpdatePwdUseCase.execute receives along
                    // with both callbacks.
                    val data = success.data as Empty
                    (target as UpdatePwdUseCase).execute(
                        (callback as (ErrorEntity) -> Unit),
                        (handler as (Empty) -> Unit),
                        data
                    )
                }
            }
            // Kind 4 forwards the error unchanged. The NewsDetailResponseEntity goes to
            // GetNewsDetail.handleResponse, with callback for errors and handler for the resulting
            // list of NewsDetailEntity.
            4 -> {
                if (value is Result.Error) {
                    val err = (value as Result.Error).error
                    (callback as Function1<ErrorEntity, Unit>).invoke(err)
                } else {
                    val success = value as Result.Success<*>
                    val entity = success.data as NewsDetailResponseEntity
                    (target as GetNewsDetail).handleResponse(
                        (callback as Function1<ErrorEntity, Unit>),
                        (handler as Function1<List<NewsDetailEntity>, Unit>),
                        entity
                    )
                }
            }
            // Kind 5 reports every error as Unknown. addGetMelvaTraUseCase takes the success
            // handler first and the failure handler second, the reverse of kinds 1 to 4.
            5 -> {
                if (value is Result.Error) {
                    val err = (value as Result.Error).error
                    (callback as FailureHandler).invoke(ErrorEntity.Unknown)
                } else {
                    val success = value as Result.Success<*>
                    val entity = success.data as MelvaTraEntity
                    (target as GetMelvaTra).addGetMelvaTraUseCase(
                        (handler as DetailSuccessHandler),
                        (callback as FailureHandler),
                        entity
                    )
                }
            }
            // Kind 6 skips the Error check: the whole Result is cast and passed on, so
            // ProgramDetailLoader decides itself how errors reach callback.
            6 -> {
                (target as ProgramDetailLoader).buildProgramDetail(
                    (callback as (ErrorEntity?) -> Unit),
                    (handler as (MutableList<DetailDomainEntity>?) -> Unit),
                    value as Result<ProgramDetailEntity>
                )
            }
            // SectionDetailUseCase likewise receives the Result unopened, with the FailureHandler
            // as its first argument.
            7 -> {
                (target as SectionDetailUseCase).handleResponse(
                    (callback as FailureHandler),
                    (handler as SectionsSuccessHandler),
                    value as Result<SectionDetailEntity>
                )
            }
            // Kind 8 follows the pattern of kind 1 for GetGrillUseCase.handleValue, with an
            // ActionDispatcher handling the GrillDomainEntity list.
            8 -> {
                if (value is Result.Error) {
                    val opt = (value as Result.Error).error
                    (callback as SwitchFunction).invoke(opt)
                } else {
                    val success = value as Result.Success<*>
                    val list = success.data as List<*>
                    (target as GetGrillUseCase).handleValue(
                        (callback as SwitchFunction),
                        (handler as ActionDispatcher),
                        list as List<GrillDomainEntity>
                    )
                }
            }
            // Kind 9 forwards errors unchanged and gives the SerCoverEntity to
            // GetCover.handleResponse.
            9 -> {
                if (value is Result.Error) {
                    val err = (value as Result.Error).error
                    (callback as Function1<ErrorEntity, Unit>).invoke(err)
                } else {
                    val success = value as Result.Success<*>
                    val entity = success.data as SerCoverEntity
                    (target as GetCover).handleResponse(
                        (callback as Function1<ErrorEntity, Unit>),
                        (handler as Function1<SerCoverEntity, Unit>),
                        entity
                    )
                }
            }
            // Kind 10 calls no use case, and a successful walkthrough list goes straight to
            // handler.
            10 -> {
                if (value is Result.Error) {
                    val err = (value as Result.Error).error
                    // BodyNull counts as an empty walkthrough rather than a failure. For example,
                    // a BodyNull error makes handler receive emptyList() while callback is never
                    // called; every other error reaches callback.
                    if (err == ErrorEntity.BodyNull) {
                        (handler as (List<WalkthroughEntity>) -> Unit).invoke(emptyList())
                    } else {
                        (callback as (ErrorEntity) -> Unit).invoke(err)
                    }
                } else {
                    val success = value as Result.Success<*>
                    val list = success.data as List<*>
                    (handler as (List<WalkthroughEntity>) -> Unit).invoke(list as List<WalkthroughEntity>)
                }
            }
            else -> {
                // Every kind outside 0 to 10, negative ones included, lands here. Errors reach the
                // SubscriptionErrorHandler as Unknown, and an UnregisterEntity goes to
                // CheckUserSubscriberUseCase.handleValue with the success handler first.
                if (value is Result.Error) {
                    val err = (value as Result.Error).error
                    (callback as SubscriptionErrorHandler).invoke(ErrorEntity.Unknown)
                } else {
                    val success = value as Result.Success<*>
                    val entity = success.data as UnregisterEntity
                    (target as CheckUserSubscriberUseCase).handleValue(
                        (handler as SubscriptionSuccessHandler),
                        (callback as SubscriptionErrorHandler),
                        entity
                    )
                }
            }
        }
    }
}

/** The collector under the name that the flows collecting into it use. */
typealias StateCollector = InitViewModel
