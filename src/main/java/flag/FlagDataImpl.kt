/*
 * Publishes a contingency flag as a StateFlow that is true when either of two sources is true. One
 * source is a realtime database node and the other is the unavailable flow of the interceptor.
 * Each source updates its own cached Boolean and then recomputes the combined value. A missing
 * node or a cancelled listener counts as false for the remote part.
 */
package flag

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import app.state.DownloadStore
import app.net.UnavailableInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FlagDataImpl(
    reference: DatabaseReference,
    private val alternativeHomeInterceptor: UnavailableInterceptor,
) : DownloadStore {

    /**
     * Each field caches the latest value of one source, and both start false, so the flag begins
     * false.
     */
    private var remoteValue: Boolean = false
    private var homeValue: Boolean = false
    private val contingencyState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val ref = reference.child("settings/constants/contingencyMode")

        ref.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Reading into the boxed Boolean lets an absent node come back as null instead of
                // a primitive default.
                val value = snapshot.getValue(Boolean::class.javaObjectType)
                val result: Result<Boolean> = if (value == null) {
                    Result.Error(ErrorEntity.BodyNull)
                } else {
                    Result.Success(value)
                }
                when (result) {
                    is Result.Error -> {
                        // With no remote value, the flag follows the home source alone.
                        remoteValue = false
                        contingencyState.value = homeValue
                    }
                    is Result.Success -> {
                        remoteValue = result.value
                        contingencyState.value = (remoteValue || homeValue)
                    }
                }
            }

            // A cancelled listener is handled like a missing value, so the remote part drops to
            // false.
            override fun onCancelled(databaseError: DatabaseError) {
                Result.Error(ErrorEntity.Unknown)
                remoteValue = false
                contingencyState.value = homeValue
            }
        })

        val homeScope = if (!scope.isActive) {
            CoroutineScope(Dispatchers.IO + SupervisorJob())
        } else {
            scope
        }

        alternativeHomeInterceptor.apply {
            // Collection runs on the IO dispatcher and keeps the flag updated for as long as the
            // unavailable flow emits.
            homeScope.launch {
                unavailable.collect { isUnavailable ->
                    homeValue = isUnavailable
                    contingencyState.value = (remoteValue || homeValue)
                }
            }
        }
    }

    /**
     * Collectors receive the current combined value straight away, and after that only values that
     * differ from the previous one.
     */
    override fun state(): StateFlow<Boolean> = contingencyState

}
