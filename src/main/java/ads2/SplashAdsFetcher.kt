/*
 * Streams the splash settings object at settings/constants/splashSettings into a coroutine
 * channel. invoke gives the scope to the plain callback, attaches a value listener and suspends in
 * awaitClose until the channel closes, then removes that listener. Each snapshot is decoded as one
 * SplashEntity and sent as Success or Error(BodyNull); a cancelled listen sends Error(Unknown) and
 * leaves the channel open.
 */
package ads2

import com.google.firebase.database.DataSnapshot
import com.nordetor.ser.common.entities.user.SplashEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ProducerScope
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import app.result.Result

class SplashAdsFetcher(
    private val callback: (ProducerScope<Result<SplashEntity>>) -> Unit,
    private val repository: AdsRepository
): suspend (ProducerScope<Result<SplashEntity>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Result<SplashEntity>>) {
        // Not a suspend call, so it returns before the listener is attached.
        callback(scope)
        val analyticsTracker = repository
            .database
            .getReference("settings/constants/splashSettings")

        val valueEventListener = SplashAdsListener(scope)

        // The listener fires with the current value and again on each change, so several results
        // may follow.
        analyticsTracker.addValueEventListener(
            valueEventListener
        )

        val onCanceledHandler = { analyticsTracker.removeEventListener(valueEventListener) }

        // Suspends until the channel is closed, then detaches the listener
        scope.awaitClose(onCanceledHandler)
    }

    class SplashAdsListener(
        private val scope: ProducerScope<Result<SplashEntity>>
    ) : ValueEventListener {
        /**
         * The channel is not closed here, so the collector keeps waiting for values.
         */
        override fun onCancelled(databaseError: DatabaseError) {
            val adsResult: Result<SplashEntity> = Result.Error(
                error = ErrorEntity.Unknown
            )

            if (!scope.isClosedForSend) {
                scope.trySend(adsResult)
            }
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val adsList = dataSnapshot.getValue(SplashEntity::class.java)

            // A null SplashEntity yields BodyNull.
            val adsResult: Result<SplashEntity> = if (adsList != null) {
                Result.Success(
                    data = adsList
                )
            } else {
                Result.Error(
                    error = ErrorEntity.BodyNull
                )
            }

            // trySend does not suspend; a full or closed channel drops this result.
            if (!scope.isClosedForSend) {
                scope.trySend(adsResult)
            }
        }
    }
}
