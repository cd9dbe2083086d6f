/*
 * Resumes a suspended coroutine with the cover content transformed from the received entity, so a
 * callback-based cover load can be awaited.
 */
package app.cover2

import com.nordetor.serdata.entities.SerCoverEntity
import cover.transformCoverContent
import kotlin.coroutines.Continuation

class CoverResumeCallback(private val continuation: Continuation<List<*>>) : (SerCoverEntity) -> Unit {
    override fun invoke(result: SerCoverEntity) {
        val content = result.transformCoverContent()
        continuation.resumeWith(Result.success(content))
    }
}
