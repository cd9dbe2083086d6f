/*
 * Records and reads favourite content ids, kept as separate lists for programs, audio, video,
 * sections and podcasts. For each change, a list is read from a repository, modified as a list
 * copy and written back whole through saveItems under a key for its type. The repository is
 * reached through use-case objects resolved lazily from the current component registry, with
 * separate objects for adding, removing and observing. The two fetch methods start an observer and
 * hand it wrappers built around the caller's callback.
 */
package app.library

import app.callbacks2.LambdaCallback
import app.detail.audio.MultiActionCallback
import app.detail.audio.MultiActionConsumer
import app.favourites.AddFavouriteAudio
import app.favourites.AddFavouritePodcast
import app.favourites.AddFavouriteProgram
import app.favourites.AddFavouriteSection
import app.favourites.AddFavouriteVideo
import app.favourites.ObserveFavouritesAudios
import app.favourites.ObserveFavouritesPodcast
import app.favourites.ObserveFavouritesPrograms
import app.favourites.ObserveFavouritesSections
import app.favourites.ObserveFavouritesVideos
import app.favourites.RemoveFavouriteAudio
import app.favourites.RemoveFavouritePodcast
import app.favourites.RemoveFavouriteProgram
import app.favourites.RemoveFavouriteSection
import app.favourites.RemoveFavouriteVideo
import app.di.ComponentContainer
import app.di.ComponentProvider
import favourites.FavouritesRepository
import app.tasks.DependencyContainer as ComponentRegistry

/**
 * Implements ComponentProvider, so getKoinContext returns the same current container whose
 * registry the lazy fields resolve from.
 */
