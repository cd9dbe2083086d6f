/*
 * Routes each Result emitted by a flow according to the runtime type of the target object. For
 * most recognised targets, an error reaches onError as ErrorEntity.Unknown. Their success data is
 * cast to the type that target expects and passed, with the callbacks, to one of its methods.
 * Login and mail targets instead get the whole result to handle themselves. Any other target gets
 * the data directly as a list, and a BodyNull error counts as an empty success. Casts to the type
 * parameters are unchecked, so a mismatch with the target's real types surfaces later, where the
 * value is used.
 */
package login

import com.nordetor.ser.common.entities.CoverPageEntity
import com.nordetor.ser.common.entities.programDetail.AudioEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import com.nordetor.serdata.entities.login.LoginEntity
import app.cover2.CoverPageLoader
import app.cover2.SerPodUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import app.automotive.live.GetLiveSignalUseCase
import app.podcast.GetMiviRiaUrl
import app.sectiondetail.ProgramDetailLoader
import app.result.Result
import app.news2.CoverStationViewModel
import app.unregister.UserReleaseUseCase
import app.auto.LiveSignalListener
import app.callbacks2.SwitchLambda

/**
 * Forwards collected results to the given callbacks, letting the target post-process
 * successful data where it needs to. The callbacks are handed on to each target as the types
 * that target declares.
 */
@Suppress("UNCHECKED_CAST")
class ResultCollector<T, R, E>(
    private val target: Any,
    private val onError: (E) -> Unit,
    private val onSuccess: (List<R>) -> Unit
) : FlowCollector<Result<T>> {
    override suspend fun emit(result: Result<T>) {
        // Branches are tried in order and the first type the target matches wins; a target
        // matching none of them falls to the generic else branch.
        when (target) {
            is LoginUseCase -> target.handleResult(errorCallback, success(), result as Result<Empty>)
            is SendMail -> target.handleResult(errorCallback, success(), result as Result<Empty>)
            is CoverStationViewModel -> {
                // Unlike most branches, this one keeps the original error and calls the callbacks
                // itself rather than handing off to the target.
                when (result) {
                    is Result.Error -> {
                        // A result arriving after the target's scope is cancelled is dropped, so
                        // no callback runs for a screen that is gone.
                        if (target.scope.isActive) {
                            onError(result.error as E)
                        }
                    }

                    is Result.Success -> {
                        // The cast happens before the scope check, but as an erased List<R> cast
                        // it checks only that the data is a List.
                        val stations = result.data as List<R>
                        if (target.scope.isActive) {
                            onSuccess(stations)
                        }
                    }
                }
            }

            is GetMiviRiaUrl -> {
                // The original error is discarded here; onError always receives
                // ErrorEntity.Unknown.
                when (result) {
                    is Result.Error -> onError(ErrorEntity.Unknown as E)
                    is Result.Success -> {
                        // This cast is checked, so data of any other type throws
                        // ClassCastException before the target is called.
                        val miviRiaEntity = result.data as MiviRiaEntity
                        target.handleResponse(
                            errorCallback,
                            success(),
                            miviRiaEntity
                        )
                    }
                }
            }

            is ProgramDetailLoader -> {
                when (result) {
                    is Result.Error -> onError(ErrorEntity.Unknown as E)
                    is Result.Success -> {
                        // The data is read as audio entities and wrapped in one
                        // CompleteHoursDomainEntity labelled "completeHours", built with the
                        // target's programId and station name. The list handed on therefore always
                        // holds exactly one element.
                        val entityList = result.data as List<R>
                        val data = mutableListOf(
                            DetailDomainEntity.CompleteHoursDomainEntity(
                                DetailDomainEntity.AudioDomainEntity.build(
                                    entityList as List<AudioEntity>,
                                    target.programId,
                                    "completeHours",
                                    target.radioStationNormalizedName
                                )
                            )
                        )
                        // onError goes in as a callback taking a nullable ErrorEntity, unlike the
                        // non-null errorCallback other targets receive.
                        target.handleResponseCompleteHours(
                            onError as (ErrorEntity?) -> Unit,
                            success(),
                            data
                        )
                    }
                }
            }

            is GetLiveSignalUseCase -> {
                // This branch passes the error through unchanged instead of mapping it to Unknown.
                when (result) {
                    is Result.Error -> onError(result.error as E)
                    is Result.Success -> {
                        // Any data that is not a LiveSignalMountsEntity throws at this cast, so
                        // fetchSignals is not reached.
                        val signalMounts = result.data as LiveSignalMountsEntity
                        // The target takes the success listener first, then the error one.
                        target.fetchSignals(
                            onSuccess as LiveSignalListener,
                            onError as SwitchLambda,
                            signalMounts
                        )
                    }
                }
            }

            is SerPodUseCase -> {
                // An error from this source is reported as ErrorEntity.Unknown.
                when (result) {
                    is Result.Error -> onError(ErrorEntity.Unknown as E)
                    is Result.Success -> {
                        val serPods = result.data as List<R>
                        // The callbacks are passed with their own generic types, with no cast.
                        target.fetchAndEmit(
                            onError,
                            onSuccess,
                            serPods
                        )
                    }
                }
            }

            is CoverPageLoader -> {
                when (result) {
                    is Result.Error -> onError(ErrorEntity.Unknown as E)
                    is Result.Success -> {
                        // The cast is checked; a payload of another type throws before the
                        // featured sections are resolved.
                        val coverPageEntity = result.data as CoverPageEntity
                        // Here the entity comes first and the callbacks after it.
                        target.resolveFeaturedSections(
                            coverPageEntity,
                            errorCallback,
                            success()
                        )
                    }
                }
            }

            is UserReleaseUseCase -> {
                when (result) {
                    is Result.Error -> {
                        // The error detail is dropped and replaced with Unknown.
                        onError(ErrorEntity.Unknown as E)
                    }

                    is Result.Success -> {
                        // The success data must be a LoginEntity, or this cast throws.
                        val entity = result.data as LoginEntity
                        // The target takes the success callback first, then the error one.
                        target.releaseUser(
                            success(),
                            errorCallback,
                            entity
                        )
                    }
                }
            }

            else -> when (result) {
                is Result.Error -> {
                    // The error is matched by equality against the known entries.
                    when (result.error) {
                        ErrorEntity.BodyNull -> {
                            // A null body counts as success with no items, so the collector sees
                            // an empty list instead of an error.
                            onSuccess(emptyList())
                        }

                        else -> onError(result.error as E)
                    }
                }

                is Result.Success -> onSuccess(result.data as List<R>)
            }
        }
    }

    /** onError as the ErrorEntity callback the targets declare. */
    private val errorCallback: (ErrorEntity) -> Unit get() = onError as (ErrorEntity) -> Unit

    /** onSuccess as the callback of the value type a target declares. */
    private fun <V> success(): (V) -> Unit = onSuccess as (V) -> Unit
}
