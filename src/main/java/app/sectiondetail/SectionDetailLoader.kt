/*
 * Fetches a section's detail by one of two paths and hands every emitted result to the use case's
 * handleResponse together with both listeners. A non-empty slug picks the normalized fetcher and
 * its error handler; otherwise the id is used. flowOn moves fetching and catch handling onto the
 * IO dispatcher, while collection stays in the caller's coroutine context.
 */
package app.sectiondetail

import app.data.detail.SectionDetailErrorHandler
import app.data.detail.SectionDetailFetcher
import app.data.detail.SectionDetailNormalizedErrorHandler
import app.data.detail.SectionDetailNormalizedFetcher
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.DetailSuccessHandler
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.FailureHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class SectionDetailLoader(
    private val repository: SectionDetailUseCase,
    private val id: String,
    private val slug: String,
    private val listener: FailureHandler,
    private val errorListener: DetailSuccessHandler,
) {
    suspend operator fun invoke() {
        if (slug.isNotEmpty()) {
            // Exceptions thrown while fetching are caught upstream and turned into the error
            // handler's emission; an exception thrown inside collect is not caught here.
            flow { SectionDetailNormalizedFetcher(repository.repository, slug).invoke(this) }
                .catch { SectionDetailNormalizedErrorHandler().invoke(this, it) }
                .flowOn(Dispatchers.IO)
                .collect { repository.handleResponse(listener, errorListener, it) }
        } else {
            flow { SectionDetailFetcher(repository.repository, id).invoke(this) }
                .catch { SectionDetailErrorHandler().invoke(this, it) }
                .flowOn(Dispatchers.IO)
                .collect { repository.handleResponse(listener, errorListener, it) }
        }
    }
}
