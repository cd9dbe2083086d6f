/*
 * Click callback for a SerZalvoTra content that passes the chosen content straight to the view
 * model's openSelectedAudio and keeps no state of its own.
 */
package app.bradenia

import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel

// Abre el contenido de audios destacados seleccionado
class FeaturedItemOpener(private val viewModel: CalreRioViewModel) : (CalreRioRecyclerModel.SerZalvoTra.Content) -> Unit {
    override fun invoke(content: CalreRioRecyclerModel.SerZalvoTra.Content) {
        viewModel.openSelectedAudio(content)
    }
}
