/*
 * Close handler given to awaitClose in getFavouriteByNode: it detaches the current Firebase
 * listener and unregisters both session hooks.
 */
package favourites

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import kotlin.jvm.internal.Ref

class ListenerRemover(
    private val listenerRef: Ref.ObjectRef<ValueEventListener?>,
    private val repository: FavouritesRepository,
    private val activeListener: FavouritesRepository.ResubscribeOnActive,
    private val deactiveListener: FavouritesRepository.EmitEmptyOnDeactive,
    private val queryRef: Ref.ObjectRef<DatabaseReference?>
) : () -> Unit {
    override fun invoke() {
        listenerRef.element?.let { listener  ->
            queryRef.element?.removeEventListener(listener)
            queryRef.element = null
        }
        // Removal works only with the same hook instances that were registered.
        repository.lazyService.value.pendingOps.remove(activeListener)
        repository.lazyService.value.removeListener(deactiveListener)
    }
}
