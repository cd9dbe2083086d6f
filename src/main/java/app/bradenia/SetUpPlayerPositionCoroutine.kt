/*
 * Loads the saved playback position for a user and content. A null contentId is sent as an empty
 * string. The callback gets the first history entry's timePlayed, or null if none exists.
 */
package app.bradenia

import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel

suspend fun setUpPlayerPositionCoroutine(viewModel: CalreRioViewModel, userId: String, contentId: String?, onPositionLoaded: (Number?) -> Unit){
    val response = viewModel.errorViewState.getListeningDocument(
        userId,
        contentId.orEmpty(),
        viewModel.lastLiveId,
    )

    val clip = response?.listeningHistory?.firstOrNull()
    onPositionLoaded(clip?.timePlayed)
}
