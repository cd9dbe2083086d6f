package crashlytics.internal

import android.util.Log
import J8.c_2
import J8.f_2
import q7.b_2
import q7.m_2

/**
 * An implementation of [f_2] that hands the rollout assignments of each new rollouts state to
 * [rolloutsStore].
 *
 * @param rolloutsStore the object holding the rollouts state.
 */
internal class RolloutsStateUpdater(private val rolloutsStore: m_2) :
    f_2 {

    override fun a(rolloutsState: c_2) {
        // Each assignment's b() value is cut to MAX_STRING_LEN (256) characters; shorter values
        // pass through unchanged.
        val newAssignments = rolloutsState.a.map { rolloutAssignment ->
            b_2(
                rolloutAssignment.c(),
                rolloutAssignment.a(),
                rolloutAssignment.b().take(MAX_STRING_LEN),
                rolloutAssignment.e(),
                rolloutAssignment.d(),
            )
        }

        // The new state is only handed on when the stored assignments changed.
        synchronized(rolloutsStore.f) {
            if (rolloutsStore.f.b(newAssignments)) {
                // Read while still holding the lock, so the reported state matches the assignments
                // just stored.
                val reportRolloutsState = rolloutsStore.f.a()
                rolloutsStore.b.b.a(A3.k_2(15, rolloutsStore, reportRolloutsState))
            }
        }

        // The debug line is written only when debug logging is enabled for TAG.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Updated Crashlytics Rollout State", null)
        }
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private const val MAX_STRING_LEN = 256
    }
}
