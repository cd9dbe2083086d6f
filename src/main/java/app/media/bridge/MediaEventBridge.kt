/*
 * Deletes a DownloadMedia through the service of a KoinComponentHolder that is looked up in the
 * container root on the first dispatch and reused afterwards.
 */
package app.media.bridge

import app.media.room.KoinComponentHolder
import app.di.ComponentProvider
import download.DownloadMedia
import app.tasks.DependencyContainer as DefinitionRegistry

class MediaEventBridge : ComponentProvider {

    private val mediaLazy = lazy(LazyThreadSafetyMode.NONE) {
        (getContainer().registry as DefinitionRegistry).root().resolve(null, KoinComponentHolder::class, null)
    }

    fun dispatch(media: DownloadMedia) {
        (mediaLazy.value as KoinComponentHolder).lazyService.value.deleteMedia(media)
    }
}
