/*
 * Binds one most-listened entry to a row: its image and texts, a play button wired to
 * ItemClickListener, and a LiveData observer that keeps the button's state matched to the entry.
 * Rows are recycled, so each bind first detaches the observer left by the previous bind.
 */
package app.news.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import base.BaseViewHolder
import coil.load
import util.TextFormats
import com.nordetor.ser.common.entities.MostListenedNewsEntity
import com.nordetor.ser.presentation.screens.news.SerNewsFragment
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import ui.binding.PlayButtonBinding

class MostListenedViewHolder(private val binding: PlayButtonBinding) :
    BaseViewHolder(binding.root) {
    /**
     * Removes the observer from the last bind; null before the first bind.
     */
    private var stateUnbinder: (() -> Unit)? = null

    fun bind(mostListenedNews: MostListenedNewsEntity, newsFragment: SerNewsFragment?, position: Int) {
        with(binding) {
            image.load(mostListenedNews.audioImage)
            duration.text = mostListenedNews.audioName
            subtitle.text =
                TextFormats.formatDate(mostListenedNews.publicationDateStart)
            title.text = mostListenedNews.programName
            playButton.apply {
                // A programId that is not an integer, such as "abc", becomes -1.
                currentItem = LiveDataEntity(emissionType = "normal", programId = mostListenedNews.programId.toIntOrNull() ?: -1)
                setSizeAndIcon(40, 40, 2131099715)
                setOnClickListener(ItemClickListener(newsFragment, this, mostListenedNews, position))
            }
            stateUnbinder?.invoke()
            // The observer is attached only when the context is a LifecycleOwner.
            itemView.context?.let {
                if (it is LifecycleOwner) {
                    val stateObserver = Observer<SERStateEntity> { state -> playButton.updateState(state) }
                    mostListenedNews.state.observe(it, stateObserver)
                    stateUnbinder = { mostListenedNews.state.removeObserver(stateObserver) }
                }
            }
        }
    }
}
