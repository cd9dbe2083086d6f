package app.player.cards

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.ser.common.entities.Card

/**
 * Cards of the more-podcasts strip are the same item when their ids match, and unchanged when
 * fully equal.
 */
class CardDiffCallback : DiffUtil.ItemCallback<Card>() {
    override fun areItemsTheSame(oldItem: Card, newItem: Card): Boolean = oldItem.cardId == newItem.cardId

    override fun areContentsTheSame(oldItem: Card, newItem: Card): Boolean = oldItem == newItem
}
