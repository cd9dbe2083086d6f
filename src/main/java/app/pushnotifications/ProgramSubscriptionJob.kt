/*
 * Uses the same one-shot tagging as for podcasts, driven by program notification types and keyed
 * by programId. No flowOn is applied, so the flow runs in the launching coroutine.
 */
package app.pushnotifications

import app.result.Result
import com.nordetor.ser.common.entities.ProgramEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

internal class ProgramSubscriptionJob(
    private val subscriber: ProgramPushSubscriber,
    private val program: ProgramEntity
) {

    suspend operator fun invoke() {
        subscriber.pushRepository.value.observeProgramNotifications().collect { result ->
            when (result) {
                is Result.Error -> {
                    // An error emission ends the job without adding any tag.
                    currentCoroutineContext()[Job]?.cancel()
                }
                is Result.Success -> {
                    subscriber.pushManager.value.addTags(result.value.map { id ->
                        when (id.automatic) {
                            true -> "programs_%s_%s".format(program.programId, id.id)
                            false -> "%s_%s".format(program.normalizedName, id.id)
                        }
                    })
                    // Cancelling after addTags stops the collection, so later emissions add no
                    // further tags.
                    currentCoroutineContext()[Job]?.cancel()
                }
            }
        }
    }
}
