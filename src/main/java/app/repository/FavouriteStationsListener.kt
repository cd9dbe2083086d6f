package app.repository

import com.google.firebase.database.DatabaseError as a_2
import com.google.firebase.database.DatabaseReference as d_2

class FavouriteStationsListener(val repository: RadioStationRepository) :
    d_2.CompletionListener {
    override fun onComplete(error: a_2?, ref: d_2) {
        // Acts only when error is null, and a blank user id skips the call on the favourites path.
        if (error == null) {
            val userId = repository.userProvider.userId
            val path = "users/$userId/profile/favourite/radioStations"
            val favoritesRef = repository.database.child(path)
            if (!userId.isBlank())
                favoritesRef.setValue(null)
        }
    }
}
