/*
 * Holds the database root reference, and fetchLowDelayMax suspends until the first value of
 * settings/constants/lowDelayMax arrives.
 */
package app.firebase.config

import base.BaseRepository
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

class FirebaseConfigRepository(val firebaseDatabase: DatabaseReference) : BaseRepository(0) {

    suspend fun fetchLowDelayMax(): Int = suspendCancellableCoroutine { cont ->
        val database = firebaseDatabase.child("settings/constants/lowDelayMax")
        // The shared ref lets the listener and the cancellation handler remove the same listener
        // instance.
        val listener = Ref.ObjectRef<ValueEventListener>()
        listener.element = IntegerConfigListener(database, listener, cont).apply { database.addValueEventListener(this) }
        // If the coroutine is cancelled before any callback, the handler removes the listener so
        // it does not stay registered.
        cont.invokeOnCancellation(ListenerCancelHandler(database, listener))
    }
}
