/*
 * Actions the playlist view model posts through eventLiveData for the screen to act on, such as
 * opening a row's dialog, starting a download or asking the user to log in.
 */
package com.nordetor.ser.presentation.screens.home.seryo.myplaylist

import app.screen.SERTransition
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel

sealed class MyPlaylistAction : SERTransition.Success() {

    data class ShowAudioContextualDialog(val isDownloaded: Boolean, val audio: MyPlaylistAudioModel) : MyPlaylistAction()
    data class DownloadAudio(val audio: MyPlaylistAudioModel) : MyPlaylistAction()
    /**
     * audioPosition is the row's index in the loaded list, found by matching audioId.
     */
    data class DeleteDownloadedAudio(val audioPosition: Int, val audio: MyPlaylistAudioModel) : MyPlaylistAction()
    data class UpdateAudioLength(val audioPosition: Int, val audio: MyPlaylistAudioModel) : MyPlaylistAction()

    data object ShowConfirmLoginDialog : MyPlaylistAction()
}
