package com.nordetor.ser.presentation.screens.home.seryo.myplaylist

import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel

/**
 * What the playlist screen reports to its view model: a row's play button, download button,
 * options button or removal, and the logged-out screen's second button.
 */
sealed class MyPlaylistEvent {
    data class SwitchAudioStatus(val audio: MyPlaylistAudioModel) : MyPlaylistEvent()
    data class DownloadAudio(val audio: MyPlaylistAudioModel) : MyPlaylistEvent()
    data class OpenAudioDialog(val audio: MyPlaylistAudioModel) : MyPlaylistEvent()
    data class RemoveAudio(val audio: MyPlaylistAudioModel) : MyPlaylistEvent()
    data object ButtonClick : MyPlaylistEvent()
}
