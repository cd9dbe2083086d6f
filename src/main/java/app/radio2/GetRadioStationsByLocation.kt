/*
 * Finds radio stations near the device and reports each result through the caller's onError and
 * onSuccess callbacks. It first reads the last known location, but only if fine-location
 * permission is granted; otherwise it stops with a LocationPermission error. The location is
 * obtained by turning the location client's listener callbacks into one suspending call. If that
 * succeeds, the coordinates go to the repository and every value its flow emits is passed on.
 * invoke runs the whole sequence in the CoroutineLauncher scope, so callers never suspend.
 */
package app.radio2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.location.ContextPermissionHelper
import app.location.LocationFailureListener
import app.location.LocationSuccessListener
import app.repository.ContentRepository
import app.result.Result
import usecase.CoroutineLauncher
import devicelocation.FusedLocationClient
import com.nordetor.ser.managerlocation.LocationEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine

class GetRadioStationsByLocation(
    private val locationProvider: ContextPermissionHelper,
    private val repository: ContentRepository
) : CoroutineLauncher() {

    suspend fun fetchStationsByLocation(
            onError: (ErrorEntity) -> Unit,
            onSuccess: (List<RadioStationEntity>) -> Unit
        ) {

            // The coroutine stays suspended until the continuation is resumed: by the listeners
            // given it below, or at once when permission is missing.
            when(val result: Result<LocationEntity> = (suspendCancellableCoroutine { cancellableContinuation ->
                    if (ContextCompat.checkSelfPermission(locationProvider.context, "android.permission.ACCESS_FINE_LOCATION") ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        FusedLocationClient(locationProvider.context).lastLocation
                            .addOnSuccessListener(LocationSuccessListener(cancellableContinuation)::invoke)
                            .addOnFailureListener(LocationFailureListener(cancellableContinuation))
                    } else {
                        // With permission denied the location client is never created and the
                        // repository is never queried; only onError runs.
                        cancellableContinuation.resume(Result.Error(ErrorEntity.LocationPermission))
                    }
                })) {
                    is Result.Error -> onError(result.error)
                    is Result.Success -> {
                        with(result.data) {
                            // flowOn(Dispatchers.IO) moves only the upstream repository work onto
                            // IO, while collection and both callbacks stay in the calling
                            // coroutine's context.
                            repository.provideRadioStationByLocation(latitude.toDouble(), longitude.toDouble())
                                .flowOn(Dispatchers.IO).collect {
                                    // Each emission is dispatched on its own, so a flow that emits
                                    // several times can call onSuccess or onError more than once,
                                    // or both.
                                    when(it) {
                                        is Result.Error -> {
                                            onError(it.error)
                                        }

                                        is Result.Success -> {
                                            onSuccess(it.data)
                                        }
                                    }
                                }
                        }
                    }
                }
            }
        operator fun invoke(
            onError: (ErrorEntity) -> Unit,
            onSuccess:(List<RadioStationEntity>) -> Unit
        ) {
            launch {fetchStationsByLocation(onError,onSuccess)}
        }

}
