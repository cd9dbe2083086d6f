/*
 * Zero-argument provider for RadioStationManager that resolves it by class from the root scope of
 * the component container, casting both the container and the result.
 */
package com.nordetor.serplayer.service

import app.di.ComponentProvider
import app.auto.RadioStationManager
import app.tasks.DependencyContainer
import kotlin.jvm.internal.Lambda

class ProfileDependencyProvider(arity: Int) : Lambda<RadioStationManager>(arity), Function0<RadioStationManager> {
    override fun invoke(): RadioStationManager {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, RadioStationManager::class, null) }.let { return it as RadioStationManager } 
    }
}
