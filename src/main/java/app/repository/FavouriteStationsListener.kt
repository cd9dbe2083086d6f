package app.repository

import y7.a_2
import y7.d_2

class FavouriteStationsListener(val repository: RadioStationRepository) :
    d_2.a_2 {
    override fun a(error: a_2?, ref: d_2) {
        // Acts only when error is null, and a blank user id skips the call on the favourites path.
        if (error == null) {
            val userId = repository.userProvider.userId
            val path = "users/$userId/profile/favourite/radioStations"
            val favoritesRef = repository.database.k(path)
            if (!userId.isBlank())
                favoritesRef.l(null)
        }
    }
}
