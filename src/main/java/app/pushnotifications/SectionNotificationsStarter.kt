/*
 * Loads the user's favourite section ids from the notification store, resolves them into sections,
 * and then has the subscriber build section notifications with the given callback. Each path
 * writes subscriber.favouriteSections before buildSectionNotifications is called. Only onSuccess
 * stores a fetched value; every other path stores null.
 */
package app.pushnotifications

import ads.SwitchFunction
import app.result.Result

internal class SectionNotificationsStarter(
    private val subscriber: ObserveSectionNotifications,
    private val callback: SwitchFunction
) {

    suspend operator fun invoke() {
        // Nothing here cancels the collection, so every emission from the store repeats this whole
        // path.
        subscriber.notificationStore.value.getFavouriteByNode("sections")
            .collect { result ->
                when (result) {
                    is Result.Error -> {
                        subscriber.favouriteSections = null
                        subscriber.buildSectionNotifications(callback)
                    }
                    is Result.Success -> {
                        val sections = result.value
                        // An empty id list skips fetchSections and is handled the same way as an
                        // error.
                        if (sections.isEmpty()) {
                            subscriber.favouriteSections = null
                            subscriber.buildSectionNotifications(callback)
                        } else {
                            subscriber.sectionManager.value.fetchSections(
                                idSections = sections,
                                onSuccess = {
                                    subscriber.favouriteSections = it
                                    subscriber.buildSectionNotifications(callback)
                                },
                                onFailure = {
                                    subscriber.favouriteSections = null
                                    subscriber.buildSectionNotifications(callback)
                                }
                            )
                        }
                    }
                }
            }
    }
}
