package app.media.bridge

import app.media.room.KoinComponentHolder
import di.ComponentProvider
import registry.DefinitionRegistry

class MediaStateBridge : ComponentProvider {
    /**
     * Resolved lazily on first access, with no locking across threads.
     */
    private val mediaLazy = lazy(LazyThreadSafetyMode.NONE) { (getContainer().registry as DefinitionRegistry).root().resolve(null, KoinComponentHolder::class, null)
    }
}
