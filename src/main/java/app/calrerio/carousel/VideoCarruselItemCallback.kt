package app.calrerio.carousel

import com.nordetor.ser.common.entities.VideoContentItem

/**
 * The video carousel of the home cover: a video tapped (originClicked names the part, such as
 * "video_title"), or the carousel going back to its first page.
 */
interface VideoCarruselItemCallback {
    fun onVideoCarruselClick(item: VideoContentItem?, originClicked: String) {
        item?.let { playVideoContent(it, originClicked) }
    }

    fun onVideoCarruselReset() = onPageIndexChanged(0)

    fun playVideoContent(entity: VideoContentItem, idButton: String) {}
    fun onPageIndexChanged(adapterPosition: Int) {}
}
