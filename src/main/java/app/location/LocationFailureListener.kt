/*
 * Ends a suspended location request when the task fails, resuming the waiting continuation with an
 * error result instead of an exception.
 */
package app.location

import app.result.Result
import com.google.android.gms.tasks.OnFailureListener
import com.nordetor.ser.managerlocation.LocationEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class LocationFailureListener(
    private val continuation: CancellableContinuation<Result<LocationEntity>>,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // Every failure maps to LocationPermission, whatever the exception.
        val error = Result.Error(ErrorEntity.LocationPermission)
        continuation.resume(error)
    }
}
