/*
 * Keeps the device's push tags, the tags StateFlow and the user's database alerts node in step:
 * subscribeToAlerts reads the node once, and AlertTagsCallback calls back into addTags or
 * pushTagsToServer.
 */
package app.notifications

import base.BaseRepository
import app.repository.UserIdRepository
import com.google.firebase.database.DatabaseReference
import com.urbanairship.UAirship
import kotlinx.coroutines.flow.MutableStateFlow

class AlertTagsRepository(
    private val userIdRepository: UserIdRepository,
    private val firebaseDatabase: DatabaseReference
) : BaseRepository(0) {

    /**
     * Set here only by refreshTags, so it stays empty until the first add or remove.
     */
    val tags = MutableStateFlow(emptyList<String>())

    fun subscribeToAlerts(updateTags: Boolean) {
        val callback = AlertTagsCallback(updateTags, this)
        val userId = userIdRepository.getUserId()
        // Without a user id nothing is read, so the callback never runs.
        if (!userId.isNullOrBlank()) {
            // Reads the stored alerts once
            firebaseDatabase.child("users/${userId}/profile/alerts")
                .addListenerForSingleValueEvent(AlertTagsListener(callback))
        }
    }

    private fun refreshTags() {
        this.tags.value = UAirship.shared().pushManager.tags.toList()
    }

    fun addTags(tags: List<String>) {

        UAirship.shared().pushManager.editTags().apply {
            addTags(tags.toSet())
            apply()
        }
        refreshTags()
        pushTagsToServer()
    }

    fun removeTags(tags: List<String>, unsubscribe: Boolean) {

        UAirship.shared().pushManager.editTags().apply {
            removeTags(tags.toSet())
            apply()
        }
        refreshTags()
        // With unsubscribe false the removal stays local, and the server list keeps the removed
        // tags.
        if (unsubscribe) pushTagsToServer()
    }

    fun pushTagsToServer() {
        val userId = userIdRepository.getUserId()
        if (!userId.isNullOrBlank()) {
            // Overwrites the stored list with every device tag, not just the ones added here.
            firebaseDatabase.child("users/${userId}/profile/alerts")
                .setValue(UAirship.shared().pushManager.tags.toList())
        }
    }
}
