package app.calrerio

import com.nordetor.serdata.entities.specialfeat.SerSpecialFeaturedEntity

/**
 * The special featured card of the home cover.
 */
interface FeaturedCallback {
    fun onFeaturedItemClick(featuredItem: SerSpecialFeaturedEntity) = openSpecialFeatured(featuredItem)

    fun openSpecialFeatured(featuredItem: SerSpecialFeaturedEntity) {}
}
