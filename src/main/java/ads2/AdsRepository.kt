package ads2

import android.content.Context
import base.BaseRepository
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import org.koin.core.context.GlobalContext

/**
 * Holds the database handle used by this flow and by the ads collectors, which read it through
 * database.
 */
class AdsRepository(_firebaseDatabase: FirebaseDatabase) : BaseRepository(0) {

    val database: FirebaseDatabase = _firebaseDatabase

    /**
     * Over the app's Realtime Database, the one its Koin modules hold (the project's database
     * address), so the ad settings are read where the rest of the app reads and writes.
     */
    constructor(context: Context) : this(GlobalContext.get().get<FirebaseDatabase>())

    /**
     * Ad settings of each screen under settings/ads: one result per snapshot until cancelled, an
     * empty node as BodyNull, any failure as a single Unknown error. onStart gets the producer
     * scope before the listener is attached.
     */
    fun fetchBulletinAds(
        onStart: (ProducerScope<Result<List<AdvertismentEntity>>>) -> Unit
    ): Flow<Result<List<AdvertismentEntity>>> =
        callbackFlow { BulletinAdsFetcher(onStart, this@AdsRepository)(this) }
            .catch { BulletinAdsErrorHandler()(this, it) }

    fun fetchCategoryAds(
        onStart: (ProducerScope<Result<List<AdvertismentEntity>>>) -> Unit
    ): Flow<Result<List<AdvertismentEntity>>> =
        callbackFlow { CategoryAdsFetcher(onStart, this@AdsRepository)(this) }
            .catch { CategoryAdsErrorHandler()(this, it) }

    fun fetchNewsDetailAds(
        onStart: (ProducerScope<Result<List<AdvertismentEntity>>>) -> Unit
    ): Flow<Result<List<AdvertismentEntity>>> =
        callbackFlow { NewsDetailAdsFetcher(onStart, this@AdsRepository)(this) }
            .catch { NewsDetailAdsErrorHandler()(this, it) }

    /**
     * Ads of the SER station's program list (settings/ads/programs_by_station_ser) and of any
     * other station's (settings/ads/programs_by_station, "[EMISORA]" standing for the station);
     * same contract as the lists above.
     */
    fun getAds(onStart: (ProducerScope<Result<List<AdvertismentEntity>>>) -> Unit): Flow<Result<List<AdvertismentEntity>>> =
        callbackFlow { SerProgramsAdsCollector(onStart, this@AdsRepository).collect(this) }
            .catch { SerProgramsAdsErrorHandler().handle(this, it) }

    fun getStationAds(onStart: (ProducerScope<Result<List<AdvertismentEntity>>>) -> Unit): Flow<Result<List<AdvertismentEntity>>> =
        callbackFlow { ProgramsByStationAdsCollector(onStart, this@AdsRepository).collect(this) }
            .catch { ProgramsByStationAdsErrorHandler().handle(this, it) }

    /** The video pre-roll ad tag (settings/ads/video/android); same contract as the lists above. */
    fun fetchVideoAd(onStart: (ProducerScope<Result<String>>) -> Unit): Flow<Result<String>> =
        callbackFlow { VideoAdFetcher(onStart, this@AdsRepository)(this) }
            .catch { VideoAdErrorEmitter()(this, it) }

    /**
     * Emits one result per snapshot until cancelled; any upstream exception becomes a single
     * Unknown error and ends the flow.
     */
    fun observeProgramDetailAds(
        block: ProducerScope<Result<List<AdvertismentEntity>>>.() -> Unit
    ): Flow<Result<List<AdvertismentEntity>>> = callbackFlow {
        // Runs on the producer scope before the listener is attached, so anything it sends comes
        // ahead of the first snapshot.
        block(this)
        val ref = database.getReference("settings/ads/program_detail")

        val listener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A missing or null node yields BodyNull, not an empty list.
                val result = dataSnapshot.getValue(
                    object : GenericTypeIndicator<List<AdvertismentEntity>>() {}
                )?.let {
                    Result.Success(it)
                } ?: Result.Error(ErrorEntity.BodyNull)

                // Callbacks can still fire after the channel closes; the check skips sending then.
                if (!isClosedForSend) trySend(result)
            }

            override fun onCancelled(databaseError: DatabaseError) {
                val result: Result<List<AdvertismentEntity>> =
                    Result.Error(ErrorEntity.Unknown)
                if (!isClosedForSend) trySend(result)
            }

        }
        ref.addValueEventListener(listener)

        // Suspends until the collector cancels, then detaches the listener so no snapshots arrive
        // afterwards.
        awaitClose { ref.removeEventListener(listener) }
    }.catch { emit(Result.Error(ErrorEntity.Unknown)) }.flowOn(Dispatchers.IO)
}
