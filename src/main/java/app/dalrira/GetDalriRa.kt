package app.dalrira

import app.firebase.config.ConfigValueListener
import app.firebase.config.ListenerRemovalHandler
import app.firebase.config.LowDelayRepository
import usecase.CoroutineLauncher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.firebase.database.ValueEventListener

class GetDalriRa(
val repository: LowDelayRepository
) : CoroutineLauncher() {

    suspend fun fetchDalriRa(completion: (DalriRa?) -> Unit) {
        // If the coroutine is cancelled, this throws and completion is not called.
        val dalriRa = suspendCancellableCoroutine<DalriRa?> { cont ->
            val dalriRaValueRef = repository.database.child("settings/constants/dalriRa")
            // Holds the listener created below so the cancellation handler can remove it.
            val constantsListenerRef = Ref.ObjectRef<ValueEventListener>()

            cont.invokeOnCancellation(
                ListenerRemovalHandler(
                    dalriRaValueRef,
                    constantsListenerRef
                )
            )

            val listener = ConfigValueListener(
                dalriRaValueRef,
                constantsListenerRef,
                cont
            )
            // The listener resumes cont when the value at settings/constants/dalriRa arrives.
            dalriRaValueRef.addValueEventListener(listener)
            constantsListenerRef.element = listener
        }
        completion(dalriRa)
    }

}
