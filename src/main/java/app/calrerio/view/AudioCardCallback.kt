package app.calrerio.view

import com.nordetor.serdata.entities.audiocard.AudioCoverCardEntity

/**
 * Actions on the audio cards of the home cover. Cards call the on… methods; each hands on to the
 * screen's action, which the screen overrides.
 */
interface AudioCardCallback {
    /** The card's menu button. */
    fun onAudioCardClick(audioCard: AudioCoverCardEntity) = showAudioCardMenu(audioCard)

    /** Image, title or play button; onPlay names which one. */
    fun onAudioCardPlay(audioCard: AudioCoverCardEntity, position: Int, onPlay: String?) =
        onAudioCardAction(audioCard, position, onPlay ?: "")

    /** The button of the card that is playing: it stops. */
    fun onAudioCardPlayed(audioCard: AudioCoverCardEntity) = onAudioCardStop(audioCard, 0)

    /** The playlist button: true adds the audio, false removes it. */
    fun onAudioCardToggle(audioCard: AudioCoverCardEntity, play: Boolean) = onAudioCardFavorite(audioCard, play)

    /** The programme name of the card. */
    fun onAudioCardAction(audioCard: AudioCoverCardEntity, position: Int) = openProgramFromCard(audioCard)

    fun showAudioCardMenu(audioCard: AudioCoverCardEntity) {}
    fun onAudioCardAction(audioCard: AudioCoverCardEntity, position: Int, type: String) {}
    fun onAudioCardStop(audioCard: AudioCoverCardEntity, position: Int) {}
    fun onAudioCardFavorite(audioCard: AudioCoverCardEntity, add: Boolean) {}
    fun openProgramFromCard(audioCard: AudioCoverCardEntity) {}
}
