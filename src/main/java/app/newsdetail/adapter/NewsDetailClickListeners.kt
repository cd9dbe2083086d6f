package app.newsdetail.adapter

import android.view.View
import com.nordetor.ser.common.entities.NewsDetailEntity

/**
 * Taps on the play parts of a news detail row. Built with the row's position it is the pause
 * button of an audio row (the playing audio is paused); without one it is the play button of a
 * video row (the video opens). A null listener drops the tap.
 */
class ItemClickListener private constructor(
    private val position: Int?,
    private val listener: MoreInfoListener?,
    private val item: NewsDetailEntity
) : View.OnClickListener {

    constructor(position: Int, listener: MoreInfoListener?, item: NewsDetailEntity) : this(position as Int?, listener, item)

    constructor(listener: MoreInfoListener?, item: NewsDetailEntity) : this(null, listener, item)

    override fun onClick(v: View?) {
        if (position != null) listener?.onAudioPlayerOpened(item.audio) else listener?.onVideoClicked(item.video)
    }
}

/**
 * The play button of an audio row: the row's audio starts playing. [kind] tells which play button
 * of the row was tapped (1: the row's own); every kind plays the same audio.
 */
class MenuClickListener(
    private val listener: MoreInfoListener?,
    private val item: NewsDetailEntity,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener?.onAudioPodcastClicked(item.audio)
    }
}

/** The options button of an audio row: opens the menu to save or download the audio. */
class DownloadClickListener(
    private val listener: MoreInfoListener?,
    private val item: NewsDetailEntity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener?.showAudioContextMenu(item.audio)
    }
}

/** The more-information button of a related news row: the news opens. A null listener drops the tap. */
class MoreInfoClickListener(
    private val item: NewsDetailEntity,
    private val listener: MoreInfoListener?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener?.onNewsClicked(item)
    }
}
