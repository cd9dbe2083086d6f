package app.calrerio.carousel

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.ser.common.entities.VideoContentItem

/** Videos of the cover carousel: the same video when the id matches, unchanged when equal. */
class VideoCarouselDiffCallback : DiffUtil.ItemCallback<VideoContentItem>() {
    override fun areItemsTheSame(oldItem: VideoContentItem, newItem: VideoContentItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: VideoContentItem, newItem: VideoContentItem): Boolean =
        oldItem == newItem
}
