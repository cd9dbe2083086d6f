/*
 * On every call, resolves FollowedPrograms from the root scope of the current component scope's
 * container, with no qualifier or parameters; a container that is not a DependencyContainer fails
 * the cast.
 */
package app.mycontent.handlers

import app.tasks.DependencyContainer
import app.di.ComponentProvider
import app.followed.FollowedPrograms
import kotlin.jvm.internal.Lambda

class ServiceLookupFirst(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override operator fun invoke(): Any? {
        return (ComponentProvider.ComponentScope.current().container as DependencyContainer).rootScope().resolve(null, FollowedPrograms::class, null)
    }
}
