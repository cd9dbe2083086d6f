package app.playlist

import Eg.s
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel

suspend fun MyPlaylistViewModel.playlistPlayerPosition(
    userId: String,
    item: MyPlaylistAudioModel,
    callback: Function1<@ParameterName(name = "time") Number?, Unit>
) {
    // The callback runs exactly once. It gets null when no document exists, and also when there is
    // no listening history.
    mainLazy.value.fetchUserDocument(userId, item.audio.audioId, item.m2Account)?.let { data ->
        callback(data.listeningHistory?.let { s.g0(it) }?.timePlayed)
    } ?: callback(null)
}
