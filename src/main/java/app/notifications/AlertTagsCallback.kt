/*
 * Applies stored alert tags to the device, or uploads the device's tags when none are stored.
 */
package app.notifications

import com.urbanairship.UAirship

class AlertTagsCallback(
    private val updateTags: Boolean,
    private val repository: AlertTagsRepository
) : (List<String>) -> Unit {

    override fun invoke(alerts: List<String>) {
        // With updateTags false, a non-empty list changes nothing.
        if (alerts.isNotEmpty()) {
            // Clears the device tags before applying the stored alerts
            if (updateTags) UAirship.shared().pushManager.editTags()
                .clear().apply().also { repository.addTags(alerts) }
        } else repository.pushTagsToServer()
    }
}
