/*
 * Appends a SerCantMiss content to the view model's cantMissContents list, then posts the whole
 * accumulated list, not just the new entry, on cantMissLiveData.
 */
package app.bradenia

import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioState
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel

// Añade el contenido de SerCantMiss si no está vacío y publica el estado
class CantMissContentHandler(private val viewModel: CalreRioViewModel) : (CalreRioRecyclerModel.SerCantMiss.Content) -> Unit {
    override fun invoke(content: CalreRioRecyclerModel.SerCantMiss.Content) {
        val items = content.items
        // A null or empty item list is dropped: nothing is stored and no state is posted.
        if (!items.isNullOrEmpty()) {
            viewModel.cantMissContents.add(content)
            viewModel.cantMissLiveData.postValue(CalreRioState.SerCantMissContent(viewModel.cantMissContents))
        }
    }
}
