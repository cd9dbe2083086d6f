/*
 * Callback that adds every news content it gets to newsContents and then posts the full
 * accumulated list on newsLiveData, with no check on the content first.
 */
package app.bradenia

import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioState
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel

// Añade el contenido de noticias y publica el estado
class NewsContentListener(private val viewModel: CalreRioViewModel) : (CalreRioRecyclerModel.SerNews.Content) -> Unit {
    override fun invoke(content: CalreRioRecyclerModel.SerNews.Content) {
        viewModel.newsContents.add(content)
        viewModel.newsLiveData.postValue(CalreRioState.SerNews(viewModel.newsContents))
    }
}
