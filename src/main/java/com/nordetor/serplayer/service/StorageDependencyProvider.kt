/*
 * Hands out ContentManager by resolving it by class from the root dependency scope each time
 * invoke runs, throwing if the container or the result has an unexpected type.
 */
package com.nordetor.serplayer.service

import app.di.ComponentProvider
import app.auto.ContentManager
import app.tasks.DependencyContainer
import kotlin.jvm.internal.Lambda

class StorageDependencyProvider(arity: Int) : Lambda<ContentManager>(arity), Function0<ContentManager> {
    override fun invoke(): ContentManager {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, ContentManager::class, null) }.let { return it as ContentManager } 
    }
}
