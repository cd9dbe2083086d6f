/*
 * Acts as one flow collector shared by several use cases and picks its handling branch from an
 * integer kind fixed at construction. The primary constructor takes any CoroutineLauncher with an
 * explicit kind, while the secondary constructors fix kind 2 for LoginUseCase, 5 for GetMiviRia
 * and 6 for ProgramDetailLoader. Callbacks are stored as untyped Function1 values and cast inside
 * emit to the types each branch expects, so callers must pair kind, target and callbacks
 * correctly. Error handling varies by kind: some branches forward the original error, others
 * replace it with Unknown, and two hand the whole result to the target.
 */
package app.interest2

import usecase.CoroutineLauncher
import ads.CallbackAdapter
import app.news2.GetCoverSERInvokeRepo
import app.podcast.GetMiviRia
import app.register.RegisterUseCase
import app.result.Result
import app.sectiondetail.ProgramDetailLoader
import app.ui.handlers.SwitchFunction1
import ads.CallbackDispatcher
import ads.ReceiverFunctionAdapter
import ads.SwitchCallbackFunction
import app.live.GetLiveData
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.ser.common.entities.MenuInterestEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.login.ActivationFailureHandler
import com.nordetor.ser.presentation.screens.login.ActivationSuccessHandler
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import login.LoginUseCase
import login.SendMail

