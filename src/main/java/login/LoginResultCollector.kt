/*
 * Routes each Result from a flow to the handling of one of several owners, picked by the integer
 * kind. The owner and both callbacks are held as untyped values and cast inside each branch, so
 * pairing a kind with the wrong owner or callback types fails with ClassCastException at emit
 * time. Errors mostly go to onFailure, while successes go to onSuccess or to an owner method that
 * decides further.
 */
package login

import app.ads3.ObserveSerPodListAds
import usecase.CoroutineLauncher
import ads.SwitchCallbackFunction
import com.nordetor.ser.common.entities.programDetail.ProgramDetailEntity
import com.nordetor.ser.common.entities.programDetail.SectionDetailEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.DetailSuccessHandler
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.FailureHandler
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import app.followed.ObserveDidomiConfig
import app.bradenia.HomeCallbackAdapter
import kotlinx.coroutines.flow.FlowCollector
import app.sectiondetail.ProgramDetailLoader
import app.sectiondetail.SectionDetailUseCase
import app.radio2.GetCurrentRadioStation
import app.radio2.GetCurrentStationCollector
import app.result.Result

class LoginResultCollector(private val owner: CoroutineLauncher, private val onFailure: Function1<*, *>, private val onSuccess: Function1<*, *>, private val kind: Int = 0) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        // kind selects which owner's result handling this collector performs
        when (kind) {
            // Kind 0, the default, reports every error as ErrorEntity.AttachError in place of the
            // original error; a success payload must be Empty and is passed to
            // AttachRSUseCase.handleResponse.
            0 -> {
                val self = owner as AttachRSUseCase
                when (value) {
                    is Result.Error -> (onFailure as (Any) -> Unit).invoke(ErrorEntity.AttachError)
                    is Result.Success<*> -> self.handleResponse(onFailure as (Any) -> Unit, onSuccess as (Any) -> Unit, value.`value` as Empty)
                }
            }
            // Kind 1 hands the whole Result, error or success, to
            // ProgramDetailLoader.buildProgramDetail; erasure means the cast to
            // Result<ProgramDetailEntity> is not checked at runtime.
            1 -> {
                val self = owner as ProgramDetailLoader
                self.buildProgramDetail(onFailure as (ErrorEntity?) -> Unit, onSuccess as (MutableList<DetailDomainEntity>?) -> Unit, value as Result<ProgramDetailEntity>)
            }
            // Kind 2 likewise passes the whole Result to SectionDetailUseCase, with the callbacks
            // cast to its handler types.
            2 -> {
                val self = owner as SectionDetailUseCase
                self.handleResponse(onFailure as FailureHandler, onSuccess as DetailSuccessHandler, value as Result<SectionDetailEntity>)
            }
            3 -> {
                val self = owner as GetCurrentRadioStation
                val onFailure = onFailure as (Any) -> Unit
                val onSuccess = onSuccess as (Any) -> Unit
                val contentUseCase = self.oldRepository
                when (value) {
                    is Result.Error -> {
                        // A NoRadioStationInFirestore error falls back to fetching a station from
                        // oldRepository, with GetCurrentStationCollector delivering the result;
                        // any other error reaches onFailure unchanged.
                        if (value.error is ErrorEntity.NoRadioStationInFirestore) contentUseCase.fetchRadioStation {}.collect(GetCurrentStationCollector(self, onSuccess)) else onFailure.invoke(value.error)
                    }
                    is Result.Success<*> -> {
                        val radioEntity = value.`value` as RadioStationEntity
                        // A success whose station id is blank takes the same fallback fetch;
                        // otherwise the repository is reset and the station is observed through
                        // observeCurrentStation.
                        if (radioEntity.id.isBlank()) contentUseCase.fetchRadioStation {}.collect(GetCurrentStationCollector(self, onSuccess)) else {
                            contentUseCase.reset()
                            self.observeCurrentStation(onFailure, onSuccess, radioEntity)
                        }
                    }
                }
            }
            // Kind 4 maps every error to ErrorEntity.Unknown and passes a Boolean success payload
            // to ObserveDidomiConfig.handleResponse.
            4 -> {
                val self = owner as ObserveDidomiConfig
                val onFailure = onFailure as (Any) -> Unit
                when (value) {
                    is Result.Error -> onFailure.invoke(ErrorEntity.Unknown)
                    is Result.Success<*> -> self.handleResponse(onFailure, onSuccess as (Any) -> Unit, value.`value` as Boolean)
                }
            }
            else -> {
                // Any other kind expects ObserveSerPodListAds as the owner, and the cast here acts
                // only as a type check.
                owner as ObserveSerPodListAds
                val onSuccess = onSuccess as SwitchCallbackFunction
                when (value) {
                    is Result.Error -> {
                        // BodyNull counts as an empty result, not a failure, so onSuccess receives
                        // an empty list; other errors go to the HomeCallbackAdapter.
                        if (value.error == ErrorEntity.BodyNull) onSuccess.invoke(listOf<Any>()) else (onFailure as HomeCallbackAdapter).invoke(value.error)
                    }
                    is Result.Success<*> -> onSuccess.invoke(value.`value` as List<Any>)
                }
            }
        }
    }
}
