/*
 * Collects the alert tag flow of the view model's push repository. Each emitted tag list is stored
 * in subscribedIds, and then the view model is asked to remove the tags that match no
 * notification.
 */
package app.pushnotifications

import kotlinx.coroutines.flow.FlowCollector

class UnsubscribeAllCoroutine(val viewModel: UnsubscribeAllViewModel) {

    suspend operator fun invoke() {
        viewModel.pushRepository.tags.collect(UnsubscribeAllCollector(viewModel))
    }

    private class UnsubscribeAllCollector(private val viewModel: UnsubscribeAllViewModel) :
        FlowCollector<List<String>> {

        override suspend fun emit(value: List<String>) {

            viewModel.subscribedIds = value

            viewModel.removeUnsubscribedNotifications()

        }

    }
}
