/*
 * Streams the boolean at settings/constants/didomiEnabled into a producer channel as Result
 * values, in the same shape as the category fetcher. invoke passes the scope to callback,
 * registers a persistent listener, then suspends until the channel closes, when DeferredTask type
 * 0 removes that listener.
 */
package app.firebase.config

import app.callbacks.CoroutineStartCallback
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.result.Result

class DidomiConfigFetcher(
    private val callback: CoroutineStartCallback,
    private val repository: FirebaseConfigRepository
) {

    /**
     * DeferredTask implements () -> Any?, so the cast to () -> Unit is unchecked; it succeeds
     * because function types are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: ProducerScope<Result<Boolean>>) {
        callback(scope)
        val database = repository.firebaseDatabase.child("settings/constants/didomiEnabled")
        val listener = DidomiValueListener(scope).apply { database.addValueEventListener(this) }
        scope.awaitClose(DeferredTask(0, listener, database) as () -> Unit)
    }

    class DidomiValueListener(private val scope: ProducerScope<Result<Boolean>>) : ValueEventListener {

        override fun onCancelled(databaseError: DatabaseError) {
            databaseError.run {
                val result = Result.Error(ErrorEntity.Unknown)
                if (!scope.isClosedForSend) { scope.trySend(result).isSuccess }
            }
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // javaObjectType requests java.lang.Boolean, so a missing node comes back as null and
            // is reported as BodyNull.
            dataSnapshot.getValue(Boolean::class.javaObjectType).run {
                val result = if(this==null) { Result.Error(ErrorEntity.BodyNull) } else { Result.Success(this) }
                if (!scope.isClosedForSend) { scope.trySend(result).isSuccess }
            }
        }
    }
}
