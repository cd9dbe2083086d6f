/*
 * Resolves AutoDirectManager from the root scope of the global DependencyContainer when invoked,
 * holding nothing between calls, so each call repeats the container lookup and both casts.
 */
package com.nordetor.serplayer.service

import app.di.ComponentProvider
import app.auto.AutoDirectManager
import app.tasks.DependencyContainer
import kotlin.jvm.internal.Lambda

class TrackingDependencyProvider(arity: Int) : Lambda<AutoDirectManager>(arity), Function0<AutoDirectManager> {
    override fun invoke(): AutoDirectManager {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, AutoDirectManager::class, null) }.let { return it as AutoDirectManager } 
    }
}
