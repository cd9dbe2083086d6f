package app.news3

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.ser.presentation.screens.news.SerNewsViewEntity

/**
 * Rows of the news feed: two covers are the same row when they carry the same news id and type
 * (an ad is a cover of type "advertisment"); the most listened and the most read rows each exist
 * once. Contents compare in full.
 */
class SerNewsDiffCallback : DiffUtil.ItemCallback<SerNewsViewEntity>() {
    override fun areItemsTheSame(oldItem: SerNewsViewEntity, newItem: SerNewsViewEntity): Boolean =
        when {
            oldItem is SerNewsViewEntity.Cover && newItem is SerNewsViewEntity.Cover ->
                oldItem.data.newsId == newItem.data.newsId && oldItem.data.type == newItem.data.type
            else -> oldItem::class == newItem::class
        }

    override fun areContentsTheSame(oldItem: SerNewsViewEntity, newItem: SerNewsViewEntity): Boolean =
        oldItem == newItem
}
