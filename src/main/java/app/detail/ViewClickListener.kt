package app.detail

import android.view.View
import app.cards.CardPagedViewHolder
import app.galnovia.SerNewsStationViewHolder
import app.newsdetail.adapter.MoreInfoListener
import app.podcast.list.AudioPlayAdapter
import app.programs.ProgramsDiffAdapter
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.presentation.entities.CoverAudioCardVO
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import ui.binding.PlayerListBinding

/**
 * Click listener of several lists: [kind] selects the action, [target] (the holder, adapter or
 * callback that acts) and [item] (what was clicked) are cast to the types that kind expects, so a
 * mismatched pair throws ClassCastException on the first click.
 */
class ViewClickListener(
    val kind: Int,
    val target: Any?,
    val item: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The clear icon of the video tab's date range: the tab's unfiltered videos come
                // back, the label returns to its prompt and the icon hides.
                val holder = target as AdsDownloadViewHolder
                val binding = item as PlayerListBinding
                holder.listener?.updateTabContent("videos")
                binding.recyclerView.text = holder.itemView.context.resources.getString(R.string.select_data)
                binding.imageView.visibility = View.GONE
            }
            // The detail button of a related news opens it; a null listener drops the click.
            1 -> (target as MoreInfoListener?)?.onNewsClicked(item as NewsDetailEntity)
            // The options button of an audio row.
            2 -> (target as AudioPlayAdapter).optionsListener.invoke(item as AudioModel)
            // The image of a programme row opens the programme.
            3 -> (target as ProgramsDiffAdapter).programPressed.invoke(item as ProgramModel)
            // The button of a card opens it, with "button" as the source.
            4 -> CardPagedViewHolder.openCard(item as CardPaged, target as CalreRioRecyclerView?, "button")
            // The programme name of an audio card opens its programme.
            6 -> (target as CalreRioRecyclerView?)?.onAudioCardAction((item as CoverAudioCardVO).card, 0)
            // The station row of the news block reports its station.
            13 -> {
                val holder = target as SerNewsStationViewHolder
                holder.onNewsClick?.invoke((item as CalreRioRecyclerModel.SerNews.Station).station)
            }
        }
    }
}
