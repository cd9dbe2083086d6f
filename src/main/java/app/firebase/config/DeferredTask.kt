package app.firebase.config

import app.podcast.list.DownloadViewHolder
import ads2.AdsListenerE
import ads2.ProgramsByStationAdsListener
import ads2.SerProgramDetailAdsListener
import audiodialog.AudioDialogController
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import login.LogInListener
import login.ObserveLogIn

/**
 * Like ListenerTask, but returns a value. Type 4 returns whatever runCallback returns, and every
 * other branch yields Unit.
 */
class DeferredTask(val type: Int, val first: Any?, val second: Any?) : () -> Any? {

    /**
     * The reference is passed first but stored as second, matching the casts in the branches.
     */
    constructor(t: DatabaseReference, l: ValueEventListener, n: Int) : this(n, l ,t)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when(type) {
        0 -> (second as DatabaseReference).removeEventListener(first as DidomiConfigFetcher.DidomiValueListener)
        1    -> {
            (first as ObserveLogIn).loginRepository.listeners.remove(second as LogInListener)
            Unit
        }
        2    -> {
            val audioEntity = second as AudioEntity
            (first as MyContentViewModel).run {
                (identityService as Lazy<AudioDialogController>).let {
                    it.value.showAudioDialog(audioEntity)
                }
            }
            Unit
        }
        3    -> {
            (first as DownloadViewHolder).startAudioDownload.invoke(second as AudioModel)
            Unit
        }
        4 -> RobapaginasAdView.runCallback(first as RobapaginasAdView, second as (Any?) -> Any?)
        5    -> {
            val audioEntity = second as AudioEntity
            (first as MyPlaylistViewModel2).run {
                identityService.deleteAudio(audioEntity)
            }
            Unit
        }
        6 -> (second as DatabaseReference).removeEventListener(first as ProgramsByStationAdsListener)
        7 -> (second as DatabaseReference).removeEventListener(first as SerProgramDetailAdsListener)
        else -> (second as DatabaseReference).removeEventListener(first as AdsListenerE)
    }
}
