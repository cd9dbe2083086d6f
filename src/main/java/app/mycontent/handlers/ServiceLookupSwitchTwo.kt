/*
 * Resolves a dependency from the current container's root scope by kind: 0 gives FollowedPodcasts,
 * 1 gives GetFollowedSections, and any other value gives IsLoggedUseCase. The mapping differs from
 * ServiceLookupPair, where kind 0 means IsLoggedUseCase, so kind values cannot be carried between
 * the two.
 */
package app.mycontent.handlers

import login.IsLoggedUseCase
import app.tasks.DependencyContainer
import app.di.ComponentProvider
import app.followed.FollowedPodcasts
import app.followed.GetFollowedSections
import kotlin.jvm.internal.Lambda

class ServiceLookupSwitchTwo(provider: ComponentProvider, val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> (ComponentProvider.ComponentScope.current().container as DependencyContainer).rootScope().resolve(null, FollowedPodcasts::class, null)
            1 -> (ComponentProvider.ComponentScope.current().container as DependencyContainer).rootScope().resolve(null, GetFollowedSections::class, null)
            else -> (ComponentProvider.ComponentScope.current().container as DependencyContainer).rootScope().resolve(null, IsLoggedUseCase::class, null)
        }
    }
}
