/*
 * Collects the owner's repository tags flow and hands each emitted list of strings to the
 * dispatcher; invoke suspends for as long as that flow keeps emitting.
 */
package app.pushnotifications

import app.detail.audio.ActionDispatcher
import kotlinx.coroutines.flow.FlowCollector

class GetPushNotificationsStart(private val owner: GetPushNotifications, private val onResult: ActionDispatcher) {

    suspend operator fun invoke() {
        owner.pushRepository.tags.collect(ListCollector(onResult))
    }

    class ListCollector(private val onResult: ActionDispatcher) : FlowCollector<List<String>> {
        override suspend fun emit(value: List<String>) {
            onResult(value)
        }
    }
}
