/*
 * Resolves GetFollowedVideos from the current container's root scope each time it is invoked; the
 * container must be a DependencyContainer or the cast throws.
 */
package app.mycontent.handlers

import app.tasks.DependencyContainer
import app.di.ComponentProvider
import app.followed.GetFollowedVideos
import kotlin.jvm.internal.Lambda

class ServiceLookupSecond(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override operator fun invoke(): Any? {
        return (ComponentProvider.ComponentScope.current().container as DependencyContainer).rootScope().resolve(null, GetFollowedVideos::class, null)
    }
}
