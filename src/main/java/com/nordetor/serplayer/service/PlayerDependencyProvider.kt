/*
 * On each invoke, fetches PlaylistManager from the root scope of the global DependencyContainer; a
 * container of another type or a null lookup result ends in an exception.
 */
package com.nordetor.serplayer.service

import app.di.ComponentProvider
import app.auto.PlaylistManager
import app.tasks.DependencyContainer
import kotlin.jvm.internal.Lambda

class PlayerDependencyProvider(arity: Int) : Lambda<PlaylistManager>(arity), Function0<PlaylistManager> {
    override fun invoke(): PlaylistManager {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, PlaylistManager::class, null) }.let { return it as PlaylistManager } 
    }
}
