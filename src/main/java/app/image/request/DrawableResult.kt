/*
 * Carries a decoded drawable with the request that produced it, where the data came from, the
 * cache keys it may be stored under, and whether the placeholder was cached or the image sampled;
 * equality and hashing cover all seven properties.
 */
package app.image.request

import android.graphics.drawable.Drawable
import app.image.source.DataSource
import coil.memory.MemoryCache

/**
 * The result of an image request that returns with a drawable.
 */
class DrawableResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isPlaceholderCached: Boolean,
    val isSampled: Boolean,
) : ImageResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableResult &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource == other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            diskCacheKey == other.diskCacheKey &&
            isPlaceholderCached == other.isPlaceholderCached &&
            isSampled == other.isSampled
    }

    /**
     * Folds each property in declaration order with the multiplier 31, using 0 for a null cache
     * key, so equal results always hash alike.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isPlaceholderCached.hashCode()
        result = 31 * result + isSampled.hashCode()
        return result
    }
}
