/*
 * Runs one deferred action chosen by an integer type, with two untyped operands cast to whatever
 * that branch expects; a mismatched operand throws ClassCastException only when invoked.
 * DidomiConfigFetcher passes type 0 to awaitClose to remove its listener. Types 6, 7 and any other
 * number all remove a plain ValueEventListener from a DatabaseReference.
 */
package app.firebase.config

import app.podcast.list.DownloadViewHolder
import audiodialog.AudioDialogController
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import app.repository.UserSessionRepository.ProfileChangeListener as LogInListener
import login.ObserveLogIn

/**
 * Like ListenerTask, but returns a value: Unit from every branch.
 */
class DeferredTask(val type: Int, val first: Any?, val second: Any?) : () -> Any? {

    /**
     * Reorders its arguments: DeferredTask(ref, listener, 6) gives type 6, first = listener,
     * second = ref, matching what the removal branches cast.
     */
    constructor(t: DatabaseReference, l: ValueEventListener, n: Int) : this(n, l ,t)

    /**
     * Branch 4 casts to a function type, which erasure prevents checking at runtime, so a lambda
     * of the wrong shape fails only when called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when(type) {
        // Type 0 needs first to be exactly a DidomiValueListener, not just any ValueEventListener.
        0 -> (second as DatabaseReference).removeEventListener(first as DidomiConfigFetcher.DidomiValueListener)
        1    -> {
            (first as ObserveLogIn).loginRepository.profileListeners.remove(second as LogInListener)
            Unit
        }
        2    -> {
            val audioEntity = second as AudioEntity
            (first as MyContentViewModel).run {
                audioDialogController.let {
                    it.showAudioDialog(audioEntity)
                }
            }
            Unit
        }
        3    -> {
            (first as DownloadViewHolder).startAudioDownload.invoke(second as AudioModel)
            Unit
        }
        // This branch returns whatever createRequest returns instead of Unit.
        4 -> (first as RobapaginasAdView).createRequest(second as (com.google.android.gms.ads.admanager.AdManagerAdRequest) -> Unit)
        5    -> {
            val audioEntity = second as AudioEntity
            (first as MyPlaylistViewModel2).run {
                // When getIdService returns null, no dialog is shown and the branch still yields
                // Unit.
                getIdService()?.showAudioDialogFromList(audioEntity)
            }
            Unit
        }
        6 -> (second as DatabaseReference).removeEventListener(first as ValueEventListener)
        7 -> (second as DatabaseReference).removeEventListener(first as ValueEventListener)
        else -> (second as DatabaseReference).removeEventListener(first as ValueEventListener)
    }
}

/** The playlist's audio dialog controller, under the name case 5 reads it by. */
private fun MyPlaylistViewModel2.getIdService(): AudioDialogController? = idService
