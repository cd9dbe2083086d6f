/*
 * Binds a station's news row. A snap helper is attached to the nested list once per holder. Each
 * bind sets the title from a string resource plus the station name, maps each news item to a
 * four-field SerNewsEntity, and hands that list and a fresh SerNewsStationCallback to the nested
 * list.
 */
package app.galnovia

import android.util.TypedValue
import androidx.recyclerview.widget.LinearSnapHelper
import app.callbacks.SwitchCallback
import app.detail.ViewClickListener
import com.nordetor.ser.presentation.components.recyclerSerNews.SerNewsRecyclerView
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.news.SerNewsEntity
import ui.ClickTracker
import ui.binding.RecyclerBinding

class SerNewsStationViewHolder(
    val binding: RecyclerBinding,
    val onNewsClick: SwitchCallback?,
    val onNewsItemClick: ClickTracker?
) : CalreRioViewHolder<CalreRioRecyclerModel.SerNews.Station>(binding.root) {

    init {
        // A LinearSnapHelper throws if its list already has a fling listener, so it is attached
        // here once and never in bind.
        LinearSnapHelper().attachToRecyclerView(binding.contentView as SerNewsRecyclerView)
    }

    override fun bind(viewModel: CalreRioRecyclerModel, position: Int, robasAdded: ArrayList<Any>) {
        val station = (viewModel as CalreRioRecyclerModel.SerNews.Station)

        binding.titleText.text = "${itemView.context.getString(2131951656)} ${station.station.name}"
        // Size 18 in sp units, set again on each bind.
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

        val newsList = station.news.map {
            SerNewsEntity(
                it.newsId,
                it.titleFront,
                it.section,
                it.frontPhoto
            )
        }

        // A new callback is built on each bind, so taps report the station bound now and not an
        // earlier one.
        val callback = SerNewsStationCallback(this, station)

        (binding.contentView as SerNewsRecyclerView).updateSerTellsYou(
            newsList,
            callback
        )

        // The row click carries the bound station model.
        itemView.setOnClickListener(ViewClickListener(13, this, station))
    }

}
