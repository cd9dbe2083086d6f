/*
 * For kind 0, pushes a playback position to the playing card of each SerTellsYou content and the
 * playing audio of each SerZalvoTra content; any other kind stores a received list as
 * crossPodcasts.
 */
package app.bradenia

import com.nordetor.ser.common.entities.programDetail.MiviRiaEntity
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel

// Posición de reproducción de las cards y audios destacados, y lista de cross podcasts
class PlayerPositionUpdater(private val viewModel: CalreRioViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val entity = p as Long
                for (content in viewModel.serTellsYouContents) {
                    // Only the first item flagged as playing in each content is updated; contents
                    // with none are skipped.
                    content.cards.firstOrNull { it.card.isPlaying }?.updatePlayerPosition(entity)
                }
                for (content in viewModel.zalvoTraContents) {
                    content.audios.firstOrNull { it.isPlaying }?.updatePlayerPosition(entity)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val entities = p as List<MiviRiaEntity>
                viewModel.crossPodcasts = entities
            }
        }
    }
}
