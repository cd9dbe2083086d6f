/*
 * Handles taps on playback controls by action code, reaching the media session through the
 * fragment's view model. Code 0 sends play and code 1 skip-to-previous through the media browser's
 * connection; every step is null-checked, so with no connection the tap is dropped. Code 2 runs
 * the favourite loader with the view model's failure and success callbacks, and any other code
 * posts a ParticipeState carrying the current item's mail and phone.
 */
package presentation.player

import android.view.View
import com.nordetor.ser.presentation.screens.player.PlayerFragment
import com.nordetor.ser.presentation.screens.player.PlayerState

class PlayerControlClickListener(
    private val player: PlayerFragment?,
    private val action: Int
) : View.OnClickListener {


    override fun onClick(it: View?) {
        when (action) {
            0 -> if (player != null) {
                player.viewModel.playerLoader.value.repository.dataSource.mediaBrowser.getConnection()
                    ?.getMediaController()?.transportControls?.play()
            }
            1 -> player!!.viewModel.transportLoader.value.repository.dataSource.mediaBrowser.getConnection()
                ?.getMediaController()?.transportControls?.skipToPrevious()
            2 -> player!!.viewModel.let {
                it.favouriteLoader.value.execute(it::failureFavourite, it::successFavourite)
            }
            else -> player!!.viewModel.run {
                playerStateLiveData.value =
                    PlayerState.ParticipeState(
                        playerItem!!.itemMail,
                        playerItem!!.itemPhone
                    )
            }
        }
    }
}
