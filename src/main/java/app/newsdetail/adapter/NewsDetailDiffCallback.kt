package app.newsdetail.adapter

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.ser.common.entities.NewsDetailEntity

/**
 * Rows of a news detail: the same row when id and type match, unchanged when every field is
 * equal.
 */
class NewsDetailDiffCallback : DiffUtil.ItemCallback<NewsDetailEntity>() {
    override fun areItemsTheSame(oldItem: NewsDetailEntity, newItem: NewsDetailEntity): Boolean =
        oldItem.id == newItem.id && oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: NewsDetailEntity, newItem: NewsDetailEntity): Boolean =
        oldItem == newItem
}
