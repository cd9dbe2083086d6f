package app.repository

import app.analytics.AnalyticsTracker
import app.data.api.RadioStationApi
import app.network2.ResponseMapper
import app.result.Result
import com.google.firebase.firestore.FirebaseFirestore
import com.nordetor.components.userpreference.tools.base64Encoded
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

/**
 * The radio-station repository: the station list and the stations near a place from
 * [RadioStationApi], the listener's favourite station from the user's Firestore document
 * (`users/{base64 user id}`, field `currentRadioStation`), and for anonymous listeners from the
 * local store ([AnalyticsTracker]). The station list is kept in memory until [invalidate].
 */
class ContentRepository(
    val service: RadioStationApi,
    private val userIdPreference: UserIdPreference,
    private val analyticsTracker: AnalyticsTracker,
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
) {
    /** The last station list the server answered, or null when it must be asked again. */
    @Volatile
    private var stations: List<RadioStationEntity>? = null

    /** The favourite station last read, or null when it must be read again. */
    @Volatile
    private var favouriteStation: RadioStationEntity? = null

    /** All stations, from memory when already loaded, else from the server. */
    fun getAllRadioStations(): Flow<Result<List<RadioStationEntity>>> = flow<Result<List<RadioStationEntity>>> {
        val cached = stations
        if (cached != null) emit(Result.Success(cached)) else emit(loadStations())
    }.catch {
        emit(Result.Error(ErrorEntity.Unknown))
    }.flowOn(Dispatchers.IO)

    /** The stations the server places near [latitude], [longitude]. */
    fun provideRadioStationByLocation(latitude: Double, longitude: Double): Flow<Result<List<RadioStationEntity>>> = flow<Result<List<RadioStationEntity>>> {
        emit(ResponseMapper.toResult(service.fetchRadioStationsByLocation(latitude.toString(), longitude.toString(), PRODUCT_ID)))
    }.catch {
        emit(Result.Error(ErrorEntity.Unknown))
    }.flowOn(Dispatchers.IO)

    /**
     * The listener's favourite station. [onStart] receives the producer scope before the station
     * is read, so its owner can close it.
     */
    fun observeFavouriteRadioStation(onStart: (CoroutineScope) -> Any?): Flow<Result<RadioStationEntity>> = channelFlow<Result<RadioStationEntity>> {
        onStart(this)
        send(readFavouriteStation())
    }.catch {
        emit(Result.Error(ErrorEntity.Unknown))
    }.flowOn(Dispatchers.IO)

    /**
     * The station kept on this device, for a listener whose Firestore document has none; when
     * none is kept, [onMissing] runs and the default station is given.
     */
    fun fetchRadioStation(onMissing: () -> Unit): Flow<Result<RadioStationEntity>> = flow<Result<RadioStationEntity>> {
        val stored = analyticsTracker.getStoredRadioStation()
        if (stored == null) onMissing()
        emit(Result.Success(stored ?: analyticsTracker.getDefaultStation()))
    }.catch {
        emit(Result.Error(ErrorEntity.Unknown))
    }.flowOn(Dispatchers.IO)

    /** Reloads the station list from the server into memory and returns it. */
    suspend fun getEdenCenterDirectList(): Result<List<RadioStationEntity>> =
        runCatching { loadStations() }.getOrElse { Result.Error(ErrorEntity.Unknown) }

    /** Forgets the station list, so the next [getAllRadioStations] asks the server. */
    fun invalidate() {
        stations = null
    }

    /** Forgets the favourite station read, so the next observer reads it again. */
    fun reset() {
        favouriteStation = null
    }

    private suspend fun loadStations(): Result<List<RadioStationEntity>> {
        val result = ResponseMapper.toResult(service.fetchRadioStations(PRODUCT_ID, ORDER, FIRST_PAGE, PAGE_SIZE))
        if (result is Result.Success) stations = result.data
        return result
    }

    private suspend fun readFavouriteStation(): Result<RadioStationEntity> {
        favouriteStation?.let { return Result.Success(it) }
        val userId = userIdPreference.getUserId()
        if (userId.isBlank()) return Result.Success(analyticsTracker.getCurrentStation())
        val document = firestore.collection("users").document(base64Encoded(userId)).get().await()
        @Suppress("UNCHECKED_CAST")
        val fields = document.get("currentRadioStation") as? Map<String, Any?>
            ?: return Result.Error(ErrorEntity.NoRadioStationInFirestore)
        val station = RadioStationEntity(
            id = fields["id"] as? String ?: "",
            name = fields["name"] as? String ?: "",
            frequency = fields["frequency"] as? String ?: "",
            normalizedName = fields["normalizedName"] as? String ?: ""
        )
        favouriteStation = station
        return Result.Success(station)
    }

    companion object {
        private const val PRODUCT_ID = "1"
        private const val ORDER = "asc"
        private const val FIRST_PAGE = 1
        private const val PAGE_SIZE = 300
    }
}
