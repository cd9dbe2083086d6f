package app.cover2

import com.nordetor.serdata.entities.SerCoverEntity
import covers.transformCoverContent
import kotlin.coroutines.Continuation

/**
 * Resumes the waiting coroutine with the transformed cover content. A continuation may be resumed
 * only once.
 */
class CoverResumeCallback(private val continuation: Continuation<List<*>>) : (SerCoverEntity) -> Unit {
    override fun invoke(result: SerCoverEntity) {
        val content = transformCoverContent(result)
        continuation.resumeWith(Result.success(content))
    }
}
