package app.location

import android.location.Location
import app.result.Result
import com.nordetor.ser.managerlocation.LocationEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a pending location request with the last known location, as a LocationEntity holding
 * its latitude and longitude as text. The fused provider answers null when it has no last
 * location (location off, or never fixed), which resumes with EmptyResult.
 */
class LocationSuccessListener(
    private val continuation: CancellableContinuation<Result<LocationEntity>>,
) {
    operator fun invoke(location: Location?) {
        if (location == null) {
            continuation.resume(Result.Error(ErrorEntity.EmptyResult))
        } else {
            continuation.resume(
                Result.Success(LocationEntity(location.latitude.toString(), location.longitude.toString()))
            )
        }
    }
}
