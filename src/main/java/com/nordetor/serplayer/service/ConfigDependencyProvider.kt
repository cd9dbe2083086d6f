/*
 * Zero-argument function that resolves RadioPlayerStateHolder from the DependencyContainer root
 * scope on every call; the container cast and the result cast both throw rather than return null.
 */
package com.nordetor.serplayer.service

import app.di.ComponentProvider
import app.repository.RadioPlayerStateHolder
import app.tasks.DependencyContainer
import kotlin.jvm.internal.Lambda

class ConfigDependencyProvider(arity: Int) : Lambda<RadioPlayerStateHolder>(arity), Function0<RadioPlayerStateHolder> {
    override fun invoke(): RadioPlayerStateHolder {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, RadioPlayerStateHolder::class, null) }.let { return it as RadioPlayerStateHolder } 
    }
}
