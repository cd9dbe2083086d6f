/*
 * Fetches the user's listening document for a playlist audio and reports the first history entry's
 * timePlayed to the callback, or null when there is no document.
 */
package app.playlist

import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel

suspend fun MyPlaylistViewModel2.playlistPlayerPosition(
    userId: String,
    item: MyPlaylistAudioModel,
    callback: Function1<@ParameterName(name = "time") Number?, Unit>
) {
    // The callback runs exactly once: let returns Unit when the document exists, so the elvis
    // branch runs only for a null document. A missing or empty history also yields null.
    mainLazy.value.getListeningDocument(userId, item.audio.audioId, item.m2Account)?.let { data ->
        callback(data.listeningHistory?.firstOrNull()?.timePlayed)
    } ?: callback(null)
}
