/*
 * Resolves StreamingPreferences through the root scope of the DependencyContainer held by
 * ComponentProvider.ComponentScope, repeating the lookup on each invoke; the constructor's arity
 * goes straight to Lambda.
 */
package com.nordetor.serplayer.service

import app.di.ComponentProvider
import settings.player.StreamingPreferences
import app.tasks.DependencyContainer
import kotlin.jvm.internal.Lambda

class NetworkDependencyProvider(arity: Int) : Lambda<StreamingPreferences>(arity), Function0<StreamingPreferences> {
    override fun invoke(): StreamingPreferences {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, StreamingPreferences::class, null) }.let { return it as StreamingPreferences } 
    }
}
