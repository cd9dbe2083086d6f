/*
 * Bridges a one-shot read of a string config value into a suspended coroutine. The first callback
 * resumes the continuation, then removes this listener through listenerRef, so later changes to
 * the node cannot resume it a second time. listenerRef.element must be assigned before any
 * callback runs, or removal throws UninitializedPropertyAccessException.
 */
package app.firebase.config

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.nordetor.serdata.entities.ErrorEntity
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import app.result.Result

class ConfigValueListener(
    private val reference: DatabaseReference,
    private val listenerRef: Ref.ObjectRef<ValueEventListener>,
    private val continuation: CancellableContinuation<String>
) : ValueEventListener {

    override fun onCancelled(databaseError: DatabaseError) {
        Result.Error(ErrorEntity.Unknown).run {
            // A cancelled read resumes with an empty string, the same value used for a missing
            // node, so callers cannot tell the two cases apart.
            continuation.resume("")
            reference.removeEventListener(
                listenerRef.element ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
            )
        }
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        dataSnapshot.getValue(String::class.java).run {
            (if(this==null) { Result.Error(ErrorEntity.BodyNull) } else { Result.Success(this) }).also {
                // The Result only selects the resume value: Error gives an empty string, Success
                // gives the stored string.
                when(it) {
                    is Result.Error -> continuation.resume("")
                    is Result.Success -> continuation.resume(it.value)
                }.also {
                    reference.removeEventListener(
                        listenerRef.element ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
                    )
                }
            }
        }
    }
}
