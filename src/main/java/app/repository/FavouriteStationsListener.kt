/*
 * Completion callback that, once the earlier database write finishes without error, removes the
 * current user's favourite radio stations node.
 */
package app.repository

import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

class FavouriteStationsListener(val repository: RadioStationRepository) :
    DatabaseReference.CompletionListener {
    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
        if (error == null) {
            val userId = repository.userProvider.userId
            val path = "users/$userId/profile/favourite/radioStations"
            val favoritesRef = repository.database.child(path)
            // A blank user id skips the write; setting null removes whatever is stored at that
            // path.
            if (!userId.isBlank())
                favoritesRef.setValue(null)
        }
    }
}
