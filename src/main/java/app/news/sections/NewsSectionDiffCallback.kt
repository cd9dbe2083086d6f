package app.news.sections

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.ser.common.entities.NewsSectionEntity

/**
 * News sections are the same item when their ids match; contents compare in full, so a change of
 * the selected flag rebinds the row.
 */
class NewsSectionDiffCallback : DiffUtil.ItemCallback<NewsSectionEntity>() {
    override fun areItemsTheSame(oldItem: NewsSectionEntity, newItem: NewsSectionEntity): Boolean =
        oldItem.sectionId == newItem.sectionId

    override fun areContentsTheSame(oldItem: NewsSectionEntity, newItem: NewsSectionEntity): Boolean =
        oldItem == newItem
}
