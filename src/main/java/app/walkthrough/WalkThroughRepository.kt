/*
 * Holds the Firebase database that observeSteps reads walkthrough settings from.
 */
package app.walkthrough

import base.BaseRepository
import com.google.firebase.database.FirebaseDatabase

class WalkThroughRepository(
    val _firebaseDatabase: FirebaseDatabase
) : BaseRepository()
