/*
 * Updates one RecyclerView row whenever the LiveData it observes emits. With kind 0 the value is
 * read as a list of subscribed ids and drives a program row's switch and nested list; with any
 * other kind it is read as a player state and drives the play indicators and title colour of an
 * item row. The holder is fixed at construction, so one observer serves one row. The kind must
 * match that holder's class, because both the value cast and the holder cast are unchecked.
 */
package app.alerts.ui

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.R
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import presentation.player.PlayerItemViewHolder

// kind 0 follows the subscribed tags of a program row; any other kind follows the player state of an item row
class AlertStateObserver(
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when(kind) {
            0    -> {
                val subscribedAlerts = value as List<String>
                val programViewHolder = holder as ProgramAlertsAdapter.ProgramViewHolder
                val notifications = programViewHolder.notifications
                // A row counts as subscribed when any of its notifications has an id in the
                // emitted list. For ids [a, b] and list [b, c] the result is true, and null
                // notifications give false.
                val subscribed = notifications.orEmpty().any { subscribedAlerts.contains(it.id) }
                // The switch and the nested list follow the same flag, so an unsubscribed program
                // hides its notifications.
                programViewHolder.binding.switchView.isChecked = subscribed
                programViewHolder.binding.recyclerView.visibility = if (subscribed) View.VISIBLE else View.GONE
            }
            else -> {
                val state = value as SERStateEntity
                val viewHolder = holder as PlayerItemViewHolder
                // The state only applies to this row when all seven fields of the playing item
                // equal the row's item, so a match on id alone is not enough.
                if (state.playerItem.itemId == viewHolder.item.id &&
                    state.playerItem.itemTitle == viewHolder.item.title &&
                    state.playerItem.itemAlbum == viewHolder.item.album &&
                    state.playerItem.itemArtist == viewHolder.item.artist &&
                    state.playerItem.itemPodcastUrl == viewHolder.item.url &&
                    state.playerItem.itemCoverUrl == viewHolder.item.coverUrl &&
                    state.playerItem.itemDuration == viewHolder.item.duration
                ) {
                    // Each recognised state shows exactly one indicator view and tints the title
                    // green, and thirdView stays invisible in all three.
                    when (state.statePlayer) {
                        is SERPlayerStateEntity.Playing    -> {
                            viewHolder.binding.thirdView.visibility = View.INVISIBLE
                            viewHolder.binding.secondView.visibility = View.INVISIBLE
                            viewHolder.binding.firstView.visibility = View.VISIBLE
                            viewHolder.binding.fourthView.visibility = View.INVISIBLE
                            val color = ResourcesCompat.getColor(viewHolder.itemView.resources, R.color.green, null)
                            viewHolder.binding.titleView.setTextColor(color)
                        }
                        is SERPlayerStateEntity.Paused     -> {
                            viewHolder.binding.thirdView.visibility = View.INVISIBLE
                            viewHolder.binding.secondView.visibility = View.VISIBLE
                            viewHolder.binding.firstView.visibility = View.INVISIBLE
                            viewHolder.binding.fourthView.visibility = View.INVISIBLE
                            val color = ResourcesCompat.getColor(viewHolder.itemView.resources, R.color.green, null)
                            viewHolder.binding.titleView.setTextColor(color)
                        }
                        is SERPlayerStateEntity.Connecting -> {
                            viewHolder.binding.thirdView.visibility = View.INVISIBLE
                            viewHolder.binding.secondView.visibility = View.INVISIBLE
                            viewHolder.binding.firstView.visibility = View.INVISIBLE
                            viewHolder.binding.fourthView.visibility = View.VISIBLE
                            val color = ResourcesCompat.getColor(viewHolder.itemView.resources, R.color.green, null)
                            viewHolder.binding.titleView.setTextColor(color)
                        }
                        else                               -> {
                            // Any other player state resets the row to the holder's default look,
                            // the same as a non-matching item below.
                            viewHolder.showDefaultState()
                        }
                    }
                } else {
                    viewHolder.showDefaultState()
                }
            }
        }
    }
}
