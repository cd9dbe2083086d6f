/*
 * Streams the category list stored under settings/constants/categorias into a producer channel as
 * Result values. invoke first passes the scope to callback, then registers a persistent value
 * listener, then suspends in awaitClose until the channel is closed. On close, ListenerTask type 0
 * removes that same listener. Each data change sends Success with the decoded list, or
 * Error(BodyNull) when the node holds nothing, and a cancelled read sends Error(Unknown).
 */
package app.firebase.config

import app.detail.audio.ActionDispatcher
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.nordetor.ser.common.entities.CategoryEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.result.Result

class CategoriesConfigFetcher(
    private val callback: ActionDispatcher,
    private val repository: FirebaseConfigRepository
) {

    suspend operator fun invoke(scope: ProducerScope<Result<List<CategoryEntity>>>) {
        callback(scope)
        val database = repository.firebaseDatabase.child("settings/constants/categorias")
        val listener = CategoriesValueListener(scope).apply { database.addValueEventListener(this) }
        // Argument order matters: ListenerTask type 0 casts first to CategoriesValueListener and
        // second to DatabaseReference, so swapping them throws ClassCastException at close.
        scope.awaitClose(ListenerTask(0, listener, database))
    }

    class CategoriesValueListener(private val scope: ProducerScope<Result<List<CategoryEntity>>>) : ValueEventListener {

        override fun onCancelled(databaseError: DatabaseError) {
            databaseError.run {
                val result = Result.Error(ErrorEntity.Unknown)
                // trySend never suspends, so the Firebase callback is not blocked; its outcome is
                // read but not acted on, so a value the channel cannot take is dropped.
                if (!scope.isClosedForSend) { scope.trySend(result).isSuccess }
            }
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // The anonymous GenericTypeIndicator subclass keeps the List<CategoryEntity> element
            // type at runtime so the snapshot can be decoded into a typed list; a missing node
            // yields null.
            dataSnapshot.getValue(object : GenericTypeIndicator<List<CategoryEntity>>() { }).run {
                val result = if(this==null) { Result.Error(ErrorEntity.BodyNull) } else { Result.Success(this) }
                if (!scope.isClosedForSend) { scope.trySend(result).isSuccess }
            }
        }
    }
}
