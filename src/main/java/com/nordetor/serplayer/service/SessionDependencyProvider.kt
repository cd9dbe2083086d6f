package com.nordetor.serplayer.service

import app.di.ComponentProvider
import app.auto.SessionHolder
import app.tasks.DependencyContainer
import kotlin.jvm.internal.Lambda

class SessionDependencyProvider(arity: Int) : Lambda<SessionHolder>(arity), Function0<SessionHolder> {
    /**
     * Fetches SessionHolder from the root scope, not a child scope, with null qualifier and
     * parameters.
     */
    override fun invoke(): SessionHolder {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, SessionHolder::class, null) }.let { return it as SessionHolder } 
    }
}
