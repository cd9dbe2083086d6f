/*
 * Provides GetGrillUseCase lazily: nothing is looked up until invoke, which then resolves it from
 * the shared container's root scope with null first and third resolve arguments.
 */
package com.nordetor.serplayer.service

import app.di.ComponentProvider
import app.automotive.live.GetGrillUseCase
import app.tasks.DependencyContainer
import kotlin.jvm.internal.Lambda

class PlaybackDependencyProvider(arity: Int) : Lambda<GetGrillUseCase>(arity), Function0<GetGrillUseCase> {
    override fun invoke(): GetGrillUseCase {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, GetGrillUseCase::class, null) }.let { return it as GetGrillUseCase } 
    }
}
