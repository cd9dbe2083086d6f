/*
 * Streams the single string stored at settings/ads/video/android into a coroutine channel. invoke
 * calls the plain callback with the scope, attaches a value listener and suspends in awaitClose
 * until the channel closes, then removes that listener. Every snapshot becomes Success with the
 * string or Error(BodyNull) when the node decodes to null; cancellation sends Error(Unknown)
 * without closing the channel.
 */
package ads2

import com.google.firebase.database.DataSnapshot
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ProducerScope
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import app.result.Result

class VideoAdFetcher(
    private val callback: (ProducerScope<Result<String>>) -> Unit,
    private val repository: AdsRepository
): suspend (ProducerScope<Result<String>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Result<String>>) {
        // Runs synchronously before the listener exists, so it sees no data yet.
        callback(scope)
        val analyticsTracker = repository
            .database
            .getReference("settings/ads/video/android")

        val valueEventListener = VideoAdListener(scope)

        analyticsTracker.addValueEventListener(
            valueEventListener
        )

        // Captures the same listener instance so removal detaches exactly what was added.
        val onCanceledHandler = { analyticsTracker.removeEventListener(valueEventListener) }

        // Suspends until the channel is closed, then detaches the listener
        scope.awaitClose(onCanceledHandler)
    }

    class VideoAdListener(
        private val scope: ProducerScope<Result<String>>
    ) : ValueEventListener {
        /**
         * Leaves the channel open, so invoke stays suspended until the consumer cancels.
         */
        override fun onCancelled(databaseError: DatabaseError) {
            val adsResult: Result<String> = Result.Error(
                error = ErrorEntity.Unknown
            )

            if (!scope.isClosedForSend) {
                scope.trySend(adsResult)
            }
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val value = dataSnapshot.getValue(
                String::class.java
            )

            val videoAdUrl: String? = value

            // A null string yields BodyNull.
            val adsResult: Result<String> = if (videoAdUrl != null) {
                Result.Success(
                    data = videoAdUrl
                )
            } else {
                Result.Error(
                    error = ErrorEntity.BodyNull
                )
            }

            // trySend does not suspend; if the channel is full or closing, this value is dropped.
            if (!scope.isClosedForSend) {
                scope.trySend(adsResult)
            }
        }
    }
}
