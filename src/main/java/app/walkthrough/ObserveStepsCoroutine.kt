/*
 * Streams the Android walkthrough steps from a Firebase Realtime Database path as a callbackFlow
 * of Result values. Each data change is parsed into a list, with null becoming BodyNull, and a
 * cancelled read becomes Unknown. The listener is removed when the collector stops, and upstream
 * exceptions are also emitted as Unknown.
 */
package app.walkthrough

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.nordetor.ser.common.entities.WalkthroughEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import app.result.Result

suspend fun WalkThroughRepository.observeSteps(
    onSubscribe: (ProducerScope<Result<List<WalkthroughEntity>>>) -> Unit
): Flow<Result<List<WalkthroughEntity>>> =
    callbackFlow {
        // onSubscribe gets the producer scope before the listener is attached.
        onSubscribe(this)
        val firebaseValueEventListener =
            _firebaseDatabase.getReference("settings/walkthroughPlatform/android/")

        val observer = object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                // Only sends the error; the channel stays open, so the collector keeps waiting for
                // later values.
                if (!isClosedForSend) {
                    trySend(Result.Error(ErrorEntity.Unknown))
                }
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                // The type token lets Firebase deserialize a generic List of WalkthroughEntity.
                val walkthroughValue = object :
                    GenericTypeIndicator<List<WalkthroughEntity>>() {}
                val steps = snapshot.getValue(walkthroughValue)
                val result: Result<List<WalkthroughEntity>> =
                    if (steps == null) Result.Error(ErrorEntity.BodyNull) else Result.Success(steps)
                if (!isClosedForSend) {
                    trySend(result)
                }
            }
        }
        firebaseValueEventListener.addValueEventListener(observer)

        awaitClose { firebaseValueEventListener.removeEventListener(observer) }
    }.catch { emit(Result.Error(ErrorEntity.Unknown)) }
