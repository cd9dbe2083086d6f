package ads2

import com.google.firebase.database.DataSnapshot as q_2
import app.json.JsonSerialDescriptorLambda
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ProducerScope as s
import com.google.firebase.database.DatabaseError as a_2
import com.google.firebase.database.GenericTypeIndicator as h
import com.google.firebase.database.ValueEventListener as m_2
import app.result.Result

class AllProgramListAdsFetcher(
    private val callback: JsonSerialDescriptorLambda,
    private val repository: AdsRepository
): suspend (s<Result<List<AdvertismentEntity>?>>) -> Unit {
    override suspend fun invoke(scope: s<Result<List<AdvertismentEntity>?>>) {
        Unit
        val analyticsTracker = repository
            .database
            .getReference("settings/ads/all_programs")

        // Held in a val so the cancel handler passes f the same instance that c received.
        val valueEventListener = AllProgramListAdsListener(scope)

        analyticsTracker.addValueEventListener(
            valueEventListener
        )

        val onCanceledHandler = { analyticsTracker.removeEventListener(valueEventListener) }

        // Suspends until the channel is closed, then detaches the listener
        scope.awaitClose(onCanceledHandler)
    }

    class AllProgramListAdsListener(
        private val scope: s<Result<List<AdvertismentEntity>?>>
    ) : m_2 {
        /**
         * Every failure becomes ErrorEntity.Unknown; nothing from databaseError reaches the scope.
         */
        override fun onCancelled(databaseError: a_2) {
            val adsResult: Result<List<AdvertismentEntity>> = Result.Error(
                error = ErrorEntity.Unknown
            )

            if (!scope.isClosedForSend) {
                scope.trySend(adsResult)
            }
        }

        override fun onDataChange(dataSnapshot: q_2) {
            val typedValue = dataSnapshot.getValue(
                AdsListTypeToken()
            )

            val adsList = typedValue

            // A null value yields BodyNull, so Success never holds null even though the declared
            // result type permits it.
            val adsResult: Result<List<AdvertismentEntity>?> = if (adsList != null) {
                Result.Success(
                    data = adsList
                )
            } else {
                Result.Error(
                    error = ErrorEntity.BodyNull
                )
            }

            if (!scope.isClosedForSend) {
                scope.trySend(adsResult)
            }
        }

        /**
         * Declared as a subclass because a class literal cannot express List<AdvertismentEntity>
         * with its element type.
         */
        class AdsListTypeToken : h<List<AdvertismentEntity>>()
    }
}
