/*
 * Cancellation handler with the same behaviour as ListenerCancelHandler: it removes the shared
 * listener and ignores the cause.
 */
package app.firebase.config

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import kotlin.jvm.internal.Ref

class ListenerRemovalHandler(private val reference: DatabaseReference, private val listenerRef: Ref.ObjectRef<ValueEventListener>) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?): Unit = reference.removeEventListener(
        listenerRef.element ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
    )
}
