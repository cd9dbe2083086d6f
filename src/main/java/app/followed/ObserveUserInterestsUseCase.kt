package app.followed

import app.mycontent.FollowedRepository
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.nordetor.ser.common.entities.CategoryEntity
import usecase.CoroutineLauncher

/**
 * The use case MyInterestsViewModel is built with to watch the user's interests; it holds the
 * same FollowedRepository (users/{uid}/profile/favourite/interests) that the holder writes to.
 */
class ObserveUserInterestsUseCase(val repository: FollowedRepository) : CoroutineLauncher() {

    private class Interests : GenericTypeIndicator<List<CategoryEntity>>()

    /**
     * Hands [onResult] the user's interests now and after every change: the list the user saved
     * (every category with its active flag) or, before anything is saved, the categories of
     * settings/constants/categorias. Nothing is read without a user id. Returns the remover of
     * the listener.
     */
    fun observe(onResult: (List<CategoryEntity>) -> Unit): () -> Unit {
        val userId = repository.session.getUserId()
        if (userId.isBlank()) return {}
        val saved = repository.database.getReference("users/$userId/profile/favourite/interests")
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val interests = snapshot.getValue(Interests())
                if (interests != null) onResult(interests) else {
                    repository.database.getReference("settings/constants/categorias")
                        .addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onDataChange(snapshot: DataSnapshot) {
                                snapshot.getValue(Interests())?.let(onResult)
                            }

                            override fun onCancelled(error: DatabaseError) = Unit
                        })
                }
            }

            override fun onCancelled(error: DatabaseError) = Unit
        }
        saved.addValueEventListener(listener)
        return { saved.removeEventListener(listener) }
    }
}
