/*
 * Resolves a followed-content dependency from the root scope of the current container, chosen by
 * kind: 0 gives GetFollowedSections, 1 gives FollowedPrograms, and any other value gives
 * FollowedAudios. Nothing is cached, so each invocation performs a fresh lookup with no qualifier
 * or parameters.
 */
package app.mycontent.handlers

import app.tasks.DependencyContainer
import app.di.ComponentProvider
import app.followed.FollowedAudios
import app.followed.FollowedPrograms
import app.followed.GetFollowedSections
import kotlin.jvm.internal.Lambda

class ServiceLookupSwitch(provider: ComponentProvider, val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> (ComponentProvider.ComponentScope.current().container as DependencyContainer).rootScope().resolve(null, GetFollowedSections::class, null)
            1 -> (ComponentProvider.ComponentScope.current().container as DependencyContainer).rootScope().resolve(null, FollowedPrograms::class, null)
            else -> (ComponentProvider.ComponentScope.current().container as DependencyContainer).rootScope().resolve(null, FollowedAudios::class, null)
        }
    }
}
