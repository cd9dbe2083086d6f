package login

import com.nordetor.ser.common.entities.CoverPageEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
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

/**
 * Forwards collected results to the given callbacks, letting the target post-process
 * successful data where it needs to.
 */
class ResultCollector<T, R, E>(
    private val target: Any,
    private val onError: (E) -> Unit,
    private val onSuccess: (List<R>) -> Unit
) : FlowCollector<Result<T, E>> {
    override suspend fun emit(result: Result<T, E>) {
        // Dispatch is by the runtime type of target, and the first matching branch wins. Any
        // target not listed falls through to the generic branch at the end.
        when (target) {
            is LoginUseCase -> target.handleResult(onError, onSuccess, result)
            is SendMail -> target.handleResult(onError, onSuccess, result)
            is CoverStationViewModel -> {
                when (result) {
                    is Result.Error -> {
                        // Results that arrive after the view model's scope is cancelled are
                        // dropped, so no callback runs for a finished screen.
                        if (target.scope.isActive) {
                            onError(result.error)
                        }
                    }

                    is Result.Success -> {
                        // This cast is unchecked because of type erasure, so the element type is
                        // not verified at this point.
                        val stations = result.data as List<R>
                        if (target.scope.isActive) {
                            onSuccess(stations)
                        }
                    }
                }
            }

            is GetMiviRiaUrl -> {
                // For this target and most others below, the error detail is discarded and
                // ErrorEntity.Unknown is reported instead.
                when (result) {
                    is Result.Error -> onError(ErrorEntity.Unknown as E)
                    is Result.Success -> {
                        val miviRiaEntity = result.data as MiviRiaEntity
                        target.handleResponse(
                            onError,
                            onSuccess,
                            miviRiaEntity
                        )
                    }
                }
            }

            is ProgramDetailLoader -> {
                when (result) {
                    is Result.Error -> onError(ErrorEntity.Unknown as E)
                    is Result.Success -> {
                        val entityList = result.data as List<R>
                        // All entries are wrapped into a single complete-hours entity, so the
                        // loader receives a one-element list. That entity is built from programId,
                        // the "completeHours" tag and the station name.
                        val data = listOf(
                            DetailDomainEntity.CompleteHoursDomainEntity(
                                DetailDomainEntity.AudioDomainEntity.build(
                                    entityList,
                                    target.programId,
                                    "completeHours",
                                    target.radioStationNormalizedName
                                )
                            )
                        )
                        target.handleResponseCompleteHours(
                            onError,
                            onSuccess,
                            data
                        )
                    }
                }
            }

            is GetLiveSignalUseCase -> {
                // This is the only target-specific branch that forwards the original error instead
                // of replacing it.
                when (result) {
                    is Result.Error -> onError(result.error as E)
                    is Result.Success -> {
                        val signalMounts = result.data as LiveSignalMountsEntity
                        target.fetchSignals(
                            onError,
                            onSuccess,
                            signalMounts
                        )
                    }
                }
            }

            is SerPodUseCase -> {
                when (result) {
                    is Result.Error -> onError(ErrorEntity.Unknown as E)
                    is Result.Success -> {
                        val serPods = result.data as List<R>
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
                        val coverPageEntity = result.data as CoverPageEntity
                        // Unlike the sibling calls, the entity comes first here and the callbacks
                        // after it.
                        target.resolveFeaturedSections(
                            coverPageEntity,
                            onError,
                            onSuccess
                        )
                    }
                }
            }

            is UserReleaseUseCase -> {
                when (result) {
                    is Result.Error -> {
                        onError(ErrorEntity.Unknown as E)
                    }

                    is Result.Success -> {
                        val entity = result.data as LoginEntity
                        target.releaseUser(
                            onError,
                            onSuccess,
                            entity
                        )
                    }
                }
            }

            else -> when (result) {
                is Result.Error -> {
                    // Only the generic branch applies this rule: a BodyNull error is reported as
                    // an empty success, so callers get an empty list rather than an error.
                    when (result.error) {
                        ErrorEntity.BodyNull -> {
                            onSuccess(emptyList())
                        }

                        else -> onError(result.error)
                    }
                }

                is Result.Success -> onSuccess(result.data as List<R>)
            }
        }
    }
}
