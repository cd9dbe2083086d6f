/*
 * Runs one cover-news fetch for the query by collecting the repository flow into
 * GetCoverNewsCollector; any exception thrown upstream is caught and reported as an unknown error.
 */
package app.news2

import app.detail.audio.MultiEventConsumer
import kotlinx.coroutines.flow.catch

class GetCoverNewsInvoke(
    private val useCase: NewsCoverUseCase,
    private val query: String,
    private val onError: MultiEventConsumer,
    private val onSuccess: CoverListCallback
) {
    suspend operator fun invoke() {
        useCase.repository
            .fetchNews(query)
            .catch { error -> GetCoverNewsErrorHandler(onError).invoke(this, error) }
            .collect(GetCoverNewsCollector(onError, onSuccess))
    }
}
