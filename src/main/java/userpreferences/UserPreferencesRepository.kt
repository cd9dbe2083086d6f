/*
 * Reads and writes the signed-in user's current radio station remotely. Each write turns a
 * RadioStationEntity into a timestamped document for the current user id and sends it through
 * RemoteUserPreferencesManager. If an add returns false, the code tries an update, and an update
 * returning false tries an add. The read is returned as a Flow of Result that runs on
 * Dispatchers.IO and emits exactly one value.
 */
package userpreferences

import base.BaseRepository
import app.result.Result
import app.repository.UserIdRepository
import com.google.firebase.Timestamp
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.Dispatchers
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserPreferencesRepository(private val userPreferencesManager: RemoteUserPreferencesManager, private
val userIdRepository: UserIdRepository): BaseRepository(0) {

    suspend fun addCurrentRadioStation(station: RadioStationEntity?) {
        // When the user id is empty, nothing is written and no error is reported.
        val uuid = userIdRepository.getUserId()

        if (uuid.isNotEmpty()) {
            // A null station still produces a document, with id, name, normalized name and
            // frequency all empty. Note that the mapper takes normalizedName before frequency.
            val firestoreDocument = userPreferencesManager.remotePreferences.documentMapper.generateUserDocumentWithCurrentRadioStation(
                Timestamp(Date()),
                uuid,
                station?.id.orEmpty(),
                station?.name.orEmpty(),
                station?.normalizedName.orEmpty(),
                station?.frequency.orEmpty(),
            )
            userPreferencesManager.addCurrentStation(firestoreDocument).let {
                // Only an exact false triggers the update. A null, which the manager returns when
                // the add threw, ends the method with nothing more done.
                if (it == false) updateCurrentRadioStation(station)
            }
        }
    }

    fun getCurrentRadioStation(uuid: String): Flow<Result<RadioStationEntity?>> {
        return flow {
            // The manager already turns fetch exceptions into null, so a failed fetch ends here as
            // NoRadioStationInFirestore rather than Unknown.
            userPreferencesManager.getCurrentStationDocument(uuid).let { document ->
                if (document != null && document.currentRadioStation != null) {
                    emit(
                        Result.Success(
                            RadioStationEntity(
                                document.currentRadioStation?.id.orEmpty(),
                                document.currentRadioStation?.name.orEmpty(),
                                document.currentRadioStation?.frequency.orEmpty(),
                                document.currentRadioStation?.normalizedName.orEmpty()
                            )
                        )
                    )
                }else
                    emit(
                        Result.Error(ErrorEntity.NoRadioStationInFirestore)
                    )

            }
        }.catch {
            // Exceptions thrown upstream in this flow are emitted as Unknown, so the collector
            // receives an error value instead of an exception.
            emit(
                Result.Error(ErrorEntity.Unknown)
            )
        }.flowOn(Dispatchers.IO)
    }

    suspend fun updateCurrentRadioStation(station: RadioStationEntity?) {
        val uuid = userIdRepository.getUserId()

        if (uuid.isNotEmpty()) {
            val firestoreDocument = userPreferencesManager.remotePreferences.documentMapper.generateUserDocumentWithCurrentRadioStation(
                Timestamp(Date()),
                uuid,
                station?.id.orEmpty(),
                station?.name.orEmpty(),
                station?.normalizedName.orEmpty(),
                station?.frequency.orEmpty(),
            )
            userPreferencesManager.updateCurrentStation(firestoreDocument).let {
                // This mirrors the add path: an exact false from the update triggers an add, and a
                // null does nothing.
                if(it == false) addCurrentRadioStation(station)
            }
        }
    }
}
