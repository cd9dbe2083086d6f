package app.repository

import app.di.ComponentProvider
import app.followed.FollowedAudios
import app.followed.GetFollowedVideos
import app.text.font.ContextHolder as AppContextHolder

// Resolves one of three dependencies from the component scope, picked by kind: the app context
// holder (ContextHolder), the followed audios or the followed videos.
internal class ServiceLookup(
    provider: ComponentProvider,
    private val kind: Int,
) : Function0<Any> {
    /**
     * This resolves from the current scope on every call, and nothing is cached. Any kind other
     * than 0 or 1 yields GetFollowedVideos.
     */
    override fun invoke(): Any = when (kind) {
        0 -> ComponentProvider.ComponentScope.current().component.scope().get(null, AppContextHolder::class, null)
        1 -> ComponentProvider.ComponentScope.current().component.scope().get(null, FollowedAudios::class, null)
        else -> ComponentProvider.ComponentScope.current().component.scope().get(null, GetFollowedVideos::class, null)
    }
}
