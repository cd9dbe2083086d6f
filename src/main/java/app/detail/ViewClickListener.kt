package app.detail

import android.view.View
import app.cards.CardPagedViewHolder
import app.galnovia.SerNewsStationViewHolder
import app.newsdetail.adapter.MoreInfoListener
import app.podcast.list.AudioPlayAdapter
import app.programs.ProgramsDiffAdapter
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.presentation.entities.CoverAudioCardVO
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel

/**
 * One click listener for the rows of several lists: [kind] picks the case, which casts [target]
 * (the list or holder that acts) and [payload] (the row's item) to the types it expects.
 */
class ViewClickListener(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // The video tab's clear-date icon of a section detail: the unfiltered videos come back.
            0 -> (target as AdsDownloadViewHolder).listener?.updateTabContent("videos")
            // A related news row: the news opens.
            1 -> (target as MoreInfoListener?)?.onNewsClicked(payload as NewsDetailEntity)
            // An audio row's options button.
            2 -> (target as AudioPlayAdapter).optionsListener.invoke(payload as AudioModel)
            // A programme's image: the programme opens.
            3 -> (target as ProgramsDiffAdapter).programPressed.invoke(payload as ProgramModel)
            // A card's button: the card's programme or content opens.
            4 -> CardPagedViewHolder.openCard(payload as CardPaged, target as CalreRioRecyclerView?, "button")
            // An audio card's programme name: the programme opens (no position is needed for it).
            6 -> (target as CalreRioRecyclerView?)?.onAudioCardAction((payload as CoverAudioCardVO).card, -1)
            // A station's news row: the station's news open.
            13 -> (target as SerNewsStationViewHolder).onNewsClick?.invoke((payload as CalreRioRecyclerModel.SerNews.Station).station)
        }
    }
}
