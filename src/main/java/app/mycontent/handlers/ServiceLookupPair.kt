/*
 * Resolves one dependency from the current container's root scope, chosen by kind: kind 0 yields
 * IsLoggedUseCase and any other kind yields FollowedPodcasts. The lookup runs at each invocation,
 * not at construction, so the scope that is current at call time decides the result.
 */
package app.mycontent.handlers

import login.IsLoggedUseCase
import app.tasks.DependencyContainer
import app.di.ComponentProvider
import app.followed.FollowedPodcasts
import kotlin.jvm.internal.Lambda

class ServiceLookupPair(provider: ComponentProvider, val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> (ComponentProvider.ComponentScope.current().container as DependencyContainer).rootScope().resolve(null, IsLoggedUseCase::class, null)
            else -> (ComponentProvider.ComponentScope.current().container as DependencyContainer).rootScope().resolve(null, FollowedPodcasts::class, null)
        }
    }
}
