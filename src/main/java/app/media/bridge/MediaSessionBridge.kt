/*
 * Declares mediaLazy, an unsynchronized lazy lookup of a KoinComponentHolder in the container
 * root, resolved on first read.
 */
package app.media.bridge

import app.media.room.KoinComponentHolder
import app.di.ComponentProvider
import app.tasks.DependencyContainer as DefinitionRegistry

class MediaSessionBridge : ComponentProvider {

    private val mediaLazy = lazy(LazyThreadSafetyMode.NONE) { (getContainer().registry as DefinitionRegistry).root().resolve(null, KoinComponentHolder::class, null)
    }

}