class LibraryStore : ComponentProvider {
    /**
     * Each of the fifteen fields resolves once, on first access, from the default scope of the
     * registry current at that moment, and keeps that instance afterwards. NONE means the
     * initializer takes no lock. The registry is cast to ComponentRegistry, so a registry of
     * another type throws ClassCastException on first use, not when the store is built.
     */
    val audioHolder by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, AddFavouriteAudio::class, null) as AddFavouriteAudio }
    val programHolder by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, AddFavouriteProgram::class, null) as AddFavouriteProgram }
    val sectionHolder by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, AddFavouriteSection::class, null) as AddFavouriteSection }
    val videoHolder by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, AddFavouriteVideo::class, null) as AddFavouriteVideo }
    val podcastHolder by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, AddFavouritePodcast::class, null) as AddFavouritePodcast }
    /**
     * The Remove fields are lazy instances separate from the Add fields. remove reads and writes
     * through these, and add goes through the holders above.
     */
    val audioStore by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, RemoveFavouriteAudio::class, null) as RemoveFavouriteAudio }
    val programStore by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, RemoveFavouriteProgram::class, null) as RemoveFavouriteProgram }
    val podcastStore by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, RemoveFavouritePodcast::class, null) as RemoveFavouritePodcast }
    val sectionStore by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, RemoveFavouriteSection::class, null) as RemoveFavouriteSection }
    val videoStore by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, RemoveFavouriteVideo::class, null) as RemoveFavouriteVideo }
    /**
     * programFavorites and sectionFavorites are the observers started by the two fetch methods
     * below.
     */
    val audioFavorites by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, ObserveFavouritesAudios::class, null) as ObserveFavouritesAudios }
    val videoFavorites by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, ObserveFavouritesVideos::class, null) as ObserveFavouritesVideos }
    val programFavorites by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, ObserveFavouritesPrograms::class, null) as ObserveFavouritesPrograms }
    val sectionFavorites by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, ObserveFavouritesSections::class, null) as ObserveFavouritesSections }
    val podcastFavorites by lazy(LazyThreadSafetyMode.NONE) { (ComponentProvider.ComponentScope.current().registry as ComponentRegistry).defaultScope().resolve(null, ObserveFavouritesPodcast::class, null) as ObserveFavouritesPodcast }

    // Appends the id to the stored favourite list of the given content type.
    fun add(id: String, type: String) {
        // type must match exactly, including case, so strings such as "programs" or "Audio" fall
        // to else, and nothing is read or saved.
        when (type) {
            "program" -> {
                val repository = programHolder.repository
                val list = FavouritesRepository.toArrayList(repository.programIds)
                // An id already present is not stored a second time.
                if (!list.contains(id)) list.add(id)
                // The save runs whether or not the id was new. With ["p0"] stored, add("p1",
                // "program") saves ["p0", "p1"], and a second identical call writes ["p0", "p1"]
                // again unchanged.
                repository.saveItems("programs", list)
            }

            "audio" -> {
                val repository = audioHolder.repository
                val list = FavouritesRepository.toArrayList(repository.audioIds)
                if (!list.contains(id)) list.add(id)
                repository.saveItems("audios", list)
            }

            "video" -> {
                val repository = videoHolder.repository
                val list = FavouritesRepository.toArrayList(repository.videoIds)
                if (!list.contains(id)) list.add(id)
                repository.saveItems("videos", list)
            }

            "section" -> {
                val repository = sectionHolder.repository
                val list = FavouritesRepository.toArrayList(repository.sectionIds)
                if (!list.contains(id)) list.add(id)
                repository.saveItems("sections", list)
            }

            "podcast" -> {
                val repository = podcastHolder.repository
                val list = FavouritesRepository.toArrayList(repository.podcastIds)
                if (!list.contains(id)) list.add(id)
                // This branch saves under the singular key "podcast", while the other types use
                // plural keys; remove uses the same key for podcasts.
                repository.saveItems("podcast", list)
            }

            else -> {}
        }
    }

    // Removes the id from the stored favourite list of the given content type, if present.
    fun remove(id: String, type: String) {
        // Takes the same type strings as add, and an unknown type again does nothing.
        when (type) {
            "program" -> {
                val repository = programStore.repository
                // The membership check comes first, so removing an id that is not stored saves
                // nothing. For example, remove("p9", "program") against ["p0"] leaves storage
                // untouched.
                if (repository.programIds.contains(id)) {
                    val list = FavouritesRepository.toArrayList(repository.programIds)
                    // remove(id) on the list drops only the first matching entry; since add never
                    // appends an id already present, this clears the id for lists built by add.
                    list.remove(id)
                    repository.saveItems("programs", list)
                }
            }

            "audio" -> {
                val repository = audioStore.repository
                if (repository.audioIds.contains(id)) {
                    val list = FavouritesRepository.toArrayList(repository.audioIds)
                    list.remove(id)
                    repository.saveItems("audios", list)
                }
            }

            "video" -> {
                val repository = videoStore.repository
                if (repository.videoIds.contains(id)) {
                    val list = FavouritesRepository.toArrayList(repository.videoIds)
                    list.remove(id)
                    repository.saveItems("videos", list)
                }
            }

            "section" -> {
                val repository = sectionStore.repository
                if (repository.sectionIds.contains(id)) {
                    val list = FavouritesRepository.toArrayList(repository.sectionIds)
                    list.remove(id)
                    repository.saveItems("sections", list)
                }
            }

            "podcast" -> {
                val repository = podcastStore.repository
                if (repository.podcastIds.contains(id)) {
                    val list = FavouritesRepository.toArrayList(repository.podcastIds)
                    list.remove(id)
                    repository.saveItems("podcast", list)
                }
            }

            else -> {}
        }
    }

    /**
     * Starts the program-id observer with two wrappers around the caller's callback: a
     * MultiActionCallback that also receives this store, and a LambdaCallback.
     */
    fun fetchProgramIds(callback: (List<String>) -> Unit) {
        // The same callback is handed to both wrappers: errors give it an empty list, and a
        // success passes the ids through.
        programFavorites.start(MultiActionCallback(4, this, callback), LambdaCallback(callback, 18))
    }

    /**
     * Works like fetchProgramIds for section ids, except the first argument is a lambda. On each
     * invocation it builds a new MultiActionConsumer from this store and the callback, then passes
     * it the received value.
     */
    fun fetchSectionIds(callback: (List<String>) -> Unit) {
        sectionFavorites.start({ MultiActionConsumer(3, this, callback).invoke(it) }, LambdaCallback(callback, 18))
    }

    /**
     * Looks up the current container on every call rather than caching it, so the result is
     * whatever ComponentScope.current() returns at that moment.
     */
    override fun getKoinContext(): ComponentContainer {
        return ComponentProvider.ComponentScope.current()
    }
}
