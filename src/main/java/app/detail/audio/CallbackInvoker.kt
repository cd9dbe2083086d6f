/*
 * Wraps one of nine actions as a no-argument function that a caller can hand off and run later.
 * The integer kind picks the action, and each action casts the stored target and argument to the
 * types it expects.
 */
package app.detail.audio

import app.downloads.DownloadEvents
import app.events.EventDispatcher
import app.navigation.NavigationEvents
import app.navigation.NavigationRoute
import app.newsdetail.adapter.NewsDetailViewHolder
import app.notifications.NotificationEvents
import app.player.PlayerEvents
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.NewsDetailAudioEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel

/**
 * Deferred action: [kind] selects what is done on [target] with [argument].
 */
class CallbackInvoker(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Function0<Any> {
    override fun invoke(): Any {
        // The fields are cast only here, so a target or argument of the wrong type throws
        // ClassCastException when invoked, not when the object is built.
        when (kind) {
            0 -> (target as AudioDownloadViewHolder).cancelAudioDownload(argument as DetailDomainEntity.AudioDomainEntity)
            1 -> (target as ProgramDetailViewModel).audioManager.deleteAudio(argument as AudioEntity)
            2 -> (target as ProgramLastAudioHolder).cancelAudioDownload(argument as DetailDomainEntity.LastProgramDomainEntity)
            3 -> (target as NewsDetailViewHolder).audioCallback(argument as NewsDetailAudioEntity)
            4 -> (target as EventDispatcher).dispatch(argument as PlayerEvents.Command.Request)
            5 -> (target as EventDispatcher).dispatch(argument as DownloadEvents.Request)
            6 -> (target as EventDispatcher).dispatch(argument as NavigationEvents.Target.Request)
            // Kinds 4 to 7 and the fallback below all dispatch through an EventDispatcher and
            // differ only in the request type. Any kind outside 0 to 7, such as 8 or -1, reaches
            // the notification branch.
            7 -> (target as EventDispatcher).dispatch(argument as NavigationRoute.Request)
            else -> (target as EventDispatcher).dispatch(argument as NotificationEvents.Request)
        }
        // The result is always Unit, whatever the branch did.
        return Unit
    }
}
