package app.calrerio.podcasts

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.ser.common.entities.FeaturedPodcastsEntity

/**
 * Podcasts of the "No te lo puedes perder" card: the same podcast when the featured id matches,
 * unchanged when every field is equal.
 */
class CalreRioPodcastDiffCallback : DiffUtil.ItemCallback<FeaturedPodcastsEntity>() {
    override fun areItemsTheSame(oldItem: FeaturedPodcastsEntity, newItem: FeaturedPodcastsEntity): Boolean =
        oldItem.idFeaturedPodcasts == newItem.idFeaturedPodcasts

    override fun areContentsTheSame(oldItem: FeaturedPodcastsEntity, newItem: FeaturedPodcastsEntity): Boolean =
        oldItem == newItem
}
