/*
 * Binds a list of player items into player page rows and wires each row to the shared LiveData and
 * to the player fragment. Every holder receives the adapter's two LiveData; each bind points the
 * holder at its item, fills title and duration text, re-registers the holder's observers under the
 * view's context, and installs fresh click listeners.
 */
package presentation.player

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.presentation.entities.player.PlayerItemEntity
import com.nordetor.ser.presentation.screens.player.PlayerFragment
import util.TimeFormatter
import app.news.adapter.PlayerQueueItemClickListener
import ui.binding.ItemPlayerPageBinding
import base.BaseViewHolder

class PlayerItemsAdapter(
    val playerStatusLD: MutableLiveData<*>,
    val downloadProgressLD: MutableLiveData<Map<String, DownloadProgressEntity.DownloadStatus>>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * A plain property: rows change only after the caller notifies the adapter.
     */
    var items: List<PlayerItemEntity> = listOf()
    var playerScreen: PlayerFragment? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // This adapter only creates player item holders
        holder as PlayerItemViewHolder
        val item = items[position]
        val clickScreen = playerScreen

        holder.item = item
        holder.binding.titleView.text = item.title
        holder.binding.titleView.isSelected = false
        // A formatted duration longer than five characters gets " h", otherwise " min"; if
        // converting or formatting throws, the subtitle is left empty.
        holder.binding.subtitleView.text = try {
            val timeString = TimeFormatter.format(item.duration.toLong())
            if (timeString.length > 5) "$timeString h" else "$timeString min"
        } catch (e: Throwable) {
            ""
        }

        // Removing first keeps one registration per holder when it is rebound; the view's context
        // must be a LifecycleOwner or the cast throws.
        holder.playerStatusLD.removeObserver(holder.playerStatusObserver)
        holder.playerStatusLD.observe(holder.itemView.context as LifecycleOwner, holder.playerStatusObserver)

        holder.downloadProgressLD.removeObserver(holder.downloadObserver)
        holder.downloadProgressLD.observe(holder.itemView.context as LifecycleOwner, holder.downloadObserver)

        // Listeners capture playerScreen and position at bind time, so a later playerScreen change
        // reaches only rows bound afterwards.
        holder.binding.thirdView.setOnClickListener(PlayerQueueItemClickListener(clickScreen, position, item))
        holder.binding.secondView.setOnClickListener(PlayerControlClickListener(clickScreen, 0))
        holder.binding.firstView.setOnClickListener(PlayerActionClickListener(clickScreen, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflated = LayoutInflater.from(parent.context).inflate(R.layout.item_player_page, parent, false)
        return PlayerItemViewHolder(ItemPlayerPageBinding.bind(inflated), playerStatusLD, downloadProgressLD)
    }
}
