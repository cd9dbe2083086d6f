/*
 * Streams the saved-item id list of one node under a user's profile in Firebase Realtime Database
 * as a Flow, and mirrors every successful read into per-node id sets on the repository.
 * getFavouriteByNode attaches a value listener whose callbacks update those sets through
 * emitResult and then push the same result into the callbackFlow channel. The current query and
 * listener sit in shared Ref.ObjectRef boxes, so session hooks and the close handler can swap or
 * detach them. A profile-change hook re-subscribes for the current user id, a session-reset hook
 * detaches and emits an empty list, and ListenerRemover undoes both hooks when collection stops.
 */
package favourites

import base.BaseRepository
import app.repository.UserIdRepository
import app.repository.UserSessionRepository
import app.result.Result
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.nordetor.serdata.entities.ErrorEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FavouritesRepository(
    val userIdRepository: UserIdRepository,
    val firebaseDatabase: DatabaseReference
) : BaseRepository(0), KoinComponent {

    /**
     * Resolved from Koin on the first read of value; mode NONE adds no locking around that first
     * resolution.
     */
    val lazyService: Lazy<UserSessionRepository> = inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * Within this file these sets are assigned only by emitResult, each holding the latest ids
     * read for one node.
     */
    var audioIds: Set<String> = emptySet()
        private set
    var videoIds: Set<String> = emptySet()
        private set
    var programIds: Set<String> = emptySet()
        private set
    var sectionIds: Set<String> = emptySet()
        private set
    var podcastIds: Set<String> = emptySet()
        private set

    /**
     * Only the nodes "audios", "videos", "programs", "sections" and "podcast" update an id set;
     * any other node still streams but leaves the sets untouched.
     */
    fun getFavouriteByNode(node: String): Flow<Result<List<String>>> = callbackFlow {
        val userId = userIdRepository.getUserId()
        // These boxes are shared by reference among the hooks and ListenerRemover, so a listener
        // swapped in by one is seen by the others.
        val queryRef = Ref.ObjectRef<DatabaseReference?>()
        val listenerRef = Ref.ObjectRef<ValueEventListener?>()

        // With a blank user id one Error is sent and nothing is attached, but the session hooks
        // below are still registered, so a later profile change can start the stream.
        if (userId.isBlank()) {
            if (isClosedForSend.not()) {
                trySend(Result.Error(ErrorEntity.Unknown))
            }
        } else {
            val query = firebaseDatabase.child("users/$userId/profile/itemsSaved/$node")
            queryRef.element = query
            val listener = SavedItemsListener(this, node, this@FavouritesRepository)
            query.addValueEventListener(listener)
            listenerRef.element = listener
        }

        // We can register two separate listeners, one for aborting everything and the other to reinitialize in case of user change
        val activeListener = ResubscribeOnActive(this@FavouritesRepository, queryRef, node, listenerRef, this)
        lazyService.value.pendingOps.add(activeListener)
        val deactiveListener = EmitEmptyOnDeactive(listenerRef, this, queryRef)
        lazyService.value.addListener(deactiveListener)

        // The remover receives the exact hook instances registered above, so it can remove them on
        // close.
        val listenerRemover = ListenerRemover(listenerRef, this@FavouritesRepository, activeListener, deactiveListener, queryRef)
        // Suspends until the collector cancels or the channel closes, then runs the remover.
        awaitClose (
           listenerRemover
        )
    }.catch {
        // Any upstream exception becomes a single Error, after which the flow completes.
        emit(Result.Error(ErrorEntity.Unknown))
    }.flowOn(Dispatchers.IO)

    /**
     * Overwrites the whole list stored at the node; any value listener on that path then receives
     * the new list. A blank user id makes this a no-op.
     */
    fun saveItems(node: String, newArray: ArrayList<String>) {
        val userId = userIdRepository.getUserId()
        if (!userId.isBlank()) {
            val key = firebaseDatabase.child("users/$userId/profile/itemsSaved/$node")
            key.setValue(newArray)
        }

    }

    /**
     * Each callback first updates the repository's id set, then sends without suspending; a result
     * is dropped once the channel is closed.
     */
    class SavedItemsListener(private val scope: ProducerScope<Result<List<String>>>, val node: String, val repository: FavouritesRepository) : ValueEventListener {
        /**
         * Methods which is triggered if the data garbed fails.
         *
         * @param databaseError Error
         */
        override fun onCancelled(databaseError: DatabaseError) {
            // emitResult ignores errors other than BodyNull, so on cancellation the id set keeps
            // its previous contents.
            val result = Result.Error(ErrorEntity.Unknown)
            emitResult(node, repository, result)
            if (scope.isClosedForSend.not()) {
                scope.trySend(result)
            }
        }

        /**
         * Subclassing captures the generic List<String> type, which Firebase needs to deserialize
         * the list.
         */
        internal class SavedItemsTypeToken : GenericTypeIndicator<List<String>>()

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            /**
             * A path with no data yields null, mapped to BodyNull; for node "videos" that sets
             * videoIds to an empty set while the collector receives Error(BodyNull).
             */
            val entities = dataSnapshot.getValue(SavedItemsTypeToken())
            val mapped = entities?.let { Result.Success(entities) }
                ?: Result.Error(ErrorEntity.BodyNull)
            emitResult(node, repository, mapped)
            if (scope.isClosedForSend.not()) {
                scope.trySend(mapped)
            }

        }
    }

    class EmitEmptyOnDeactive(
        private val listenerRef: Ref.ObjectRef<ValueEventListener?>,
        private val scope: ProducerScope<Result<List<String>>>,
        private val queryRef: Ref.ObjectRef<DatabaseReference?>
    ) : UserSessionRepository.SessionResetListener {
        /**
         * The repository's id sets are not changed here; only the channel receives the empty list.
         */
        override fun onSessionReset() {
            // When no listener is attached, for example after a blank initial user id, nothing is
            // detached, but the empty list is still sent.
            listenerRef.element?.let { listener ->
                queryRef.element?.removeEventListener(listener)
                listenerRef.element = null
                queryRef.element = null
            }
            if (scope.isClosedForSend.not()) {
                scope.trySend(
                    Result.Success(
                        ArrayList()
                    )
                )
            }
        }

    }

    class ResubscribeOnActive(
        private val repository: FavouritesRepository,
        private val queryRef: Ref.ObjectRef<DatabaseReference?>,
        private val node: String,
        private val listenerRef: Ref.ObjectRef<ValueEventListener?>,
        private val scope: ProducerScope<Result<List<String>>>
    ) : UserSessionRepository.ProfileChangeListener {
        override fun onProfileChanged() {
            // Detaching the previous listener first keeps at most one listener feeding this flow's
            // channel.
            listenerRef.element?.let { previous -> queryRef.element?.removeEventListener(previous) }
            val query: DatabaseReference =
                repository.firebaseDatabase.child("users/" + repository.userIdRepository.getUserId() + "/profile/itemsSaved/" + node)
            val listener: ValueEventListener =
                RetrySavedItemsListener(scope, node, repository)
            query.addValueEventListener(listener)
            listenerRef.element = listener
            queryRef.element = query
        }

        /**
         * Behaves like SavedItemsListener: it updates the id set, then sends the result.
         */
        class RetrySavedItemsListener(private val scope: ProducerScope<Result<List<String>>>, val node: String, val repository: FavouritesRepository) : ValueEventListener {
            /**
             * Methods which is triggered if the data garbed fails.
             *
             * @param databaseError Error
             */
            override fun onCancelled(databaseError: DatabaseError) {
                val result = Result.Error(ErrorEntity.Unknown)
                emitResult(node, repository, result)
                if (scope.isClosedForSend.not()) {
                    scope.trySend(result)
                }
            }

            internal class RetrySavedItemsTypeToken : GenericTypeIndicator<List<String>>()

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                /**
                 * Null data maps to BodyNull exactly as in SavedItemsListener.
                 */
                val entities = dataSnapshot.getValue(RetrySavedItemsTypeToken())
                val mapped = entities?.let { Result.Success(entities) }
                    ?: Result.Error(ErrorEntity.BodyNull)
                emitResult(node, repository, mapped)
                if (scope.isClosedForSend.not()) {
                    scope.trySend(mapped)
                }

            }
        }

    }

    companion object {
        /**
         * Copies the set in its iteration order into the ArrayList form that saveItems takes.
         */
        fun toArrayList(set: Set<String>): ArrayList<String> {
            val arrayList = ArrayList<String>()
            for (item in set) {
                arrayList.add(item)
            }
            return arrayList
        }

        /**
         * A Success replaces the node's set with the deduplicated data, so ["a","b","a"] becomes
         * {"a","b"}. BodyNull empties the set, other errors leave it unchanged, and unlisted node
         * names are ignored.
         */
        fun emitResult(node: String, repository: FavouritesRepository, mapped: Result<List<String>>) {
            when (mapped) {
                is Result.Success -> {
                    when (node) {
                        "audios" -> repository.audioIds = mapped.data.toSet()
                        "videos" -> repository.videoIds = mapped.data.toSet()
                        "programs" -> repository.programIds = mapped.data.toSet()
                        "sections" -> repository.sectionIds = mapped.data.toSet()
                        "podcast" -> repository.podcastIds = mapped.data.toSet()
                    }
                }
                is Result.Error -> {
                    if (mapped.error is ErrorEntity.BodyNull) {
                        when (node) {
                            "audios" -> repository.audioIds = emptySet()
                            "videos" -> repository.videoIds = emptySet()
                            "programs" -> repository.programIds = emptySet()
                            "sections" -> repository.sectionIds = emptySet()
                            "podcast" -> repository.podcastIds = emptySet()
                        }
                    }
                }
            }

        }
    }
}
