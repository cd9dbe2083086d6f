/*
 * Holds one downloadable media item's fixed metadata together with a mutable DownloadProgress that
 * tracks its download. updateState overwrites that single progress object and pushes it into a
 * replaying shared flow, which observeState hands to observers. isSuccess, isDownloaded and
 * isFailed read its current key. Equality, hashing and text form use only the eight constructor
 * properties, so download state never affects them.
 */
package download

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger

class DownloadMedia(
    val id: String,
    val title: String,
    val description: String,
    val urlImage: String,
    val duration: Long,
    val remoteMediaUrl: String,
    val remoteDownloadUrl: String,
    val publicationDate: String,
    ) {


    /**
     * Starts at -1 and, like localPath and state, is left out of equals and hashCode.
     */
    var progressBytes = -1L

    var localPath = ""

    val state = DownloadProgress(0, DownloadProgress.SubscriberKey.IDLE)
    /**
     * Keeps only the latest value, so a new observer gets that one, which starts as this IDLE
     * state; the same instance is sent again on every update.
     */
    val stateFlow = MutableSharedFlow<DownloadProgress>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(state) }

    /**
     * Returns the same flow on every call and logs once per call, not once per emitted value.
     */
    fun observeState(): Flow<DownloadProgress> = stateFlow
        .also {
            Logger.log("SERDownloadManager :: flow = $it")
        }

    fun isSuccess() = state.key == DownloadProgress.SubscriberKey.SUCCESS

    /**
     * A download counts as on disk once it has succeeded.
     */
    fun isDownloaded() = isSuccess()

    /**
     * True for exactly these five failure keys. IDLE, SUCCESS, any other key or a null key give
     * false.
     */
    fun isFailed() = state.key == DownloadProgress.SubscriberKey.FAIL_CONFIRM_DOWNLOAD
            || state.key == DownloadProgress.SubscriberKey.FAIL_DOWNLOAD
            || state.key == DownloadProgress.SubscriberKey.FAIL_FIT_MEMORY
            || state.key == DownloadProgress.SubscriberKey.FAIL_MAX_CONFIG_MEMORY
            || state.key == DownloadProgress.SubscriberKey.FAIL_WIFI

    /**
     * A null key is accepted and leaves both isSuccess and isFailed false. tryEmit cannot fail
     * here because the flow drops its oldest value on overflow. A shared flow does not skip
     * repeated values, so collectors see every update even though the object is the same, and they
     * read its current fields rather than a snapshot.
     */
    fun updateState(code: Int, key: DownloadProgress.SubscriberKey?) {
        Logger.log("SERDownloadManager :: new = $code - ${key.toString()} :: previous = $state")
        // This changes the object the flow already holds, then sends it again.
        state.code = code
        state.key = key
        stateFlow.tryEmit(state)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DownloadMedia) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (urlImage != other.urlImage) {
            return false
        }
        if (remoteMediaUrl != other.remoteMediaUrl) {
            return false
        }
        if (remoteDownloadUrl != other.remoteDownloadUrl) {
            return false
        }
        if (publicationDate != other.publicationDate) {
            return false
        }
        return duration == other.duration
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + urlImage.hashCode()
        result = result * 31 + remoteMediaUrl.hashCode()
        result = result * 31 + remoteDownloadUrl.hashCode()
        result = result * 31 + publicationDate.hashCode()
        result = result * 31 + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "SERMedia(id=$id, title=$title, description=$description, urlImage=$urlImage, " +
                "remoteMediaUrl=$remoteMediaUrl, remoteDownloadUrl=$remoteDownloadUrl, " +
                "publicationDate=$publicationDate, duration=$duration)"
    }
}
