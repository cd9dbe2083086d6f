/*
 * Feeds the ad list under settings/ads/programs_by_station_ser into a callbackFlow's producer
 * scope for AdsRepository.getAds. It sends one result per database snapshot until the flow closes
 * and the listener is removed.
 */
package ads2

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SerProgramsAdsCollector(
    // Given the producer scope before the listener is attached.
    private val source: (ProducerScope<Result<List<AdvertismentEntity>>>) -> Unit,
    private val repository: AdsRepository,
) {
    suspend fun collect(
        scope: ProducerScope<Result<List<AdvertismentEntity>>>,
    ) {
        scope.run {
            source(scope)
            val ref = repository.database.getReference("settings/ads/programs_by_station_ser")
            val listener = object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // GenericTypeIndicator keeps the List element type, and an absent node reads
                    // as null, so a missing list becomes BodyNull rather than an empty Success.
                    val result = dataSnapshot.getValue(
                        object : GenericTypeIndicator<List<AdvertismentEntity>>() {}
                    )?.let {
                        Result.Success(it)
                    } ?: Result.Error(ErrorEntity.BodyNull)

                    // The listener can fire after the collector has gone, and the result is then
                    // dropped rather than sent into a closed channel.
                    if (!isClosedForSend) trySend(result)
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    val result: Result<List<AdvertismentEntity>> =
                        Result.Error(ErrorEntity.Unknown)
                    if (!isClosedForSend) trySend(result)
                }
            }
            ref.addValueEventListener(listener)

            // Without this suspension callbackFlow would fail when the block returns, and closing
            // the flow runs the lambda and stops updates.
            awaitClose { ref.removeEventListener(listener) }
        }
    }
}
