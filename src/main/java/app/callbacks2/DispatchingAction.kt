/*
 * Runs one deferred action, chosen by kind, when it is invoked as a no-argument function. Kinds 0
 * to 4 hand target to a callback held by owner, kind 6 clears a static ad listener, and every
 * other kind unregisters a Firebase value listener. Owner and target are cast again on each
 * invoke, so a type mismatch only shows up then, as a ClassCastException.
 */
package app.callbacks2

import app.detail.audio.AudioDownloadViewHolder
import app.detail.audio.ProgramLastAudioHolder
import app.detail.DownloadViewHolder
import app.newsdetail.adapter.NewsDetailViewHolder
import app.player3.TritonAdObserverCoroutine.AdListener2
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.NewsDetailAudioEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraViewModel

/**
 * The kind value selects the branch and fixes the types of owner and target. Kinds 5, 7, 8 and
 * above detach a Firebase listener (target) from its DatabaseReference (owner). Kind 6 never reads
 * owner.
 */
class DispatchingAction(@JvmField val kind: Int,
                        @JvmField val owner: Any,
                        @JvmField val target: Any
): () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val o = owner as MelvaTraViewModel
                val t = target as AudioEntity
                // The dialog is shown through whatever provider getIdProvider returns at the time
                // of the call, not through a cached one.
                o.getIdProvider().showAudioDialog(t)
            }
            1 -> {
                val o = owner as AudioDownloadViewHolder
                val t = target as DetailDomainEntity.AudioDomainEntity
                // Kinds 1, 2 and 4 start a download for the target and kind 3 cancels one; each
                // calls a function-typed property with the entity.
                o.startAudioDownload.invoke(t)
            }
            2 -> {
                val o = owner as ProgramLastAudioHolder
                val t = target as DetailDomainEntity.LastProgramDomainEntity
                o.startAudioDownload.invoke(t)
            }
            3 -> {
                val o = owner as DownloadViewHolder
                val t = target as DetailDomainEntity.AudioDomainEntity
                o.cancelAudioDownload.invoke(t)
            }
            4 -> {
                val o = owner as NewsDetailViewHolder
                val t = target as NewsDetailAudioEntity
                o.startAudioDownload.invoke(t)
            }
            5 -> {
                val o = owner as DatabaseReference
                val t = target as ValueEventListener
                o.removeEventListener(t)
            }
            6 -> {
                val t = target as AdListener2
                // The shared listener is cleared only while it still equals this one, so a
                // listener registered after it stays in place.
                if (app.player3.TritonAdObserverCoroutine.listener == t) {
                    app.player3.TritonAdObserverCoroutine.listener = null
                }
            }
            7 -> {
                val o = owner as DatabaseReference
                val t = target as ValueEventListener
                o.removeEventListener(t)
            }
            8 -> {
                val o = owner as DatabaseReference
                val t = target as ValueEventListener
                o.removeEventListener(t)
            }
            else -> {
                val o = owner as DatabaseReference
                val t = target as ValueEventListener
                o.removeEventListener(t)
            }
        }
    }
}
