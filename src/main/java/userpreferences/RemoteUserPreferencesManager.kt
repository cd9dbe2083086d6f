/*
 * Initializes Firebase, then builds one RemoteUserPreferences client that every later call uses.
 * Station and listening-history calls are passed straight to that client's managers, and any
 * exception they throw is absorbed. Station calls return the client's result, or null if the call
 * threw. History calls return nothing.
 */
package userpreferences

import com.google.firebase.FirebaseApp
import android.content.Context
import com.nordetor.components.userpreference.RemoteUserPreferences
import com.nordetor.components.userpreference.model.UserDocument

class RemoteUserPreferencesManager(context: Context, appName: String, appVersion: String) {

    val remotePreferences: RemoteUserPreferences

    init {
        FirebaseApp.initializeApp(context)
        // The user agent joins appName, a fixed segment and appVersion. For example, "Radio" and
        // "3.2" give "Radio/24.5.1 (3.2)".
        val userAgent = "$appName/24.5.1 ($appVersion)"
        remotePreferences = RemoteUserPreferences(userAgent)
    }
    // Station methods
    suspend fun addCurrentStation(firestoreDocument: UserDocument) = runCatching {
        // Using getOrNull turns any exception into null. A caller therefore cannot tell a failed
        // call from a call that really returned null.
        remotePreferences.stationManager.addCurrentRadioStation(firestoreDocument)
    }.getOrNull()

    suspend fun getCurrentStationDocument(uuid: String) = runCatching {
        remotePreferences.stationManager.getDocCurrentStation(uuid)
    }.getOrNull()

    suspend fun updateCurrentStation(firestoreDocument: UserDocument) = runCatching {
        remotePreferences.stationManager.updateCurrentRadioStation(firestoreDocument)
    }.getOrNull()

    // History Methods
    suspend fun addListening(document: UserDocument, podcastId: String, audioId: String, m2account: String) {
        // Both the result and any exception are dropped, so callers never learn whether the write
        // succeeded.
        runCatching {
            remotePreferences.historyManager.addListenDocument(document, podcastId, audioId, m2account)
        }
    }

    suspend fun getListeningDocument(email: String, dateTime: String, programnOrStationId: String) = runCatching {
        remotePreferences.historyManager.getDocSpecificListening(email, dateTime, programnOrStationId)
    }.getOrNull()

    suspend fun updateListening(document: UserDocument, podcastId: String, audioId: String, m2account: String) {
        runCatching {
            remotePreferences.historyManager.updateListenDocument(document, podcastId, audioId, m2account)
        }
    }

}
