package zalvotra

import com.nordetor.ser.common.entities.ZalvoTraEntity

/**
 * The featured audios ("podcast of the day") of the home cover. The rows call the on… methods;
 * each hands on to the screen's action, which the screen overrides.
 */
interface ZalvoTraCallback {
    /** Play button of an audio that is playing: it stops. */
    fun onZalvoTraClick(zalvoTraEntity: ZalvoTraEntity?, position: Int) {
        zalvoTraEntity?.let { onZalvoTraStop(it, position) }
    }

    /** Image, title or play button of an audio; onPlay names which one. */
    fun onZalvoTraPlay(zalvoTraEntity: ZalvoTraEntity?, position: Int, onPlay: String?) {
        zalvoTraEntity?.let { onZalvoTraAction(it, position, onPlay ?: "") }
    }

    fun onZalvoTraPlayed(zalvoTraEntity: ZalvoTraEntity?) {
        zalvoTraEntity?.let { onZalvoTraStop(it, 0) }
    }

    /** The menu button of an audio. */
    fun onFeaturedProgramPlay(zalvoTraEntity: ZalvoTraEntity) = showZalvoTraMenu(zalvoTraEntity)

    fun onProgramClick(programId: String) = openProgram(programId)

    fun onFeaturedPodcastSelected(podcast: String) = openProgram(podcast)

    fun onZalvoTraStop(featuredEntity: ZalvoTraEntity, position: Int) {}
    fun onZalvoTraAction(featuredEntity: ZalvoTraEntity, position: Int, type: String) {}
    fun showZalvoTraMenu(featuredEntity: ZalvoTraEntity) {}
    fun openProgram(podcastId: String) {}
}
