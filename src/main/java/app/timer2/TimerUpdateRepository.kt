/*
 * Exposes the FirebaseDatabase handle that both flag flows use to resolve their references.
 */
package app.timer2

import base.BaseRepository
import com.google.firebase.database.FirebaseDatabase

class TimerUpdateRepository(
    firebaseDatabase: FirebaseDatabase,
) : BaseRepository(0) {

    val database = firebaseDatabase
}
