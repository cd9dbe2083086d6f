/*
 * Exposes three database settings nodes as flows of Result lists. Collecting a flow registers a
 * ValueEventListener that turns each snapshot into Success or a BodyNull error and sends it into
 * the producer scope; stopping collection unregisters it. An exception upstream becomes one
 * Unknown error, and that work runs on Dispatchers.IO.
 */
package app.notifications

import base.BaseRepository
import app.result.Result
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class NotificationsRepository(private val firebaseDatabase: DatabaseReference) : BaseRepository(0) {

    fun observeProgramNotifications(): Flow<Result<List<NotificationEntity>>> {
        // Nothing is registered until a collector starts; each collector gets its own listener and
        // receives the node's current value first, then each later change.
        return callbackFlow<Result<List<NotificationEntity>>> {
            val databaseRef = firebaseDatabase.child("settings/notifications/programs")
            val listener = ProgramNotificationsListener(this)
            databaseRef.addValueEventListener(listener)
            // awaitClose holds the producer open until cancellation, then removes the listener so
            // the database stops calling a closed scope.
            awaitClose { databaseRef.removeEventListener(listener) }
        }.catch {
            // Runs for any upstream exception, emits one Unknown error and ends the flow; database
            // cancellations arrive through onCancelled instead and leave the channel open.
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.IO)
    }

    fun observeSectionNotifications(): Flow<Result<List<NotificationEntity>>> {
        return callbackFlow<Result<List<NotificationEntity>>> {
            val databaseRef = firebaseDatabase.child("settings/notifications/sections")
            val listener = SectionNotificationsListener(this)
            databaseRef.addValueEventListener(listener)
            awaitClose { databaseRef.removeEventListener(listener) }
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same contract as the program notifications, read from settings/notifications/common: the
     * alerts every user can follow, not tied to a program, section or station.
     */
    fun commonNotificationsFlow(): Flow<Result<List<NotificationEntity>>> {
        return callbackFlow<Result<List<NotificationEntity>>> {
            val databaseRef = firebaseDatabase.child("settings/notifications/common")
            // The program listener serves here too, since both nodes map to the same
            // List<NotificationEntity> shape.
            val listener = ProgramNotificationsListener(this)
            databaseRef.addValueEventListener(listener)
            awaitClose { databaseRef.removeEventListener(listener) }
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Subclassing keeps the List<NotificationEntity> type at runtime so getValue can map each
     * child to a NotificationEntity.
     */
    private class ProgramNotificationsTypeToken : GenericTypeIndicator<List<NotificationEntity>>()

    private class ProgramNotificationsListener(
        private val scope: ProducerScope<Result<List<NotificationEntity>>>
    ) : ValueEventListener {

        override fun onDataChange(snapshot: DataSnapshot) {
            val notifications =
                snapshot.getValue(ProgramNotificationsTypeToken())
            // A missing or null node yields BodyNull rather than an empty list, so collectors can
            // tell no data from an empty list.
            val result = notifications?.let { Result.Success(it) }
                    ?: Result.Error(ErrorEntity.BodyNull)

            // trySend never suspends the database callback; a failed send, such as when the
            // channel closes between the check and the send, is dropped.
            if(!scope.isClosedForSend) scope.trySend(result).isSuccess
        }

        override fun onCancelled(databaseError: DatabaseError) {
            // A cancelled or refused read becomes an Unknown error element.
            val result : Result<List<NotificationEntity>> = Result.Error(ErrorEntity.Unknown)
            if(!scope.isClosedForSend) scope.trySend(result).isSuccess
        }
    }

    private class SectionNotificationsTypeToken : GenericTypeIndicator<List<NotificationEntity>>()

    private class SectionNotificationsListener(
        private val scope: ProducerScope<Result<List<NotificationEntity>>>
    ) : ValueEventListener {

        override fun onDataChange(snapshot: DataSnapshot) {
            val notifications =
                snapshot.getValue(SectionNotificationsTypeToken())
            val result = notifications?.let { Result.Success(it) }
                    ?: Result.Error(ErrorEntity.BodyNull)

            if(!scope.isClosedForSend) scope.trySend(result).isSuccess
        }

        override fun onCancelled(databaseError: DatabaseError) {
            val result : Result<List<NotificationEntity>> = Result.Error(ErrorEntity.Unknown)
            if(!scope.isClosedForSend) scope.trySend(result).isSuccess
        }

    }


}
