package app.callbacks2

import android.view.View
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastUiState

// kind 0: volver atrás; cualquier otro valor: abrir las acciones del podcast
class MelvaTraClickListener(private val fragment: MelvaTraFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 hands off to the activity's back handling and skips tracking.
            0 -> fragment.requireActivity().onBackPressed()
            else -> {
                val viewModel = fragment.viewModel
                viewModel.trackClick("botonera_mas_acciones", "podcast", "nordetor.clickboton", true)
                // The podcast info is read from the view model at tap time. The entity's last
                // field is left empty.
                val state = PodcastUiState.ShowMoreActions(
                    PodcastEntity(
                        viewModel.podcastInfo.id,
                        viewModel.podcastInfo.title,
                        viewModel.podcastInfo.image,
                        viewModel.podcastInfo.url,
                        "",
                    )
                )
                // Observers of uiState receive ShowMoreActions.
                viewModel.uiState.value = state
            }
        }
    }
}
