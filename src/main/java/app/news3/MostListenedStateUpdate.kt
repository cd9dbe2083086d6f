package app.news3

import com.nordetor.ser.presentation.screens.news.SerNewsViewModel
import com.nordetor.serdata.entities.player.state.SERStateEntity

/**
 * Hands the player state to every most listened row of the news feed, so each row can show
 * whether its audio is the one playing. Run off the main thread: the rows post the value.
 */
class MostListenedStateUpdate(
    private val viewModel: SerNewsViewModel,
    private val state: SERStateEntity
) {
    operator fun invoke() {
        viewModel.mostListenedNews?.forEach { it.updateStateBg(state) }
    }
}
