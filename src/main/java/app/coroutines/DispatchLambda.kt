/*
 * Acts as a two-argument callable whose behaviour depends on tag. Tag 0 copies a coroutine context
 * element into the array held in state, at the index kept by the shared IntRef in target, and
 * advances that index. Every other tag treats its arguments as a picked model and its list
 * position. It clears the current selection in the fragment's view model, selects the picked model
 * and stores it, then scrolls the settings list. Both paths return Unit.
 */
package app.coroutines

import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeDialogFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeState
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref.IntRef
import ui.binding.SettingsBinding

class DispatchLambda(
    val tag: Int,
    val state: Any,
    val target: Any
) : (Any?, Any?) -> Any {
    override operator fun invoke(first: Any?, second: Any?): Any {
        // Any tag other than 0 takes the selection branch, so state and target must then be the
        // fragment and the binding, or the casts throw.
        when (tag) {
        0 -> {
                // Stores each context element into the next free slot of the array
                (state as Array<CoroutineContext?>)[(target as IntRef).element++] = second as CoroutineContext.Element
            }
        else -> {
                // Moves the selection to the picked model and scrolls to its position
                val model = first as MaximumSizeModel
                val position = second as Int
                val maximumSizeDialogFragment = state as MaximumSizeDialogFragment
                val binding = target as SettingsBinding

                val vieWModel: MaximumSizeViewModel = maximumSizeDialogFragment.viewModel
                val data = (vieWModel.dataLiveData.value as MaximumSizeState.DataLoaded?)?.data
                        ?.find { dataModel ->
                            dataModel.selected.value == true
                        }
                // The old selection is cleared before the new one is set, so picking the model
                // that is already selected leaves it selected.
                data?.selected?.setValue(false)
                val data2 = (vieWModel.dataLiveData.value as MaximumSizeState.DataLoaded?)?.data
                        ?.find { dataModel2 ->
                            dataModel2 == model
                        }
                data2?.selected?.setValue(true)
                vieWModel.selectedModel = model
                // A position of -1 means there is nowhere to scroll to, so the list stays where it
                // is.
                if (position != -1) {
                    binding.recyclerView.scrollToPosition(position)
                }
            }
        }
        return Unit
    }

}
