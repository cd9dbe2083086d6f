/*
 * Handles clicks for several lists with one listener whose type picks the handler and decides how
 * item and target are cast. Section, station and tab handlers mark the item selected before
 * telling their callback, and the audio handler marks it loading and not playing first.
 */
package app.news.sections

import android.view.View
import app.radio.StationClickListener
import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.ser.presentation.entities.CoverAudioCardVO
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import app.podcast.list.DownloadViewHolder

class NewsSectionClickListener(val item: Any?, val position: Int, val type: Int, val target: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // item and target must match type: a mismatched pair throws ClassCastException on click,
        // and any type above 3 is handled as a tab.
        when (type) {
            0 -> onSectionItemClick(v, item as NewsSectionEntity)
            1 -> onStationClick(v, item as RadioStationEntity)
            2 -> onAudioItemClick(v, item as AudioModel)
            3 -> onAudioDayClick(v, item as CalreRioRecyclerView?)
            else -> onTabItemClick(v, item as SerTellYouTabEntity)
        }


    }

    private fun onSectionItemClick(v: View?, item: NewsSectionEntity) {
        val target = target as HomeNewsSectionCallback?
        item.isSelected = true
        target?.onSectionSelected(item, position)
    }

    private fun onStationClick(v: View?, item: RadioStationEntity) {
        val target = target as StationClickListener?
        item.isSelected = true
        target?.onStationClicked(item,position)
    }

    private fun onAudioItemClick(v: View?, item: AudioModel) {
        // Unlike the other handlers this cast is non-null, so a null target throws here.
        val target = target as DownloadViewHolder
        item.isLoading = true
        item.isPlaying = false
        target.listener?.onAudioClick(item, position)
    }

    // Here the item is the recycler view and the target is the card
    private fun onAudioDayClick(v: View?, recyclerView: CalreRioRecyclerView?) {
        if (recyclerView != null) {
            val card = target as CoverAudioCardVO

            recyclerView.onAudioCardPlay(card.card, position, "audio_day_image")
        }
    }

    private fun onTabItemClick(v: View?, item: SerTellYouTabEntity) {
        val target = target as CalreRioRecyclerView?
        if (!item.isSelected) {

            item.isSelected = true

            target?.tabCallback?.let {
                it.onTabClick(item, position)
            }
        }
    }

}
