package app.calrerio.podcasts

import com.nordetor.ser.common.entities.FeaturedPodcastsEntity

/**
 * The "can't miss" podcast carousel: its header opens the whole section, a card opens its
 * podcast (id names the part tapped, such as "podcast_image").
 */
interface CantMissCallback {
    fun onCantMissClick(name: String, item: ArrayList<FeaturedPodcastsEntity>) = openFeaturedPodcastSection(name, item)

    fun onCantMissItemClick(item: FeaturedPodcastsEntity?, id: String?) {
        item?.let { openFeaturedPodcast(it, id ?: "") }
    }

    fun openFeaturedPodcastSection(title: String, cards: ArrayList<FeaturedPodcastsEntity>) {}
    fun openFeaturedPodcast(featuredPodcast: FeaturedPodcastsEntity, viewId: String) {}
}
