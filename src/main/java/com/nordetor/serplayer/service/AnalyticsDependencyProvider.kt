/*
 * Supplies a PlayerEventDispatcher on each invoke: it takes the container from
 * ComponentProvider.ComponentScope.instance(), casts it to DependencyContainer, and resolves the
 * type from its root scope with null first and third arguments.
 */
package com.nordetor.serplayer.service

import app.di.ComponentProvider
import app.player6.PlayerEventDispatcher
import app.tasks.DependencyContainer
import kotlin.jvm.internal.Lambda

class AnalyticsDependencyProvider(arity: Int) : Lambda<PlayerEventDispatcher>(arity), Function0<PlayerEventDispatcher> {
    override fun invoke(): PlayerEventDispatcher {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, PlayerEventDispatcher::class, null) }.let { return it as PlayerEventDispatcher } 
    }
}
