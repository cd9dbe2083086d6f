/*
 * Handles a click on the program detail screen either by going back or by opening the program
 * options, depending on the flag the listener was built with. The options path records the click
 * for tracking and then publishes a Content state built from the view model's current detail and
 * update state.
 */
package app.detail.audio

import android.view.View
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramUiState

class ProgramDetailClickListener(
    private val fragment: ProgramDetailFragment,
    private val isSectionUpdated: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only 0 means back; every other value, not just 1, takes the options path.
        when (isSectionUpdated) {
            0 -> fragment.requireActivity().onBackPressed()
            else -> {
                val programDetailViewModel = fragment.viewModel
                // The click is tracked before the state is published, and both use the same
                // program name from the detail state.
                programDetailViewModel.trackButtonClick(
                    "Opciones del Programa",
                    programDetailViewModel.detailState.nameProgram,
                    true
                )
                // updateState.id fills both leading ids; the rest comes from the detail shown.
                programDetailViewModel.eventLiveData.setValue(
                    ProgramUiState.Content(
                        ProgramEntity(
                            programId = programDetailViewModel.updateState.id,
                            normalizedId = programDetailViewModel.updateState.id,
                            programName = programDetailViewModel.detailState.nameProgram,
                            normalizedName = programDetailViewModel.detailState.normalizedName,
                            programPresenter = programDetailViewModel.detailState.presenters,
                            programImage = programDetailViewModel.detailState.imageProgram,
                            type = "program",
                            podcastId = programDetailViewModel.detailState.podcastId
                        )
                    )
                )
            }
        }
    }
}
