package app.newsdetail.adapter

import com.nordetor.ser.common.entities.MoreInfoEntity
import com.nordetor.ser.common.entities.NewsDetailAudioEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.common.entities.NewsDetailVideoEntity

/**
 * What the rows of a news detail (and its "more information" and related-news lists) report to
 * the screen that shows them: taps on audios, videos, linked news, and special content.
 */
interface MoreInfoListener {
    /** A special-content row was tapped; [url] is the page it links to (may be empty). */
    fun onSpecialContentClicked(url: String)

    /** A "more information" entry was tapped. */
    fun onMoreInfoClicked(entry: MoreInfoEntity)

    /** A video of the news was tapped. */
    fun onVideoClicked(video: NewsDetailVideoEntity)

    /** Play was tapped on an audio of the news. */
    fun onAudioPodcastClicked(audio: NewsDetailAudioEntity)

    /** Pause was tapped on the audio that is playing. */
    fun onAudioPlayerOpened(audio: NewsDetailAudioEntity)

    /** A related news was tapped. */
    fun onNewsClicked(item: NewsDetailEntity)

    /** The options button of an audio was tapped. */
    fun showAudioContextMenu(audio: NewsDetailAudioEntity)

    /** A news detail finished loading into its row. */
    fun onNewsDetailLoaded(newsDetailEntity: NewsDetailEntity)

    /** The row at [position] changed. */
    fun onItemChanged(position: Int)
}
