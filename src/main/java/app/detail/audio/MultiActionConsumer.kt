/*
 * Runs one of five callback bodies, chosen by kind, so one Function1 class can stand in for
 * several lambdas that each capture two objects. invoke casts the incoming value, first and second
 * to the types its branch expects, so a kind paired with the wrong arguments throws
 * ClassCastException only when the callback runs. The secondary constructor fixes kind to 1. Every
 * branch returns Unit; the Any? return type only satisfies Function1.
 */
package app.detail.audio

import android.view.View
import app.news2.NewsHomeViewModel
import app.library.LibraryStore
import app.bradenia.HomeEventHandler
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsAction
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import ui.binding.PlayerControlsBinding

/**
 * kind picks the branch in invoke, and first and second hold the captured objects; for example,
 * kind 2 needs a MaximumSizeModel and a SettingsViewModel.
 */
class MultiActionConsumer(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Builds the kind 1 consumer without naming the kind. The owner becomes first and the
     * three-argument consumer becomes second.
     */
    constructor(owner: NewsHomeViewModel, consumer: Function3<*, *, *, *>) : this(1, owner, consumer)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val playerState = value as SERStateEntity
                val lastProgramDomainEntity = first as DetailDomainEntity.LastProgramDomainEntity
                val binding = second as PlayerControlsBinding
                // Only the item whose id matches the last program's audio id reacts to player
                // state. Any other item gets the idle layout in the else branch.
                val isCurrentItem = playerState.playerItem.itemId == lastProgramDomainEntity.audioId
                with(binding) {
                    if (isCurrentItem) {
                        // Connecting shows downloadButton, Playing shows bottomView, and any other
                        // state shows thumbImage. In every case exactly one of the three views is
                        // visible.
                        when (playerState.statePlayer) {
                            is SERPlayerStateEntity.Connecting -> {
                                downloadButton.setVisibility(View.VISIBLE)
                                bottomView.setVisibility(View.INVISIBLE)
                                thumbImage.setVisibility(View.INVISIBLE)
                            }
                            is SERPlayerStateEntity.Playing -> {
                                downloadButton.setVisibility(View.INVISIBLE)
                                bottomView.setVisibility(View.VISIBLE)
                                thumbImage.setVisibility(View.INVISIBLE)
                            }
                            else -> {
                                downloadButton.setVisibility(View.INVISIBLE)
                                bottomView.setVisibility(View.INVISIBLE)
                                thumbImage.setVisibility(View.VISIBLE)
                            }
                        }
                    } else {
                        downloadButton.setVisibility(View.INVISIBLE)
                        bottomView.setVisibility(View.INVISIBLE)
                        thumbImage.setVisibility(View.VISIBLE)
                    }
                }
                return Unit
            }
            1 -> {
                val error = value as ErrorEntity
                val viewModel = first as NewsHomeViewModel
                val consumer = second as Function3<Any?, ErrorEntity, Any?, Unit>
                viewModel.notifyIfReady(consumer)
                return Unit
            }
            2 -> {
                val available = value as Long
                val item = first as MaximumSizeModel
                val viewModel = second as SettingsViewModel
                // The warning fires only when the chosen size is strictly below the available
                // amount. With size 500 and available 800 it is set; with both at 800 it is not.
                if (item.size < available) {
                    viewModel.eventLiveData.setValue(SettingsAction.SizeWarning)
                }
                return Unit
            }
            3 -> {
                val error = value as ErrorEntity
                first as LibraryStore
                val consumer = second as Function1<Any?, Any?>
                // The captured callback receives an empty list, so its caller gets a result with
                // no items.
                consumer.invoke(emptyList<Unit>())
                return Unit
            }
            else -> {
                val programs = value as List<MiviRiaParametersEntity>
                val viewModel = first as CalreRioViewModel
                val handler = second as HomeEventHandler
                val copiedPrograms = programs.map { it }
                // Reads the first element, so an empty list throws IndexOutOfBoundsException. The
                // MiviRia id and account name are set before the handler runs.
                val nextProgramId = copiedPrograms.get(0).id
                viewModel.miviRiaId = nextProgramId
                viewModel.miviRiaAccountName = copiedPrograms.get(0).m2Account.name
                handler.invoke(programs)
                return Unit
            }
        }
    }
}
