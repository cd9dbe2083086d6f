/*
 * Reads and writes the current radio station in Firestore's "users" collection, where each
 * document id is the Base64-encoded user id and db comes from BaseRepository. Each call switches
 * to Dispatchers.IO and awaits the Firestore task. Any exception, including a null encoding
 * hitting !!, becomes false or null instead of propagating. addCurrentRadioStation reads through
 * getDocCurrentStation first and writes only when no station is stored. updateCurrentRadioStation
 * writes without that check.
 */
package com.nordetor.components.userpreference.managers

import com.google.firebase.firestore.SetOptions
import com.nordetor.components.userpreference.model.UserDocument
import com.nordetor.components.userpreference.repository.BaseRepository
import com.nordetor.components.userpreference.tools.base64Encoded
import com.nordetor.components.userpreference.tools.getCurrentRadioStation
import com.nordetor.components.userpreference.tools.toMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class FavoriteStationManagerImp(
) :
    BaseRepository(),
    FavoriteStationManager {

    override suspend fun addCurrentRadioStation(
        userDocument: UserDocument
    ): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            // Only stores the station when none has been saved for this user yet
            val documentCurrentRadioStation = getDocCurrentStation(userDocument.uid.toString())
            // A failed read also makes getDocCurrentStation return null, so in that case the check
            // passes and a write is still attempted.
            if (documentCurrentRadioStation?.currentRadioStation != null) {
                return@withContext false
            } else {
                // User documents are keyed by the Base64-encoded user id
                val favRef = db.collection("users").document(
                    base64Encoded(userDocument.uid.toString())!!
                )

                // SetOptions.merge creates the document if it is missing and keeps any stored
                // fields that are absent from the map, such as listening history.
                favRef.set(
                    userDocument.toMap(),
                    SetOptions.merge()
                ).await()
                return@withContext true
            }
        } catch (e: Exception) {
            return@withContext false
        }
    }

    override suspend fun getDocCurrentStation(userId: String): UserDocument? =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val favRef = db.collection("users")
                    .document(
                        base64Encoded(userId)!!
                    )

                val result = favRef.get().await()
                val document =
                    if (!result.exists()) {
                        null
                    } else {

                        // uid is not read from the snapshot, so callers get only the station,
                        // lastUpdate, createdFrom and version.
                        UserDocument(
                            currentRadioStation = getCurrentRadioStation(result),
                            lastUpdate = result.getTimestamp("lastUpdate"),
                            createdFrom = result.getString("createdFrom"),
                            version = result.getLong("version"),
                        )
                    }

                document
            } catch (e: Exception) {
                null
            }
        }

    override suspend fun updateCurrentRadioStation(userDocument: UserDocument): Boolean =
        withContext(Dispatchers.IO) {
            return@withContext try {

                val ref = db.collection("users").document(
                    base64Encoded(userDocument.uid.toString())!!
                )

                // Firestore's update fails when the document does not exist. The catch turns that
                // failure into false rather than creating the document.
                ref.update(
                    userDocument.toMap()
                ).await()

                true
            } catch (e: Exception) {
                false
            }
        }
}
