/*
 * Exposes the current component scope as its container and resolves a MediaDataSource from it
 * once, on first read of lazyService, without locking.
 */
package app.media.room

import app.tasks.DependencyContainer
import app.di.ComponentProvider
import app.di.ComponentContainer

class KoinComponentHolder : ComponentProvider {
    val lazyService = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.ComponentScope.current().container as DependencyContainer)
            .scope()
            .get<MediaDataSource>()
    }

    override fun getKoinContext(): ComponentContainer {
        return ComponentProvider.ComponentScope.current()
    }
}
