package app.newsdetail.adapter

import com.nordetor.ser.common.entities.MoreInfoEntity
import com.nordetor.ser.common.entities.NewsDetailAudioEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.common.entities.NewsDetailVideoEntity

/**
 * What the rows of a news detail (its blocks, its more-information links and its related news)
 * tell the screen that shows them: the news detail screen implements it and the lists hand it to
 * their adapters.
 */
interface MoreInfoListener {
    /** A special-content block or a more-information link without a news id: open [url]. */
    fun onSpecialContentClicked(url: String)

    /** A more-information link to another news: open the news [entry] names. */
    fun onMoreInfoClicked(entry: MoreInfoEntity)

    /** A video block: play [video]. */
    fun onVideoClicked(video: NewsDetailVideoEntity)

    /** An audio block's play button: play [audio] as a podcast. */
    fun onAudioPodcastClicked(audio: NewsDetailAudioEntity)

    /** An audio block's player is opened inside the news: other playback pauses. */
    fun onAudioPlayerOpened(audio: NewsDetailAudioEntity)

    /** A related news: open [item]. */
    fun onNewsClicked(item: NewsDetailEntity)

    /** An audio block's menu: show the options for [audio]. */
    fun showAudioContextMenu(audio: NewsDetailAudioEntity)

    /** The news [newsDetailEntity] was bound. */
    fun onNewsDetailLoaded(newsDetailEntity: NewsDetailEntity)

    /** The row at [position] changed. */
    fun onItemChanged(position: Int)
}
