/*
 * Looks up NetworkMonitor again from the root scope of the global component container each time it
 * is invoked, passing null for the other two resolve arguments.
 */
package com.nordetor.serplayer.service

import app.di.ComponentProvider
import app.auto.NetworkMonitor
import app.tasks.DependencyContainer
import kotlin.jvm.internal.Lambda

class ContentDependencyProvider(arity: Int) : Lambda<NetworkMonitor>(arity), Function0<NetworkMonitor> {
    override fun invoke(): NetworkMonitor {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, NetworkMonitor::class, null) }.let { return it as NetworkMonitor } 
    }
}
