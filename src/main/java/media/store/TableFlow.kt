package media.store

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * An observed query: runs [query] once at collection and again each time Room's invalidation
 * tracker reports a change to one of [tables] (what room-ktx's CoroutinesRoom.createFlow does;
 * room-ktx is not served here). Signals that come while a query runs are folded into one.
 */
object TableFlow {
    @JvmStatic
    fun <T> createFlow(db: RoomDatabase, tables: Array<String>, query: Callable<T>): Flow<T> = flow {
        val signals = Channel<Unit>(Channel.CONFLATED)
        val observer = object : InvalidationTracker.Observer(tables) {
            override fun onInvalidated(tables: Set<String>) {
                signals.trySend(Unit)
            }
        }
        signals.trySend(Unit)
        db.invalidationTracker.addObserver(observer)
        try {
            for (signal in signals) {
                emit(withContext(Dispatchers.IO) { query.call() })
            }
        } finally {
            db.invalidationTracker.removeObserver(observer)
        }
    }
}
