package app.dalrira

import app.firebase.config.ConfigValueListener
import app.firebase.config.ListenerRemovalHandler
import app.firebase.config.LowDelayRepository
import com.nordetor.serdata.entities.ErrorEntity
import core.either.Either
import usecase.CoroutineLauncher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.firebase.database.ValueEventListener

class GetDalriRa(
val repository: LowDelayRepository
) : CoroutineLauncher() {

    /**
     * Fetches the notice and hands it over as Right, or as Left(BodyNull) when the setting is
     * missing, empty or could not be read.
     */
    operator fun invoke(onResult: (Either<ErrorEntity, DalriRa>) -> Unit) {
        launch {
            start { dalriRa ->
                onResult(if (dalriRa == null) Either.Left(ErrorEntity.BodyNull) else Either.Right(dalriRa))
            }
        }
    }

    suspend fun fetchDalriRa(completion: (DalriRa?) -> Unit) {
        // If the coroutine is cancelled, this throws and completion is not called. The listener
        // resumes with "" when the value is missing or cannot be read.
        val text = suspendCancellableCoroutine<String> { cont ->
            val dalriRaValueRef = repository.firebaseDatabase.child("settings/constants/dalriRa")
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
        completion(if (text.isEmpty()) null else DalriRa(text))
    }

}
