package com.nordetor.serplayer.service

import app.di.ComponentProvider
import app.auto.SessionHolder as DownloadProgress
import app.tasks.DependencyContainer
import kotlin.jvm.internal.Lambda

class SessionDependencyProvider(arity: Int) : Lambda<DownloadProgress>(arity), Function0<DownloadProgress> {
    /**
     * Fetches DownloadProgress from the root scope, not a child scope, with null qualifier and
     * parameters.
     */
    override fun invoke(): DownloadProgress {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, DownloadProgress::class, null) }.let { return it as DownloadProgress } 
    }
}
