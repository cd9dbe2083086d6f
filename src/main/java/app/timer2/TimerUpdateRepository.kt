package app.timer2

import base.BaseViewModel
import com.google.firebase.database.FirebaseDatabase

class TimerUpdateRepository(
    firebaseDatabase: FirebaseDatabase,
) : BaseViewModel(0) {

    /**
     * Exposes the injected database so each flow builds its own reference.
     */
    val database = firebaseDatabase
}
