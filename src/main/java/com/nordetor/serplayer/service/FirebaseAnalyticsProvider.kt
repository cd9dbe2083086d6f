/*
 * Acts as a zero-argument function whose invoke reads the global component container, casts it to
 * DependencyContainer, and casts the resolve result to FirebaseAnalytics, so a mismatched type or
 * a null result throws.
 */
package com.nordetor.serplayer.service

import app.di.ComponentProvider
import app.tasks.DependencyContainer
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Lambda

/**
 * Resolves the FirebaseAnalytics instance from the root dependency scope.
 */
class FirebaseAnalyticsProvider(arity: Int) : Lambda<FirebaseAnalytics>(arity), Function0<FirebaseAnalytics> {
    override fun invoke(): FirebaseAnalytics {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, FirebaseAnalytics::class, null) }.let { return it as FirebaseAnalytics } 
    }
}
