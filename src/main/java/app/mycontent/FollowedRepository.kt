package app.mycontent

import app.repository.UserIdRepository
import com.google.firebase.database.FirebaseDatabase

/**
 * Where the user's chosen interests are kept: the Realtime Database under
 * users/{uid}/profile/favourite/interests, for the user id that session holds.
 * MyInterestsViewModel writes there through FollowedRepositoryHolder.
 */
class FollowedRepository(
    val session: UserIdRepository,
    val database: FirebaseDatabase,
)
