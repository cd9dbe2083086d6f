/*
 * Appends a video carousel block to the view model's shared list and republishes the whole list. A
 * block whose elementId is already stored is skipped, so each carousel appears once.
 */
package app.bradenia

import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioState
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel.VideoCarrusel

class VideoCarruselContentHandler(
    private val viewModel: CalreRioViewModel,
) : (VideoCarrusel.Content) -> Unit{
    override fun invoke(content: VideoCarrusel.Content) {
        if (viewModel.videoCarruselContents.any {
                it.elementId == content.elementId
            }) {
            return
        }
        viewModel.videoCarruselContents.add(content)
        // Wraps the same mutable list, so observers always receive the full accumulated set.
        viewModel.videoCarruselLiveData.value = CalreRioState.VideoCarruselState(viewModel.videoCarruselContents)
    }
}
