/*
 * Bridges a one-shot read of an integer config value into a suspended coroutine. The first
 * callback resumes the continuation, with the stored value or 30, then removes the listener
 * through listenerRef so no second resume can happen.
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

class IntegerConfigListener(
    private val reference: DatabaseReference,
    private val listenerRef: Ref.ObjectRef<ValueEventListener>,
    private val continuation: CancellableContinuation<Int>
) : ValueEventListener {

    // 30 is used whenever the value cannot be read
    override fun onCancelled(databaseError: DatabaseError) {
        Result.Error(ErrorEntity.Unknown).run {
            continuation.resume(30)
            reference.removeEventListener(
                listenerRef.element ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
            )
        }
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // javaObjectType requests java.lang.Integer, so a missing node reads as null and takes the
        // fallback branch.
        dataSnapshot.getValue(Int::class.javaObjectType).run {
            (if(this==null) { Result.Error(ErrorEntity.BodyNull) } else { Result.Success(this) }).also {
                when(it) {
                    is Result.Error -> continuation.resume(30)
                    is Result.Success -> continuation.resume(it.value)
                }.also {
                    // Removal follows the resume; it throws UninitializedPropertyAccessException
                    // if listenerRef was never filled.
                    reference.removeEventListener(
                        listenerRef.element ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
                    )
                }
            }
        }
    }
}
