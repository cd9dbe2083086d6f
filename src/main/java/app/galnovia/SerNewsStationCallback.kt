/*
 * Forwards a news tap to the owning holder's onNewsItemClick with its station, the news id and the
 * title. Nothing happens when that handler is null.
 */
package app.galnovia

import app.news.ui.NewsCallback
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel

class SerNewsStationCallback(val parent: SerNewsStationViewHolder,
                             val station: CalreRioRecyclerModel.SerNews.Station
) : NewsCallback {

    override fun onNewsClick(newsId: String, title: String) {
        parent.onNewsItemClick?.invoke(station.station, newsId, title)
    }

}