// Routes each collected result to the callbacks of the use case selected by [kind].
class ResultHandler(
    private val target: CoroutineLauncher,
    private val onError: Function1<*, *>,
    private val onSuccess: Function1<*, *>,
    private val kind: Int
) : FlowCollector<Result<*>> {
    /**
     * Fixes kind 2, so every result goes unsplit to LoginUseCase.handleResult.
     */
    constructor(target: LoginUseCase, onError: Function1<*, *>, onSuccess: Function1<*, *>) : this(
        target,
        onError,
        onSuccess,
        2
    )

    constructor(target: GetMiviRia, onError: Function1<*, *>, onSuccess: Function1<*, *>) : this(
        target,
        onError,
        onSuccess,
        5
    )

    constructor(target: ProgramDetailLoader, onError: Function1<*, *>, onSuccess: Function1<*, *>) : this(
        target,
        onError,
        onSuccess,
        6
    )


    /**
     * The branch is chosen by kind, not by the value's runtime type; casting target to a class
     * that does not match the kind throws ClassCastException, while casts to generic function
     * types check only that the value is a Function1.
     */
    override suspend fun emit(value: Result<*>) {
        // The branches are not in numeric order; kinds 0 through 7 each have a branch, and any
        // other value falls to else.
        when (kind) {
            // Kind 1 forwards the original error. Successes go to GetLiveData.handleValue.
            1 -> {
                when (value) {
                    is Result.Error -> {
                        (onError as (ErrorEntity) -> Unit).invoke(value.error)
                    }
                    is Result.Success -> {
                        (target as GetLiveData).handleValue(
                            onError as (ErrorEntity) -> Unit,
                            onSuccess as (List<LiveDataEntity>) -> Unit,
                            value.data as List<LiveDataEntity>
                        )
                    }
                }
            }
            // Kind 0, as used by InterestInvoker, reduces every error to Unknown and passes the
            // interest list to ProgramsByCategoryUseCase.collectInterests together with both
            // callbacks.
            0 -> {
                val b1 = target as ProgramsByCategoryUseCase
                val c1 = onError as (ErrorEntity) -> Unit
                when (value) {
                    is Result.Error -> {
                        c1.invoke(ErrorEntity.Unknown)
                    }
                    is Result.Success -> {
                        b1.collectInterests(c1, onSuccess as (List<MenuInterestEntity>) -> Unit, value.data as List<MenuInterestEntity>)
                    }
                }
            }
            // Kind 2 does not inspect the result, so LoginUseCase.handleResult decides how errors
            // and successes are split.
            2 -> {
                val c = onError
                val d1 = onSuccess
                (target as LoginUseCase).handleResult(
                    c as (ErrorEntity) -> Unit,
                    d1 as (Empty) -> Unit,
                    value as Result<Empty>
                )
            }
            // Kind 5 reduces errors to Unknown and passes the parameter list, whose elements may
            // be null, to handleResponseMiviRia.
            5 -> {
                val b1 = target as GetMiviRia
                val c1 = onError as (ErrorEntity) -> Unit
                when (value) {
                    is Result.Error -> {
                        c1.invoke(ErrorEntity.Unknown)
                    }
                    is Result.Success -> {
                        b1.handleResponseMiviRia(
                            c1,
                            onSuccess as (List<MiviRiaParametersEntity?>) -> Unit,
                            value.data as List<MiviRiaParametersEntity?>
                        )
                    }
                }
            }
            // Kind 6 reduces errors to Unknown, and on success it builds VideoDomainEntity objects
            // from the raw VideoEntity list using the loader's programId and
            // radioStationNormalizedName.
            6 -> {
                val b1 = target as ProgramDetailLoader
                val c1 = onError as (ErrorEntity?) -> Unit
                when (value) {
                    is Result.Error -> {
                        c1.invoke(ErrorEntity.Unknown)
                    }
                    is Result.Success -> {
                        b1.handleResponseVideo(
                            c1,
                            onSuccess as (MutableList<DetailDomainEntity.VideoDomainEntity>?) -> Unit,
                            DetailDomainEntity.VideoDomainEntity.build(
                                value.data as List<com.nordetor.ser.common.entities.programDetail.VideoEntity>,
                                b1.programId,
                                (target as ProgramDetailLoader).radioStationNormalizedName,
                            ).toMutableList()
                        )
                    }
                }
            }
            // Kind 4 needs onError to be a CallbackAdapter and onSuccess a SwitchFunction1; it
            // forwards the original error and hands news covers to
            // GetCoverSERInvokeRepo.collectNews.
            4 -> {
                val b1 = target as GetCoverSERInvokeRepo
                val c = onError as CallbackAdapter
                when (value) {
                    is Result.Error -> {
                        c.invoke(value.error)
                    }
                    is Result.Success -> {
                        b1.collectNews(c, onSuccess as SwitchFunction1, value.data as List<NewsCoverEntity>)
                    }
                }
            }
            // Kind 7 needs ActivationFailureHandler and ActivationSuccessHandler callbacks; on
            // success the result data must be a String, which goes to
            // RegisterUseCase.collectActivation.
            7 -> {
                val b1 = target as RegisterUseCase
                val c1 = onError as ActivationFailureHandler
                when (value) {
                    is Result.Error -> {
                        // Every error reaches the failure handler, and all of them
                        // arrive as Unknown.
                        when (value.error) {
                            is ErrorEntity.Service -> {
                                c1.invoke(ErrorEntity.Unknown)
                            }
                            is ErrorEntity.Unknown -> {
                                c1.invoke(ErrorEntity.Unknown)
                            }
                            else -> {
                                c1.invoke(ErrorEntity.Unknown)
                            }
                        }
                    }
                    is Result.Success -> {
                        b1.collectActivation(
                            c1,
                            onSuccess as ActivationSuccessHandler,
                            value.data as String
                        )
                    }
                }
            }
            // Kind 3 has no secondary constructor, so it is reached through the primary one with a
            // SendMail target, and the whole result goes to SendMail.handleResult.
            3 -> {
                val c = onError as ReceiverFunctionAdapter
                val d1 = onSuccess as CallbackDispatcher
                (target as SendMail).handleResult(
                    c as (ErrorEntity) -> Unit,
                    d1 as (Empty) -> Unit,
                    value as Result<Empty>
                )
            }
            else -> {
                // Any other kind needs onSuccess to be a SwitchCallbackFunction and onError a
                // CallbackDispatcher.
                val d1 = onSuccess as SwitchCallbackFunction
                when (value) {
                    is Result.Error -> {
                        when (val err = value.error) {
                            // A BodyNull error is reported as a success with an empty list, so the
                            // success callback runs instead of onError.
                            ErrorEntity.BodyNull -> {
                                d1.invoke(listOf<Any>())
                            }
                            else -> {
                                (onError as CallbackDispatcher).invoke(
                                    err
                                )
                            }
                        }
                    }
                    is Result.Success -> {
                        // The data is cast to List<Any>; the element type is not checked here.
                        d1.invoke(value.data as List<Any>)
                    }
                }
            }
        }
    }
}
