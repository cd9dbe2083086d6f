package app.news.ui

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.serdata.entities.news.SerNewsEntity

/**
 * News rows are the same item when they have the same news id; contents compare in full.
 */
class SerNewsDiffCallback : DiffUtil.ItemCallback<SerNewsEntity>() {
    override fun areItemsTheSame(oldItem: SerNewsEntity, newItem: SerNewsEntity): Boolean =
        oldItem.newsId == newItem.newsId

    override fun areContentsTheSame(oldItem: SerNewsEntity, newItem: SerNewsEntity): Boolean =
        oldItem == newItem
}
