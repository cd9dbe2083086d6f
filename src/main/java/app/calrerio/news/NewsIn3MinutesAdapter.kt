/*
 * Shows each news audio as a row with its name, formatted publication date and a play button,
 * inside a list that diffs items with the supplied callback. Each bind starts observing the item's
 * playback state LiveData on the row context's lifecycle, so the button shows Play or Pause. A map
 * of remover closures keyed by holder keeps at most one such observer per holder. The closure
 * saved on one bind is invoked at the start of the next bind of that holder. Row and button taps
 * both go to the same listener, which reports to the screen callback.
 */
package app.calrerio.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.nordetor.ser.common.entities.NewsIn3MinutesEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.serdata.entities.live.LiveDataEntity
import ui.binding.NewsIn3MinutesItemBinding
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import base.BaseViewHolder
import util.TextFormats
import app.detail.audio.ContentClickListener

class NewsIn3MinutesAdapter(
    diffCallBack: DiffUtil.ItemCallback<NewsIn3MinutesEntity>
) : ListAdapter<NewsIn3MinutesEntity, BaseViewHolder>(diffCallBack) {

    /**
     * Set before binding starts, because each bind captures its current value in a new click
     * listener; a null value is passed on as null.
     */
    var callback: CalreRioRecyclerView? = null

    /**
     * Each value undoes the observe call made on the holder's last bind, so a reused holder stops
     * updating its button from an earlier item's state.
     */
    private val observerRemovers = HashMap<BaseViewHolder, () -> Unit>()

    /**
     * The returned closure captures this exact LiveData and observer pair, so calling it removes
     * only the observer added here.
     */
    private fun <T> observeUntilRebind(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>): () -> Unit {
        liveData.observe(owner, observer)
        return { liveData.removeObserver(observer) }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates NewsIn3MinutesViewHolder
        // instances.
        val viewHolder = holder as NewsIn3MinutesViewHolder
        val item = getItem(position)
        viewHolder.binding.apply {
            contentView.text = item.audioName
            // The raw publication date goes through TextFormats.formatDate rather than straight to
            // the view.
            titleText.text = TextFormats.formatDate(item.audioPublicationDate)

            val entity = LiveDataEntity(emissionType = "normal", programScheduleId = item.audioId)
            contentGroup.setCurrentItem(entity)
            contentGroup.setSize(48, 48, 2131099715)

            // One listener serves both the row and the button, so either tap reports the same
            // position, which is fixed at bind time.
            val clickListener = ContentClickListener(callback, position, 2, contentGroup)
            viewHolder.itemView.setOnClickListener(clickListener)
            contentGroup.setOnClickListener(clickListener)
            // The play button follows the item's playback state while the screen is alive
            // The observer from this holder's previous bind is removed first.
            observerRemovers.remove(holder)?.invoke()
            (viewHolder.itemView.context as? LifecycleOwner)?.let { lifecycleOwner ->
                observerRemovers[holder] = observeUntilRebind(item.getState(), lifecycleOwner, Observer<SERStateEntity> {
                    // Play while this audio is the player's item and connecting or playing.
                    val playing = it.playerItem.itemId == item.audioId &&
                        (it.statePlayer is SERPlayerStateEntity.Playing || it.statePlayer is SERPlayerStateEntity.Connecting)
                    // For example, if the player item has this audioId and is Connecting, the
                    // button shows Play; any other itemId gives Pause. If the context is not a
                    // LifecycleOwner, no observer is added and the button keeps its last state.
                    contentGroup.state = if (playing) ButtonPlay.State.Play else ButtonPlay.State.Pause
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        NewsIn3MinutesViewHolder(
            NewsIn3MinutesItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
}
